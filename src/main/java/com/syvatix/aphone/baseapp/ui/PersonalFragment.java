/*
 * Builds the personal-center screen: a profile header, collection and footprint counters, order
 * shortcuts with count badges, and links to account, coupon, address, seller, share and
 * customer-service screens. onCreateView wires up the cached layout, and onResume checks the user
 * id to choose the logged-out state or the logged-in state, which also starts a LOAD. Every
 * network action goes through doWork, which reads the mDoWork field set just before the call,
 * queues HttpItem requests and fills views from their results. Most shortcuts first pass
 * checkLogin, which sends a logged-out user to the login screen instead.
 */
package com.syvatix.aphone.baseapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.activityarea.Coupon_List;
import com.syvatix.aphone.baseapp.activity.activityarea.MyCollection;
import com.syvatix.aphone.baseapp.activity.buyer.OrderList;
import com.syvatix.aphone.baseapp.activity.circlefriend.InviteFriends;
import com.syvatix.aphone.baseapp.activity.common.UMSocialShare;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.activity.personal.AccountManage;
import com.syvatix.aphone.baseapp.activity.personal.DgbService;
import com.syvatix.aphone.baseapp.activity.personal.PersonalInformationActivity;
import com.syvatix.aphone.baseapp.activity.personal.ReceiptAddress;
import com.syvatix.aphone.baseapp.activity.personal.SellerOrderManage;
import com.syvatix.aphone.baseapp.activity.personal.VisitList;
import com.syvatix.aphone.baseapp.activity.personal.setting.SettingAndHelp;
import com.syvatix.aphone.baseapp.activity.seller.Freight_Manage;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.buyer.Order;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.dao.personal.Personal;
import com.syvatix.aphone.baseapp.dao.shop.ShopIndex;
import com.syvatix.aphone.baseapp.model.buyer.OrderStatisticsInfo;
import com.syvatix.aphone.baseapp.model.personal.PersonalBaseInfo;
import com.syvatix.aphone.baseapp.model.shop.ShareInfo;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.StrUtil;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

/**
 * The image loader, the mHttpQueue field and the dialog, progress and tip helpers used below are
 * not declared here, so they come from ThreadFragment or its ancestors; initView assigns
 * mHttpQueue.
 */
public class PersonalFragment extends ThreadFragment
{
	/**
	 * The inflated layout is kept across onCreateView calls, so the fragment reuses one view tree
	 * and the widget fields found in initView stay valid.
	 */
	private View view;
	private Activity mActivity;
	
	private ImageView imgSetting;
	private ImageView imgLogin;
	private ImageView imgZx;
	private LinearLayout boxLogin;
	private ImageView imgAvatar;
	private TextView txtUserName;
	private TextView txtSignature;
	private TextView txtPersonal;
	private LinearLayout boxAllOrder;
	private LinearLayout boxBrandcount;
	private LinearLayout boxProductcount;
	private LinearLayout boxFootCount;
	private TextView txtBrandcount;
	private TextView txtProductcount;
	private TextView txtFootCount;
	private LinearLayout boxBalance;
	private LinearLayout boxCoupon;
	private LinearLayout boxAddress;
	private LinearLayout boxPurchase;
	private LinearLayout boxInvitation;
	private LinearLayout boxShare;
	private LinearLayout boxActivity;
	private LinearLayout boxSeller;
	private LinearLayout boxAbout;
	private LinearLayout boxCustomerService;
	private TextView txtBalance;
	private LinearLayout box1;
	private LinearLayout box2;
	private LinearLayout box3;
	private LinearLayout box4;
	private LinearLayout box5;
	private ImageView img1;
	private ImageView img2;
	private ImageView img3;
	private ImageView img4;
	private ImageView img5;
	private BadgeView bv1;
	private BadgeView bv2;
	private BadgeView bv3;
	private BadgeView bv4;
	private BadgeView bv5;
	
