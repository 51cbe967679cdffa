/*
 * Shows one dynamic's image, text and product price, loaded by its id. onCreate reads dynamicId
 * (default -1), prepares the image loader and the request queue, then calls doWork. doWork queues
 * a request whose get fetches the detail through Dynamic. Its update closes the progress dialog
 * and then either fills the views or shows the error message.
 */
package com.syvatix.aphone.baseapp.activity.dynamic;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.circledynamic.Dynamic;
import com.syvatix.aphone.baseapp.model.circledynamic.ListDynamicInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

/**
 * 动态详情：extra dynamicId
 */
public class DetailsIndex extends ThreadActivity {

	private long dynamicId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dynamic_details);
		// Must run before doWork so that imageLoader and imageOptions exist when update shows the
		// image.
		createImageLoaderInstance();
		mHttpQueue = HttpQueue.getInstance();
		dynamicId = getIntent().getLongExtra("dynamicId", -1);
		findViewById(R.id.dynamic_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		doWork();
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				// The price text is "¥", then the group price formatted by GeneralUtil.doubleDeal,
				// then " 元/" and the unit name.
				ListDynamicInfo info = (ListDynamicInfo) item.msgBag.item;
				imageLoader.displayImage(info.upyunUrl, (ImageView) findViewById(R.id.dynamic_img), imageOptions);
				((TextView) findViewById(R.id.dynamic_txtcontent)).setText(info.content);
				((TextView) findViewById(R.id.dynamic_txtproduct)).setText(info.product.name);
				((TextView) findViewById(R.id.dynamic_txtprice)).setText("¥" + GeneralUtil.doubleDeal(info.product.groupsPrice)
						+ " 元/" + info.product.unitName);
			}

			@Override
			public MessageBag get() {
				return Dynamic.getInstance().getDetailInfo(dynamicId);
			}
		};
		mHttpQueue.download(item);
	}
}
