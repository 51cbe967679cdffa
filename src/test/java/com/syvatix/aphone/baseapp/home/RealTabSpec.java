package com.syvatix.aphone.baseapp.home;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/**
 * The framework's own TabHost.TabSpec, which the real TabHost needs (see RealTabHost)
 */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
