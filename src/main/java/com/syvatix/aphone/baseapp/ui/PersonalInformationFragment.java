/*
 * Shows and edits the logged-in user's profile (avatar, name, sex, birthday, region, school,
 * email, signature) and links to the personal code, certification, password and logout screens.
 * onCreateView inflates the layout, wires views and listeners, and starts a LOAD request whose
 * result fills the views from UserInfo. Every network action goes through doWork, which reads the
 * shared mDoWork field, so callers must set mDoWork right before calling it. Saving first runs
 * checkData, which copies the view contents into the name/sex/region/... fields that the SAVE
 * request sends. Child screens report back through onActivityResult by request code.
 */
package com.syvatix.aphone.baseapp.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syvatix.aphone.baseapp.APPProxy;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.common.AddPhotoForFragment;
import com.syvatix.aphone.baseapp.activity.common.IPhotoActivity;
import com.syvatix.aphone.baseapp.activity.common.Region_Select;
import com.syvatix.aphone.baseapp.activity.more.More_MyCode;
import com.syvatix.aphone.baseapp.activity.user.CertApply;
import com.syvatix.aphone.baseapp.activity.user.CertResult;
import com.syvatix.aphone.baseapp.activity.user.ModityPassword;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.Validater;

public class PersonalInformationFragment extends LocationFragment implements
        IPhotoActivity {
    /**
     * Request code for the school picker; it must differ from CERTAPPLY and the 21001 to 21003
     * photo codes that onActivityResult also routes.
     */
    private static final int REQUSTCODE_SET_SCHOOL = 2;

    /**
     * Holds the popup built from personal_info_dialog; boxUpdate, boxCertifications and viewHide2
     * live inside it, not in the fragment's own view.
     */
    private PopupWindow popWindow;//弹出层
    private LinearLayout boxUpdate, boxCertifications;

    private View view;
    private ImageButton btnReturn;
    private TextView txtExit;
    private ImageView imgAvatar;
    private RadioButton radMan, radWoman;
    private RelativeLayout boxMycode, boxCertification, boxModifyPassWord;// 个人名片 申请认证
    private EditText edtName, edtEmail, edtSign;
    private TextView txtMan, txtWoman, txtBirth, txtRegion, txtSchool,
            txtCertStatus;
    private LinearLayout boxSchool;
    private Button btnSave;
    private View viewHide2, viewHide3;

    private int colorSelectId, colorNormalId;

    /**
     * Filled by checkData and read later by the SAVE request, so they hold the values from the
     * last successful validation, not live view text.
     */
    private String name, region = "", sign, imgPath = "", birth, email, school;
    private boolean sex;

    /**
     * Selects which request the next doWork call sends; every caller assigns it immediately before
     * calling doWork.
     */
    private DoWork mDoWork;
    private Fragment mFragment;
    private SharedPreferences sp;

    private enum DoWork {
        LOAD, SAVE, GETCERTSTATUS
    }

    private static final int CERTAPPLY = 1; // 认证申请

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The superclass call happens first; its returned view is discarded and replaced by this
        // fragment's own layout.
        super.onCreateView(inflater, container, savedInstanceState);

        super.createImageLoaderInstance();
        // Attaching is left to the container (false), so the view can be returned from
        // onCreateView.
        view = inflater.inflate(R.layout.user_basic_info, container, false);
        // Order matters: initData reads views found by initView and starts the LOAD request, and
        // setListener needs both the views and the popup built here.
        initView();
        initData();
        setListener();

        return view;
    }

    private void initView() {

        btnReturn = (ImageButton) view.findViewById(R.id.btn_return);
        txtExit = (TextView) view.findViewById(R.id.txt_exit);

        imgAvatar = (ImageView) view.findViewById(R.id.img_avatar);
        radMan = (RadioButton) view.findViewById(R.id.rad_man);
        radWoman = (RadioButton) view.findViewById(R.id.rad_woman);
        txtMan = (TextView) view.findViewById(R.id.txt_man);
        txtWoman = (TextView) view.findViewById(R.id.txt_woman);

        boxMycode = (RelativeLayout) view.findViewById(R.id.box_mycode);
        boxCertification = (RelativeLayout) view
                .findViewById(R.id.box_certification);
        boxModifyPassWord = (RelativeLayout) view
                .findViewById(R.id.box_modifypassword);
        txtCertStatus = (TextView) view
                .findViewById(R.id.txt_certificationstatus);

        edtName = (EditText) view.findViewById(R.id.edt_name);

        txtBirth = (TextView) view.findViewById(R.id.txt_birth);
        txtRegion = (TextView) view.findViewById(R.id.txt_region);
        boxSchool = (LinearLayout) view.findViewById(R.id.box_school);
        txtSchool = (TextView) view.findViewById(R.id.txt_school);

        edtEmail = (EditText) view.findViewById(R.id.edt_email);
        edtSign = (EditText) view.findViewById(R.id.edt_sign);

        btnSave = (Button) view.findViewById(R.id.btn_save);
        viewHide3 = view.findViewById(R.id.view_hide3);

        // 弹出层
        View popView = LayoutInflater.from(getActivity()).inflate(
                R.layout.personal_info_dialog, null);

        boxUpdate = (LinearLayout) popView.findViewById(R.id.box_update);
        boxCertifications = (LinearLayout) popView
                .findViewById(R.id.box_certification);
        viewHide2 = popView.findViewById(R.id.view_hide);

        // Not focusable at construction; setFocusable(true) is applied after sizing.
        popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, false);

        // Giving the popup a non-null background drawable is what lets setOutsideTouchable dismiss
        // it when the user taps outside.
        popWindow.setBackgroundDrawable(new BitmapDrawable());
        popWindow.setOutsideTouchable(true);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        // 获得屏幕宽度
        displayWidth = dm.widthPixels;
        // Popup is half the screen plus 20 px; for example a 1080 px wide screen gives 560 px.
        popWindow.setWidth((displayWidth / 2) + 20);
        popWindow.setFocusable(true);


        // For the SRZZ app key the certification row and its divider are hidden; every other key
        // shows them.
        if (BaseConfig.getAppKey().equals("SRZZ")) {
            boxCertification.setVisibility(View.GONE);
            viewHide3.setVisibility(View.GONE);
        } else {
            boxCertification.setVisibility(View.VISIBLE);
            viewHide3.setVisibility(View.VISIBLE);
        }
        // Same preference file the logout handler edits to remove the saved password.
        sp = getActivity().getSharedPreferences("passwordFile",
                getActivity().MODE_PRIVATE);
    }

    private void initData() {
        colorSelectId = getResources().getColor(R.color.sex_select_color);
        colorNormalId = getResources().getColor(R.color.sex_normal_color);

        // Wheel setup comes from the superclass and is shared with the region popup opened from
        // txtRegion.
        setWheelMin(3);
        initWheel();

        mFragment = this;
        mHttpQueue = HttpQueue.getInstance();
        // The first request on creation is always LOAD, so the views are filled from the server
        // result rather than from stale fields.
        mDoWork = DoWork.LOAD;
        doWork();
    }

    private void setListener() {

        boxCertifications.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Fetches user info again before choosing the certification screen, so the status
                // checked in the callback is read after the request completes.
                mDoWork = DoWork.GETCERTSTATUS;
                doWork();
            }
        });

        boxMycode.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent it = new Intent();
                it.setClass(getActivity(), More_MyCode.class);
                startActivity(it);
            }
        });

        boxCertification.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popWindow.dismiss();

                // Status 1 goes to the result screen; any other status opens the application
                // screen for a result, passing the current status.
                if (UserInfo.getCertStatus() == 1) {
                    Intent intent = new Intent(getActivity(), CertResult.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), CertApply.class);
                    intent.putExtra("certStatus", UserInfo.getCertStatus());
                    startActivityForResult(intent, CERTAPPLY);
                }
            }
        });

        boxModifyPassWord.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 判断类型
                Intent mainIntent = new Intent(getActivity(),
                        ModityPassword.class);

                // Type 1 is handed to ModityPassword as is; boxUpdate opens the same screen with
                // isModity instead.
                mainIntent.putExtra("type", 1);
                startActivity(mainIntent);
            }
        });

        btnReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity) getActivity()).back();
            }
        });

        txtExit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Runs only if the user confirms the dialog: logs out, drops the saved password,
                // clears UserInfo, resets the push alias to an empty alias with null tags, then
                // closes the host activity.
                DialogInterface.OnClickListener determine = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        APPProxy.logout();

                        SharedPreferences.Editor editer = sp.edit();
                        editer.remove("password");
                        editer.commit();

                        // 用户信息清空
                        UserInfo.clear();

                        JPushInterface.setAliasAndTags(getActivity()
                                .getApplicationContext(), "", null);
                        getActivity().finish();
                    }
                };
                tipConfirmMessage("是否确认退出登录?", determine);
            }
        });

        boxUpdate.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                Intent intent = new Intent(getActivity(), ModityPassword.class);
                intent.putExtra("isModity", true);// 修改密码
                startActivity(intent);
            }
        });
        imgAvatar.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Marks the coming SAVE as an avatar-only upload so its success toast is
                // suppressed; the save button resets this to false.
                hasUpdate = true;
                AddPhotoForFragment.take(mFragment, true);
            }
        });

        radMan.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setViewBySex(true);
            }
        });
        radWoman.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setViewBySex(false);
            }
        });

        txtBirth.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Expects yyyy-MM-dd text; anything shorter than 10 characters falls back to year
                // 1980, month index 1, day 1.
                String s = txtBirth.getText().toString();
                if (s.length() < 10) {
                    mYear = 1980;
                    mMonth = 1;
                    mDay = 1;
                } else {
                    mYear = Integer.parseInt(s.substring(0, 4));
                    // DatePickerDialog months are zero-based, so text month 07 becomes index 6;
                    // "1990-07-05" gives 1990, 6, 5.
                    mMonth = Integer.parseInt(s.substring(5, 7)) - 1;
                    mDay = Integer.parseInt(s.substring(8, 10));
                }
                new DatePickerDialog(getActivity(), mDateSetListener, mYear,
                        mMonth, mDay).show();

            }
        });

        txtRegion.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDistancePopupWindow(v);
            }
        });

        txtSchool.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mainIntent = new Intent(getActivity(),
                        Region_Select.class);

                mainIntent.putExtra("type", 2);
                // Splits the current school text into a state and a name so the picker can
                // preselect them.
                mainIntent.putExtra("state", getSchool()[0]);
                mainIntent.putExtra("name", getSchool()[1]);
                startActivityForResult(mainIntent, REQUSTCODE_SET_SCHOOL);
            }
        });

        btnSave.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Nothing is sent if validation fails; checkData shows its own toast.
                if (checkData()) {
                    hasUpdate = false;
                    mDoWork = DoWork.SAVE;
                    doWork();
                }
            }
        });

    }

    private void bindViewByInfo() {

        // Avatar is loaded asynchronously by the image loader with the superclass's avatar
        // options, size argument 200.
        imageLoader.displayImage(UserInfo.getAvatar(), imgAvatar,
                getImageAvatarOptions(200));
        // Also recolors the sex labels, not just the radio buttons.
        setViewBySex(UserInfo.getSex());
        edtName.setText(UserInfo.getRealName());

        txtBirth.setText(UserInfo.getBirthday());
        txtRegion.setText(UserInfo.getLocation());
        txtSchool.setText(UserInfo.getSchool());

        edtEmail.setText(UserInfo.getEmail());
        edtSign.setText(UserInfo.getSignature());
        txtCertStatus.setText(UserInfo.getCertInfo());

        // Only for SRZZ does the popup's certification entry depend on button authority; for other
        // keys its visibility is left as laid out.
        if (BaseConfig.getAppKey().equals("SRZZ")) {
            if (UserInfo.getButtonAuthority()) {
                boxCertifications.setVisibility(View.VISIBLE);
                viewHide2.setVisibility(View.VISIBLE);
            } else {
                boxCertifications.setVisibility(View.GONE);
                viewHide2.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 获得学校所在省份和学校名称
     */
    private String[] getSchool() {
        String sSchool = txtSchool.getText().toString();

        // Splits on single spaces, matching the "state name" text that onActivityResult writes.
        // "StateA SchoolB" gives {"StateA", "SchoolB"}; text with no space gives {"", text}, and
        // empty text gives {"", ""}. With more than one space all parts are returned and callers
        // read only the first two.
        String[] parts = sSchool.split(" ");
        return parts.length < 2 ? new String[]{"", sSchool} : parts;

    }

    /**
     * Keeps the two radio buttons mutually exclusive by hand and highlights the selected label
     * with colorSelectId.
     */
    private void setViewBySex(boolean man) {
        radMan.setChecked(man);
        radWoman.setChecked(!man);
        txtMan.setTextColor(man ? colorSelectId : colorNormalId);
        txtWoman.setTextColor(man ? colorNormalId : colorSelectId);
    }

    /**
     * 验证输入的数据
     */
    private boolean checkData() {
        // Name is trimmed before the 2 to 15 length check, so surrounding spaces do not count.
        name = edtName.getText().toString().trim();
        if (!Validater.isValidLength(name, 2, 15)) {
            toastMessage("您的姓名不能低于2个字，不能超于15个字");
            return false;
        }

        school = txtSchool.getText().toString().trim();

        // School is mandatory only under the XYSHQ app key; elsewhere it may be empty.
        if ("XYSHQ".equals(BaseConfig.getAppKey()) && Validater.isNull(school)) {
            toastMessage("所在学校不能为空！");
            return false;
        }

        // Birth, region and email are copied without any format check.
        birth = txtBirth.getText().toString();
        region = txtRegion.getText().toString();
        email = edtEmail.getText().toString();

        sign = edtSign.getText().toString();
        if (!Validater.isValidLength(sign, 140)) {
            toastMessage("你的签名不能超过140字");
            return false;
        }
        // Sex is stored as true for man, matching setViewBySex.
        sex = radMan.isChecked();

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored entirely, including the superclass's handling.
        if (resultCode == Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);

            switch (requestCode) {
                case REQUSTCODE_SET_SCHOOL:
                    // Joins state and name with one space so getSchool can split them back apart.
                    txtSchool.setText(new StringBuilder(String.valueOf(data
                            .getStringExtra("state"))).append(" ")
                            .append(data.getStringExtra("name"))
                            .toString());
                    break;

                // 拍照 / 本地相册
                case 21001:
                case 21002:
                    // The photo result is passed on to cropping; the cropped image comes back as
                    // request code 21003.
                    cropPhoto(data, requestCode);
                    break;
                // 裁剪完成
                case 21003:
                    setPicture(data);
                    break;

                case CERTAPPLY:
                    // Returning from the certification application reloads the profile so the
                    // certification status text is refreshed.
                    mDoWork = DoWork.LOAD;
                    doWork();

                default:
                    break;
            }
        }
    }

    @Override
    public void cropPhoto(Intent data, int requestCode) {
        // The last argument, 1, is passed to the crop helper unchanged.
        AddPhotoForFragment.GetImage(mFragment, data, requestCode, 1);// 裁剪图片
    }

    @Override
    public void setPicture(Intent data) {
        if (data != null) {
            // The image path comes from the imagePath extra and is sent as the avatar on the next
            // SAVE.
            imgPath = data.getStringExtra("imagePath");

            // Shows the local file right away, before the upload finishes.
            imageLoader.displayImage("file://" + imgPath, imgAvatar,
                    getImageAvatarOptions(200));

            // Uploading the avatar also saves every other field, so if any field is invalid the
            // new picture is displayed but not sent.
            if (!checkData()) {
                return;
            }
            mDoWork = DoWork.SAVE;

            doWork();
        }
    }

    /**
     * 生日选择响应事件
     */
    private int mYear = 0;
    private int mMonth = 0;
    private int mDay = 0;
    /**
     * Read by the SAVE callback: true after the avatar is tapped, so an avatar upload shows no
     * success toast.
     */
    private boolean hasUpdate = false;// 上传头像时不提示保存成功

    // the callback received when the user "sets" the date in the dialog
    private DatePickerDialog.OnDateSetListener mDateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // Stores the chosen date so the next dialog opens on it; monthOfYear is zero-based.
            mYear = year;
            mMonth = monthOfYear;
            mDay = dayOfMonth;

            updateDateDisplay();
        }
    };

    protected Dialog onCreateDialog(int id) {
        // Builds a picker seeded from the last chosen or parsed date in mYear, mMonth and mDay.
        return new DatePickerDialog(getActivity(), mDateSetListener, mYear,
                mMonth, mDay);
    }

    /**
     * 把当前日期赋给生日控件
     */
    private void updateDateDisplay() {
        // Writes yyyy-MM-dd with zero-padded month and day, the form the birthday click handler
        // parses back; year 1990, month index 6, day 5 gives "1990-07-05".
        txtBirth.setText(new StringBuilder().append(mYear).append("-")
                .append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
                .append("-").append((mDay < 10) ? ("0" + mDay) : mDay));
    }

    @Override
    public void doWork() {
        // One DAO per call, shared by whichever callback branch is built below.
        final User dao_user = new User();
        // Each branch's update callback calls updateProgressDialog when its request completes.
        showProgressDialog("处理进程中...");

        switch (mDoWork) {
            case LOAD: {
                final HttpItem item_load = new HttpItem();
                // get supplies the request result as a MessageBag; update reads it from the item's
                // msgBag, shows the error if isOk is false, and otherwise fills the views from
                // UserInfo.
                item_load.callback = new HttpCallback() {

                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item_load.msgBag.isOk) {
                            tipMessage(item_load.msgBag);
                        } else {
                            bindViewByInfo();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return dao_user.getBasicUserInfo(UserInfo.getUserID(),
                                true);
                    }
                };
                mHttpQueue.download(item_load);
                break;
            }
            case SAVE: {
                final HttpItem item_save = new HttpItem();
                item_save.callback = new HttpCallback() {

                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item_save.msgBag.isOk) {
                            tipMessage(item_save.msgBag);
                        } else {
                            // Success is announced only for explicit saves; avatar uploads stay
                            // silent.
                            if (!hasUpdate) {
                                toastMessage("保存个人信息成功");
                            }
                        }
                    }

                    @Override
                    public MessageBag get() {
                        // Sends the fields from the last checkData call, including imgPath, which
                        // keeps the last picked avatar path once set.
                        return dao_user.UpdateUserInfo(name, sex, imgPath,
                                region, sign, birth, school, email);
                    }
                };
                mHttpQueue.download(item_save);
                break;
            }
            case GETCERTSTATUS: {
                final HttpItem item_getcertstatus = new HttpItem();
                item_getcertstatus.callback = new HttpCallback() {

                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item_getcertstatus.msgBag.isOk) {
                            tipMessage(item_getcertstatus.msgBag);
                        } else {
                            // Same routing as the certification row's click handler, but using the
                            // status read after the fetch.
                            if (UserInfo.getCertStatus() == 1) {
                                Intent intent = new Intent(getActivity(),
                                        CertResult.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(getActivity(),
                                        CertApply.class);
                                intent.putExtra("certStatus",
                                        UserInfo.getCertStatus());
                                startActivityForResult(intent, CERTAPPLY);
                            }
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return dao_user.getBasicUserInfo(UserInfo.getUserID(),
                                true);
                    }
                };
                mHttpQueue.download(item_getcertstatus);
                break;
            }
            default:
                break;
        }
    }

}
