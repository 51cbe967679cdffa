/*
 * Runs the checkout screen for shopping-cart items: it loads settlement data for the cart ids
 * passed in the intent, shows products, discount lines, coupons, the consignee address and
 * freight, then submits the order and opens ShoppingCart_GoPay. All network work goes through
 * doWork, which switches on the mdDoWork field, so callers set mdDoWork first and then call
 * doWork. Each case builds an HttpItem whose callback get() produces a MessageBag and whose
 * update() applies it to the views, and queues it on mHttpQueue. The DATALOAD result replaces
 * baseData. Display, totals and coupon state read only listCart.get(0) and its listAmount.get(0),
 * while the id getters scan every cart entry. Fields such as consigneeId, totalFreightAmount,
 * isUse and couponId are shared by the callbacks, the coupon popup and the adapters.
 */
package com.syvatix.aphone.baseapp.activity.shoppingcart;

import android.content.Context;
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.personal.ReceiptAddress;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.MyListView;
import com.syvatix.aphone.baseapp.dao.shoppingcart.Settlement;
import com.syvatix.aphone.baseapp.model.common.OrderAmountListInfo;
import com.syvatix.aphone.baseapp.model.common.OrderCouponInfo;
import com.syvatix.aphone.baseapp.model.shoppingcart.Settlement_BaseInfo;
import com.syvatix.aphone.baseapp.model.shoppingcart.Settlement_Expenses;
import com.syvatix.aphone.baseapp.model.shoppingcart.Settlement_ProdocutInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车结算页
 */
public class ShoppingCart_Settlement extends ThreadActivity {

	/**
	 * Selects which request doWork sends; it is read only when doWork runs, so it must be assigned
	 * just before each call.
	 */
	private enum DoWork {
		DATALOAD, CALCULATIONFREIGHT, ORDERCONFIRM
	}

	/**
	 * Starts empty and is replaced wholesale by the DATALOAD result; the adapters and coupon popup
	 * read it live, so changes to its lists show after notifyDataSetChanged.
	 */
	private Settlement_BaseInfo baseData;

	private LinearLayout boxAll;
	private ImageButton btnReturn, btnZx;
	private MyListView lvSettlement;
	private TextView txtDescribe, txtTotalAmount;
	private Button btnSumbit;
	private View headview, footView;

	private LinearLayout boxConsigneeAddress;
	private TextView txtConsigneeName, txtAddress;
	private MyListView lvReduce;
	private TextView txtFreight;
	private EditText edtMessage;

	private DoWork mdDoWork;

	private ProductAdapter adapter;
	private ReduceAdapter reduceAdapter;
	private CouponAdapter couponAdapter;
	/**
	 * Scratch buffer shared by both id getters; each getter clears it before filling, so neither
	 * depends on the other's leftover content.
	 */
	private StringBuffer ids;
	/**
	 * Holds the intent's ids for DATALOAD, is then overwritten by getShoppingCartIds for the
	 * freight request and by getGoPayShoppingCartIds on submit.
	 */
	private String shoppingCartIds;
	/**
	 * Built from baseData at submit time and sent by the ORDERCONFIRM request.
	 */
	private String orderInfo;

	private List<Settlement_Expenses> listExpenses;// 运费集合
	/**
	 * Discount lines of the first amount list except type 3; ReduceAdapter shows this list instead
	 * of the full one when isUse is false.
	 */
	private List<OrderAmountListInfo> listReduce;

	/**
	 * Stays 0 until a CALCULATIONFREIGHT result arrives; it is added to the order amount for every
	 * displayed total and copied onto the first cart entry on submit.
	 */
	private double totalFreightAmount;
	private double totalProductAmount;

	/**
	 * -1 means no address is known; it comes from the server's default consignee or the address
	 * picker, and while -1 the freight request is skipped, submit is refused unless every item is
	 * pick-up, and product rows never update their sales-area label.
	 */
	private long consigneeId = -1;
	private String consigneeAddress;
	private String buyerConsigneeName;
	private String buyerConsigneeMobile;
	private int gTag;

