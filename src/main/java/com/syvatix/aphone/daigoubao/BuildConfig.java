package com.syvatix.aphone.daigoubao;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
