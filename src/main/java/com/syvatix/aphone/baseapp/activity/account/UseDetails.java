package com.syvatix.aphone.baseapp.activity.account;

/**
 * 充值明细，type 5（同 AcquireDetails）
 */
public class UseDetails extends AcquireDetails {
}
