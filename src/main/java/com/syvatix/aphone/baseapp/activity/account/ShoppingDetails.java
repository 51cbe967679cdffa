package com.syvatix.aphone.baseapp.activity.account;

/**
 * 购物明细，type 10（同 AcquireDetails）
 */
public class ShoppingDetails extends AcquireDetails {
}
