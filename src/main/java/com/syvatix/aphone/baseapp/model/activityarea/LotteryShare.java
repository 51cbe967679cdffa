/*
 * Plain holder of the join permission, a tips text and a share link.
 */
package com.syvatix.aphone.baseapp.model.activityarea;

/**
 * 参与抽奖或抽奖分享的结果
 */
public class LotteryShare {
	public boolean canAccede;
	public String tips;
	public String shareUrl;
}
