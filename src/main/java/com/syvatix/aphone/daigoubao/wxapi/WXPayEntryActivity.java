/*
 * Takes all behaviour from WXBasePayEntryActivity and adds no members of its own.
 */
package com.syvatix.aphone.daigoubao.wxapi;

import com.syvatix.aphone.baseapp.activity.wxapi.WXBasePayEntryActivity;

public class WXPayEntryActivity extends WXBasePayEntryActivity {

}
