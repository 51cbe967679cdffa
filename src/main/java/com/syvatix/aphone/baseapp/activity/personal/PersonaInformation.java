/*
 * Edits the signed-in user's profile. onCreate binds views and listeners, then initData sends a
 * LOAD request; on success the values held in UserInfo are copied into the form. The avatar,
 * birthday, school and certification pickers report back through onActivityResult or the date
 * listener and update the form. Save first runs checkData, which validates the form and copies it
 * into fields. Only then does it send a SAVE request built from those fields plus sex, imgPath and
 * region. mDoWork selects which of the two requests doWork sends, so it must be set before every
 * call.
 */
package com.syvatix.aphone.baseapp.activity.personal;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.common.AddPhoto;
import com.syvatix.aphone.baseapp.activity.common.IPhotoActivity;
import com.syvatix.aphone.baseapp.activity.common.Region_Select;
import com.syvatix.aphone.baseapp.activity.more.More_MyCode;
import com.syvatix.aphone.baseapp.activity.user.CertApply;
import com.syvatix.aphone.baseapp.activity.user.CertResult;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.StrUtil;
import com.syvatix.aphone.baseapp.util.Validater;

/**
 * 个人信息
 * 
 */
public class PersonaInformation extends ThreadActivity implements
		IPhotoActivity {

	private ImageButton btnReturn;
	private TextView txtSave;
	private ImageView imgAvatar;
	private EditText edtName;
	private RadioButton rbMale;
	private RadioButton rbFemale;
	private TextView txtBirth;
	private LinearLayout boxCode;
	private LinearLayout boxCert;
	private TextView txtCertStatus;
	private TextView txtSchool;
	private EditText edtEmail;
	private EditText edtSignature;
	/**
	 * Used both as the request code and as the type extra sent to Region_Select.
	 */
	private static final int REQUSTCODE_SET_SCHOOL = 2;

	// 系统值
	private String region = "";
	/**
	 * Overwritten from the school text by checkData just before saving.
	 */
	private String school = "";
	private String name;
	/**
	 * birth, email and sign stay null until checkData fills them from the form, and the SAVE
	 * request sends these copies.
	 */
	private String birth;
	private String email;
	private String sign;
	/**
	 * Path of the last cropped avatar. It stays empty when no new photo was picked and is sent as
	 * is on save.
	 */
	private String imgPath = "";
	/**
	 * Picker date state. mMonth is zero-based like DatePicker, so January is 0.
	 */
	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;
	private boolean sex = true; // 男：true，女：false

	/**
	 * 执行任务
	 */
	private enum DoWork {
		LOAD, SAVE
	}

	/**
	 * Chooses the request that doWork sends; set it right before each doWork call.
	 */
	private DoWork mDoWork;
	/**
	 * Request code for the certification flow. A RESULT_OK reply reloads the profile.
	 */
	private static final int CERTAPPLY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_infomation);
		initView();
		setListener();
		initData();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		btnReturn = (ImageButton) findViewById(R.id.btn_return);
		txtSave = (TextView) findViewById(R.id.txt_save);
		imgAvatar = (ImageView) findViewById(R.id.img_avatar);
		edtName = (EditText) findViewById(R.id.edt_name);
		rbMale = (RadioButton) findViewById(R.id.rb_personal_male);
		rbFemale = (RadioButton) findViewById(R.id.rb_personal_female);
		txtBirth = (TextView) findViewById(R.id.txt_birthday);
		boxCode = (LinearLayout) findViewById(R.id.box_code);
		boxCert = (LinearLayout) findViewById(R.id.box_cert);
		txtCertStatus = (TextView) findViewById(R.id.txt_certstatus);
		txtSchool = (TextView) findViewById(R.id.txt_school);
		edtEmail = (EditText) findViewById(R.id.edt_e_mail);
		edtSignature = (EditText) findViewById(R.id.edt_signature);
		mHttpQueue = HttpQueue.getInstance();
		createImageLoaderInstance();
	}

	/**
	 * 给控件加事件
	 */
	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}
		});

		imgAvatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddPhoto.take(PersonaInformation.this, true);
			}
		});

		txtBirth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String birth = txtBirth.getText().toString();

				// 如果生日不足10个字符串，则说明生日是空的，默认从1980-01-01开始
				if (birth.length() < 10) {
					mYear = 1980;
					mMonth = 0;
					mDay = 1;
				} else {
					// Expects yyyy-MM-dd. For example, "1992-07-05" gives year 1992, month 6
					// (zero-based) and day 5, the reverse of updateDateDisplay.
					mYear = Integer.parseInt(birth.substring(0, 4));
					mMonth = Integer.parseInt(birth.substring(5, 7)) - 1;
					mDay = Integer.parseInt(birth.substring(8, 10));
				}

				DatePickerDialog datePickerDialog = new DatePickerDialog(
						PersonaInformation.this, mDateSetListener, mYear,
						mMonth, mDay);
				datePickerDialog.show();
			}
		});

		boxCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(PersonaInformation.this,
						More_MyCode.class));
			}
		});

		boxCert.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 如果认证通过，跳转到认证结果
				if (UserInfo.getCertStatus() == 1) {
					Intent intent = new Intent(PersonaInformation.this,
							CertResult.class);
					startActivity(intent);

					// 跳转到申请认证
				} else {
					// Any status other than 1 lands here, with the status passed along. A
					// RESULT_OK reply reloads the profile so the status text refreshes.
					Intent intent = new Intent(PersonaInformation.this,
							CertApply.class);
					intent.putExtra("certStatus", UserInfo.getCertStatus());
					PersonaInformation.this.startActivityForResult(intent,
							CERTAPPLY);
				}
			}
		});

		rbMale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// sex follows the last radio tap. bindViewByInfo also sets it, so an untouched
				// form saves the loaded value.
				sex = true;
			}
		});

		rbFemale.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sex = false;
			}
		});

		txtSchool.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent mainIntent = new Intent(PersonaInformation.this,
						Region_Select.class);
				mainIntent.putExtra("type", REQUSTCODE_SET_SCHOOL);
				// getSchool splits the shown text at spaces, so "A B" sends state A and name B.
				// Empty text sends two empty strings.
				mainIntent.putExtra("state", getSchool()[0]);
				mainIntent.putExtra("name", getSchool()[1]);

				PersonaInformation.this.startActivityForResult(mainIntent,
						REQUSTCODE_SET_SCHOOL);
			}
		});

		txtSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// checkData must pass before SAVE because it also copies the form into the fields
				// the request sends.
				if (checkData()) {
					mDoWork = DoWork.SAVE;
					doWork();
				}
			}
		});
	}

	/**
	 * 初始化数据，加载个人信息
	 */
	private void initData() {
		mDoWork = DoWork.LOAD;
		doWork();
	}

	/**
	 * 检查数据的有效性
	 * 
	 * @return
	 */
	private boolean checkData() {
		// Returns false and shows a toast at the first failing rule: a name of 2 to 15 characters
		// after trimming, a non-empty birthday, and a signature of at most 140. Email and school
		// are copied without checks.
		boolean flag = false;
		name = edtName.getText().toString().trim();

		// 验证用户名
		if (!Validater.isValidLength(name, 2, 15)) {
			toastMessage("您的姓名不能低于2个字，不能超于15个字");
			return flag;
		}

		// 生日
		birth = txtBirth.getText().toString();
		if (StrUtil.isEmpty(birth)) {
			toastMessage("请填写生日");
			return flag;
		}

		email = edtEmail.getText().toString();
		school = txtSchool.getText().toString();
		sign = this.edtSignature.getText().toString();

		// 签名
		if (!Validater.isValidLength(sign, 140)) {
			toastMessage("你的签名不能超过140字");
			return flag;
		}

		flag = true;
		return flag;
	}

	/**
	 * 获取学校
	 * 
	 * @return
	 */
	private String[] getSchool() {
		String school = this.txtSchool.getText().toString();

		// Only the empty string gets the two-slot default; any other text returns whatever split
		// yields.
		if (!school.equals("")) {
			return school.split(" ");
		} else {
			return new String[] { "", "" };
		}
	}

	/**
	 * 生日事件的弹窗
	 */
	private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			// Stores the picked date and redraws the birthday text. The value is sent only when
			// Save is pressed.
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDateDisplay();
		}
	};

	@Override
	protected Dialog onCreateDialog(int id) {
		// Ignores id and builds the birthday picker from the stored date.
		return new DatePickerDialog(this, mDateSetListener, mYear, mMonth, mDay);
	}

	/**
	 * 更新日期显示
	 */
	private void updateDateDisplay() {
		// Zero-pads month and day, so year 1992, mMonth 6 and mDay 5 become "1992-07-05", the
		// format the birthday click parses back.
		txtBirth.setText(new StringBuilder()
				.append(mYear)
				.append("-")
				.append(
						(mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("-")
				.append((mDay < 10) ? "0" + mDay
						: mDay));
	}

	/**
	 * 把信息模型赋值给控件
	 */
	private void bindViewByInfo() {
		// Copies from UserInfo; it is called only after a successful LOAD.
		imageLoader.displayImage(UserInfo.getAvatar(), imgAvatar,
				getImageAvatarOptions(200));

		edtName.setText(UserInfo.getRealName());

		if (UserInfo.getSex()) {
			rbMale.setChecked(true);
			rbFemale.setChecked(false);
			sex = true;
		} else {
			rbMale.setChecked(false);
			rbFemale.setChecked(true);
			sex = false;
		}

		txtBirth.setText(UserInfo.getBirthday());
		txtSchool.setText(UserInfo.getSchool());
		// region is not shown in the form. It is kept here only to be sent back unchanged on save.
		region = UserInfo.getLocation();
		edtEmail.setText(UserInfo.getEmail());
		edtSignature.setText(UserInfo.getSignature());
		txtCertStatus.setText(UserInfo.getCertInfo());
	}

	@Override
	public void doWork() {
		showProgressDialog("...");
		final HttpItem item = new HttpItem();

		switch (mDoWork) {
		case LOAD:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();

					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						bindViewByInfo();
					}
				}

				@Override
				public MessageBag get() {
					// The LOAD request passes the current user id. On success, the shown values
					// come from UserInfo, not from the bag.
					return new User()
							.getBasicUserInfo(UserInfo.getUserID(), true);
				}
			};
			mHttpQueue.download(item);
			break;
		case SAVE:
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();

					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						toastMessage("保存个人信息成功");
					}
				}

				@Override
				public MessageBag get() {
					// The name is read again from the edit box, untrimmed, while birth, school,
					// email and sign come from checkData's copies.
					return new User().UpdateUserInfo(edtName.getText()
							.toString(), sex, imgPath, region, sign, birth,
							school, email);
				}
			};
			mHttpQueue.download(item);
			break;
		default:
			break;
		}
	}

	@Override
	public void cropPhoto(Intent data, int requestCode) {
		// Hands the camera or gallery result to AddPhoto for cropping; the finished crop is
		// handled under 21003.
		AddPhoto.GetImage(this, data, requestCode, 1);
	}

	@Override
	public void setPicture(Intent data) {
		if (data != null) {
			imgPath = data.getStringExtra("imagePath");
			imageLoader.displayImage("file://" + imgPath, imgAvatar,
					getImageAvatarOptions(200));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any other result code, such as a cancel, leaves the form unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			// 认证申请
			case CERTAPPLY:
				mDoWork = DoWork.LOAD;
				doWork();
				break;

			case REQUSTCODE_SET_SCHOOL:
				// Joins state and name with a space, the form that getSchool splits again.
				txtSchool.setText(data.getStringExtra("state") + " "
						+ data.getStringExtra("name"));
				break;

			// 拍照或相册选图后裁剪
			case 21001:
			case 21002:
				cropPhoto(data, requestCode);
				break;
			// 裁剪完成
			case 21003:
				setPicture(data);
				break;
			default:
				break;
			}
		}
	}
}
