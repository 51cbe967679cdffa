/*
 * Lets the user enter a new delivery address or view, edit and delete an existing one, depending
 * on whether the launching Intent carries an "id" extra. Submitting runs checkData, which copies
 * and validates the inputs before choosing CREATE or UPDATE. doWork then switches on the shared
 * mDoWork field, so every caller sets that field first. Each network action is an HttpItem on
 * HttpQueue: its callback's get() calls Consignee, and update() shows the result, sets the
 * activity result and closes through back(). Unsaved edits are tracked by both the hasChange flag
 * and the text watcher, and back() consults both.
 */
package com.syvatix.aphone.baseapp.activity.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LocationActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.user.Consignee;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.CheckChangeWatcher;
import com.syvatix.aphone.baseapp.util.Validater;

public class Consignee_Info extends LocationActivity {
	/**
	 * Icon shown while isDefault is true; IMAGE_NORMAL is shown otherwise.
	 */
	private static final int IMAGE_DEFAULT = R.drawable.add_ico_03;
	private static final int IMAGE_NORMAL = R.drawable.add_ico_04;

	public enum DoWork {
		LOAD, CREATE, UPDATE, DELETE
	}

	private ImageButton btnReturn;
	private TextView txtSubmit, txtTitle, txtDelete;
	private TextView txtRegion;
	private EditText edtName, edtMoblie, edtZipCode, edtAddress;
	private View boxDefault;
	private ImageView imgDefault;

	/**
	 * -1 marks a new address: it hides the delete button and makes checkData pick CREATE instead
	 * of UPDATE.
	 */
	private long consigneeId = -1;
	/**
	 * Filled by checkData, then read by the callbacks' get() methods, so the request sends the
	 * values that passed validation.
	 */
	private String name, mobile, zipCode, tel, region, address;
	private boolean isDefault = false;
    /**
     * Covers changes the text watcher cannot see: toggling the default flag and opening the region
     * picker.
     */
    private boolean hasChange = false;

	private CheckChangeWatcher watcher;

