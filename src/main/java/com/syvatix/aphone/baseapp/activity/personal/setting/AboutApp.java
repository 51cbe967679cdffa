/*
 * About screen: shows the installed version name and the app name, and opens the referral pages,
 * the service agreement in ShowUrlInWebView, or the dialer with the service phone. The upload row
 * sets type to 2 and the UPLOAD mode, then calls the doWork inherited from ThreadActivity.
 */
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
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;

public class AboutApp extends  ThreadActivity{
	private ImageButton btnReturn;
	private LinearLayout boxServes,boxReferral,boxUpload,boxCall;
	private TextView txtVesion, txtPhonenum,txtName,txtNew,txtTime;
	/**
	 * Starts at 1; the upload row's handler sets it to 2 before calling doWork.
	 */
	private int type = 1;
	/**
	 * Holds the service phone number the call row dials.
	 */
	private ServicePhoneBag bag;
	private RelativeLayout boxAppKeFu; 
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
		// getPackageInfo declares a checked exception, so it is caught; on failure the error is
		// logged and txtVesion keeps its layout text.
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			txtVesion.setText("版本"+pi.versionName);
		} catch (Exception e) {
			Log.write(e);
		}
    	// The label is the app_name string followed by the suffix "android版".
    	txtName.setText(getString(R.string.app_name)+"android版");
    }
    private void setListener(){
    	btnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				AboutApp.this.back();
			}
		});
    	// Opens More_Referral, the swipeable introduction pages.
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
				// call. Nothing happens while bag is null.
				if (bag == null) {
					return;
				}
				Intent intent=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+bag.servicePhone));
	    		startActivity(intent);
			}
    	});
    	
    	// The UPLOAD mode has to be set first, since doWork runs straight away.
    	boxUpload.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				type = 2;
				doWork = DoWork.UPLOAD;
				doWork();
			}
		});
    	boxServes.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("title", "服务协议");
				// The agreement URL comes from string resources and is passed with its title under
				// the keys "title" and "url".
				it.putExtra("url", getString(R.string.url_web_servivecontract));
				it.setClass(AboutApp.this, ShowUrlInWebView.class);
				startActivity(it);
			}
		});
    }


}
