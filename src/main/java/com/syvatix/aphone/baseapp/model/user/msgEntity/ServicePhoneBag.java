/*
 * Result bag for customer service contact data; text fields start empty and serviceUserId starts
 * at 0.
 */
package com.syvatix.aphone.baseapp.model.user.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * 客服电话与客服账号
 */
public class ServicePhoneBag extends MessageBag {

	public String servicePhone = "";

	public String serviceTime = "";

	public long serviceUserId;

	public String servicePhotoUrl = "";
}
