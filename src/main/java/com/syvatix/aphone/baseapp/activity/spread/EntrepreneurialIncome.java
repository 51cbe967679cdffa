/*
 * Shows a promoter's income summary. On creation it binds the views, then queues one request whose
 * callback fills in the balance, sign-up count, this month's and last month's income, and today's
 * figures. The response's day entries are sorted into today and yesterday records kept in fields,
 * and the two tab labels switch the order count, order amount, rebate and settlement views between
 * them. Each money amount is split by strArr into a whole part and a fractional part shown in
 * separate views. Those two records stay null until a successful response, so a tap before then
 * falls into a catch that shows zeros.
 */
package com.syvatix.aphone.baseapp.activity.spread;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.activityarea.RebateOrderDetailsList;
import com.syvatix.aphone.baseapp.activity.common.ShowUrlInWebView;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.spread.Income;
import com.syvatix.aphone.baseapp.model.spread.DayIncome;
import com.syvatix.aphone.baseapp.model.spread.IcomeStatement;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;

/**
 * 创客收益
 * 
 */

public class EntrepreneurialIncome extends ThreadActivity {

	// 控件
	private ImageButton btnCoupons;
	private LinearLayout boxOrderdetails;
	private TextView txtToday,//今天
			txtYesterday;//昨天

	private TextView txtTotalsignup;//人数
	/**
	 * Each Big/Sm pair shows one amount: the Big view gets the digits before the decimal point,
	 * and the Sm view gets the point and the digits after it.
	 */
	private TextView txtbigincomethismonth,//本月收益
			txtsmincomethismonth;

	private TextView txtSmincomelastmonth, txtBigincomelastmonth;//上月收益
	private TextView txtBigtotalmoney,//账户余额
			txtSmtotalmoney;

	// 数据
	private IcomeStatement icomeStatement;
	
	private TextView txtBigsettlementIncome;//结算收益
	private TextView txtSmsettlementIncome;

	private TextView txtCountorder;//总单数
	private TextView txtCountamount;
	
	private TextView txtRebateIncome;//返利

	/**
	 * Filled from the response list by dayType. Each stays null until a successful response, and
	 * then stays null unless a matching entry exists.
	 */
	private DayIncome toDayIncome, yestearyIncome;

	/**
	 * Only INIT exists, so doWork has a single branch.
	 */
	public enum DoWork {
		INIT
	};

	/**
	 * Selects the branch doWork runs; initView sets it to INIT just before calling doWork.
	 */
	private DoWork doWork;

