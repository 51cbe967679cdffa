/*
 * Shows the user's invite code, the friends who accepted an invite and a list of tips, and lets
 * the user share an invite to WeChat chat, WeChat Moments, QQ or QZone, or open a QR-code dialog.
 * onCreate builds the views, and initView sends the INIT request whose callback fills these views.
 * Each share button sets the shared fields type and doWork before calling doWork(), so one
 * dispatcher serves both requests. A SHARE request reads couponInviteiInfo.id, so it depends on
 * the INIT result. Its callback stores inviteShare, a per-platform method puts content on
 * mController, and AppPlatform posts it.
 */
package com.syvatix.aphone.baseapp.activity.circlefriend;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.AbScrollView;
import com.syvatix.aphone.baseapp.customview.CusTextView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.activityarea.LotteryDetailInfo;
import com.syvatix.aphone.baseapp.model.activityarea.CouponInviteiInfo;
import com.syvatix.aphone.baseapp.model.activityarea.InviteShare;
import com.syvatix.aphone.baseapp.model.activityarea.InviteSuccessList;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

public class InviteFriends extends ThreadActivity {
	private CusTextView cusTextViewOnlong;
	private AbScrollView abScrollView;
	private ScrollOverListView invitationtipslistView;
	private ScrollOverListView friendsListView;
	private LinearLayout wxhy;
	private LinearLayout wxqz;
	private LinearLayout qqhy;
	private LinearLayout qqzone;
	private List<InviteSuccessList> inviteSuccessList;
	private CouponInviteiInfo couponInviteiInfo;
	private InviteShare inviteShare;
	private LinearLayout sm;
	private LinearLayout boxYqhy;
	private InviteFriendAdapter inviteFriendAdapter;
	/**
	 * Share target picked by the last button pressed: 1 WeChat chat, 2 WeChat Moments, 3 QQ, 4
	 * QZone. It is read later, inside the SHARE response callback.
	 */
	private int type;

	public enum DoWork {
		INIT, SHARE
	};

