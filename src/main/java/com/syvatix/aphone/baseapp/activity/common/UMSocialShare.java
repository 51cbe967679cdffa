/*
 * Builds a share box with six platform buttons and posts the given topic, content, image and link
 * through the Umeng social controller. showExternalShare stores the four values in fields,
 * inflates the box and asks the listener to display it. Each button reports its share type (1-6)
 * to the listener and then calls share with its platform. share registers that platform's handler,
 * fills the matching content object (plain text for the two weibo platforms) and posts it. The
 * fields are read when a button is tapped, so a later showExternalShare call changes what earlier
 * boxes send.
 */
package com.syvatix.aphone.baseapp.activity.common;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.syvatix.aphone.baseapp.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 分享到应用外：分享框（微信好友、朋友圈、QQ好友、QQ空间、新浪微博、腾讯微博），
 * 选中的平台以分享类型 1-6 告知调用方
 */
public class UMSocialShare {

	/**
	 * Implemented by the host, which decides how the box is shown and learns which platform was
	 * picked.
	 */
	public interface OnExternalShareListener {

		/** 显示分享框 */
		void showShareBox(View contentView);

		/** 选中平台：1微信好友 2朋友圈 3QQ好友 4QQ空间 5新浪微博 6腾讯微博 */
		void shareAppPlatform(int shareType);

		void shareCircle();
	}

	private final Activity act;

	private final UMSocialService mController;

	private final OnExternalShareListener listener;

	/**
	 * These four values come from the last showExternalShare call and are read only when a
	 * platform button is tapped.
	 */
	private String topic;

	private String content;

	private String imgUrl;

	private String url;

	public UMSocialShare(Activity act, UMSocialService mController, OnExternalShareListener listener) {
		this.act = act;
		this.mController = mController;
		this.listener = listener;
	}

	public void showExternalShare(String topic, String content, String imgUrl, String url) {
		this.topic = topic;
		this.content = content;
		this.imgUrl = imgUrl;
		this.url = url;
		// The box is inflated without a parent; the listener is responsible for placing it in a
		// dialog or window.
		View box = LayoutInflater.from(act).inflate(R.layout.app_dialog_forseller, null);
		setPlatform(box, R.id.wxhy, 1, SHARE_MEDIA.WEIXIN);
		setPlatform(box, R.id.wxqz, 2, SHARE_MEDIA.WEIXIN_CIRCLE);
		setPlatform(box, R.id.qqhy, 3, SHARE_MEDIA.QQ);
		setPlatform(box, R.id.qqzone, 4, SHARE_MEDIA.QZONE);
		setPlatform(box, R.id.sina, 5, SHARE_MEDIA.SINA);
		setPlatform(box, R.id.txwb, 6, SHARE_MEDIA.TENCENT);
		listener.showShareBox(box);
	}

	/**
	 * The listener hears of the choice before share runs.
	 */
	private void setPlatform(View box, int id, final int shareType, final SHARE_MEDIA media) {
		box.findViewById(id).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.shareAppPlatform(shareType);
				share(media);
			}
		});
	}

	private void share(SHARE_MEDIA media) {
		// The WeChat app id serves both the friends and the moments handler; the QQ and Qzone
		// handlers use their own id and key.
		String appId = act.getString(R.string.share_weixin_appid);
		BaseShareContent shareContent = null;
		switch (media) {
		// Each platform case registers its handler with the SDK before posting. Friends and
		// moments use the same handler class, with moments switched on through setToCircle(true).
		case WEIXIN:
			new UMWXHandler(act, appId).addToSocialSDK();
			shareContent = new WeiXinShareContent();
			break;
		case WEIXIN_CIRCLE:
			UMWXHandler wxCircleHandler = new UMWXHandler(act, appId);
			wxCircleHandler.setToCircle(true);
			wxCircleHandler.addToSocialSDK();
			shareContent = new CircleShareContent();
			break;
		case QQ:
			new UMQQSsoHandler(act, act.getString(R.string.share_qq_appid), act.getString(R.string.share_qq_appkey)).addToSocialSDK();
			shareContent = new QQShareContent();
			break;
		case QZONE:
			new QZoneSsoHandler(act, act.getString(R.string.share_qq_appid), act.getString(R.string.share_qq_appkey)).addToSocialSDK();
			shareContent = new QZoneShareContent();
			break;
		// SINA and TENCENT get no content object. Topic, optional content and url are joined with
		// CRLF into plain text; for example, topic "Sale", empty content and url u give
		// "Sale\r\nu".
		default:
			// 微博：文字带链接
			mController.setShareContent(topic + (content == null || content.length() == 0 ? "" : "\r\n" + content) + "\r\n" + url);
			if (imgUrl != null && imgUrl.length() > 0) {
				mController.setShareMedia(new UMImage(act, imgUrl));
			}
			break;
		}
		// Content objects carry title, text, link and the optional image as separate fields.
		if (shareContent != null) {
			shareContent.setTitle(topic);
			shareContent.setShareContent(content);
			shareContent.setTargetUrl(url);
			if (imgUrl != null && imgUrl.length() > 0) {
				shareContent.setShareImage(new UMImage(act, imgUrl));
			}
			mController.setShareMedia(shareContent);
		}
		// Both post callbacks are empty, so the outcome of the post is not reported back.
		mController.postShare(act, media, new SocializeListeners.SnsPostListener() {
			public void onStart() {
			}

			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
			}
		});
	}
}