	private LinearLayout boxCoupon;
	private TextView txtCoupon;
	private View splineCoupon;
	/**
	 * True until the user picks "no coupon"; it switches ReduceAdapter between the full discount
	 * list and listReduce, and choosing a coupon sets it back to true.
	 */
	private boolean isUse = true;
	/**
	 * Sent with the order; set from the server's preselected coupon or the picker and reset to
	 * empty when the user opts out.
	 */
	private String couponId = ""; // 未选中优惠券

	/**
	 * Created lazily in showPopupWindow and set to null on dismiss, so each opening rebuilds the
	 * view and its CouponAdapter.
	 */
	private PopupWindow popupWindow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData attaches the header and footer views
		// that initView inflates.
		setContentView(R.layout.order_confirm_shoppingcart);
		initView();
		initData();
		setListener();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from request 1215, the address picker started in setListener, is
		// handled; data is read without a null check.
		switch (resultCode) {
		case RESULT_OK:
			switch (requestCode) {
			// 收货地址请求码
			case 1215:
				consigneeId = data.getLongExtra("consigneeId", -1);
				consigneeAddress = data.getStringExtra("consigneeAddress");
				buyerConsigneeName = data.getStringExtra("consigneeName");
				buyerConsigneeMobile = data.getStringExtra("consigneeMobile");
				txtConsigneeName.setVisibility(View.VISIBLE);
				txtConsigneeName.setText("收件人:" + buyerConsigneeName + "  "
						+ buyerConsigneeMobile);
				txtAddress.setText(consigneeAddress);
				// Freight is recalculated for the new address only when some product has delivery
				// mode 1 or 2; otherwise the previous freight text stays.
				shoppingCartIds = getShoppingCartIds();
				if (shoppingCartIds.length() != 0) {
					mdDoWork = DoWork.CALCULATIONFREIGHT;
					doWork();
				}
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
	}

	private void initView() {
		// region 初始化界面
		boxAll = (LinearLayout) findViewById(R.id.box_all);
		btnReturn = (ImageButton) findViewById(R.id.orderlist_btnreturn);
		btnZx = (ImageButton) findViewById(R.id.img_zx);
		lvSettlement = (MyListView) findViewById(R.id.lv_shoppingcart_settlement);
		txtDescribe = (TextView) findViewById(R.id.txt_describe); // 描述内容
		txtTotalAmount = (TextView) findViewById(R.id.txt_totalamount);
		txtTotalAmount.getPaint().setFakeBoldText(true);
		btnSumbit = (Button) findViewById(R.id.btn_submit);

		// Header and footer are inflated on their own and their children looked up on them, since
		// they join lvSettlement later in initData.
		headview = LayoutInflater.from(this).inflate(
				R.layout.order_confirm_headview, null);
		boxConsigneeAddress = (LinearLayout) headview
				.findViewById(R.id.box_address); // 收货地址
		txtConsigneeName = (TextView) headview.findViewById(R.id.txt_userinfo);
		txtAddress = (TextView) headview.findViewById(R.id.txt_address);

		footView = LayoutInflater.from(this).inflate(
				R.layout.order_confirm_footview, null);
		lvReduce = (MyListView) footView.findViewById(R.id.lv_reduce);
		txtFreight = (TextView) footView.findViewById(R.id.txt_freight);
		edtMessage = (EditText) footView.findViewById(R.id.edt_message);
		boxCoupon = (LinearLayout) footView.findViewById(R.id.box_coupon);
		txtCoupon = (TextView) footView.findViewById(R.id.txt_coupon);
		splineCoupon = footView.findViewById(R.id.spline_coupon);

		lvReduce.setDivider(null);
		// endregion

		// region 初始化加载工具
		createImageLoaderInstance();
		// The shared queue that every doWork case hands its HttpItem to.
		mHttpQueue = HttpQueue.getInstance();
		// endregion

	}

	private void initData() {

		// region 获取传过来的数据
		shoppingCartIds = getIntent().getStringExtra("shoppingCartIds");
		// endregion

		listReduce = new ArrayList<OrderAmountListInfo>();
		ids = new StringBuffer();
		baseData = new Settlement_BaseInfo();
		// Header and footer are attached here, before the DATALOAD callback calls setAdapter,
		// which keeps the order ListView expects.
		lvSettlement.addHeaderView(headview);
		lvSettlement.addFooterView(footView);
		listExpenses = new ArrayList<Settlement_Expenses>();

		// Starts the first load; freight may follow from its callback.
		mdDoWork = DoWork.DATALOAD;
		doWork();

	}

	private void setListener() {
		btnReturn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				back();
			}

		});

		btnSumbit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Submitting does nothing until DATALOAD has produced at least one cart entry.
				if (baseData.listCart.size() == 0) {
					return;
				}
				shoppingCartIds = getGoPayShoppingCartIds();
				// The remark and the freight total are written only onto the first cart entry
				// before orderInfo is built from baseData.
				baseData.listCart.get(0).remark = edtMessage.getText()
						.toString();
				baseData.listCart.get(0).freightAmount = totalFreightAmount;
				// orderInfo is built after the remark and freight are written, so both are part of
				// what is sent.
				orderInfo = baseData.orderBatchConfirm();

				// An address is required only when some item is not pick-up; an all-pick-up cart
				// confirms even with consigneeId still -1.
				if (baseData.isAllPickUp()) {
					mdDoWork = DoWork.ORDERCONFIRM;
					doWork();
				} else {
					if (consigneeId == -1) {
						tipMessage("请选择收货地址");
						return;
					} else {
						mdDoWork = DoWork.ORDERCONFIRM;
						doWork();
					}
				}

			}
		});

		boxConsigneeAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShoppingCart_Settlement.this,
						ReceiptAddress.class);
				// Request code 1215 is the one onActivityResult matches to read the chosen
				// address.
				startActivityForResult(intent, 1215);
			}
		});

		btnZx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens chat with the customer-service user, passing the first cart entry's name
				// and photo; it does nothing while the cart is empty.
				if (baseData.listCart.size() != 0) {
					Intent intent = new Intent();
					intent.putExtra("userId", Long.toString(UserInfo
							.getCustomServiceUserId()));
					intent.putExtra("realName",
							baseData.listCart.get(0).realName);
					intent.putExtra("photoUrl",
							baseData.listCart.get(0).upyunPhotoUrl);
					intent.setClass(ShoppingCart_Settlement.this,
							ChatActivity.class);
					startActivity(intent);
				}
			}
		});

		// region 优惠券
		boxCoupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow();
			}
		});
		// endregion
	}

	/**
	 * 按当前任务加载结算数据、计算运费或确认订单
	 */
	@Override
	public void doWork() {

		// region 初始化数据
		final Settlement settlemnt = new Settlement();
		// Every case opens a progress dialog here and each update() begins with
		// updateProgressDialog; a fresh Settlement and HttpItem are made per call, and the
		// callbacks read the result back through the captured item.
		showProgressDialog("进程处理中...");
		final HttpItem item = new HttpItem();
		// endregion

		switch (mdDoWork) {

		// region 加载数据
			case DATALOAD:
				item.callback = new HttpCallback() {

					@Override
					public MessageBag get() {
						return settlemnt.settlementList(shoppingCartIds, displayWidth);
					}

					@Override
					public void update() {
						updateProgressDialog();

						// On failure the message is shown and the previous baseData and views stay
						// as they were.
						if (!item.msgBag.isOk) {
							tipMessage(item.msgBag);
						} else {
							baseData = (Settlement_BaseInfo) item.msgBag.item;
							txtDescribe.setText(baseData.sharingInfo);
							if (baseData.consignee != null) {
								// The server's default address counts as chosen, enabling freight
								// calculation below.
								consigneeId = baseData.consignee.receivingId;
							}

							// region 加载商品列表
							if (baseData.listCart.size() != 0) {
								adapter = new ProductAdapter(ShoppingCart_Settlement.this);
								lvSettlement.setAdapter(adapter);

								// region 折扣
								reduceAdapter = new ReduceAdapter(ShoppingCart_Settlement.this);
								// Copies every first-amount discount line whose type is not 3 into
								// listReduce, the list shown after opting out of coupons.
								for (int i = 0; i < baseData.listCart.get(0).listAmount.get(0).listInfo.size(); i++) {
									if (baseData.listCart.get(0).listAmount.get(0).listInfo.get(i).type != 3) {
										listReduce.add(baseData.listCart.get(0).listAmount.get(0).listInfo.get(i));
									}
								}
								lvReduce.setAdapter(reduceAdapter);
								// endregion

								// 判断是否有优惠券
								if (baseData.listCart.get(0).listAmount.get(0).orderCouponInfo.size() > 0) {
									boxCoupon.setVisibility(View.VISIBLE);
									splineCoupon.setVisibility(View.VISIBLE);
								} else {
									boxCoupon.setVisibility(View.GONE);
									splineCoupon.setVisibility(View.GONE);
								}

								// region 选择优惠券搜索
								if (isUse) {
									for (int i = 0; i < baseData.listCart.get(0).listAmount.get(0).orderCouponInfo.size(); i++) {
										if (baseData.listCart.get(0).listAmount
												.get(0).orderCouponInfo.get(i).useCoupon == 1) {
											txtCoupon
													.setText("省"
															+ GeneralUtil
																	.doubleRound(baseData.listCart
																			.get(0).listAmount
																			.get(0).orderCouponInfo
																			.get(i).couponAmount)
															+ "元");
											couponId = baseData.listCart.get(0).listAmount
													.get(0).orderCouponInfo
													.get(i).couponId;
										}
									}
								} else {
									txtCoupon.setText("不使用");
								}
								// endregion

							}
							// endregion

							// region 判断是否有收货地址
							if (baseData.consignee != null) {
								txtConsigneeName.setVisibility(View.VISIBLE);
								txtConsigneeName.setText("收件人:"
										+ baseData.consignee.name + "  "
										+ baseData.consignee.mobile);
								txtAddress.setText(baseData.consignee.region
										+ baseData.consignee.address);
							} else {
								txtConsigneeName.setVisibility(View.GONE);
								txtAddress.setText("请选择收货地址");
							}
							// endregion

							// region 订单金额合计
							if (baseData.listCart.size() == 0) {
								return;
							}
							// With no mode 1 or 2 products, or no address yet, the total is the
							// order amount and freight shows ¥0; otherwise doWork is re-entered as
							// CALCULATIONFREIGHT, which opens a new progress dialog.
							shoppingCartIds = getShoppingCartIds();
							if (shoppingCartIds.length() == 0) {
								txtTotalAmount.setText("¥"
										+ GeneralUtil
												.doubleRound(baseData.listCart
														.get(0).listAmount
														.get(0).orderAmount));
								txtFreight.setText("¥" + 0);
							} else {
								if (consigneeId == -1) {
									txtTotalAmount
											.setText("¥"
													+ GeneralUtil
															.doubleRound(baseData.listCart
																	.get(0).listAmount
																	.get(0).orderAmount));
									txtFreight.setText("¥" + 0);
								} else {
									mdDoWork = DoWork.CALCULATIONFREIGHT;
									doWork();
								}
							}
							// endregion
						}
					}

				};
				mHttpQueue.download(item);
				break;
		// endregion

		// region 计算运费
			case CALCULATIONFREIGHT:
				item.callback = new HttpCallback() {

					@Override
					public MessageBag get() {
						// Freight depends on the delivery-mode 1 or 2 ids and the address, so both
						// must be current before this task is chosen.
						return settlemnt.transportationExpenses(shoppingCartIds,
								consigneeId);
					}

					@Override
					public void update() {
						updateProgressDialog();
						if (!item.msgBag.isOk) {
							tipMessage(item.msgBag);
						} else {
							// The result item is expected to be a Double. Example: freight 8 and
							// orderAmount 100 show freight 8 and total doubleRound(108).
							totalFreightAmount = (Double) item.msgBag.item;
							txtFreight.setText("¥"
									+ GeneralUtil
											.doubleDeal(totalFreightAmount));
							txtTotalAmount
									.setText("¥"
											+ GeneralUtil
													.doubleRound(totalFreightAmount
															+ baseData.listCart
																	.get(0).listAmount
																	.get(0).orderAmount));

						}
					}
				};
				mHttpQueue.download(item);
				break;
		// endregion

		// region 订单确认操作
			case ORDERCONFIRM:
				item.callback = new HttpCallback() {

					@Override
					public MessageBag get() {
						// Sends the address, the prebuilt orderInfo and the coupon id; couponId is
						// empty when no coupon applies.
						return settlemnt.orderBatchConfim(consigneeId, orderInfo, couponId);
					}

					@Override
					public void update() {
						updateProgressDialog();
						if (!item.msgBag.isOk) {
							tipMessage(item.msgBag);
						} else {
							Intent intent = new Intent(
									ShoppingCart_Settlement.this,
									ShoppingCart_GoPay.class);
							// On success the payment screen gets from=1 and the returned order ids
							// as a string, and finish removes checkout from the back stack.
							intent.putExtra("from", 1);
							intent.putExtra("productOrderIds",
									item.msgBag.item.toString());
							startActivity(intent);
							finish();
						}
					}
				};
				mHttpQueue.download(item);
				break;
		// endregion

			default:
				break;
		}
	}

	/**
	 * 获取计算运费的shoppingCartIds
	 * 
	 */
	public String getShoppingCartIds() {
		// Joins the ids of products in every cart entry whose delivery mode is 1 or 2, then trims
		// the trailing comma. Example: ids 11 (mode 1), 12 (mode 3), 13 (mode 2) give "11,13". An
		// empty result is what callers use to skip the freight request.
		ids.delete(0, ids.length());

		for (int i = 0; i < baseData.listCart.size(); i++) {
			for (int j = 0; j < baseData.listCart.get(i).listProduct.size(); j++) {
				if (baseData.listCart.get(i).listProduct.get(j).deliveryMode == 1
						|| baseData.listCart.get(i).listProduct.get(j).deliveryMode == 2) {
					ids.append(baseData.listCart.get(i).listProduct
							.get(j).shoppingCartId + ",");
				}
			}
		}
		if (ids.length() == 0) {
			return "";
		} else {
			return ids.substring(0, ids.length() - 1);
		}
	}

	/**
	 * 获取去支付的shoppingCartIds
	 * 
	 */
	public String getGoPayShoppingCartIds() {
		// Same joining as getShoppingCartIds, but keeps products whose inSalesArea is true,
		// whatever their delivery mode.
		ids.delete(0, ids.length());

		for (int i = 0; i < baseData.listCart.size(); i++) {
			for (int j = 0; j < baseData.listCart.get(i).listProduct.size(); j++) {
				if (baseData.listCart.get(i).listProduct.get(j).inSalesArea) {
					ids.append(baseData.listCart.get(i).listProduct
							.get(j).shoppingCartId + ",");
				}
			}
		}
		if (ids.length() == 0) {
			return "";
		} else {
			return ids.substring(0, ids.length() - 1);
		}
	}

	/**
	 * Sums the per-product freight of mode 1 or 2 products that are in the sales area across all
	 * cart entries; with no address the total stays 0.
	 */
	private void calculateFreightTotalAmount() {
		totalFreightAmount = 0;
		if (consigneeId != -1) {
			for (int i = 0; i < baseData.listCart.size(); i++) {
				for (int j = 0; j < baseData.listCart.get(i).listProduct.size(); j++) {
					if ((baseData.listCart.get(i).listProduct.get(j).deliveryMode == 1 || baseData.listCart
							.get(i).listProduct.get(j).deliveryMode == 2)
							&& baseData.listCart.get(i).listProduct.get(j).inSalesArea) {
						totalFreightAmount += baseData.listCart.get(i).listProduct
								.get(j).freightAmount;
					}
				}
			}
		}
	}

	/**
	 * 商品列表适配器
	 */
	class ProductAdapter extends BaseAdapter {

		LayoutInflater infltar;

		public ProductAdapter(Context context) {
			infltar = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Rows come only from the first cart entry's products.
			return baseData.listCart.get(0).listProduct.size();
		}

		@Override
		public Object getItem(int position) {
			return baseData.listCart.get(0).listProduct.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are inflated once and their child views cached in a ViewHolder stored as the
			// tag, so recycled rows skip findViewById.
			if (convertView == null) {
				holder = new ViewHolder();
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(
						R.layout.settlement_listchilditem, null);

				holder.imgProduct = (ImageView) convertView
						.findViewById(R.id.img_product);
				holder.txtProductName = (TextView) convertView
						.findViewById(R.id.txt_productname);
				holder.txtProductStandads = (TextView) convertView
						.findViewById(R.id.txt_productstandad);
				holder.txtProductPrice = (TextView) convertView
						.findViewById(R.id.txt_productprice);
				holder.txtQuantity = (TextView) convertView
						.findViewById(R.id.txt_productquantity);
				holder.txtIsSalesArea = (TextView) convertView
						.findViewById(R.id.txt_issalesarea);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Settlement_ProdocutInfo productInfo = baseData.listCart.get(0).listProduct
					.get(position);
			imageLoader.displayImage(productInfo.upyunUrl, holder.imgProduct,
					getLargeOptions());
			holder.txtProductName.setText(productInfo.name);
			if (StrUtil.isEmpty(productInfo.standardDescription)) {
				holder.txtProductStandads.setVisibility(View.GONE);
			} else {
				holder.txtProductStandads.setVisibility(View.VISIBLE);
				holder.txtProductStandads
						.setText(productInfo.standardDescription);
			}
			holder.txtProductPrice.getPaint().setFakeBoldText(true);
			holder.txtProductPrice.setText("¥"
					+ GeneralUtil.doubleDeal(productInfo.price));
			holder.txtQuantity.setText("x" + productInfo.quantity);
			// The sales-area label is touched only once an address is known, so before that a row
			// keeps whatever visibility its layout or recycling gave it.
			if (consigneeId != -1) {
				if (!productInfo.inSalesArea) {
					holder.txtIsSalesArea.setVisibility(View.VISIBLE);
					holder.txtIsSalesArea.setText("不在销售区域");
				} else {
					holder.txtIsSalesArea.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		class ViewHolder {
			private ImageView imgProduct;
			private TextView txtProductName;
			private TextView txtProductStandads;
			private TextView txtProductPrice;
			private TextView txtQuantity;
			private TextView txtIsSalesArea;
		}
	}

	/**
	 * 优惠适配器
	 */
	private class ReduceAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public ReduceAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// With a coupon in use the full discount list is shown, including the type 3 line
			// whose value holds the coupon amount; otherwise listReduce, which lacks it.
			return isUse ? baseData.listCart.get(0).listAmount.get(0).listInfo
					.size() : listReduce.size();
		}

		@Override
		public Object getItem(int position) {
			return isUse ? baseData.listCart.get(0).listAmount.get(0).listInfo
					.get(position) : listReduce.get(position);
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
				holder.boxItem = (LinearLayout) convertView
						.findViewById(R.id.box_item);
				holder.name = (TextView) convertView
						.findViewById(R.id.txt_reducename);
				holder.amount = (TextView) convertView
						.findViewById(R.id.txt_reduceamount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// getView picks its item by the same isUse rule as getCount, so count and rows always
			// come from one list.
			OrderAmountListInfo item;

			if (isUse) {
				item = baseData.listCart.get(0).listAmount.get(0).listInfo
						.get(position);
			} else {
				item = listReduce.get(position);
			}

			holder.name.setText(item.keyword);
			holder.amount.setText("¥" + GeneralUtil.doubleDeal(item.value));

			return convertView;
		}

		class ViewHolder {
			LinearLayout boxItem;
			TextView name;
			TextView amount;
		}
	}

	/**
	 * 优惠券适配器
	 */
	private class CouponAdapter extends BaseAdapter {

		LayoutInflater inflater;

		public CouponAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Lists the first amount entry's coupons; the popup's click handler mutates these same
			// objects.
			return baseData.listCart.get(0).listAmount.get(0).orderCouponInfo
					.size();
		}

		@Override
		public Object getItem(int position) {
			return baseData.listCart.get(0).listAmount.get(0).orderCouponInfo
					.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;

			if (convertView == null) {
				convertView = inflater.inflate(R.layout.coupon_item, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.txt_reducename);
				holder.amount = (TextView) convertView
						.findViewById(R.id.txt_reduceamount);
				holder.txtOverdueTime = (TextView) convertView
						.findViewById(R.id.txt_overdueTime);
				holder.cbUse = (CheckBox) convertView.findViewById(R.id.cb_use);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			OrderCouponInfo item = baseData.listCart.get(0).listAmount.get(0).orderCouponInfo
					.get(position);
			holder.name.setText("省" + GeneralUtil.doubleRound(item.couponAmount)
					+ "元");
			holder.amount.setText(item.couponDesc);
			holder.txtOverdueTime.setText("有效期:" + item.overdueTime);
			// The checkbox mirrors the useCoupon flag rather than its own state, so
			// notifyDataSetChanged redraws the selection.
			if (item.useCoupon == 1) {
				holder.cbUse.setChecked(true);
			} else {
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

	@Override
	public void onResume() {
		super.onResume();
	}

	private void showPopupWindow() {
		// popupWindow is null after every dismiss, so this block runs on each opening and the "no
		// coupon" box reflects the current isUse.
		if (popupWindow == null) {

			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
			View view = layoutInflater.inflate(R.layout.select_popup, null);
			popupWindow = new PopupWindow(view,
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);

			LinearLayout boxNo = (LinearLayout) view.findViewById(R.id.box_no);
			MyListView lvCoupon = (MyListView) view
					.findViewById(R.id.lv_coupon);
			final CheckBox cbNo = (CheckBox) view.findViewById(R.id.cb_no);
			if (isUse) {
				cbNo.setChecked(false);
			} else {
				cbNo.setChecked(true);
			}
			lvCoupon.setDivider(null);
			couponAdapter = new CouponAdapter(this);
			lvCoupon.setAdapter(couponAdapter);

			lvCoupon.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// Makes the tapped coupon the only one flagged with useCoupon 1.
					for (int i = 0; i < baseData.listCart.get(0).listAmount
							.get(0).orderCouponInfo.size(); i++) {
						if (i == position) {
							baseData.listCart.get(0).listAmount.get(0).orderCouponInfo
									.get(i).useCoupon = 1;
						} else {
							baseData.listCart.get(0).listAmount.get(0).orderCouponInfo
									.get(i).useCoupon = 0;
						}
					}

					// Copies the chosen coupon amount into the type 3 discount line so
					// ReduceAdapter shows it.
					for (int j = 0; j < baseData.listCart.get(0).listAmount
							.get(0).listInfo.size(); j++) {
						if (baseData.listCart.get(0).listAmount.get(0).listInfo
								.get(j).type == 3) {
							baseData.listCart.get(0).listAmount.get(0).listInfo
									.get(j).value = baseData.listCart.get(0).listAmount
									.get(0).orderCouponInfo.get(position).couponAmount;
						}
					}

					isUse = true;
					couponId = baseData.listCart.get(0).listAmount.get(0).orderCouponInfo
							.get(position).couponId;
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					reduceAdapter.notifyDataSetChanged();
					// The order amount is entry 0's value, the pre-coupon amount, minus the chosen
					// coupon.
					baseData.listCart.get(0).listAmount.get(0).orderAmount = baseData.listCart.get(0).listAmount
							.get(0).listInfo.get(0).value - baseData.listCart.get(0).listAmount
							.get(0).orderCouponInfo.get(position).couponAmount;
					// Example: entry 0 value 120 and a 10 coupon give orderAmount 110; with
					// freight 8 the total is doubleRound(118).
					txtTotalAmount.setText("¥"
							+ GeneralUtil.doubleRound(totalFreightAmount
									+ baseData.listCart.get(0).listAmount
											.get(0).orderAmount));
					txtCoupon
							.setText("省"
									+ GeneralUtil
											.doubleRound(baseData.listCart
													.get(0).listAmount.get(0).orderCouponInfo
													.get(position).couponAmount)
									+ "元");
				}
			});

			boxNo.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opting out clears every useCoupon flag and the id, and isUse false makes
					// ReduceAdapter switch to listReduce.
					isUse = false;
					cbNo.setChecked(true);
					couponId = "";
					for (int i = 0; i < baseData.listCart.get(0).listAmount
							.get(0).orderCouponInfo.size(); i++) {
						baseData.listCart.get(0).listAmount.get(0).orderCouponInfo
								.get(i).useCoupon = 0;
					}
					couponAdapter.notifyDataSetChanged();
					if (popupWindow.isShowing()) {
						popupWindow.dismiss();
					}
					reduceAdapter.notifyDataSetChanged();
					// Without a coupon the order amount is entry 0's value, the pre-coupon amount.
					baseData.listCart.get(0).listAmount.get(0).orderAmount = baseData.listCart.get(0).listAmount
							.get(0).listInfo.get(0).value;
					txtTotalAmount.setText("¥"
							+ GeneralUtil.doubleRound(totalFreightAmount
									+ baseData.listCart.get(0).listAmount
											.get(0).orderAmount));
					txtCoupon.setText("不使用");
				}
			});

			view.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Returning false lets the back key event continue after the popup is
					// dismissed.
					if ((keyCode == KeyEvent.KEYCODE_BACK)
							&& (popupWindow != null)
							&& (popupWindow.isShowing())) {
						popupWindow.dismiss();
					}
					return false;
				}
			});
		}

		// A background drawable is set so the popup, focusable from its constructor, gets a
		// backdrop and dismisses on back.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(false);// 不允许在外点击消失
		popupWindow.setAnimationStyle(R.style.Anim_style);
		popupWindow.showAtLocation(boxAll, Gravity.BOTTOM | Gravity.RIGHT, 0, 0);// 在页面右下角显示
		// Dims the window while the popup shows; the dismiss listener restores alpha 1 and drops
		// the popup for rebuilding.
		backgroundAlpha(0.5f);

		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 监听关闭事件

					@Override
					public void onDismiss() {
						backgroundAlpha(1f);
						popupWindow = null;
					}
				});

	}

	/**
	 * Changes the activity window's alpha through its layout parameters; 0.5 dims it behind the
	 * popup and 1 restores it.
	 */
	public void backgroundAlpha(float bgAlpha)// 设置窗口背景透明度
	{
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().setAttributes(lp);
	}
}
