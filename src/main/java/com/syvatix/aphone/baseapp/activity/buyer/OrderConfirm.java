/*
 * Runs the buyer's order-confirmation screen. It reads the product, consignee, amount breakdown
 * and coupons from the launching Intent and displays them. When a consignee is known it asks the
 * server for freight. The buyer can pick one coupon or none in a popup, which recomputes the order
 * amount. Submitting saves the order and opens the payment screen, whose status is passed back to
 * this screen's caller. confirmOrderInfo, amountInfo, couponId and isUse are shared by the
 * handlers, and mDoWork must be set before each doWork call to choose the request.
 */
package com.syvatix.aphone.baseapp.activity.buyer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.personal.ReceiptAddress;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart_GoPay;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.MyListView;
import com.syvatix.aphone.baseapp.dao.buyer.Order;
import com.syvatix.aphone.baseapp.model.buyer.ConfirmOrderInfo;
import com.syvatix.aphone.baseapp.model.buyer.msgEntity.CalcFreightBag;
import com.syvatix.aphone.baseapp.model.common.AmountInfo;
import com.syvatix.aphone.baseapp.model.common.OrderAmountListInfo;
import com.syvatix.aphone.baseapp.model.common.OrderCouponInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderConfirm extends ThreadActivity{

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_confirm);
		
		initView();
		setListener();
		initData();
	}

	/**
	 * Root layout, used as the anchor when the coupon popup is shown.
	 */
	private LinearLayout boxAll;
	private MyListView lvReduce;
	/**
	 * Request code for the payment screen; onActivityResult matches it, while the address picker
	 * uses the literal 1210.
	 */
	private final static int REQUESTCODE_PAY = 1212;
	private LinearLayout boxCoupon;
	private LinearLayout boxConsigneeAddress;
	private ImageButton btnReturn;
	private ImageButton btnZx;
	private Button btnSubmit;
	private EditText edtMessage;
	private ImageView imgProductPic;
	/**
	 * Null whenever the popup is not open, because its dismiss listener clears it; showPopupWindow
	 * rebuilds it on the next open.
	 */
	private PopupWindow popupWindow;
	private TextView txtConsigneeName;
	private TextView txtAddress;
	private TextView txtProductName;
	private TextView txtStandard;
	private TextView txtProductPrice;
	private TextView txtFreight;
	private TextView txtCoupon;
	private TextView txtOrderAmount;
	private TextView txtDescribe;
	private TextView txtQuantity;
	private View splineCoupon;
	/**
	 * Quantity from the "quantity" extra (1 if absent); sent to the freight request and copied
	 * into the order by getViewData.
	 */
	private int count = 1;
	private String standardStr = "";
	private String saleRegion;
	private String psqcId = "";
	private String productUrl = "";
	/**
	 * Selects which request doWork sends; every caller assigns it just before calling doWork.
	 */
	private DoWork mDoWork;
	/**
	 * The amount entries without the type-3 coupon entry; ReduceAdapter shows this list while
	 * isUse is false.
	 */
	private List<OrderAmountListInfo> listReduce;
	private final static int MAXCOUNT = 60;
	private AmountInfo amountInfo;
	private double amount;
	private CouponAdapter couponAdapter;
	private ReduceAdapter adapter;

	/**
	 * Coupon id sent with the order; stays "" when no coupon is flagged or "no coupon" is chosen.
	 */
	private String couponId = "";
	private boolean isOpen = false;
	/**
	 * True while a coupon applies; it decides which list ReduceAdapter shows and how the popup's
	 * "no coupon" box starts.
	 */
	private boolean isUse = true;

	/**
	 * The two server requests doWork can issue.
	 */
	public enum DoWork {
		CALCULATEFREIGHT,
		SAVEORDER;
	}
	private void initView() {
		boxAll = (LinearLayout) findViewById(R.id.box_all);
		btnReturn = (ImageButton) findViewById(R.id.orderlist_btnreturn);
		btnZx = (ImageButton) findViewById(R.id.img_zx);
		boxConsigneeAddress = (LinearLayout) findViewById(R.id.box_address);
		txtConsigneeName = (TextView) findViewById(R.id.txt_userinfo);
		txtAddress = (TextView) findViewById(R.id.txt_address);
		imgProductPic = (ImageView) findViewById(R.id.img_product);
		txtProductName = (TextView) findViewById(R.id.txt_productname);
		txtStandard = (TextView) findViewById(R.id.txt_productstandad);
		txtProductPrice = (TextView) findViewById(R.id.txt_productprice);
		txtQuantity = (TextView) findViewById(R.id.txt_productquantity);
		lvReduce = (MyListView) findViewById(R.id.lv_reduce);
		txtFreight = (TextView) findViewById(R.id.txt_freight);
		txtOrderAmount = (TextView) findViewById(R.id.txt_totalamount);
		txtDescribe = (TextView) findViewById(R.id.txt_describe);
		edtMessage = (EditText) findViewById(R.id.edt_message);
		boxCoupon = (LinearLayout) findViewById(R.id.box_coupon);
		txtCoupon = (TextView) findViewById(R.id.txt_coupon);
		splineCoupon = findViewById(R.id.spline_coupon);
		btnSubmit = (Button) findViewById(R.id.btn_submit);

		createImageLoaderInstance();
  		// Must be set here, because initData can reach doWork through setView during onCreate.
  		mHttpQueue = HttpQueue.getInstance();
		lvReduce.setDivider(null);
	}

	private ConfirmOrderInfo confirmOrderInfo;

	/**
	 * Fills confirmOrderInfo and amountInfo from the Intent, builds the reduced list, picks the
	 * preselected coupon, then calls setView to display everything.
	 */
	private void initData() {
		confirmOrderInfo = new ConfirmOrderInfo();		
		listReduce = new ArrayList<OrderAmountListInfo>();
		amountInfo = new AmountInfo();
		adapter = new ReduceAdapter(this);
		lvReduce.setAdapter(adapter);
		
		Intent intent = getIntent();
		saleRegion = intent.getStringExtra("saleRegion");
		count = intent.getIntExtra("quantity",1);
		psqcId = intent.getStringExtra("psqcId");
		txtQuantity.setText("x" + count);
		standardStr = intent.getStringExtra("standardDescription");
		productUrl = intent.getStringExtra("url");
		if (StrUtil.isEmpty(standardStr)) {
			txtStandard.setVisibility(View.GONE);
		} else {
			txtStandard.setVisibility(View.VISIBLE);
			txtStandard.setText(standardStr);
		}
		
		// Missing numeric extras fall back to -1, and the guarantee amount falls back to 0, so the
		// later checks see "not given".
		confirmOrderInfo.dynamicId = intent.getLongExtra("DYNAMIC_ID", -1);
		
		confirmOrderInfo.sellerName = intent.getStringExtra("SELLER_NAME");
		txtDescribe.setText(intent.getStringExtra("sharingInfo"));
		confirmOrderInfo.sellerUpyunPhotoUrl = intent.getStringExtra("SELLER_AVATAR");
		confirmOrderInfo.sellerId = intent.getLongExtra("SELLER_ID", -1);
		confirmOrderInfo.dynamicType = intent.getIntExtra("DYNAMIC_TYPE", -1);
		String productInfo = intent.getStringExtra("PRODUCT");
		confirmOrderInfo.amountOfGuarantee = intent.getDoubleExtra("GUARANTEEAMOUNT", 0);
		try {
			long receivingId = intent.getLongExtra("CONSIGNEE_ID", -1);
			// A consignee is copied only when CONSIGNEE_ID is present; its id stays -1 otherwise,
			// which setView, setConsignee and getViewData treat as "no address yet".
			if (receivingId != -1){
				confirmOrderInfo.buyerConsigneeInfo.id = receivingId;
				confirmOrderInfo.buyerConsigneeInfo.name = intent.getStringExtra("CONSIGNEE_NAME");
				confirmOrderInfo.buyerConsigneeInfo.mobile = intent.getStringExtra("CONSIGNEE_MOBILE");
				confirmOrderInfo.buyerConsigneeInfo.region = intent.getStringExtra("CONSIGNEE_REGION");
				// The displayed address is the region, a space, then the street address.
				confirmOrderInfo.buyerConsigneeInfo.address = confirmOrderInfo.buyerConsigneeInfo.region + " " + intent.getStringExtra("CONSIGNEE_ADDRESS");
			}
			// Parses the PRODUCT string; if this or any consignee step throws, a message is shown
			// and the method returns before amounts and setView are handled.
			confirmOrderInfo.init(productInfo);			
		} catch (Exception e) {
			tipMessage("获取数据失败");
			return;
		}
		confirmOrderInfo.deliveryMode = confirmOrderInfo.productInfo.deliveryMode;
		// Delivery mode 2 (express or pickup) is handled as mode 1; 0 is pickup only
		if (confirmOrderInfo.deliveryMode == 2){
			confirmOrderInfo.deliveryMode = 1;
		}
 		// The "count" extra overrides the parsed inventory only when present; otherwise the parsed
 		// value is kept.
 		confirmOrderInfo.productInfo.inventory = intent.getDoubleExtra("count", confirmOrderInfo.productInfo.inventory);

		
		// Replaces the empty AmountInfo made above with the one parsed from the "amountInfo"
		// extra.
		amountInfo = new AmountInfo().init(intent.getStringExtra("amountInfo"));
		// Entries of type 3 hold the coupon deduction
		for (int i = 0; i < amountInfo.listInfo.size(); i++) {
			if (amountInfo.listInfo.get(i).type != 3) {
				listReduce.add(amountInfo.listInfo.get(i));
			}
			
		}
		 adapter.notifyDataSetChanged();

		// The coupon row and its separator line are shown only when at least one coupon exists.
		if (amountInfo.orderCouponInfo.size() > 0) {
			boxCoupon.setVisibility(View.VISIBLE);
			splineCoupon.setVisibility(View.VISIBLE);
		} else {
			boxCoupon.setVisibility(View.GONE);
			splineCoupon.setVisibility(View.GONE);
		}
		if (isUse) {
			// The coupon the server flagged with useCoupon 1 sets the label and couponId; if
			// several are flagged the last wins, and if none is, couponId stays "".
			for (int i = 0; i < amountInfo.orderCouponInfo.size(); i++) {
				if (amountInfo.orderCouponInfo.get(i).useCoupon == 1) {
					txtCoupon.setText("省" + GeneralUtil.doubleDeal(amountInfo.orderCouponInfo.get(i).couponAmount) + "元");
					couponId = amountInfo.orderCouponInfo.get(i).couponId;
				}
			}
		} else {
			txtCoupon.setText("不使用");
		}		
		setView();
	}

	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 back();
			}
		});
		btnZx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("userId", Long.toString(UserInfo.getCustomServiceUserId()));
				intent.putExtra("realName", confirmOrderInfo.sellerName);
				intent.putExtra("photoUrl", confirmOrderInfo.sellerUpyunPhotoUrl);
				intent.setClass(OrderConfirm.this, ChatActivity.class);
				startActivity(intent);
			}
		});
		boxCoupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
					showPopupWindow();
			}
		});
		

		
		boxConsigneeAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(OrderConfirm.this, ReceiptAddress.class);
				// Opens the address picker; its result arrives in onActivityResult under 1210 and
				// goes to retAddress_Select.
				startActivityForResult(intent, 1210);
			}
		});
		btnSubmit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// getViewData validates and fills the order first. For dynamic type 3 with cost
				// above the seller's guarantee (for example cost 120 against 100), the save waits
				// for the buyer to confirm the dialog.
				if (getViewData()){
					if (confirmOrderInfo.cost > confirmOrderInfo.amountOfGuarantee && confirmOrderInfo.dynamicType == 3){
						tipConfirmMessage("您订单总额超过了卖家的担保金，是否继续购买！", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								mDoWork = DoWork.SAVEORDER;
								doWork();
							}
						});
					}else{
						mDoWork = DoWork.SAVEORDER;
						doWork();
					}
				}
			}
		});
	}

	/**
	 * Uses the passed "url" image if given, else the product's first picture. It then shows the
	 * consignee and either requests freight or shows zero freight with the unadjusted order
	 * amount.
	 */
	private void setView() {
		if (StrUtil.isEmpty(productUrl)) {
			imageLoader.displayImage(confirmOrderInfo.productInfo.pictures[0], imgProductPic,getLargeOptions());
		} else {
			imageLoader.displayImage(productUrl, imgProductPic,getLargeOptions());
		}

		txtProductName.setText(confirmOrderInfo.productInfo.name);
		txtProductPrice.setText("¥" + GeneralUtil.doubleRound(confirmOrderInfo.productInfo.groupsPrice) + "元");
		txtQuantity.setText("x" + Integer.toString(count));
		setConsignee();
		
		if (confirmOrderInfo.buyerConsigneeInfo.id != -1) {
			mDoWork = DoWork.CALCULATEFREIGHT;
			doWork();
		} else {
			txtConsigneeName.setVisibility(View.GONE);
			txtAddress.setText("请选择收货地址");
			txtFreight.setText("¥0");
			txtOrderAmount.setText("¥" + amountInfo.orderAmount);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only successful results are handled. A payment result passes its "status" (0 if missing)
		// on to this screen's caller and then leaves through back().
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1210:
				retAddress_Select(data);
				break;
			case REQUESTCODE_PAY:
				int status = data.getIntExtra("status",0);
				Intent intent = new Intent();
				intent.putExtra("status", status);
				setResult(RESULT_OK, intent);
				back();
				break;
			}
		}
	}

	/**
	 * Builds an HTML fragment holding the unit price times count, rounded by doubleRound and
	 * wrapped in a font tag of the given color, for example price 12.5 with count 3 gives 37.5
	 * before rounding.
	 */
	private String getAmountStr(int count, String color) {
		String amount = GeneralUtil.doubleRound(confirmOrderInfo.productInfo.groupsPrice * count);		
		return "<font color='" + color + "'>" + amount + "</font>元";
	}

	/**
	 * Returns true only when the quantity is at least 1 and either delivery mode is not 1 or an
	 * address is chosen. Along the way it sets cost to orderAmount plus freight (90 + 10 gives
	 * 100) and stores the trimmed remark.
	 */
	private boolean getViewData() {
		boolean result = false;
		confirmOrderInfo.quantity = count;

		if (confirmOrderInfo.quantity < 1) {
			toastMessage("订购数量不能小于1");
		} else {
			confirmOrderInfo.cost = amountInfo.orderAmount + confirmOrderInfo.freightCost;
			// An address is required only for delivery mode 1, which initData also uses for mode 2.
			if (confirmOrderInfo.deliveryMode == 1 && confirmOrderInfo.buyerConsigneeInfo.id == -1) {
				toastMessage("还没选收货地址");
			} else {
				confirmOrderInfo.remark = edtMessage.getText().toString().trim();
				result = true;
			}
		}
		return result;
	}

	/**
	 * Takes the picked address as sent, without the region prefix initData adds. It refreshes the
	 * consignee text and recalculates freight for the new address.
	 */
	private void retAddress_Select(Intent data) {
		confirmOrderInfo.buyerConsigneeInfo.id = data.getLongExtra("consigneeId", -1);
		confirmOrderInfo.buyerConsigneeInfo.address = data.getStringExtra("consigneeAddress");
		confirmOrderInfo.buyerConsigneeInfo.name = data.getStringExtra("consigneeName");
		confirmOrderInfo.buyerConsigneeInfo.mobile = data.getStringExtra("consigneeMobile");

		setConsignee();
		
		mDoWork = DoWork.CALCULATEFREIGHT;
		doWork();
	}

	/**
	 * Does nothing while the id is -1, so the "choose an address" state set in setView stays as it
	 * is.
	 */
	private void setConsignee() {
		if (confirmOrderInfo.buyerConsigneeInfo.id != -1) {
			txtConsigneeName.setVisibility(View.VISIBLE);
			txtConsigneeName.setText(confirmOrderInfo.buyerConsigneeInfo.name + "  " + confirmOrderInfo.buyerConsigneeInfo.mobile);
			txtAddress.setText(confirmOrderInfo.buyerConsigneeInfo.address);
		}
	}

	@Override
	public void doWork() {
		showProgressDialog("进程处理中...");
		final HttpItem item = new HttpItem();
		final Order order = new Order();
		switch (mDoWork) {
		case CALCULATEFREIGHT:
			
			item.callback = new HttpCallback() {

				@Override
				public void update() {	
					updateProgressDialog();
					if (item.msgBag.isOk == false){
						tipMessage(item.msgBag);
					}else{
						CalcFreightBag msgBag = (CalcFreightBag) item.msgBag;
						// Freight is kept on the order so getViewData's cost and the popup's
						// totals include it.
						confirmOrderInfo.freightCost = msgBag.freightAmount;
						confirmOrderInfo.freightLine = msgBag.logisticsRoutes;
						txtFreight.setText("¥" + GeneralUtil.doubleDeal(confirmOrderInfo.freightCost));
						// Total shown is freight plus order amount, for example 10 + 85 gives 95.
						txtOrderAmount.setText("¥" + GeneralUtil.doubleDeal(confirmOrderInfo.freightCost + amountInfo.orderAmount));		
					}
				}

				@Override		
				public MessageBag get() {
					return order.calcFreight(confirmOrderInfo.productId, count, confirmOrderInfo.buyerConsigneeInfo.id);
				}
				
			};
			
			mHttpQueue.download(item);
			break;
		case SAVEORDER:
			item.callback = new HttpCallback() {

				@Override
				public void update() {		
					updateProgressDialog();
                     if (item.msgBag.isOk == false){
                    	 tipMessage(item.msgBag);
					}else{
						Intent intent = new Intent(OrderConfirm.this, ShoppingCart_GoPay.class);
						// The saved order's ids go to the payment screen with from=1; its result
						// returns under REQUESTCODE_PAY.
						intent.putExtra("productOrderIds", item.msgBag.item.toString());
						intent.putExtra("from", 1);
						startActivityForResult(intent, REQUESTCODE_PAY);
					}
				}

				@Override
				public MessageBag get() {
					// Sends the order as filled by getViewData, with psqcId and the current
					// couponId ("" when none).
					return order.confirm(confirmOrderInfo,psqcId, couponId);
				} };
			mHttpQueue.download(item);
			break;
		}
		}
		
	/**
	 * Lists every coupon in amountInfo; each row's checkbox mirrors that coupon's useCoupon flag.
	 * A new instance is made each time the popup is built.
	 */
	private class CouponAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public CouponAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return amountInfo.orderCouponInfo.size();
		}

		@Override
		public Object getItem(int position) {
			return  amountInfo.orderCouponInfo.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.coupon_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.txt_reducename);
				holder.amount = (TextView) convertView.findViewById(R.id.txt_reduceamount);
				holder.txtOverdueTime = (TextView) convertView.findViewById(R.id.txt_overdueTime);
				holder.cbUse = (CheckBox) convertView.findViewById(R.id.cb_use);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrderCouponInfo item = amountInfo.orderCouponInfo.get(position);
			holder.name.setText("省" + GeneralUtil.doubleRound(item.couponAmount) + "元");
			holder.amount.setText(item.couponDesc);
			holder.txtOverdueTime.setText("有效期:" + item.overdueTime);
			// Both states are set because a recycled row keeps the checkbox state of the coupon it
			// showed before.
			if (item.useCoupon ==1) {
				holder.cbUse.setChecked(true);
			}else {
				holder.cbUse.setChecked(false);
			}
			return convertView;
		}

		class ViewHolder {
			TextView name;
			TextView amount;
			TextView txtOverdueTime;
			CheckBox cbUse;
		}
	}

	/**
	 * Shows the full amount list, including the type-3 coupon entry, while a coupon applies, and
	 * listReduce otherwise; getCount, getItem and getView must use the same choice.
	 */
	private class ReduceAdapter extends BaseAdapter {
		LayoutInflater inflater;

		public ReduceAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return isUse ? amountInfo.listInfo.size() : listReduce.size();
		}

		@Override
		public Object getItem(int position) {
			return isUse ? amountInfo.listInfo.get(position) : listReduce.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.reduce_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.txt_reducename);
				holder.amount = (TextView) convertView.findViewById(R.id.txt_reduceamount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrderAmountListInfo item;
			if (isUse ) {
				item = amountInfo.listInfo.get(position);
			}else {
				item = listReduce.get(position);
			}
				
			holder.name.setText(item.keyword);
			holder.amount.setText("¥" + GeneralUtil.doubleDeal(item.value));
			return convertView;
		}

		class ViewHolder {
			TextView name;
			TextView amount;

		}
	}
	/**
	 * Builds the popup only while popupWindow is null. Because the dismiss listener nulls it, each
	 * open rebuilds the content from the current isUse and coupon flags, then shows it at the
	 * bottom and dims the screen.
	 */
	private void showPopupWindow() {
		if (popupWindow == null) {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.select_popup, null);
			popupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT,true);
			LinearLayout boxNo = (LinearLayout) view.findViewById(R.id.box_no);
			MyListView lvCoupon = (MyListView) view.findViewById(R.id.lv_coupon);
			final CheckBox cbNo = (CheckBox) view.findViewById(R.id.cb_no);
			if (isUse) {
				cbNo.setChecked(false);
			}else{
				cbNo.setChecked(true);
			}
			lvCoupon.setDivider(null);
			couponAdapter= new CouponAdapter(this);
			lvCoupon.setAdapter(couponAdapter);
			lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Leaves exactly one coupon flagged: the tapped one.
					for (int i = 0; i < amountInfo.orderCouponInfo.size(); i++) {
						if (i == position) {
							amountInfo.orderCouponInfo.get(i).useCoupon = 1;
						}else {
							amountInfo.orderCouponInfo.get(i).useCoupon = 0;
						}
					}
					for (int j = 0; j < amountInfo.listInfo.size(); j++) {
						if(amountInfo.listInfo.get(j).type == 3){
							// The coupon entry in the amount list takes the chosen coupon's amount
							// so the breakdown shows it.
							amountInfo.listInfo.get(j).value = amountInfo.orderCouponInfo.get(position).couponAmount;
						}
					}
					couponId = amountInfo.orderCouponInfo.get(position).couponId;
					isUse = true;
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					adapter.notifyDataSetChanged();
					// Row count can change between the two lists, so the list height is recomputed
					// after the data change.
					setListViewHeightBasedOnChildren(lvReduce);
					// Entry 0 holds the amount before the coupon, for example 100 - 15 gives 85,
					// shown as 95 with 10 freight.
					amountInfo.orderAmount = amountInfo.listInfo.get(0).value - amountInfo.orderCouponInfo.get(position).couponAmount;
					txtOrderAmount.setText("¥" + GeneralUtil.doubleDeal(confirmOrderInfo.freightCost + amountInfo.orderAmount));	
					txtCoupon.setText("省" + GeneralUtil.doubleRound(amountInfo.orderCouponInfo.get(position).couponAmount) + "元");
				}
			});
			boxNo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Clears every coupon flag and couponId, so the saved order carries no coupon
					// and ReduceAdapter switches to listReduce.
					isUse = false;
					cbNo.setChecked(true);
					couponId = "";
					for (int i = 0; i < amountInfo.orderCouponInfo.size(); i++) {
						amountInfo.orderCouponInfo.get(i).useCoupon = 0;
					}
					adapter.notifyDataSetChanged();
					setListViewHeightBasedOnChildren(lvReduce);
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					// Without a coupon the order amount is entry 0's value, the pre-coupon amount.
					amountInfo.orderAmount = amountInfo.listInfo.get(0).value;
					txtOrderAmount.setText("¥" + GeneralUtil.doubleDeal(confirmOrderInfo.freightCost + amountInfo.orderAmount));
					txtCoupon.setText("不使用");
				}
			});
			view.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK && popupWindow !=null) {
						if (popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
					}
					// Returning false lets the key event continue to other handlers after the
					// popup is dismissed.
					return false;
				}
			});
		}
		
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);
		popupWindow.setAnimationStyle(R.style.Anim_style);
		// Shown anchored to the root layout at bottom-right with no offset; the window is
		// focusable from its constructor.
		popupWindow.showAtLocation(boxAll, Gravity.BOTTOM|Gravity.RIGHT,0,0);
		backgroundAlpha(0.5f);
		
		// On dismiss the dim is undone and the reference cleared, so the next open builds a fresh
		// popup.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1.0f);
				popupWindow = null;
			}
		});
	}
	
	/**
	 * Sets the list's height to the summed measured heights of all rows plus the dividers between
	 * them, for example 3 rows of 40 px with a 2 px divider give 124; it does nothing when no
	 * adapter is set.
	 */
	public void setListViewHeightBasedOnChildren(ListView lv){
		ListAdapter listAdapter = lv.getAdapter();
		if (listAdapter==null){
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < listAdapter.getCount(); i++) {
			View listItem = listAdapter.getView(i, null, lv);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = lv.getLayoutParams();
		params.height = totalHeight+(lv.getDividerHeight() * (listAdapter.getCount() - 1));
		lv.setLayoutParams(params);
	}
	/**
	 * Changes the whole window's alpha; 0.5 dims the screen behind the popup and 1.0 restores it.
	 */
	public void backgroundAlpha(float bgAlpha)
	{
	    WindowManager.LayoutParams lp = getWindow().getAttributes();
	    lp.alpha = bgAlpha;
	    getWindow().setAttributes(lp);
	}
}