	/**
	 * Starts as an empty PersonalBaseInfo from initData and is replaced by the profile that LOAD
	 * returns, so a SHARE request reads sellerId from whichever of the two is current.
	 */
	private PersonalBaseInfo info;

	/**
	 * Holds the share service set up in initShareConfig; onActivityResult also looks up SSO
	 * handlers on it, so it relies on onCreateView having run first.
	 */
	private UMSocialService mController;

	/**
	 * Rebuilt in every initData; both share paths, the cached one and the fetched one, call
	 * showExternalShare on it.
	 */
	private UMSocialShare externalShare;
	/**
	 * Share box callbacks from UMSocialShare: the box is shown as custom dialog id 1, and the same
	 * id is removed once a platform is chosen.
	 */
	private UMSocialShare.OnExternalShareListener mClickAppShare = new UMSocialShare.OnExternalShareListener()
	{
		public void showShareBox(View vShareBox)
		{
			showDialog(1, vShareBox, 160, 0, true, true, false, true);
		}

		public void shareAppPlatform(int _shareType)
		{
			removeCustomDialog(1);
		}

		public void shareCircle()
		{
		}
	};

	/**
	 * Holds share content fetched by SHARE. While it is non-null, share taps reuse it. onResume
	 * sets it back to null, so the first share after returning to the screen fetches it again.
	 */
	private ShareInfo shareInfo;
	/**
	 * Selects the branch doWork takes; every caller sets it immediately before calling doWork.
	 */
	private DoWork mDoWork;
	private enum DoWork
	{
		LOAD, GETSERVICE, SHARE
	}	
	
	/**
	 * On the first call this inflates personal_info and runs initView. Later calls keep the cached
	 * view but still rebuild the share config, the listeners and the data.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		if (view == null)
		{
			view = inflater.inflate(R.layout.personal_info, container, false);
			initView();
		}

		// The views and badges are found once, with the view; these steps run on every
		// onCreateView. initView must come before setListener, which uses the found views, and
		// initShareConfig must come before initData, which passes mController to UMSocialShare.
		initShareConfig();
		setListener();
		initData();

		// The cached view may still be attached to the container from an earlier onCreateView. It
		// is detached here because Android refuses to add a view that already has a parent.
		ViewGroup p = (ViewGroup) view.getParent();
		if (p != null)
		{
			p.removeView(view);
		}
		return view;
	}
	
	/**
	 * Gets the share service for the "com.umeng.share" descriptor and registers Sina and Tencent
	 * Weibo SSO handlers, which onActivityResult later finds by request code.
	 */
	private void initShareConfig()
	{
		mController = UMServiceFactory.getUMSocialService("com.umeng.share");
		UMSsoHandler sinaSsoHandler = new SinaSsoHandler();
		mController.getConfig().setSsoHandler(sinaSsoHandler);
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		mController.getConfig().openToast();
	}
	
