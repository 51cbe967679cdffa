/*
 * Feedback form with a required message, an optional phone number that must pass
 * Validater.isMobileNumber when filled, and up to three photo attachments. Photos come through
 * AddPhoto: onActivityResult sends results 21001 and 21002 to cropPhoto and 21003 to setPicture,
 * and loadImage turns the returned path into an AffixInfo and a thumbnail. imgIndex records
 * whether a photo is being added (0) or which thumbnail is replaced or deleted (1 to 3).
 * Submitting runs doWork, which sends phone, text and listAffix through User.opinionFeedBack and
 * closes the screen on success.
 */
package com.syvatix.aphone.baseapp.activity.personal.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.AddPhoto;
import com.syvatix.aphone.baseapp.activity.common.IPhotoActivity;
import com.syvatix.aphone.baseapp.activity.common.IPhotoUpdatePage;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.model.common.AffixInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.StrUtil;
import com.syvatix.aphone.baseapp.util.Validater;

import java.util.ArrayList;
import java.util.List;

public class Feedback  extends ThreadActivity implements IPhotoActivity,IPhotoUpdatePage
{
	private ImageButton btnDelete, btnReturn;
	private EditText edtPhone, edtContent;
	private ImageView imgAdd;
	/**
	 * Thumbnail slots filled left to right; slot i shows listAffix entry i.
	 */
	private ImageView[] imgAffix = new ImageView[3];
	private TextView txtHint, txtSubmit;
	/**
	 * Count of attached photos, kept equal to listAffix's size by loadImage and delPicture, and
	 * used as the next free slot.
	 */
	private int imgCount = 0;
	private List<AffixInfo> listAffix;
	private int imgIndex = 0;// 图片位置：1,2,3

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feed_back);

		initView();
		setListener();
		initData();
	}

	private void initView() {
		btnReturn = (ImageButton) findViewById(R.id.btn_return);
		edtContent = (EditText) findViewById(R.id.edt_content);
		imgAdd = (ImageView) findViewById(R.id.img_add);
		txtHint = (TextView) findViewById(R.id.txt_hint);
		edtPhone = (EditText) findViewById(R.id.edt_phoneno);
		btnDelete = (ImageButton) findViewById(R.id.btn_delete);
		txtSubmit = (TextView) findViewById(R.id.txt_submit);
		imgAffix[0] =  (ImageView) findViewById(R.id.img_one);
		imgAffix[1] =  (ImageView) findViewById(R.id.img_two);
		imgAffix[2] =  (ImageView) findViewById(R.id.img_three);
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
	}

	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Feedback.this.back();
			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				edtPhone.setText("");
			}
		});
		txtSubmit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The message is required; the phone is checked only when non-empty after
				// trimming, so it may be left blank.
				if(StrUtil.isEmpty(edtContent.getText().toString()))
				{
					toastMessage("请填写您的意见！");
					return;
				}
				if(!StrUtil.isEmpty(edtPhone.getText().toString().trim()) && !Validater.isMobileNumber(edtPhone.getText().toString().trim()))
				{
					toastMessage("请填写有效的手机号码");
					return;
				}
				doWork();
			}
		});
		imgAdd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// imgIndex 0 tells loadImage to append; the add button passes true to
				// AddPhoto.take, the thumbnails pass false.
				imgIndex = 0;
				AddPhoto.take(Feedback.this,true);
			}
		});
		imgAffix[0].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping a thumbnail does nothing until a photo exists; otherwise it records the
				// 1-based slot for a later replace or delete.
				if(imgCount > 0){
					imgIndex = 1;
					AddPhoto.take(Feedback.this,false);
				}
			}
		});
		imgAffix[1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(imgCount > 0){
					imgIndex = 2;
					AddPhoto.take(Feedback.this,false);
				}
			}
		});
		imgAffix[2].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(imgCount > 0){
					imgIndex = 3;
					AddPhoto.take(Feedback.this,false);
				}
			}
		});
	}

	private void initData() {
		listAffix = new ArrayList<AffixInfo>();
	}

	/**
	 * Removes the photo at the 1-based imgIndex, shifts later thumbnails' drawables one slot left
	 * and hides the emptied slots. Example: with 3 photos and imgIndex 1, entry 0 is removed,
	 * slots 0 and 1 take the drawables of slots 1 and 2, and slot 2 is hidden. Expects imgIndex
	 * from 1 to 3, as set only by thumbnail taps.
	 */
	public void delPicture(){
		int i = imgIndex-1;
		listAffix.remove(i);
		imgCount--;
		int size = listAffix.size();
		for (;i<size;i++){
			Drawable drawable =imgAffix[i+1].getDrawable();
			imgAffix[i].setImageDrawable(drawable);
		}
		for(i=size;i<3;i++){
			imgAffix[i].setVisibility(View.GONE);
		}
		// After a deletion fewer than 3 photos remain, so the add button comes back.
		imgAdd.setVisibility(View.VISIBLE);
		if (imgCount == 0){
			txtHint.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void cropPhoto(Intent data, int requestCode) {
		AddPhoto.GetImage(this, data, requestCode,0);
	}

	@Override
	public void setPicture(Intent data) {
		// A null result is ignored; the hint is hidden before the first photo is added.
		if (data != null) {
			if(imgCount == 0){
				txtHint.setVisibility(View.GONE);
			}
			loadImage(data);
		}
	}

	private void loadImage(Intent data) {
		int affixSize = listAffix.size();
		String imgPath = data.getStringExtra("imagePath");
		// Mode 0 appends into slot imgCount while fewer than 3 photos exist and hides the add
		// button once the third arrives; a further photo is dropped.
		if(imgIndex == 0){
			if(affixSize<3){
				listAffix.add(new AffixInfo(-1, imgPath));
				imgAffix[imgCount].setVisibility(View.VISIBLE);
				imageLoader.displayImage("file://" + imgPath, imgAffix[imgCount], imageOptions);
				imgCount++;
				if(imgCount == 3){
					imgAdd.setVisibility(View.GONE);
				}
			}
		}else{
			// Replaces in place: with imgIndex 2 and 3 photos, entry 1 is removed and the new path
			// inserted at index 1, so order and count stay the same.
			if(affixSize >= imgIndex){
				listAffix.remove(imgIndex-1);
				listAffix.add(imgIndex-1, new AffixInfo(-1, imgPath));
				imageLoader.displayImage("file://"+imgPath,imgAffix[imgIndex - 1],getLargeOptions());
			}
		}
	}

	@Override
	public void doWork() {
		showProgressDialog("...");
		HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			public void update() {
				updateProgressDialog();
				// On failure the form stays open with its contents; on success a toast is shown
				// and the screen closes.
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else {
					toastMessage("意见反馈成功！");
					back();
				}
			}

			public MessageBag get() {
				// The phone is trimmed but the message text is sent as typed.
				return new User().opinionFeedBack(edtPhone.getText().toString().trim(), edtContent.getText().toString(),listAffix);
			}
		};
		mHttpQueue.download(item);
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK, and request codes other than the three listed, are
		// ignored.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 21001:
			case 21002:
				this.cropPhoto(data, requestCode);
				break;
			case 21003:
				this.setPicture(data);
				break;
			}
		}
	}
}
