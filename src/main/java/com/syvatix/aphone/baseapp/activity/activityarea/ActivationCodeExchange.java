/*
 * Screen where the user redeems a friend's invite code for a coupon, either typed or scanned from
 * a QR code, and shares their own invite to WeChat, WeChat Moments, QQ or Qzone. Every action goes
 * through one dispatcher: a click stores its choice in the shared doWork field (and `type` for
 * shares), then calls doWork(). doWork() shows a progress dialog and queues an HttpItem; its get()
 * makes the request and its update() closes the dialog and applies item.msgBag. The INIT load that
 * initView starts stores couponInviteiInfo, which the share and QR-code handlers later read. A
 * successful SHARE fills inviteShare, which a platform builder turns into content on mController
 * before postShare sends it.
 */
package com.syvatix.aphone.baseapp.activity.activityarea;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.activityarea.LotteryDetailInfo;
import com.syvatix.aphone.baseapp.model.activityarea.CouponInviteiInfo;
import com.syvatix.aphone.baseapp.model.activityarea.InviteShare;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.MipcaActivityCapture;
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

public class ActivationCodeExchange extends ThreadActivity {
	// 指定线程要做的工作
	public enum DoWork {
		/**
		 * COMMINT submits `code` for exchange, SHARE fetches share content for the chosen
		 * platform, and INIT loads the user's invite info; doWork() switches on whichever value is
		 * current when it runs.
		 */
		COMMINT, SHARE, INIT
	} 

	private TextView txtExchange;
	private EditText edtCode;
	private LinearLayout boxSmewm;
	/**
	 * Holds the code last typed or scanned; COMMINT's get() reads it, so it is assigned before
	 * doWork() is called with COMMINT.
	 */
	private String code = "";
	private LinearLayout wxhy;
	private LinearLayout wxqz;
	private LinearLayout qqhy;
	private LinearLayout qqzone;
	private LinearLayout sm;
	private LinearLayout boxYqyj;
	/**
	 * Assigned only when the INIT response is ok; the SHARE request reads its id and the QR-code
	 * dialog reads its qrcodeUrl.
	 */
	private CouponInviteiInfo couponInviteiInfo;

	/**
	 * Assigned from a successful SHARE response just before one of the four platform builders
	 * reads its name, description, shareUrl and upyunPhotoUrl.
	 */
	private InviteShare inviteShare;
	/**
	 * Read when doWork() runs, so every caller assigns it immediately before calling doWork().
	 */
	private DoWork doWork;//指定线程要做的工作，网络请求数据等
	
