/*
 * Shows the about screen: the app version, a version-check result, and the customer-service phone,
 * hours and chat contact. initView wires the views and immediately runs doWork, which queues two
 * requests on the shared HttpQueue, one for the version check and one for service contact details.
 * Their callbacks fill bag and the text views. The type field selects how the version result is
 * shown: 1 only toggles the new-version marker, while 2, set by tapping the check-version row,
 * shows a toast or an update dialog and then resets to 1.
 */
package com.syvatix.aphone.baseapp.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.personal.setting.More_Referral;
import com.syvatix.aphone.baseapp.activity.personal.setting.Feedback;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.UpdateManagerOfAbout;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.SoftUpdateInfo;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 
 * 更多关于界面
 */
public class AboutOurAPPFragment extends LocationFragment {

	/**
	 * 视图
	 */
	private View view;

	/**
	 * 服务协议
	 */
	private LinearLayout boxServes;

	/**
	 * 返回按钮
	 */
	private ImageButton btnReturn;

	/**
	 * 介绍
	 */
	private LinearLayout boxReferral;

	/**
	 * 检查版本
	 */
	private LinearLayout boxUpload;

	/**
	 * 意见反馈
	 */
	private LinearLayout boxFeedback;

	/**
	 * 电话号码
	 */
	private TextView txtPhonenum;

	/**
	 * 版本
	 */
	private TextView txtVesion;

	/**
	 * 业务服务时间
	 */
	private TextView txtTime;

	/**
	 * 拨打电话
	 */
	private LinearLayout boxCall;

	/**
	 * app客服
	 */
	private RelativeLayout boxAppKeFu;

	/**
	 * app销售名称
	 */
	private TextView txtName;

	/**
	 * 新的版本
	 */
	private TextView txtNew;

	/**
	 * 客服电话
	 */
	private ServicePhoneBag bag;

	/**
	 * 当前工作
	 */
	private DoWork doWork;

	/**
	 * 类型 1.获取信息 2版本更新
	 */
	private int type = 1;

