/*
 * Shows the user's account balance and per-category totals, fetching them through the HTTP queue
 * each time the fragment resumes, and links each total box to a detail screen. onCreateView
 * inflates the layout, caches the widgets, wires the click handlers and prepares the queue, in
 * that order. doWork runs whichever request mDoWork names, so every caller sets mDoWork first. A
 * LOAD fills the view from an AccountInfo, while a CHECK fetches certification state before the
 * transfer screen may open. Results from the recharge and transfer screens come back through
 * onActivityResult, which updates the balance directly, shows a message or reloads.
 */
package com.syvatix.aphone.baseapp.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.account.Account_Open;
import com.syvatix.aphone.baseapp.activity.account.Account_Recharge;
import com.syvatix.aphone.baseapp.activity.account.AcquireDetails;
import com.syvatix.aphone.baseapp.activity.account.ShoppingDetails;
import com.syvatix.aphone.baseapp.activity.account.UseDetails;
import com.syvatix.aphone.baseapp.activity.spread.EntrepreneurialIncome;
import com.syvatix.aphone.baseapp.activity.user.CertApply;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.dao.account.Account;
import com.syvatix.aphone.baseapp.dao.user.UserCert;
import com.syvatix.aphone.baseapp.model.account.AccountInfo;
import com.syvatix.aphone.baseapp.model.user.UserCertInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

public class AccountInformationFragment extends ThreadFragment {
	
	/**
	 * Distinct request codes let onActivityResult tell which child screen has returned.
	 */
	private static final int REQUSTCODE_RECHARGE=1;
	private static final int REQUSTCODE_TRANSFER=2;
	
	private View view;
	
	private ImageButton btnReturn;
	private Button btnRecharge;
	private Button btnTransfer;
	private TextView txtBalance;
	
	private AccountInfo accountInfo;
	private UserCertInfo info;
	
	/**
	 * Selects the request doWork sends; mDoWork keeps the last selection and is read only when
	 * doWork runs.
	 */
	private enum DoWork {LOAD,CHECK}
	private DoWork mDoWork;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		super.createImageLoaderInstance();
		
		view= inflater.inflate(R.layout.user_account_info, container,false);
		
		// initView must run before setListener, because the listeners attach to the cached
		// buttons; initData assigns mHttpQueue before onResume first calls doWork.
		initView();
		setListener();
		initData();
		
