package com.syvatix.aphone.baseapp.home;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets the framework's own TabHost run under Robolectric: the built-in shadow keeps the tabs in a list and
 * makes no tab views, so the category tab's vertical tab bar would show nothing to tap. Named in
 * robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {
}
