/*
 * Startup screen that checks the device settings and the network, loads startup data, optionally
 * logs in with saved credentials, and then routes to the guide, the main screen or an update
 * prompt. onCreate calls checkEnvironment and only runs initView and then doWork when it returns
 * true; the network retry dialog repeats that same sequence. doWork queues an HttpItem whose get()
 * builds an initMessageBag and whose update() passes it on to initData. initData relies on
 * isFirstStart set by initView and stores the boot-screen URL in indexUrl, which goIndex then
 * reads to decide whether to delay the move to MainActivity by 5 s.
 */
package com.syvatix.aphone.baseapp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.UpYun;
import com.syvatix.aphone.baseapp.common.UpdateManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.SoftUpdateInfo;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.circlemarket.Notice;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.dao.user.User;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.AESEncryptor;
import com.syvatix.aphone.baseapp.util.NetworkDetector;
import com.syvatix.aphone.baseapp.util.Security;
import com.syvatix.aphone.baseapp.util.StrUtil;

public class  WelcomeActivity extends ThreadActivity
{
	private RelativeLayout boxbieguide;

	/**
	 * Read from the "FIRST" key of "isFirst.ini", defaulting to true when the key was never
	 * written; true sends the user to GuidActivity instead of the main screen.
	 */
	private Boolean isFirstStart;

	private String mobile;

	/**
	 * Decrypted in initView; if decryption throws, the field keeps its null value.
	 */
	private String password;
	Boolean user_first;
	private LinearLayout boxAdvertisement;//广告盒子
	private Button btnSkip;//跳过按钮
	private TextView timeLeft;//剩余时间label
	/**
	 * Created and started only when a boot-screen advertisement is shown, to update the
	 * remaining-time label.
	 */
	private MyCount mc;//倒计时
	