	/**
	 * Looks up every widget once from the cached view, so it runs only when the layout is first
	 * inflated; mActivity is captured here and later used for intents and for the share helper.
	 */
	private void initView()
	{
		mActivity = getActivity();
		imgLogin = (ImageView) view.findViewById(R.id.img_loginout);
		boxLogin = (LinearLayout) view.findViewById(R.id.box_loginin);
		imgSetting = (ImageView) view.findViewById(R.id.img_setting);
		imgZx = (ImageView) view.findViewById(R.id.img_zx);
		imgAvatar = (ImageView) view.findViewById(R.id.img_avatar);
		txtUserName = (TextView) view.findViewById(R.id.txt_username);
		txtSignature = (TextView) view.findViewById(R.id.txt_signature);
		txtPersonal = (TextView) view.findViewById(R.id.txt_personal);
		boxAllOrder = (LinearLayout) view.findViewById(R.id.box_allorder);
		boxBrandcount = (LinearLayout) view.findViewById(R.id.box_collectionbrand);
		boxProductcount = (LinearLayout) view.findViewById(R.id.box_collectionproduct);
		boxFootCount = (LinearLayout) view.findViewById(R.id.box_myfootprint);
		txtBrandcount = (TextView) view.findViewById(R.id.txt_brandcount);
		txtProductcount = (TextView) view.findViewById(R.id.txt_productcount);
		txtFootCount = (TextView) view.findViewById(R.id.txt_count);
		boxBalance = (LinearLayout) view.findViewById(R.id.box_balance);
		boxCoupon = (LinearLayout) view.findViewById(R.id.box_coupon);
		boxAddress = (LinearLayout) view.findViewById(R.id.box_address);
		boxPurchase = (LinearLayout) view.findViewById(R.id.box_purchase);
		boxInvitation = (LinearLayout) view.findViewById(R.id.box_invitation);
		boxShare = (LinearLayout) view.findViewById(R.id.box_share);
		boxActivity = (LinearLayout) view.findViewById(R.id.box_activity);
		boxSeller = (LinearLayout) view.findViewById(R.id.box_seller);
		boxAbout = (LinearLayout) view.findViewById(R.id.box_about);
		boxCustomerService = (LinearLayout) view.findViewById(R.id.box_service);
		txtBalance = (TextView) view.findViewById(R.id.txt_balance);
		
		box1 = (LinearLayout) view.findViewById(R.id.box_1);
		box2 = (LinearLayout) view.findViewById(R.id.box_2);
		box3 = (LinearLayout) view.findViewById(R.id.box_3);
		box4 = (LinearLayout) view.findViewById(R.id.box_4);
		box5 = (LinearLayout) view.findViewById(R.id.box_5);
		
		img1 = (ImageView) view.findViewById(R.id.img_1);
		img2 = (ImageView) view.findViewById(R.id.img_2);
		img3 = (ImageView) view.findViewById(R.id.img_3);
		img4 = (ImageView) view.findViewById(R.id.img_4);
		img5 = (ImageView) view.findViewById(R.id.img_5);
		
		// Each BadgeView is attached to one order-shortcut icon; bv1 to bv5 match box1 to box5,
		// the same order setBadgeView fills them in.
		bv1 = new BadgeView(getActivity(), img1);
		bv2 = new BadgeView(getActivity(), img2);
		bv3 = new BadgeView(getActivity(), img3);
		bv4 = new BadgeView(getActivity(), img4);
		bv5 = new BadgeView(getActivity(), img5);
		
		// Unit 2 is TypedValue.COMPLEX_UNIT_SP, so badge text is 12sp.
		bv1.setTextSize(2, 12);
		bv2.setTextSize(2, 12);
		bv3.setTextSize(2, 12);
		bv4.setTextSize(2, 12);
		bv5.setTextSize(2, 12);
		
		bv1.setBadgeMargin(0);
		bv2.setBadgeMargin(0);
		bv3.setBadgeMargin(0);
		bv4.setBadgeMargin(0);
		bv5.setBadgeMargin(0);
		
		createImageLoaderInstance();
		// Assigns the inherited queue that every doWork request is downloaded through.
		mHttpQueue = HttpQueue.getInstance();
	}
	
	/**
	 * Runs on every onCreateView, so info holds no loaded profile again until the next LOAD result
	 * arrives.
	 */
	private void initData()
	{
		info = new PersonalBaseInfo();
		
		externalShare = new UMSocialShare(mActivity, mController, mClickAppShare);
	}
	