	/**
	 * initView must run before setListen because the listeners attach to the views it looks up.
	 * initView also starts the request, whose callback writes to those same views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrepreneurialincome);
		createImageLoaderInstance();
		initView();
		setListen();
	}

	private void initView() {
		// 优惠券
		btnCoupons = (ImageButton) this.findViewById(R.id.btn_coupons);

		txtBigtotalmoney = (TextView) this.findViewById(R.id.txt_bigtotalmoney);
		txtSmtotalmoney = (TextView) this.findViewById(R.id.txt_smtotalmoney);

		txtTotalsignup = (TextView) this.findViewById(R.id.txt_totalsignup);

		txtbigincomethismonth = (TextView) this.findViewById(R.id.txt_bigincomethismonth);
		txtsmincomethismonth = (TextView) this.findViewById(R.id.txt_smincomethismonth);

		txtBigincomelastmonth = (TextView) this.findViewById(R.id.txt_bigincomelastmonth);
		txtSmincomelastmonth = (TextView) this.findViewById(R.id.txt_smincomelastmonth);

		boxOrderdetails = (LinearLayout) this.findViewById(R.id.box_orderdetails);// 查看订单详情

		txtToday = (TextView) this.findViewById(R.id.txt_today);

		txtYesterday = (TextView) this.findViewById(R.id.txt_yesterday);

		txtBigsettlementIncome = (TextView) this.findViewById(R.id.txt_bigsettlementIncome);

		txtSmsettlementIncome = (TextView) this.findViewById(R.id.txt_smsettlementIncome);

		txtCountorder = (TextView) this.findViewById(R.id.txt_countorder);

		txtCountamount = (TextView) this.findViewById(R.id.txt_countamount);
		
		txtRebateIncome=(TextView)this.findViewById(R.id.txt_rebateIncome);

		// The queue is fetched before doWork, which hands the request item to it.
		mHttpQueue = HttpQueue.getInstance();
		this.doWork = DoWork.INIT;
		doWork();
	}

	@SuppressWarnings("deprecation")
	private void setListen() {

		// 返回
		this.findViewById(R.id.experiencegoods_btnreturn).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});

		// 今天
		txtToday.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// The tapped label is enlarged to 18 and given the zise colour while the other
				// drops to 14 with yzm, marking which day the figures below belong to.
				txtToday.setTextSize(18);
				txtToday.setTextColor(EntrepreneurialIncome.this.getResources().getColor(R.color.zise));
				txtYesterday.setTextColor(EntrepreneurialIncome.this.getResources().getColor(R.color.yzm));
				txtYesterday.setTextSize(14);
				// If toDayIncome is still null, the first dereference throws and the catch shows
				// zero values instead.
				try {
					txtCountorder.setText(Integer.toString(toDayIncome.countOrder));//订单数量
					txtCountamount.setText("￥" + toDayIncome.countAmount);// 订单金额
					txtRebateIncome.setText("￥"+toDayIncome.rebateIncome);//返利
					// 结算收益
					String[] strarr1 = strArr(Double.toString(toDayIncome.settlementIncome));
					// For example, 12.0 splits into 12 and 0 and is shown as 12 and .00, while
					// 12.5 splits into 12 and 5 and is shown as 12 and .5.
					if (strarr1.length == 1) {
						txtBigsettlementIncome.setText(strarr1[0]);
						txtSmsettlementIncome.setText(".00");
					} else {
						txtBigsettlementIncome.setText(strarr1[0]);
						if (strarr1[1].equals("0")) {
							txtSmsettlementIncome.setText(".00");
						} else {
							txtSmsettlementIncome.setText("." + strarr1[1]);
						}
					}

				} catch (Exception e) {
					txtCountorder.setText("0");
					txtCountamount.setText("￥0.00");// 订单金额
					txtRebateIncome.setText("￥0.00");//返利
					txtBigsettlementIncome.setText("0");
					txtSmsettlementIncome.setText(".00");
				}

			}
		});

		// 昨天
		txtYesterday.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				// Mirrors the today listener with the sizes and colours swapped.
				txtYesterday.setTextSize(18);
				txtToday.setTextSize(14);
				txtYesterday.setTextColor(EntrepreneurialIncome.this.getResources().getColor(R.color.zise));
				txtToday.setTextColor(EntrepreneurialIncome.this.getResources().getColor(R.color.yzm));
				// yestearyIncome is only set when the list has an entry whose dayType is 2;
				// otherwise the catch shows zeros.
				try {
					txtCountorder.setText(Integer.toString(yestearyIncome.countOrder));// 订单数量
					txtCountamount.setText("￥" + yestearyIncome.countAmount);// 订单金额
					txtRebateIncome.setText("￥"+yestearyIncome.rebateIncome);//返利
					// 结算收益
					String[] strarr2 = strArr(Double.toString(yestearyIncome.settlementIncome));
					if (strarr2.length == 1) {
						txtBigsettlementIncome.setText(strarr2[0]);
						txtSmsettlementIncome.setText(".00");
					} else {
						if (strarr2[1].equals("0")) {
							txtSmsettlementIncome.setText(".00");
						} else {
							txtSmsettlementIncome.setText("." + strarr2[1]);
						}
						txtBigsettlementIncome.setText(strarr2[0]);
					}

				} catch (Exception e) {
					txtBigsettlementIncome.setText("0");
					txtSmsettlementIncome.setText(".00");
					txtCountorder.setText("0");// 订单数量
					txtCountamount.setText("￥0.00");// 订单金额
					txtRebateIncome.setText("￥0.00");//返利
				}

			}
		});

		// 优惠券
		btnCoupons.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(EntrepreneurialIncome.this, ShowUrlInWebView.class);
				it.putExtra("kind", 7);
				startActivity(it);
			}
		});

		// 查看订单详情
		boxOrderdetails.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.setClass(EntrepreneurialIncome.this, RebateOrderDetailsList.class);
				startActivity(it);
			}
		});
	}

	// 根据字符串返回数组
	public String[] strArr(String str) {
		// Only a dot found after index 0 triggers a split, so a string with no dot, or one
		// starting with a dot, comes back whole as a one-element array. The dot is escaped because
		// split takes a regex; for example, 305.75 becomes 305 and 75.
		String[] strArr;
		int noticInt = str.indexOf(".");
		if (noticInt > 0) {
			strArr = str.split("\\.");
		} else {
			strArr = new String[] { str };
		}
		return strArr;
	}

	@Override
	public void doWork() {
		// The dialog is shown before the switch runs; update calls updateProgressDialog once the
		// response is handled.
		showProgressDialog("处理进程...");
		switch (this.doWork) {
		case INIT: {
			HttpItem item = new HttpItem();

			// get fetches the statement through Income. update reads the outcome from item.msgBag,
			// showing its message when isOk is false and otherwise filling every view.
			item.callback = new HttpCallback() {
				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						toastMessage(item.msgBag.message);
					} else {
						// Kept in a field, though the listeners use only the two day records taken
						// from its list.
						icomeStatement = (IcomeStatement) item.msgBag.item;

						// For example, a totalMoney of 1024.5 shows 1024 in the Big view and .5 in
						// the Sm view, while 1024.0 shows .00.
						String[] str1 = strArr(Double.toString(icomeStatement.totalMoney));
						if (str1.length == 1) {
							txtBigtotalmoney.setText(str1[0]);
							txtSmtotalmoney.setText(".00");
						} else {
							txtBigtotalmoney.setText(str1[0]);
							if (str1[1].equals("0")) {
								txtSmtotalmoney.setText(".00");
							} else {
								txtSmtotalmoney.setText("." + str1[1]);
							}
						}

						// A totalSignup of 3 is shown as 推广人数:3人.
						txtTotalsignup.setText("推广人数:" + Integer.toString(icomeStatement.totalSignup) + "人");

						String[] str2 = strArr(Double.toString(icomeStatement.incomeThisMonth));
						if (str2.length == 1) {
							txtbigincomethismonth.setText(str2[0]);
							txtsmincomethismonth.setText(".00");
						} else {
							txtbigincomethismonth.setText(str2[0]);
							if (str2[1].equals("0")) {
								txtsmincomethismonth.setText(".00");
							} else {
								txtsmincomethismonth.setText("." + str2[1]);
							}
						}

						String[] str3 = strArr(Double.toString(icomeStatement.incomeLastMonth));
						if (str3.length == 1) {
							txtBigincomelastmonth.setText(str3[0]);
							txtSmincomelastmonth.setText(".00");
						} else {
							txtBigincomelastmonth.setText(str3[0]);
							if (str3[1].equals("0")) {
								txtSmincomelastmonth.setText(".00");
							} else {
								txtSmincomelastmonth.setText("." + str3[1]);
							}
						}

						if (icomeStatement.icomeStatementList != null) {
							// dayType 1 marks today and 2 yesterday.
							for (int i = 0; i < icomeStatement.icomeStatementList.size(); i++) {
								if (icomeStatement.icomeStatementList.get(i).dayType == 1) {
									toDayIncome = icomeStatement.icomeStatementList.get(i);
								} else if (icomeStatement.icomeStatementList.get(i).dayType == 2) {
									 yestearyIncome = icomeStatement.icomeStatementList.get(i);
								}
							}

							//结算收益
							if (toDayIncome != null) {
								String[] str4 = strArr(Double.toString(toDayIncome.countAmount));
								if (str4.length == 1) {
									txtBigsettlementIncome.setText(str4[0]);
									txtSmsettlementIncome.setText(".00");
								} else {
									txtBigsettlementIncome.setText(str4[0]);
									if (str4[1].equals("0")) {
										txtSmsettlementIncome.setText(".00");
									} else {
										txtSmsettlementIncome.setText("." + str4[1]);
									}
								}
							}
						}

						// toDayIncome stays null when the list is null or has no dayType 1 entry.
						// The resulting NullPointerException lands in the catch, which shows
						// zeros.
						try {
							txtCountorder.setText(Integer.toString(toDayIncome.countOrder));// 订单数量
                            
							txtCountamount.setText("￥" + toDayIncome.countAmount);// 订单金额
							
							txtRebateIncome.setText("￥"+toDayIncome.rebateIncome);
							//结算收益
							String[] strarr = strArr(Double.toString(toDayIncome.settlementIncome));
							if (strarr.length == 1) {
								txtBigsettlementIncome.setText(strarr[0]);
								txtSmsettlementIncome.setText(".00");
							} else {
								txtBigsettlementIncome.setText(strarr[0]);
								if (strarr[1].equals("0")) {
									txtSmsettlementIncome.setText(".00");
								} else {
									txtSmsettlementIncome.setText("." + strarr[1]);
								}
							}

						} catch (Exception e) {
							txtCountorder.setText("0");// 订单数量
							txtCountamount.setText("￥0.0");// 订单金额
							txtRebateIncome.setText("￥0.0");
							txtBigsettlementIncome.setText("0");
							txtSmsettlementIncome.setText(".00");
						}
					}
				}

				@Override
				public MessageBag get() {
					// A new Income is created on each call, and its getIncomeStatement result is
					// what get returns.
					Income income = new Income();
					return income.getIncomeStatement();
				}
			};
			// The views are filled only inside the callback's update, not by this call itself.
			mHttpQueue.downloadBeforeClean(item);
			break;
		}
		}
	}
}