	// 引导页面 地址
	private String indexUrl = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		
		super.createImageLoaderInstance();
		// When the check fails, a dialog is already showing and its buttons either exit or retry,
		// so nothing else runs here.
		if (this.checkEnvironment())
		{
			this.initView();
			// 初始化
			mHttpQueue = HttpQueue.getInstance();
			
			// 初始化数据
			this.doWork();
		}
	}
	
	private boolean checkEnvironment()
	{
		// Stays false whenever a dialog is shown, so the caller waits for the user's choice.
		boolean ready = false;
		
		boolean isActivity = isFinishActivitiesOptionEnabled(this);
		if (isActivity == true)
		{
			new AlertDialog.Builder(this).setTitle("温馨提示").setMessage("由于您已开启\"不保留活动\"，程序将无法正常使用。请点击\"设置\"按钮，在\"开发者选项\"中关闭\"不保留活动\"功能，然后重启程序。")
					.setPositiveButton("设置", new OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							Intent intent = new Intent("android.settings.APPLICATION_DEVELOPMENT_SETTINGS");
							intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
							startActivity(intent);
							// The process exits after opening developer settings, because the
							// option only takes effect once the app is restarted.
							System.exit(0);
						}
					}).setNegativeButton("取消", new OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
							System.exit(0);
						}
					}).show();
		}
		else
		{
			boolean networkState = NetworkDetector.detect(this.getApplicationContext());
			if (networkState == false)
			{
				Dialog alertDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("网络故障,请稍后再试")
						.setPositiveButton("重新尝试", new OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Retry runs the whole check again, so a network that is still
								// down shows a new dialog.
								if (checkEnvironment())
								{
									initView();
									
									// 初始化
									mHttpQueue = HttpQueue.getInstance();
									
									// 初始化数据
									doWork();
								}
							}
						}).setNegativeButton("退出", new OnClickListener()
						{
							
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								dialog.cancel();
								System.exit(0);
							}
						}).create();
				// Touching outside cannot dismiss the dialog, leaving only the retry or exit
				// buttons.
				alertDialog.setCanceledOnTouchOutside(false);
				alertDialog.show();
			}
			else
			{
				ready = true;
			}
		}
		
		return ready;
	}

	private void initView()
	{
		UserInfo.sourceEx = 0;
		UpYun.sourceEx = 0;

		boxbieguide = (RelativeLayout) findViewById(R.id.box_welcomeload);
		boxAdvertisement=(LinearLayout)findViewById(R.id.box_advertisement);
		btnSkip=(Button) findViewById(R.id.btn_skip);
		timeLeft=(TextView)findViewById(R.id.timeleft);
		
		SharedPreferences preferences = getSharedPreferences("isFirst.ini", Context.MODE_PRIVATE);
		isFirstStart = preferences.getBoolean("FIRST", true);
		
		SharedPreferences sp = this.getSharedPreferences("passwordFile", android.content.Context.MODE_PRIVATE);
		this.mobile = sp.getString("mobile", "");
		try
		{
			// When no password was saved, the stored value passed in is the empty default.
			this.password = AESEncryptor.decrypt(sp.getString("password", ""));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/*
	 * 初始化数据
	 */
	private void initData(MessageBag messsageBag)
	{
		final initMessageBag msgBag = (initMessageBag) messsageBag;
		if (msgBag.isOk)
		{
			// Any nonzero update status hands control to UpdateManager, which also receives msgBag
			// for the later navigation.
			if (SoftUpdateInfo.getStatus() == 0)
			{
				indexUrl = msgBag.bootScreenUrl;
				
				//判断是不是第一次打开app
				if(!isFirstStart){
					if(indexUrl!=null && !indexUrl.equals("")){
						ImageView imageView = new ImageView(this);
						imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
								RelativeLayout.LayoutParams.MATCH_PARENT));

						super.imageLoader.displayImage(indexUrl, imageView, imageOptions1);

						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						boxbieguide.addView(imageView);
						boxAdvertisement.setVisibility(View.VISIBLE);
						btnSkip.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// Clearing indexUrl makes goIndex take its immediate branch
								// instead of scheduling another 5 s wait.
								indexUrl="";
								goIndex(msgBag);
							}
						});
						// 5000 ms with 1000 ms ticks, matching the 5000 ms delay in goIndex.
						mc=new MyCount(5000, 1000);
						mc.start();
					}
				}
				if (isFirstStart == true)
				{
					Intent intent = new Intent(this, GuidActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
					finish();
				}
				else
				{
					goIndex(msgBag);
				}
			}
			else
			{
				UpdateManager update = new UpdateManager(this,
						SoftUpdateInfo.getStatus(),
						SoftUpdateInfo.getDescription(),
						SoftUpdateInfo.getSequence(), SoftUpdateInfo.getDownload()
								+ getString(R.string.url_apk_download), msgBag);
				update.checkUpdate();
			}
		}
		else
		{
			Dialog alertDialog = new AlertDialog.Builder(this).setTitle("提示").setMessage("获取数据失败")
					.setPositiveButton("重新尝试", new OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							doWork();
						}
					}).setNegativeButton("退出", new OnClickListener()
					{
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.cancel();
							System.exit(0);
						}
					}).create();
			alertDialog.setCanceledOnTouchOutside(false);
			alertDialog.show();
		}
	}
	
	public void goIndex(initMessageBag messsageBag)
	{
		// The push alias is set to the user ID only when the auto-login in get() succeeded.
		if (messsageBag.isLoginIn)
		{
			JPushInterface.setAliasAndTags(this, String.valueOf(UserInfo.getUserID()), null);
		}
		Intent intent = new Intent(this, MainActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A non-empty indexUrl means the advertisement is on screen; the delayed start checks
		// isFinishing so that a skip which already finished this activity does not launch
		// MainActivity a second time.
		if(indexUrl!=null && !indexUrl.equals("")) {
			new Handler().postDelayed(new Runnable() {
				public void run() {
					if (!WelcomeActivity.this.isFinishing()) {
						Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.default_anim_in, R.anim.default_anim_out);
						finish();
					}
				}
			}, 5000L);
		}else{
			startActivity(intent);
			finish();
		}
	}
	
	public void goLoginPage(initMessageBag messsageBag)
	{
		// Logged-in users go to the main screen; otherwise LoginActivity is started and this
		// activity stays open.
		if (messsageBag.isLoginIn)
		{
			goIndex(messsageBag);
		}
		else
		{
			Intent intent = new Intent(this, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
	}
	
	@Override
	public void doWork()
	{
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback()
		{
			@Override
			public void update()
			{
				// Results arriving after the activity began finishing are ignored, so no dialog is
				// shown on a closing screen.
				if (!WelcomeActivity.this.isFinishing())
				{
					if (!item.msgBag.isOk)
					{
						// Status 8 is handled by tipMessage; every other failure shows the server
						// message with retry and exit buttons.
						if (item.msgBag.status == 8)
						{
							tipMessage(item.msgBag);
						}
						else
						{
							Dialog alertDialog = new AlertDialog.Builder(WelcomeActivity.this).setTitle("提示")
									.setMessage(item.msgBag.message).setPositiveButton("重新尝试", new OnClickListener()
									{
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											doWork();
										}
									}).setNegativeButton("退出", new OnClickListener()
									{
										
										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											dialog.cancel();
											System.exit(0);
										}
									}).create();
							alertDialog.setCanceledOnTouchOutside(false);
							alertDialog.show();
						}
					}
					else
					{
						initData(item.msgBag);
					}
				}
			}
			
			@Override
			public MessageBag get()
			{
				initMessageBag msgBag = new initMessageBag();
				Base startup = new Base();
				ServicePhoneBag servicePhoneBag = startup.startupLoad(BaseConfig.getVersionCode());
				
				// Only isOk, message and status are taken over, so update() can test the startup
				// result directly.
				msgBag.copy(servicePhoneBag);
				
				if (servicePhoneBag.item != null)
				{
					// A non-null item's string form becomes the boot-screen URL; otherwise it
					// keeps its empty default.
					msgBag.bootScreenUrl = servicePhoneBag.item.toString();
				}
				
				// Because of short-circuit evaluation, the login request is only sent when startup
				// succeeded and both saved credentials are non-empty; on success the chat login
				// uses the user ID and the MD5 of that ID with a fixed suffix, the notice count is
				// fetched, and isLoginIn is set.
				if (msgBag.isOk && !StrUtil.isEmpty(mobile) && !StrUtil.isEmpty(password)
						&& new User().login(mobile, password).isOk)
				{
					WelcomeActivity.this.login(Long.toString(UserInfo.getUserID()), Security
							.GetMD5Code(Long.toString(UserInfo.getUserID()) + "YOUR_CHAT_PASSWORD_SALT"));
					new Notice().getCount();
					msgBag.isLoginIn = true;
				}
				return msgBag;
			}
		};
		mHttpQueue.downloadBeforeClean(item);
	}
	
	/**
	 * 极光启动
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
	}
	@Override
	public void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	/**
	 * 检查开发者选项中是否开启了"不保留活动"
	 */
	@SuppressLint("InlinedApi")
	public static boolean isFinishActivitiesOptionEnabled(Context context)
	{
		int result;
		if (Build.VERSION.SDK_INT >= 16)
		{
			result = Settings.System.getInt(context.getContentResolver(), "always_finish_activities", 0);
		}
		else
		{
			result = Settings.System.getInt(context.getContentResolver(), "always_finish_activities", 0);
		}
		// True only when the setting is exactly 1; an absent setting reads as 0.
		return result == 1;
	}
	
	/**
	 * 启动数据
	 */
	public class initMessageBag extends MessageBag
	{
		/**
		 * Empty means no advertisement; initData and goIndex both test for null or empty.
		 */
		public String bootScreenUrl = "";
		
		public boolean isLoginIn;
		
		/*
		 * 拷贝状态
		 */
		public void copy(MessageBag msgBag)
		{
			this.isOk = msgBag.isOk;
			this.message = msgBag.message;
			this.status = msgBag.status;
		}
	}
	
	@Override
	public void back()
	{
		finish();
	}
	
	private void login(String userName, String pwd)
	{
		// Success does nothing; a failure posts a toast via runOnUiThread, and startup continues
		// either way.
		EMChatManager.getInstance().login(userName, pwd, new EMCallBack()
		{
			
			@Override
			public void onSuccess()
			{
				runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
					}
				});
				
			}
			
			@Override
			public void onProgress(int progress, String status)
			{
				
			}
			
			@Override
			public void onError(int code, final String message)
			{
				runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						// 启动聊天服务失败
						Toast.makeText(getApplicationContext(), "启动聊天服务失败，请退出后重新尝试", Toast.LENGTH_SHORT).show();
					}
				});
				
			}
		});
		
	}

	//定义一个倒计时的内部类
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@SuppressLint("NewApi")
		public void onFinish() {
			// Hides the label once the five seconds run out.
			timeLeft.setVisibility(View.GONE);
		}

		public void onTick(long millisUntilFinished){
			// Integer division truncates, so 4300 ms remaining shows as 4 seconds.
			timeLeft.setText("还剩" + String.valueOf(millisUntilFinished/1000) + "秒");
		}
	}
}
