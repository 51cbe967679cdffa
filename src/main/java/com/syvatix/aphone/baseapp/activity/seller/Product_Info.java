/*
 * Lets a seller enter a product and submit it to the server. onCreate wires the fields and
 * buttons. The save click checks the name, price and inventory, and only calls doWork when all
 * three pass. doWork reads the fields again and queues an addProduct request on the shared
 * HttpQueue. The callback's update either shows the server's message, or toasts success, returns
 * RESULT_OK and closes. The TYPE extra only chooses the title text; both titles submit through the
 * same addProduct call.
 */
package com.syvatix.aphone.baseapp.activity.seller;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.seller.SellerService;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.StrUtil;

/**
 * 卖家商品信息；TYPE 为 true 时发布新商品
 */
public class Product_Info extends ThreadActivity {

	private EditText edtName, edtPrice, edtInventory, edtUnit, edtDescription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_info);
		mHttpQueue = HttpQueue.getInstance();
		// Defaults to false when the extra is absent, giving the "商品信息" title.
		boolean isNew = getIntent().getBooleanExtra("TYPE", false);
		((TextView) findViewById(R.id.product_info_txttitle)).setText(isNew ? "发布商品" : "商品信息");
		edtName = (EditText) findViewById(R.id.product_info_edtname);
		edtPrice = (EditText) findViewById(R.id.product_info_edtprice);
		edtInventory = (EditText) findViewById(R.id.product_info_edtinventory);
		edtUnit = (EditText) findViewById(R.id.product_info_edtunit);
		edtDescription = (EditText) findViewById(R.id.product_info_edtdescription);
		findViewById(R.id.product_info_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		findViewById(R.id.product_info_btnsave).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (StrUtil.isEmpty(edtName.getText().toString().trim())) {
					toastMessage("请输入商品名称");
				} else if (!isNumber(edtPrice.getText().toString()) || Double.parseDouble(edtPrice.getText().toString()) <= 0) {
					toastMessage("请输入正确的价格");
				} else if (!edtInventory.getText().toString().matches("\\d+")) {
					toastMessage("请输入库存数量");
				} else {
					doWork();
				}
			}
		});
	}

	/**
	 * Digits must come before any decimal point, so ".5" and "5." are both rejected, and no sign
	 * is allowed.
	 */
	private boolean isNumber(String s) {
		return s.matches("\\d+(\\.\\d{1,2})?");
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final String name = edtName.getText().toString().trim();
		// These parses cannot throw on this path, because the save click only reaches doWork after
		// both strings have matched their digit patterns.
		final double price = Double.parseDouble(edtPrice.getText().toString());
		// The digit-only inventory string is parsed as a double and sent that way to addProduct.
		final double inventory = Double.parseDouble(edtInventory.getText().toString());
		final String unitName = edtUnit.getText().toString().trim();
		final String description = edtDescription.getText().toString().trim();
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public void update() {
				updateProgressDialog();
				// On failure, the activity stays open with the fields unchanged, so the user can
				// correct them and save again.
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
					return;
				}
				toastMessage("发布成功");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public MessageBag get() {
				return new SellerService().addProduct(name, price, inventory, unitName, description);
			}
		};
		mHttpQueue.download(item);
	}
}
