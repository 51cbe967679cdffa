/*
 * Shows the settings-and-help screen, where each row opens another activity, runs a version check
 * or logs the user out. The password and feedback rows send the user to the login screen instead
 * while the stored user ID is 0. A version check runs once when the screen is created and again
 * from the check-update row. The shared isUpdate flag decides whether the result only shows or
 * hides the New badge or is reported to the user. The exit row is visible only while a non-zero
 * user ID is stored.
 */
package com.syvatix.aphone.baseapp.activity.personal.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.syvatix.aphone.baseapp.APPProxy;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.personal.AboutAppActivity;
import com.syvatix.aphone.baseapp.activity.common.ShowUrlInWebView;
import com.syvatix.aphone.baseapp.activity.user.ModityPassword;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.UpdateManagerOfAbout;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.SoftUpdateInfo;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 设置和帮助
 *
 */
public class SettingAndHelp extends ThreadActivity {
    private ImageButton btnReturn;
    private TextView txtModifyPassWord, txtMessage,txtQuestion,txtPregnancySetting,txtRemind,txtVersion,txtNew,txtAbout,txtFeedback,txtExit;
    private LinearLayout boxCheckupdate;
    /**
     * Read by doWork's update callback: false makes a successful result only show or hide the New
     * badge, and true makes it show a toast or an update dialog. Only the check-update row sets
     * it.
     */
    private boolean isUpdate = false;// 是否從檢查更新按鈕過來


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_and_help);

        // initView must run first, because setListener and initData use the views it looks up and
        // doWork needs the mHttpQueue it assigns.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        btnReturn = (ImageButton) findViewById(R.id.btn_return);
        txtModifyPassWord = (TextView)findViewById(R.id.txt_modifypw);
        txtMessage = (TextView)findViewById(R.id.txt_message);
        txtQuestion = (TextView)findViewById(R.id.txt_question);
        txtPregnancySetting = (TextView)findViewById(R.id.txt_pregnancy_settings);
        txtRemind = (TextView)findViewById(R.id.txt_remind);
        boxCheckupdate = (LinearLayout) findViewById(R.id.box_checkupdate);
        txtVersion = (TextView)findViewById(R.id.txt_version);
        txtNew = (TextView)findViewById(R.id.txt_new);
        txtAbout = (TextView)findViewById(R.id.txt_about);
        txtFeedback  = (TextView)findViewById(R.id.txt_feedback);
        txtExit = (TextView)findViewById(R.id.txt_exit);
        // mHttpQueue and createImageLoaderInstance come from ThreadActivity; the queue is assigned
        // here so it exists before initData calls doWork.
        this.mHttpQueue = HttpQueue.getInstance();
        this.createImageLoaderInstance();
    }

    private void initData() {
        try {
            // Flag 0 asks for no extra package data, since only versionName is read. If the lookup
            // throws, the error is logged and the version text keeps its layout value.
            PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
            txtVersion.setText("版本" + pi.versionName);
        } catch (Exception e) {
            Log.write(e);
        }
        //版本检查
        this.doWork();
        //是否显示退出登录
        if(UserInfo.getUserID()==0){
            txtExit.setVisibility(View.GONE);
        }else{
            txtExit.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // 返回
        btnReturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                back();
            }
        });
        //修改密码
        txtModifyPassWord.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A logged-out user is sent to login; otherwise ModityPassword opens with isModity
                // set to true.
                if(UserInfo.getUserID()==0){
                    startActivity(new Intent(SettingAndHelp.this,LoginActivity.class));
                }else{
                    Intent intent=new Intent(SettingAndHelp.this, ModityPassword.class);
                    intent.putExtra("isModity", true);
                    startActivity(intent);
                }
            }
        });
        //消息设置
        txtMessage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        //常见问题
        txtQuestion.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SettingAndHelp.this, ShowUrlInWebView.class);
                // The kind extra is set to 4 for the common-questions row and is read by
                // ShowUrlInWebView.
                intent.putExtra("kind", 4);
                startActivity(intent);
            }
        });
        //怀孕设置
        txtPregnancySetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        //宝宝提醒
        txtRemind.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // 检查更新
        boxCheckupdate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Set before doWork so that the callback reports the outcome instead of only
                // updating the badge.
                isUpdate = true;
                doWork();
            }
        });

        //关于
        txtAbout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(SettingAndHelp.this, AboutAppActivity.class);
                startActivity(intent);
            }
        });
        //意见反馈
        txtFeedback.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(UserInfo.getUserID()==0){
                    startActivity(new Intent(SettingAndHelp.this,LoginActivity.class));
                }else{
                    startActivity(new Intent(SettingAndHelp.this,Feedback.class));
                }

            }
        });
        //退出登录
        txtExit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                APPProxy.logout();
                // Only the saved password entry is removed from passwordFile, and the other keys
                // stay. commit writes it synchronously before the user data is cleared.
                SharedPreferences sp = getSharedPreferences("passwordFile", 0);
                SharedPreferences.Editor editer = sp.edit();
                editer.remove("password");
                editer.commit();
                //清除本地数据
                UserInfo.clear();
                // Passes an empty alias and null tags to JPush for the application context.
                JPushInterface.setAliasAndTags(getApplicationContext(), "", null);
                toastMessage("退出登录成功！");
                //是否显示退出登录
                if(UserInfo.getUserID()==0){
                    txtExit.setVisibility(View.GONE);
                }else{
                    txtExit.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //版本检查
    public void doWork() {
        // update calls updateProgressDialog before any of its branches, so the dialog shown here
        // is handled on success and on failure.
        this.showProgressDialog("处理进程...");
        final HttpItem item = new HttpItem();
        item.callback = new HttpCallback() {
            public MessageBag get() {
                // get supplies the MessageBag for this item by sending the current version code
                // and 0. update then reads the result through item.msgBag and SoftUpdateInfo,
                // which is why item is final.
                return new Base().versionCheck(BaseConfig.getVersionCode(), 0);
            }

            public void update() {
                SettingAndHelp.this.updateProgressDialog();
                // A failed check is reported with tipMessage, and neither the badge nor any update
                // dialog changes.
                if (!item.msgBag.isOk) {
                    SettingAndHelp.this.tipMessage(item.msgBag);
                } else if (isUpdate) {
                    // 点击检查更新按钮过来的
                    if (SoftUpdateInfo.getStatus() == 0) {
                        SettingAndHelp.this.toastMessage("已经是最新版本了");
                    } else {
                        // The download link passed on is SoftUpdateInfo's download value with the
                        // url_apk_download string appended to it.
                        UpdateManagerOfAbout update = new UpdateManagerOfAbout(SettingAndHelp.this,
                                SoftUpdateInfo.getStatus(),
                                SoftUpdateInfo.getDescription(),
                                SoftUpdateInfo.getSequence(),
                                SoftUpdateInfo.getDownload()
                                        + getString(R.string.url_apk_download));
                        update.checkUpdate();
                    }
                } else {
                    // Status 0 means no update is available, as the toast above shows, and any
                    // other status shows the badge.
                    if (SoftUpdateInfo.getStatus() != 0) {
                        // 有可用更新的时候，才显示New图标
                        txtNew.setVisibility(View.VISIBLE);
                    } else {
                        // 无可用更新，则隐藏New图标
                        txtNew.setVisibility(View.GONE);
                    }
                }
            }
        };
        // The item is handed to the queue, which runs its get and update callbacks.
        this.mHttpQueue.download(item);
    }

}
