/*
 * Holds the app's push-message permission name as a string constant.
 */
package com.syvatix.aphone.daigoubao;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.syvatix.aphone.daigoubao.permission.JPUSH_MESSAGE";
    }
}
