/*
 * Result bag for posting a comment; createTime starts empty rather than null.
 */
package com.syvatix.aphone.baseapp.model.circledynamic.msgEntity;

import com.syvatix.aphone.baseapp.common.entity.MessageBag;

/**
 * 发表评论的结果：评论id与发表时间
 */
public class CommentBag extends MessageBag {
	public long Id;
	public String createTime = "";
}