	/**
	 * Selects which request doWork() sends. Callers assign it right before each call, because
	 * doWork() takes no argument.
	 */
	private DoWork doWork;
	/**
	 * One social controller shared by every platform method. setShareMedia on it stores the
	 * content that the next postShare sends.
	 */
	private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invitefriends);
		createImageLoaderInstance();
		// initView must run before setListen because the listeners are attached to views that
		// initView looks up.
		initView();
		initShareConfig();
		setListen();
	}

	private void initView() {
		cusTextViewOnlong = (CusTextView) findViewById(R.id.txt_yqm);
		abScrollView = (AbScrollView) findViewById(R.id.abScrollView);
		invitationtipslistView = (ScrollOverListView) findViewById(R.id.listviewtrips);

		friendsListView = (ScrollOverListView) findViewById(R.id.listfriends);

		wxhy = (LinearLayout) findViewById(R.id.wxhy);
		wxqz = (LinearLayout) findViewById(R.id.wxqz);
		qqhy = (LinearLayout) findViewById(R.id.qqhy);
		qqzone = (LinearLayout) findViewById(R.id.qqzone);
		boxYqhy=(LinearLayout)findViewById(R.id.box_yqhy);
		sm = (LinearLayout) findViewById(R.id.sm);
		// The adapter keeps this same list object, so the INIT callback adds to it and then calls
		// notifyDataSetChanged instead of building a new adapter.
		inviteSuccessList = new ArrayList<InviteSuccessList>();

		inviteFriendAdapter = new InviteFriendAdapter(this, inviteSuccessList);
		friendsListView.setAdapter(inviteFriendAdapter);
		friendsListView.setIsMaster();
		friendsListView.setDivider(null);
		abScrollView.SetListView(friendsListView);
	
		// Set before doWork() because the INIT branch queues its request on mHttpQueue.
		mHttpQueue = HttpQueue.getInstance();
		doWork = DoWork.INIT;
		doWork();

	}

	/**
	 * Only the Sina and Tencent Weibo SSO handlers are registered here. The WeChat and QQ handlers
	 * are registered just before each share, in the per-platform methods.
	 */
	private void initShareConfig() {
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.getConfig().openToast();
	}

	private void setListen() {
		findViewById(R.id.btn_return).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});

		wxhy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				type = 1;
				doWork = DoWork.SHARE;
				doWork();

			}
		});

		wxqz.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				type = 2;
				doWork = DoWork.SHARE;
				doWork();
			}
		});

		qqhy.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				type = 3;
				doWork = DoWork.SHARE;
				doWork();
			}
		});

		qqzone.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				type = 4;
				doWork = DoWork.SHARE;
				doWork();
			}
		});

		sm.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				LayoutInflater mInflater = LayoutInflater.from(InviteFriends.this);
				View reportview = mInflater.inflate(R.layout.invitefridendspopwindow, null);
				// Dialog id 2 is the same id the close button passes to removeCustomDialog, so the
				// two calls must stay in step.
				showDialog(2, reportview, 260, 200, true, true, false, true);
				ImageView image = (ImageView) reportview.findViewById(R.id.img_ewm);
				// Uses the QR code URL from the INIT response, so couponInviteiInfo has to be
				// loaded by then.
				imageLoader.displayImage(couponInviteiInfo.qrcodeUrl, image, imageOptions);
				reportview.findViewById(R.id.txt_enten).setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						removeCustomDialog(2);
					}
				});
			}
		});

	}

	/**
	 * Posts whatever content the platform method called just before it put on mController. Both
	 * listener callbacks are empty, so the result of the post is not handled here.
	 */
	private void AppPlatform(SHARE_MEDIA appName) {
		mController.postShare(this, appName, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {

			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity eMsg) {

			}
		});
	}

	/**
	 * Runs the request chosen by the doWork field. In both branches, get() does the network call
	 * and update() then applies the MessageBag it returns to the UI.
	 */
	public void doWork() {
		showProgressDialog("处理进程...");
		switch (doWork) {
		case INIT:
			HttpItem couponItem = new HttpItem();
			couponItem.callback = new HttpCallback() {
				public void update() {
					updateProgressDialog();
					if (!couponItem.msgBag.isOk) {
						toastMessage(couponItem.msgBag.message);
						// 8 is View.GONE, so the whole invite box is hidden when the request
						// fails. 0 below is View.VISIBLE.
						boxYqhy.setVisibility(8);
					} else {
						boxYqhy.setVisibility(0);
						couponInviteiInfo = (CouponInviteiInfo) couponItem.msgBag.item;
						cusTextViewOnlong.setText(couponInviteiInfo.code);
						if (couponInviteiInfo.inviteSuccessList.size() != 0) {
							inviteSuccessList.addAll(couponInviteiInfo.inviteSuccessList);
							inviteFriendAdapter.notifyDataSetChanged();
						}

						try {
							
							String []tipLines;
							// Splits the tips on the full-width semicolon, and only when it
							// appears after the first character. For example, "A；B" becomes two
							// rows, "A" and "B". Text with no separator, or with one only at index
							// 0, stays as one row.
							int noticInt=couponInviteiInfo.tips.indexOf("；");
							if(noticInt>0)
								tipLines=couponInviteiInfo.tips.split("；");
							else
								tipLines=new String[]{couponInviteiInfo.tips};

							// Each tip becomes a row of the lottery_item layout, with the text
							// placed in txt_lotterydate.
							ArrayAdapter<String> adapterInvite = new ArrayAdapter<String>(InviteFriends.this, R.layout.lottery_item, R.id.txt_lotterydate, tipLines);
							invitationtipslistView.setAdapter(adapterInvite);
							invitationtipslistView.setIsMaster();
							invitationtipslistView.setDivider(null);
							abScrollView.SetListView(invitationtipslistView);
						} catch (Exception e) {
							// Any failure while building the tips, such as null tips text, hides
							// the tips list but keeps the rest of the invite data shown.
							invitationtipslistView.setVisibility(View.GONE);

						}

					}
				}

				public MessageBag get() {
					return new LotteryDetailInfo().couponInviteiInfo();
				}
			};
			// The initial load is queued with downloadBeforeClean, while shares use download.
			mHttpQueue.downloadBeforeClean(couponItem);
			break;

		case SHARE:
			HttpItem shareItem = new HttpItem();
			shareItem.callback = new HttpCallback() {
				public void update() {
					updateProgressDialog();
					if (!shareItem.msgBag.isOk) {
						toastMessage(shareItem.msgBag.message);
					} else {
						inviteShare = (InviteShare) shareItem.msgBag.item;
						// Any type other than 1–3 falls through to QZone. Each branch first sets
						// up that platform's content, then posts it.
						if (type == 1) {
							WXPlatform();
							AppPlatform(SHARE_MEDIA.WEIXIN);
						} else if (type == 2) {
							WXQPlatform();
							AppPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
						} else if (type == 3) {
							QQPlatform();
							AppPlatform(SHARE_MEDIA.QQ);
						} else {
							QQZonePlatform();
							AppPlatform(SHARE_MEDIA.QZONE);
						}

					}

				}

				public MessageBag get() {
					// The share request is keyed by the invite id that the INIT response returned.
					return new LotteryDetailInfo().couponInviteiShare(couponInviteiInfo.id);
				}

			};
			mHttpQueue.download(shareItem);
			break;
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		/** 使用SSO授权必须添加如下代码 */
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Registers the WeChat handler with the app id from resources. It then sets the title, text,
	 * link and image from inviteShare as the shared media.
	 */
	private void WXPlatform() {
		String appId = getString(R.string.share_weixin_appid);
		UMWXHandler wxHandler = new UMWXHandler(this, appId);
		wxHandler.addToSocialSDK();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setTitle(inviteShare.name);
		weixinContent.setShareContent(inviteShare.description);
		weixinContent.setTargetUrl(inviteShare.shareUrl);
		try {
			// An image that fails to load is only logged, so the share still goes out without it.
			weixinContent.setShareImage(new UMImage(this, inviteShare.upyunPhotoUrl));
		} catch (Exception ex) {
			Log.write(ex);
		}
		mController.setShareMedia(weixinContent);
	}

	private void WXQPlatform() {
		String appId = getString(R.string.share_weixin_appid);
		UMWXHandler wxCircleHandler = new UMWXHandler(this, appId);
		// Makes this WeChat handler post to Moments instead of a chat. Otherwise it is set up the
		// same way as WXPlatform.
		wxCircleHandler.setToCircle(true);
		wxCircleHandler.addToSocialSDK();
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setTitle(inviteShare.name);
		circleMedia.setShareContent(inviteShare.description);
		circleMedia.setTargetUrl(inviteShare.shareUrl);
		try {
			circleMedia.setShareImage(new UMImage(this, inviteShare.upyunPhotoUrl));
		} catch (Exception ex) {
			Log.write(ex);
		}
		mController.setShareMedia(circleMedia);
	}

	private void QQZonePlatform() {
		// QZone content gets no title, only the text, image and link. The handler needs both the
		// QQ app id and the app key.
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, getString(R.string.share_qq_appid), getString(R.string.share_qq_appkey));
		qZoneSsoHandler.addToSocialSDK();
		QZoneShareContent qzone = new QZoneShareContent();
		qzone.setShareContent(inviteShare.description);
		try {
			qzone.setShareImage(new UMImage(this, inviteShare.upyunPhotoUrl));
		} catch (Exception ex) {
			Log.write(ex);
		}
		qzone.setTargetUrl(inviteShare.shareUrl);
		mController.setShareMedia(qzone);
	}

	private void QQPlatform() {
		// QQ chat content is set up like the QZone content but uses the QQ SSO handler. It also
		// sets no title.
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(this, getString(R.string.share_qq_appid), getString(R.string.share_qq_appkey));
		qqSsoHandler.addToSocialSDK();
		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.setShareContent(inviteShare.description);
		qqShareContent.setTargetUrl(inviteShare.shareUrl);
		try {
			qqShareContent.setShareImage(new UMImage(this, inviteShare.upyunPhotoUrl));
		} catch (Exception ex) {
			Log.write(ex);
		}
		mController.setShareMedia(qqShareContent);
	}

	/**
	 * Backs the accepted-friends list by showing each entry's avatar, name and time. getView reads
	 * _list directly, so getItem and getItemId are fixed stubs.
	 */
	private class InviteFriendAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<InviteSuccessList> _list;
		Context context;

		public InviteFriendAdapter(Context context, List<InviteSuccessList> list) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
			_list = list;
		}

		public int getCount() {
			return _list.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Uses the holder pattern. A new row inflates the layout and caches its three views in
			// a Holder tag, and a recycled row reads them back from the tag.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.invitefriends_list, null);
				holder = new Holder();
				holder.imgPhoto = (ImageView) convertView.findViewById(R.id.img_photo);
				holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
				holder.txtTime = (TextView) convertView.findViewById(R.id.txt_time);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Loads the avatar from upyunUrl with the activity's avatar options (argument 40),
			// replacing any image left from a recycled row.
			imageLoader.displayImage(_list.get(position).upyunUrl, holder.imgPhoto, getImageAvatarOptions(40));
			holder.txtName.setText(_list.get(position).realName);
			holder.txtTime.setText(_list.get(position).createTime);
			return convertView;
		}

		public final class Holder {
			private ImageView imgPhoto;
			private TextView txtName;
			private TextView txtTime;
		}
	}
}