	/**
	 * Passed to startActivityForResult for the scan screen and matched again in onActivityResult.
	 */
	private static final int SCANNIN_GREQUEST_CODE = 1;
	/**
	 * Read in SHARE's update(); any value other than 1, 2 or 3 falls through to the QQ Zone
	 * branch.
	 */
	private int type; // 分享的类型 1 微信 2 微信朋友圈 3 QQ 4 QQ空间
    /**
     * Single social service for the screen: each platform builder stores its content here, and
     * postShare sends whatever content was stored last.
     */
    private final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share");
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activationcodeconversion);

        createImageLoaderInstance();
        // Registers the Sina and Tencent Weibo SSO handlers and turns on SDK toasts; the WeChat
        // and QQ handlers are added later, right before each share.
        initShareConfig();
        initView();//初始化模块
        setListen();//设置事件
    }
	private void initShareConfig() {
		 mController.getConfig().setSsoHandler(new SinaSsoHandler());
	        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
	        mController.getConfig().openToast();
	        }
	//初始化模块
	  private void initView() {
	        txtExchange = (TextView) this.findViewById(R.id.txt_exchange);
	        edtCode = (EditText) this.findViewById(R.id.edt_code);
	        boxSmewm = (LinearLayout) this.findViewById(R.id.box_smewm);
	        wxhy = (LinearLayout) this.findViewById(R.id.wxhy);
	        wxqz = (LinearLayout) this.findViewById(R.id.wxqz);
	        qqhy = (LinearLayout) this.findViewById(R.id.qqhy);
	        qqzone = (LinearLayout) this.findViewById(R.id.qqzone);
	        sm = (LinearLayout) this.findViewById(R.id.sm);
	        boxYqyj = (LinearLayout) this.findViewById(R.id.box_yqyj);

	        // mHttpQueue must be assigned before the doWork() call below queues the INIT request.
	        mHttpQueue = HttpQueue.getInstance();

	        // The invite-info load starts here during onCreate, so setListen attaches listeners
	        // while that request may still be pending.
	        doWork = DoWork.INIT;
	        doWork();
	    }
	//设置事件
	private void setListen() {
		// 返回按钮
        this.findViewById(R.id.btn_return).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            	back();
            }
        });
        //跳转到扫码界面
        boxSmewm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ActivationCodeExchange.this, MipcaActivityCapture.class);
			    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityForResult(intent , SCANNIN_GREQUEST_CODE);
			}
		});
        //兑换优惠券
        txtExchange.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Trimmed text is stored in `code`; if it is blank, the user gets a prompt and no
				// request is sent.
				code = edtCode.getText().toString().trim();
				if (code.equals("")) {
					toastMessage("请输入好友邀请码");
				}else {
					doWork = DoWork.COMMINT;
					doWork();
				}
			}
		});
        //微信好友
        wxhy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// `type` is set before doWork() because the SHARE response reads it to choose the
				// platform.
				type = 1;
				doWork = DoWork.SHARE;
				doWork();
			}
		});
        //微信朋友圈
        wxqz.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 2;
				doWork = DoWork.SHARE;
				doWork();
			}
		});
        //QQ好友
        qqhy.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 3;
				doWork = DoWork.SHARE;
				doWork();
			}
		});
        //QQ空间
        qqzone.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				type = 4;
				doWork = DoWork.SHARE;
				doWork();
			}
		});
        //显示邀请二维码
        sm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater mInflater = LayoutInflater.from(ActivationCodeExchange.this);
				View reportview = mInflater.inflate(R.layout.invitefridendspopwindow, null);
				// Uses dialog id 2, the same id the confirm button below passes to
				// removeCustomDialog.
				showDialog(2, reportview, 260, 200, true, true, false, true);
				ImageView image =(ImageView) reportview.findViewById(R.id.img_ewm);
				// Loads the QR image from the URL delivered by the INIT response.
				imageLoader.displayImage(couponInviteiInfo.qrcodeUrl, image, imageOptions);
				reportview.findViewById(R.id.txt_enten).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						removeCustomDialog(2);
						}
					});
				}
			});
       }
	
	/**
	 * Posts the content currently stored on mController to the given platform; both listener
	 * callbacks are empty, so this screen reports no share outcome.
	 */
	private void AppPlatform(SHARE_MEDIA AppName) {
		this.mController.postShare(ActivationCodeExchange.this, AppName, new SocializeListeners.SnsPostListener() {

			@Override
			public void onStart() {
			        	
			}
			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode,
					SocializeEntity entity) {
					
			}
		});
	}
	//接口处理线程完成的工作
	@Override
	public void doWork() {
		//设置显示进度条
		showProgressDialog("处理进程...");
		
		switch (doWork) {
		case INIT:
			HttpItem item = new HttpItem();
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					//获取邀请信息
					return new LotteryDetailInfo().couponInviteiInfo();
				}
				@Override
				public void update() {
					//更新界面，移除进度条等操作
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						toastMessage(item.msgBag.message);
						boxYqyj.setVisibility(View.GONE);
					}else {
						boxYqyj.setVisibility(View.VISIBLE);
						couponInviteiInfo = (CouponInviteiInfo) item.msgBag.item;
					}
				}
			};
			mHttpQueue.downloadBeforeClean(item);
			break;
		case COMMINT:
			HttpItem item2 = new HttpItem();
			item2.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return new LotteryDetailInfo().couponCodeExchange(code);
				}
				@Override
				public void update() {
					updateProgressDialog();
					if (!item2.msgBag.isOk) {
						// Shows the server's error text, or message when error is empty.
						toastMessage(item2.msgBag.error.isEmpty() ? item2.msgBag.message : item2.msgBag.error);
					}else {
						toastMessage("兑换成功");
						// After a successful exchange the screen closes through back().
						back();
					}
				}
			};
			mHttpQueue.download(item2);
		break;
		case SHARE:
			HttpItem item3 = new HttpItem();
			item3.callback = new HttpCallback() {
				
				@Override
				public MessageBag get() {
					// The share content is requested for the invite id obtained by INIT.
					return new LotteryDetailInfo().couponInviteiShare(couponInviteiInfo.id);
				}
				
				@Override
				public void update() {
					updateProgressDialog();
					if (!item3.msgBag.isOk) {
						toastMessage(item3.msgBag.message);
					}else {
						inviteShare = (InviteShare) item3.msgBag.item;
						if (type ==1) {//微信好友
							// Each branch first registers its platform handler and stores its
							// content on mController, then posts; the order matters because
							// postShare sends the content most recently set.
							WXPlatform();
							AppPlatform(SHARE_MEDIA.WEIXIN);
						}else if (type ==2) {//微信朋友圈
							WXQPlatform();
							AppPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
						}else if (type ==3) {//QQ好友
							QQPlatform();
							AppPlatform(SHARE_MEDIA.QQ);
						}else {//QQ空间
							QQZonePlatform();
							AppPlatform(SHARE_MEDIA.QZONE);
						}
					}
				}
			};
			mHttpQueue.download(item3);
		break;

		default:
			break;
		}
	}
	
	// 处理分享授权回调及扫码结果
    	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		   // Looks for an SSO handler registered under this request code and lets it finish the
		   // authorization; this runs before the scan check for every result.
		   UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
			        requestCode);
			    if (ssoHandler != null) {
			        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			    }
	            switch (requestCode) {
	            case SCANNIN_GREQUEST_CODE:
	                if (resultCode == RESULT_OK) {
	                    Bundle bundle = data.getExtras();
	                    // The scanned text under "result" replaces `code` and is submitted at
	                    // once; unlike the typed path, it is not checked for being blank first.
	                    code = bundle.getString("result");
	                    doWork = DoWork.COMMINT;
	    				doWork();
	                }
	                break;
	        }
	    }
    	/**
    	 * Builds QQ friend content from description, target URL and image; if creating the image
    	 * throws, the exception is logged and the content is stored without an image.
    	 */
    	private void QQPlatform(){
			// 添加QQ支持
			UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(ActivationCodeExchange.this,
					this.getString(R.string.share_qq_appid), this.getString(R.string.share_qq_appkey));
			qqSsoHandler.addToSocialSDK();
			QQShareContent qqShareContent = new QQShareContent();
			qqShareContent.setShareContent(inviteShare.description);

			qqShareContent.setTargetUrl(inviteShare.shareUrl);
			try {
				qqShareContent.setShareImage(new UMImage(ActivationCodeExchange.this,
						inviteShare.upyunPhotoUrl));
			} catch (Exception ex) {
				Log.write(ex);
			}
			mController.setShareMedia(qqShareContent);
		}
		/**
		 * Same as the QQ builder but with Qzone handler and content; image failures are logged and
		 * the share continues.
		 */
		private void QQZonePlatform(){
			// 添加QZone平台
			QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(ActivationCodeExchange.this,
					this.getString(R.string.share_qq_appid), this.getString(R.string.share_qq_appkey));
			qZoneSsoHandler.addToSocialSDK();
			QZoneShareContent qzone = new QZoneShareContent();
			qzone.setShareContent(inviteShare.description);

			try {
				qzone.setShareImage(new UMImage(ActivationCodeExchange.this,
						inviteShare.upyunPhotoUrl));
			} catch (Exception ex) { 
				Log.write(ex);
			}
			qzone.setTargetUrl(inviteShare.shareUrl);
			mController.setShareMedia(qzone);
		}
		/**
		 * WeChat chat content additionally carries the invite name as its title; an image failure
		 * is logged and skipped.
		 */
		private void WXPlatform(){
			// 添加微信平台
			String appId = ActivationCodeExchange.this.getString(R.string.share_weixin_appid);

			UMWXHandler wxHandler = new UMWXHandler(ActivationCodeExchange.this, appId);
			wxHandler.addToSocialSDK();
			// 分享图文样式到微信好友
			WeiXinShareContent weixinContent = new WeiXinShareContent();
			weixinContent.setTitle(inviteShare.name);
			weixinContent.setShareContent(inviteShare.description);
			weixinContent.setTargetUrl(inviteShare.shareUrl);
			try {
				weixinContent.setShareImage(new UMImage(ActivationCodeExchange.this,
						inviteShare.upyunPhotoUrl));
			} catch (Exception ex) {
				Log.write(ex);
			}
			mController.setShareMedia(weixinContent);
		}
		private void WXQPlatform(){
			// 添加微信朋友圈平台
				String appId = ActivationCodeExchange.this.getString(R.string.share_weixin_appid);
				UMWXHandler wxCircleHandler = new UMWXHandler(ActivationCodeExchange.this,
						appId);
				// Marks this handler, built with the same WeChat app id, as targeting Moments
				// instead of a chat.
				wxCircleHandler.setToCircle(true);
				wxCircleHandler.addToSocialSDK();
				// 分享图文样式到微信朋友圈
				CircleShareContent circleMedia = new CircleShareContent();
				circleMedia.setTitle(inviteShare.name);
				circleMedia.setShareContent(inviteShare.description);
				circleMedia.setTargetUrl(inviteShare.shareUrl);
				try {
					circleMedia.setShareImage(new UMImage(ActivationCodeExchange.this,
							inviteShare.upyunPhotoUrl));
				} catch (Exception ex) {
					Log.write(ex);
				}
				
				mController.setShareMedia(circleMedia);
				
		}
		
}