	/**
	 * Handlers for account-bound screens call checkLogin first; the login icon, avatar, profile
	 * text, imgZx, purchase, freight, about and customer-service handlers act without it.
	 */
	private void setListener()
	{
		imgLogin.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
		});
		imgSetting.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				
			}
		});
		// Runs GETSERVICE, which asks the server for the customer-service account and, on success,
		// opens a chat with it.
		imgZx.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mDoWork = DoWork.GETSERVICE;
				doWork();
			}
		});
		
		imgAvatar.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
			}
		});
		txtPersonal.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(), PersonalInformationActivity.class));
			}
		});
		
		// The brand box passes false to goCollection and the product box below passes true; the
		// value becomes the collectType extra.
		boxBrandcount.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					goCollection(false);
				}
			}
		});
		boxProductcount.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					goCollection(true);
				}
			}
		});
		boxFootCount.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					startActivity(new Intent(getActivity(), VisitList.class));
				}
			}
		});
		
		
		// The all-orders shortcut uses kind -1; the status boxes below pass 1 to 4, and box5
		// passes 20.
		boxAllOrder.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					goOrderListByKind(-1);
				}
			}
		});
		
		box1.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					goOrderListByKind(1);
				}
			}
		});
		
		box2.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					goOrderListByKind(2);
				}
			}
		});
		
		box3.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					goOrderListByKind(3);
				}
			}
		});
		
		box4.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					goOrderListByKind(4);
				}
			}
		});
		
		box5.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					goOrderListByKind(20);
				}
			}
		});
		
		boxBalance.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					startActivity(new Intent(getActivity(), AccountManage.class));
				}
			}
		});
		
		// Opens More_Search with type 6 and no login check; the box is shown only for agents by
		// bindViewByInfo and is hidden in the logged-out state.
		boxPurchase.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(getActivity(),More_Search.class);
				intent.putExtra("type",6);
				startActivity(intent);
			}
		});
		
		boxCoupon.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					startActivity(new Intent(getActivity(), Coupon_List.class));
				}
			}
		});
		
		boxInvitation.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					startActivity(new Intent(getActivity(), InviteFriends.class));
				}
			}
		});
		
		boxAddress.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					Intent intent = new Intent(getActivity(), ReceiptAddress.class);
					intent.putExtra("isManage", true);
					startActivity(intent);
				}
			}
		});
		
		boxActivity.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					
				}
			}
		});
		
		boxSeller.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(checkLogin())
				{
					startActivity(new Intent(getActivity(), SellerOrderManage.class));
				}
			}
		});
		// 运费模板在卖家订单管理一行里，随它显示和隐藏
		view.findViewById(R.id.box_freight).setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(), Freight_Manage.class));
			}
		});
		
		boxAbout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(new Intent(getActivity(), SettingAndHelp.class));
			}
		});
		
		boxCustomerService.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intentCsInquiry = new Intent(mActivity, DgbService.class);
				PersonalFragment.this.startActivity(intentCsInquiry);
			}
		});
		
		// Shares at once with cached shareInfo; otherwise it runs SHARE, whose callback stores the
		// result and opens the same share box. The description argument is an empty string on both
		// paths.
		boxShare.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (checkLogin())
				{
					if (shareInfo != null)
					{
						externalShare.showExternalShare(shareInfo.topic, "", shareInfo.imgUrl, shareInfo.url);
					}
					else
					{
						mDoWork = DoWork.SHARE;
						doWork();
					}
				}
			}
		});
	}
	
	/**
	 * Logged in: shows the profile box, hides the login icon and shows the seller box only when
	 * UserInfo.getSeller() is true, leaving the counters and boxPurchase to bindViewByInfo. Logged
	 * out: hides the badges and the profile, seller and purchase boxes, resets the three counters
	 * to "0" and empties the balance text.
	 */
	private void loginChange(boolean isIn)
	{
		if (isIn)
		{
			boxLogin.setVisibility(View.VISIBLE);
			imgLogin.setVisibility(View.GONE);
			
			if(UserInfo.getSeller())
			{
				boxSeller.setVisibility(View.VISIBLE);
			}
			else
			{
				boxSeller.setVisibility(View.GONE);
			}
		}
		else
		{
			clearBadgeView();
			
			boxLogin.setVisibility(View.GONE);
			imgLogin.setVisibility(View.VISIBLE);
			boxSeller.setVisibility(View.GONE);
			
			txtBrandcount.setText("0");
			txtProductcount.setText("0");
			txtFootCount.setText("0");
			
			txtBalance.setText("");
			
			boxPurchase.setVisibility(View.GONE);
		}
	}

	private void goCollection(boolean isProduct)
	{
		Intent intent = new Intent(getActivity(),MyCollection.class);
		intent.putExtra("collectType", isProduct);
		startActivity(intent);
	}
	
	/**
	 * Shows one progress dialog, then dispatches on mDoWork. In each request, get() supplies the
	 * MessageBag and update() reads it back from that item's msgBag, reporting a failed bag
	 * through tipMessage.
	 */
	@Override
	public void doWork()
	{
		showProgressDialog("...");
		HttpItem item = new HttpItem();
		switch (mDoWork)
		{
		case LOAD:
			// LOAD queues two separate requests: order statistics for the badges and the profile
			// for the header. Each of their callbacks calls updateProgressDialog, while
			// showProgressDialog ran only once above.
			HttpItem item1 = new HttpItem();
			{
				item1.callback = new HttpCallback()
				{
					@Override
					public void update()
					{
						updateProgressDialog();
						if (!item1.msgBag.isOk)
						{
							tipMessage(item1.msgBag);
						}
						else
						{
							// The statistics result is cast to OrderStatisticsInfo, and all badges
							// are hidden before setBadgeView shows the nonzero ones again.
							clearBadgeView();
							setBadgeView((OrderStatisticsInfo) item1.msgBag.item);
						}
					}

					@Override
					public MessageBag get()
					{
						return Order.getInstance().getStatistics();
					}
				};
				mHttpQueue.download(item1);
			}
			
			
			item.callback = new HttpCallback()
			{
				@Override
				public void update()
				{
					updateProgressDialog();
					if (!item.msgBag.isOk)
					{
						tipMessage(item.msgBag);
					}
					else
					{
						// The loaded profile replaces info, so a later SHARE uses its sellerId.
						info = (PersonalBaseInfo) item.msgBag.item;
						bindViewByInfo();
					}
				}

				@Override
				public MessageBag get()
				{
					return Personal.getInstance().getPersonalInfo();
				}
			};
			mHttpQueue.download(item);
			break;
		case GETSERVICE:
			item.callback = new HttpCallback()
			{
				@Override
				public void update()
				{
					updateProgressDialog();
					
					// On success the result is cast to ServicePhoneBag and the chat is opened.
					// The service user id is passed as a decimal string together
					// with a fixed display name and type 1.
					if (!item.msgBag.isOk)
					{
						tipMessage(item.msgBag);
						return;
					}
					ServicePhoneBag bag = (ServicePhoneBag)item.msgBag;
					Intent intent = new Intent(getActivity(), ChatActivity.class);
					intent.putExtra("userId", Long.toString(bag.serviceUserId));
					intent.putExtra("realName", "在线客服");
					intent.putExtra("photoUrl",bag.servicePhotoUrl);
					intent.putExtra("type", 1);
					startActivity(intent);
				}

				@Override
				public MessageBag get()
				{
					return new Base().getServicPhone();
				}
			};
			mHttpQueue.download(item);
			break;
		case SHARE:
			// Fetches share content for the current info.sellerId, caches it in shareInfo for
			// later taps and opens the share box at once.
			HttpItem item_share = new HttpItem();
			{
				item_share.callback = new HttpCallback()
				{
					@Override
					public void update()
					{
						updateProgressDialog();
						if (!item_share.msgBag.isOk)
						{
							tipMessage(item_share.msgBag);
						}
						else
						{
							shareInfo = (ShareInfo)item_share.msgBag.item;
							externalShare.showExternalShare(shareInfo.topic, "", shareInfo.imgUrl, shareInfo.url);
						}
					}

					@Override
					public MessageBag get()
					{
						return ShopIndex.getInstance().shopShare(info.sellerId);
					}
				};
				mHttpQueue.download(item_share);
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Fills the header from info. An empty signature, as judged by StrUtil.isEmpty, shows a fixed
	 * placeholder text. Counts are shown by string concatenation, so a pbCollectCount of 5 shows
	 * "5". The balance is the GeneralUtil.doubleDeal output with a ¥ prefix, and boxPurchase is
	 * visible only when isAgent is true.
	 */
	private void bindViewByInfo()
	{
		imageLoader.displayImage(info.upyunPhotoUrl, imgAvatar, getImageAvatarOptions(200));
		txtUserName.setText(info.realName);
		if(StrUtil.isEmpty(info.signature))
		{
			txtSignature.setText("暂无个性签名");
		}
		else
		{
			txtSignature.setText(info.signature);
		}
		txtBrandcount.setText(info.pbCollectCount+"");
		txtProductcount.setText(info.productCollectCount+"");
		txtFootCount.setText(info.visitCount+"");
		
		txtBalance.setText("¥"+GeneralUtil.doubleDeal(info.balance));
		
		if(info.isAgent)
		{
			boxPurchase.setVisibility(View.VISIBLE);
		}
		else
		{
			boxPurchase.setVisibility(View.GONE);
		}
	}

	/**
	 * Each badge shows its count when it is nonzero and hides at zero. bv5 sums returns and
	 * refunds: 2 returns and 1 refund show "3", while 0 and 0 hide it.
	 */
	private void setBadgeView(OrderStatisticsInfo info)
	{
		if(info.waitPayCount!=0)
		{
			bv1.show();
			bv1.setText(Long.toString(info.waitPayCount));
		}
		else
		{
			bv1.hide();
		}
		
		if(info.waitDeliveryCount!=0)
		{
			bv2.show();
			bv2.setText(Long.toString(info.waitDeliveryCount));
		}
		else
		{
			bv2.hide();
		}
		
		if(info.waitReceivingCount!=0)
		{
			bv3.show();
			bv3.setText(Long.toString(info.waitReceivingCount));
		}
		else
		{
			bv3.hide();
		}
		
		if(info.commentReceivingCount!=0)
		{
			bv4.show();
			bv4.setText(Long.toString(info.commentReceivingCount));
		}
		else
		{
			bv4.hide();
		}
		
		if((info.returnReceivingCount+info.refundReceivingCount)!=0)
		{
			bv5.show();
			bv5.setText(Long.toString(info.returnReceivingCount+info.refundReceivingCount));
		}
		else
		{
			bv5.hide();
		}
	}
	
	/**
	 * Hides all five badges; used in the logged-out state and before each statistics result is
	 * applied.
	 */
	private void clearBadgeView()
	{
		bv1.hide();
		bv2.hide();
		bv3.hide();
		bv4.hide();
		bv5.hide();
	}
	
	/**
	 * A user id of 0 means no one is logged in: this opens LoginActivity and returns false, so the
	 * caller skips its action.
	 */
	private boolean checkLogin()
	{
		if (UserInfo.getUserID() == 0)
		{
			startActivity(new Intent(getActivity(), LoginActivity.class));
			
			return false;
		}
		return true;
	}
	
	/**
	 * Runs on each return to the screen. It clears the cached share content, then either shows the
	 * logged-out state or shows the logged-in state and reloads the statistics and profile through
	 * LOAD.
	 */
	@Override
	public void onResume()
	{
		super.onResume();

		shareInfo = null;
		if (UserInfo.getUserID() == 0)
		{
			loginChange(false);
		}
		else
		{
			loginChange(true);
			mDoWork = DoWork.LOAD;
			doWork();
		}
	}

	/**
	 * Forwards the result to the SSO handler registered for this request code in initShareConfig,
	 * if there is one, so an SSO authorization returning here can complete; request codes with no
	 * handler are left alone.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null)
		{
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * @param kind -1全部 1待付款 2待发货 3待收货 4待点评 20退换货
	 */
	private void goOrderListByKind(int kind)
	{
		// Opens OrderList with the chosen kind in the "orderKind" extra, using the activity
		// captured in initView.
		Intent mIntent = new Intent();
		mIntent.putExtra("orderKind", kind);
		mIntent.setClass(mActivity, OrderList.class);
		startActivity(mIntent);
	}
}