		return view;
	}
	
	private void initView() {
		btnReturn=(ImageButton)view.findViewById(R.id.btn_return);
		btnRecharge=(Button)view.findViewById(R.id.user_account_btnrecharge);
		btnTransfer=(Button)view.findViewById(R.id.user_account_btntransfer);
		txtBalance=(TextView)view.findViewById(R.id.user_account_txtbalance);
	}
	
	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).back();
			}
		});
		
		btnRecharge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The outcome of the recharge comes back to onActivityResult under
				// REQUSTCODE_RECHARGE.
				startActivityForResult(new Intent(getActivity(),Account_Recharge.class), REQUSTCODE_RECHARGE);				
			}
		});
		
		btnTransfer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Transfer does not open a screen directly: it first fetches certification state,
				// and the CHECK callback decides what happens next.
				mDoWork=DoWork.CHECK;
				doWork();
			}
		});
		
		view.findViewById(R.id.user_account_boxrechargetotal_pocekt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),UseDetails.class);
				// The type extra selects which list the detail screen shows; AcquireDetails is
				// reused below with 2, 6 and 11.
				intent.putExtra("type", 5);
				startActivity(intent);
			}
		});
		
		view.findViewById(R.id.user_account_boxotherincometotal_pocekt).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),AcquireDetails.class);
				intent.putExtra("type", 2);
				startActivity(intent);
			}
		});
		
		view.findViewById(R.id.user_account_boxactivitytotal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),EntrepreneurialIncome.class);
				startActivity(intent);
			}
		});
		
		view.findViewById(R.id.user_account_boxtransfertotal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),AcquireDetails.class);
				intent.putExtra("type", 6);
				startActivity(intent);
			}
		});
		
		view.findViewById(R.id.user_account_boxbuytotal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),ShoppingDetails.class);
				intent.putExtra("type", 10);
				startActivity(intent);
			}
		});
		
		view.findViewById(R.id.user_account_boxotherpayouttotal).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),AcquireDetails.class);
				intent.putExtra("type", 11);
				startActivity(intent);
			}
		});
	}
	
	private void initData() {
		// info starts as an empty object and is replaced by the server result once a CHECK
		// succeeds.
		info=new UserCertInfo();
		mHttpQueue=HttpQueue.getInstance();
	}
	
	private void bindViewByInfo() {
		// Requires accountInfo to be set, so this method is called only from the successful LOAD
		// path.
		txtBalance.setText(GeneralUtil.doubleDeal(accountInfo.balance));
		((TextView)view.findViewById(R.id.user_account_txtrechargetotal_pocekt)).setText(GeneralUtil.doubleRound(accountInfo.rechargeTotal));
		((TextView)view.findViewById(R.id.user_account_txtotherincometotal_pocekt)).setText(GeneralUtil.doubleRound(accountInfo.otherIncomeTotal));
		((TextView)view.findViewById(R.id.user_account_txtactivitytotal)).setText(GeneralUtil.doubleRound(accountInfo.activityTotal));
		((TextView)view.findViewById(R.id.user_account_txttransfertotal)).setText(GeneralUtil.doubleRound(accountInfo.transferTotal));
		((TextView)view.findViewById(R.id.user_account_txtbuytotal)).setText(GeneralUtil.doubleRound(accountInfo.buyTotal));
		((TextView)view.findViewById(R.id.user_account_txtotherpayouttotal)).setText(GeneralUtil.doubleRound(accountInfo.otherPayoutTotal));
		//非经纪人隐藏
		view.findViewById(R.id.user_account_boxactivitytotal).setVisibility(accountInfo.isMicroRole?View.VISIBLE:View.INVISIBLE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other result code is ignored here, but onResume still reloads the account when the
		// fragment comes back.
		if(resultCode==Activity.RESULT_OK){
			switch (requestCode) {
			case REQUSTCODE_RECHARGE:{
				// Stays -1 when data is null or has no STATUS extra; such a result falls through
				// to the final branch and triggers a reload.
				int status=-1;
				if(data!=null){
					status=data.getIntExtra("STATUS",-1);
				}
				if(status==1){
					// Status 1 shows the balance held in UserInfo without sending a new request.
					txtBalance.setText(GeneralUtil.doubleRound(UserInfo.getBalance()));
				}else if(status==0){
					tipMessage("充值处理中，请稍后查询!");
				}else if(status==2){
					tipMessage("银行扣款成功但充值失败，请稍候查询!");
				}else{
					//其他情况重新刷新
					mDoWork=DoWork.LOAD;
					doWork();
				}
				break;
			}
			case REQUSTCODE_TRANSFER:{
				//转账返回刷新
				mDoWork=DoWork.LOAD;
				doWork();
				break;
			}
			default:
				break;
			}
		}
	}
	
	@Override
	public void doWork() {
		// Every callback calls updateProgressDialog first, so the dialog is dismissed on both the
		// success and the failure path.
		showProgressDialog("进程处理中");
		// item is final so the anonymous callbacks can read the result from item.msgBag once the
		// request finishes.
		final HttpItem item=new HttpItem();
		
		switch (mDoWork) {
			case LOAD:{
				item.callback=new HttpCallback() {
					@Override
					public void update() {
						updateProgressDialog();
						// On failure only a message is shown, and accountInfo keeps whatever value
						// it had before.
						if(!item.msgBag.isOk){
							tipMessage(item.msgBag);
						}else{
							accountInfo=(AccountInfo)item.msgBag.item;
							bindViewByInfo();
						}
					}
					@Override
					public MessageBag get() {
						return Account.getInstance().getAccountInfo();
					}
				};
				mHttpQueue.download(item);
				break;
			}
			case CHECK:{
				item.callback=new HttpCallback() {
					@Override
					public void update() {
						updateProgressDialog();
						if(!item.msgBag.isOk){
							tipMessage(item.msgBag);
						}else{
							info=(UserCertInfo)item.msgBag.item;
							// Status 1 opens Account_Open for a result; an OK return from it
							// triggers a reload through REQUSTCODE_TRANSFER.
							if(info.certStatus==1){
								startActivityForResult(new Intent(getActivity(),Account_Open.class), REQUSTCODE_TRANSFER);
							}else{
								switch (info.certStatus) {
									// The dialog listener reads info.certStatus when it is clicked
									// and passes it to CertApply, so the certification screen
									// receives the same code that selected this branch.
									case 0:tipConfirmMessage("为保障您的资金安全，请立即实名认证",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											Intent intent=new Intent(getActivity(),CertApply.class);
											intent.putExtra("certStatus", info.certStatus);
											startActivity(intent);
										}
									});break;
									case 2:tipMessage("你的实名认证正在审核中，请耐心等待");break;
									case 3:tipConfirmMessage("你的实名认证认证失败，是否重新认证？",new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,int which) {
											Intent intent=new Intent(getActivity(),CertApply.class);
											intent.putExtra("certStatus", info.certStatus);
											startActivity(intent);
										}
									});break;
									
									// Any status not handled above leaves the user on this screen
									// without a message.
									default:break;
								}
							}
						}
					}
					@Override
					public MessageBag get() {
						return UserCert.getInstance().getPersonalCert();
					}
				};
				mHttpQueue.download(item);
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume: on first display after creation, and after returning from any
		// detail or child screen.
		mDoWork=DoWork.LOAD;
		doWork();
	}
}