	private DoWork mDoWork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_consignee_info);

		// Order matters: views must exist before listeners attach, and the watcher created in
		// setListener must exist before initData calls setNoChange on it.
		initView();
		setListener();
		initData();
	}

	private void initView() {
		btnReturn = (ImageButton) findViewById(R.id.consignee_info_btnreturn);
		txtSubmit = (TextView) findViewById(R.id.consignee_info_btnsubmit);
		txtTitle = (TextView) findViewById(R.id.consignee_info_txttitle);
		txtRegion = (TextView) findViewById(R.id.consignee_info_txtregion);
		edtName = (EditText) findViewById(R.id.consignee_info_edtname);
		edtMoblie = (EditText) findViewById(R.id.consignee_info_edtmobile);
		edtZipCode = (EditText) findViewById(R.id.consignee_info_edtzipcode);
		edtAddress = (EditText) findViewById(R.id.consignee_info_edtaddress);
		boxDefault = findViewById(R.id.consignee_info_boxdefault);
		imgDefault = (ImageView) findViewById(R.id.consignee_info_imgdefault);
		txtDelete = (TextView) findViewById(R.id.txt_delete);
	}

	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				back();
			}
		});

		txtSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				checkData();
			}
		});

		boxDefault.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isDefault = !isDefault;
				hasChange = true;
				imgDefault
						.setImageResource(isDefault ? IMAGE_DEFAULT
								: IMAGE_NORMAL);
			}
		});

		txtRegion.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showDistancePopupWindow(v);
                // The change is flagged as soon as the picker opens, even if no region is then
                // chosen.
                hasChange=true;
			}
		});

		txtDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				tipConfirmMessage("确认删除该地址？",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// Deletion runs only from the confirmation dialog's positive
								// button.
								mDoWork = DoWork.DELETE;
								doWork();
							}
						});
			}
		});

		watcher = new CheckChangeWatcher();
		edtName.addTextChangedListener(watcher);
		edtMoblie.addTextChangedListener(watcher);
		edtZipCode.addTextChangedListener(watcher);
		edtAddress.addTextChangedListener(watcher);
	}

	private void initData() {
		Intent intent = getIntent();
		consigneeId = intent.getLongExtra("id", -1);

		if (consigneeId != -1) {
			txtTitle.setText("查看地址");
			txtDelete.setVisibility(View.VISIBLE);
			edtName.setText(intent.getStringExtra("name"));
			// The mobile number is read under the key "moblie" as spelled, so the launching screen
			// must use that exact key.
			edtMoblie.setText(intent.getStringExtra("moblie"));
			edtZipCode.setText(intent.getStringExtra("zipCode"));
			txtRegion.setText(intent.getStringExtra("region"));
			edtAddress.setText(intent.getStringExtra("address"));
			isDefault = intent.getBooleanExtra("status", false);
            hasChange=false;
			// Filling the EditTexts above fires the watcher, so it is reset here so that prefilled
			// values do not count as edits.
			watcher.setNoChange();
		} else {
			txtDelete.setVisibility(View.GONE);
		}

		imgDefault.setImageResource(isDefault ? IMAGE_DEFAULT : IMAGE_NORMAL);
		setWheelMin(3);

		mHttpQueue = HttpQueue.getInstance();
		// LOAD runs on every open, for new and existing addresses alike, to prepare the region
		// wheel.
		mDoWork = DoWork.LOAD;
		doWork();
	}

	private void checkData() {
		name = edtName.getText().toString().trim();
		mobile = edtMoblie.getText().toString().trim();
		zipCode = edtZipCode.getText().toString().trim();
		region = txtRegion.getText().toString().trim();
		address = edtAddress.getText().toString().trim();

		// Checks run in order and only the first failure is shown; the zip code is optional, so an
		// empty value passes and only a non-empty malformed one is rejected.
		if (!Validater.isValidLength(name, 2, 8)) {
			toastMessage("请输入2到8个字的联系人姓名");
		} else if (!Validater.isMobileNumber(mobile)) {
			toastMessage("请输入正确的电话号码");
		} else if (!Validater.isNull(zipCode) && !Validater.isZipCode(zipCode)) {
			toastMessage("您的邮政编码格式不正确");
		} else if (Validater.isNull(region)) {
			toastMessage("请选择地区");
		} else if (!Validater.isValidLength(address, 5, 100)) {
			toastMessage("请输入您的详细地址");
		} else {
			// Reaching here means every check passed.
			mDoWork = (consigneeId == -1) ? DoWork.CREATE : DoWork.UPDATE;
			doWork();
		}
	}

	@Override
	public void back() {
		// Leaves directly only if neither the flag nor the watcher reports a change; otherwise
		// asks the user to confirm leaving.
		if (!hasChange && !watcher.getHasChange()) {
			super.back();
		} else {
			tipReturnMessage("您当前修改的地址信息还没有保存，确定要离开吗？");
		}
	}

	@Override
	public void doWork() {
		showProgressDialog("进程处理中...");
		switch (mDoWork) {
		case LOAD:
			// LOAD makes no network request, and the wheel is set up only when loadLocation
			// returns true.
			if (loadLocation()) {
				initWheel();
				updateProgressDialog();
			}
			break;
		case CREATE: {
			final HttpItem item_create = new HttpItem();
			item_create.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					// On failure the message is shown and the screen stays open with the user's
					// input intact.
					if (!item_create.msgBag.isOk) {
						tipMessage(item_create.msgBag);
					} else {
						toastMessage("添加地址成功");
						// Both change markers are cleared before back() so the unsaved-changes
						// prompt does not appear after a successful save.
						hasChange = false;
						watcher.setNoChange();
						Intent intent = new Intent();
						// The new id comes from the response item's string form; text that is not
						// a number makes Long.parseLong throw.
						intent.putExtra("consigneeId",
								Long.parseLong(item_create.msgBag.item
										.toString()));
						intent.putExtra("consigneeName", name);
						intent.putExtra("consigneeMobile", mobile);
						// Region and detail address are joined with no separator, e.g. a region
						// followed directly by the street text.
						intent.putExtra("consigneeAddress", region + address);
						setResult(Activity.RESULT_OK, intent);
						back();
					}
				}

				@Override
				public MessageBag get() {
					// Reads the fields when the queue runs get(), not when the item is queued.
					return Consignee.getInstance().create(name, region,
							address, zipCode, tel, mobile, isDefault);
				}
			};
			mHttpQueue.download(item_create);
		}
			break;
		case UPDATE: {
			final HttpItem item_update = new HttpItem();
			item_update.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item_update.msgBag.isOk) {
						tipMessage(item_update.msgBag);
					} else {
						toastMessage("修改地址成功");
						hasChange = false;
						watcher.setNoChange();
						Intent intent = new Intent();
						// The existing id is returned unchanged, since an update does not create a
						// new record.
						intent.putExtra("consigneeId", consigneeId);
						intent.putExtra("consigneeName", name);
						intent.putExtra("consigneeMobile", mobile);
						intent.putExtra("consigneeAddress", region + address);
						setResult(Activity.RESULT_OK, intent);
						back();
					}
				}

				@Override
				public MessageBag get() {
					return Consignee.getInstance().update(consigneeId, name,
							region, address, zipCode, tel, mobile, isDefault);
				}
			};
			mHttpQueue.download(item_update);
		}
			break;

		case DELETE: {
			final HttpItem item_delete = new HttpItem();
			item_delete.callback = new HttpCallback() {

				@Override
				public void update() {
					updateProgressDialog();
					if (!item_delete.msgBag.isOk) {
						tipMessage(item_delete.msgBag);
					} else {
						toastMessage("删除成功");
						hasChange = false;
						watcher.setNoChange();
						Intent intent = new Intent();
						// A delete returns only this flag, so the caller must check it to tell a
						// deletion from a create or update result.
						intent.putExtra("isDelete", true);
						setResult(Activity.RESULT_OK, intent);
						back();
					}

				}

				@Override
				public MessageBag get() {
					return Consignee.getInstance().delete(consigneeId);
				}
			};
			mHttpQueue.download(item_delete);
		}
			break;
		}
	}
}
