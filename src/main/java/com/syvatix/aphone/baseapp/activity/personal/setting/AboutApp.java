package com.syvatix.aphone.baseapp.activity.personal.setting;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.ShowUrlInWebView;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.UpdateManagerOfAbout;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.SoftUpdateInfo;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * About screen showing the version and app name, with entries for the service agreement, the
 * referral pages, dialing and upload.
 */
public class AboutApp extends  ThreadActivity{
	private ImageButton btnReturn;
	private LinearLayout boxServes,boxReferral,boxUpload,boxCall;
	private TextView txtVesion, txtPhonenum,txtName,txtNew,txtTime;
	/**
	 * Starts at 1 and is set to 2 when upload is tapped.
	 */
	private int type = 1;
	private ServicePhoneBag bag;
	private RelativeLayout boxAppKeFu; 
	/**
	 * The only value is UPLOAD, set just before doWork() is called.
	 */
	private DoWork doWork;
	public enum DoWork {
		UPLOAD
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_app);
        initView();
        setListener();
		mHttpQueue = HttpQueue.getInstance();
		doWork();
	}
    private void initView(){
    	boxServes = (LinearLayout)findViewById(R.id.box_serves);
    	boxReferral = (LinearLayout)findViewById(R.id.box_referral);
    	boxUpload = (LinearLayout)findViewById(R.id.box_upload);
    	txtPhonenum = (TextView)findViewById(R.id.txt_phonenum);
    	txtVesion = (TextView)findViewById(R.id.txt_vesion);
		btnReturn = (ImageButton)findViewById(R.id.btn_return);
		txtName = (TextView)findViewById(R.id.txt_name);
		txtNew = (TextView)findViewById(R.id.txt_new);
		txtTime = (TextView)findViewById(R.id.txt_time);
		boxCall = (LinearLayout)findViewById(R.id.box_call);
		boxAppKeFu = (RelativeLayout)findViewById(R.id.box_appkefu);
		// If the package lookup fails, the error is logged and the version text stays as the
		// layout has it.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			txtVesion.setText("版本"+pi.versionName);
		} catch (Exception e) {
			Log.write(e);
		}
    	txtName.setText(getString(R.string.app_name)+"android版");
    }
    private void setListener(){
    	btnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AboutApp.this.back();
			}
		});
    	boxReferral.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(AboutApp.this, More_Referral.class);
				startActivity(it);
			}
		});
    	boxCall.setOnClickListener(new View.OnClickListener() {
    		
			@Override
			public void onClick(View v) {
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call.
				Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+bag.servicePhone));
	    		startActivity(intent);
			}
    	});
    	
    	boxUpload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				type = 2;
				doWork = DoWork.UPLOAD;
				doWork();
			}
		});
    	// Opens the agreement URL from string resources in the in-app web view, with a fixed
    	// title.
    	boxServes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("title", "服务协议");
				it.putExtra("url", getString(R.string.url_web_servivecontract));
				it.setClass(AboutApp.this, ShowUrlInWebView.class);
				startActivity(it);
			}
		});
    }

	/**
	 * 版本检查（type 2 为点了检查更新）并加载客服电话
	 */
	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			public MessageBag get() {
				return new Base().versionCheck(BaseConfig.getVersionCode(), 0);
			}

			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else if (type == 2) {
					type = 1;
					if (SoftUpdateInfo.getStatus() == 0) {
						toastMessage("已经是最新版本了");
					} else {
						new UpdateManagerOfAbout(AboutApp.this, SoftUpdateInfo.getStatus(), SoftUpdateInfo.getDescription(),
								SoftUpdateInfo.getSequence(), SoftUpdateInfo.getDownload() + getString(R.string.url_apk_download)).checkUpdate();
					}
				} else {
					txtNew.setVisibility(SoftUpdateInfo.getStatus() != 0 ? View.VISIBLE : View.GONE);
				}
			}
		};
		final HttpItem item2 = new HttpItem();
		item2.callback = new HttpCallback() {
			public MessageBag get() {
				return new Base().getServicPhone();
			}

			public void update() {
				updateProgressDialog();
				if (!item2.msgBag.isOk) {
					tipMessage(item2.msgBag);
				} else {
					bag = (ServicePhoneBag) item2.msgBag;
					txtPhonenum.setText(bag.servicePhone);
					txtTime.setText(bag.serviceTime);
				}
			}
		};
		mHttpQueue.download(item);
		mHttpQueue.download(item2);
	}
}
