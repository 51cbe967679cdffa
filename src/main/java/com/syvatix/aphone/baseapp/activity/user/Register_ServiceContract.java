package com.syvatix.aphone.baseapp.activity.user;

import com.syvatix.aphone.baseapp.activity.common.ShowUrlInWebView;

/**
 * 服务协议与广告页：extras title、kind、id、url，显示同 ShowUrlInWebView
 */
public class Register_ServiceContract extends ShowUrlInWebView {
}