	/**
	 * 创建视图
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// initView and setListener must run after this inflate, since both look up children of
		// this view.
		view = inflater.inflate(R.layout.more_about, container, false);
		initView();
		setListener();
		return view;
	}

	private void initView() {
		boxServes = (LinearLayout) view.findViewById(R.id.box_serves);
		boxReferral = (LinearLayout) view.findViewById(R.id.box_referral);
		boxUpload = (LinearLayout) view.findViewById(R.id.box_upload);
		boxFeedback = (LinearLayout) view.findViewById(R.id.box_feedback);
		txtPhonenum = (TextView) view.findViewById(R.id.txt_phonenum);
		txtVesion = (TextView) view.findViewById(R.id.txt_vesion);
		btnReturn = (ImageButton) view.findViewById(R.id.btn_return);
		txtName = (TextView) view.findViewById(R.id.txt_name);
		txtNew = (TextView) view.findViewById(R.id.txt_new);
		txtTime = (TextView) view.findViewById(R.id.txt_time);
		boxCall = (LinearLayout) view.findViewById(R.id.box_call);
		boxAppKeFu = (RelativeLayout) view.findViewById(R.id.box_appkefu);
		try {
			PackageInfo pi = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0);
			txtVesion.setText("版本" + pi.versionName);
		} catch (Exception e) {
			// If package info cannot be read, the error is logged and the version text keeps
			// whatever the layout set.
			Log.write(e);
		}
		txtName.setText(getActivity().getString(R.string.app_name) + "android版");
		// mHttpQueue must be assigned before the doWork call below, which queues requests on it.
		mHttpQueue = HttpQueue.getInstance();
		doWork = DoWork.UPLOAD;
		// type is still 1 here, so this first check only shows or hides txtNew.
		doWork();
	}

	private void setListener() {
		btnReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).back();
			}
		});

		boxReferral.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(getActivity(), More_Referral.class);
				startActivity(it);
			}
		});
		boxCall.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 客服信息尚未加载
				if (bag == null) {
					return;
				}
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				Intent intent = new Intent(Intent.ACTION_DIAL,
						Uri.parse("tel:" + bag.servicePhone));
				startActivity(intent);
			}
		});
		boxUpload.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting type to 2 before requeuing makes the version callback report its result
				// to the user; the service-contact request is sent again too.
				type = 2;
				doWork = DoWork.UPLOAD;
				doWork();
			}
		});

		boxServes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("title", "服务协议");
				it.putExtra("url", getString(R.string.url_web_servivecontract));
				it.setClass(getActivity(), Register_ServiceContract.class);
				startActivity(it);
			}
		});

		boxFeedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// A user ID of 0 means not logged in, so the login screen opens instead of
				// feedback.
				if (UserInfo.getUserID() == 0) {
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					startActivity(new Intent(getActivity(), Feedback.class));
				}

			}
		});

		boxAppKeFu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (UserInfo.getUserID() == 0) {
					// 如果没登录
					Intent intent = new Intent(getActivity(),
							LoginActivity.class);
					startActivity(intent);
				} else {
					// 客服信息尚未加载
					if (bag == null) {
						return;
					}
					Intent intent = new Intent(getActivity(),
							ChatActivity.class);
					// The service user id is sent as a string, and the type extra is fixed at 1.
					intent.putExtra("userId",
							Long.toString(bag.serviceUserId));
					intent.putExtra("realName", "在线客服");
					intent.putExtra("photoUrl", bag.servicePhotoUrl);
					intent.putExtra("type", 1);
					startActivity(intent);
				}
			}
		});

	}

	@Override
	public void doWork() {
		// A single progress dialog covers both requests; each callback calls updateProgressDialog
		// when it finishes.
		showProgressDialog("处理进程...");
		switch (doWork) {
		case UPLOAD:
			HttpItem item = new HttpItem();

			item.callback = new HttpCallback() {

				@Override
				public void update() {
					updateProgressDialog();
					// On a failed request only the message is shown, and type keeps its current
					// value.
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						if (type == 1) {
							// A non-zero status shows the new-version marker; 0 is the up-to-date
							// case, matching the toast below.
							if (SoftUpdateInfo.getStatus() != 0) {
								txtNew.setVisibility(View.VISIBLE);
							} else {
								txtNew.setVisibility(View.GONE);
							}

						} else {
							// type is reset before the result is handled, so later checks fall
							// back to marker-only mode.
							type = 1;
							if (SoftUpdateInfo.getStatus() == 0) {
								toastMessage("已经是最新版本了");
							} else {
								// The download URL is the server's download prefix followed by the
								// url_apk_download string resource.
								UpdateManagerOfAbout update = new UpdateManagerOfAbout(
										getActivity(), SoftUpdateInfo
												.getStatus(), SoftUpdateInfo
												.getDescription(),
										SoftUpdateInfo.getSequence(),
										SoftUpdateInfo.getDownload()
												+ getActivity().getString(
														R.string.url_apk_download));
								update.checkUpdate();

							}

						}

					}
				}

				@Override
				public MessageBag get() {

					return new Base().versionCheck(BaseConfig.getVersionCode(),
							0);
				}
			};

			HttpItem item2 = new HttpItem();
			item2.callback = new HttpCallback() {

				@Override
				public void update() {
					updateProgressDialog();
					if (!item2.msgBag.isOk) {
						tipMessage(item2.msgBag);
					} else {
						// The cast relies on the service-phone request returning a ServicePhoneBag
						// on success; once bag is set, the call and chat rows stop returning
						// early.
						bag = (ServicePhoneBag) item2.msgBag;
						txtPhonenum.setText(bag.servicePhone);
						txtTime.setText(bag.serviceTime);
					}
				}

				@Override
				public MessageBag get() {

					return new Base().getServicPhone();
				}
			};

			// Each callback writes separate fields, so neither depends on the other having
			// finished first.
			mHttpQueue.download(item);
			mHttpQueue.download(item2);
			break;
		}
	}

	/**
	 * 工作枚举
	 */
	public enum DoWork {
		/**
		 * 检查版本并获取客服信息
		 */
		UPLOAD;
	}

}
