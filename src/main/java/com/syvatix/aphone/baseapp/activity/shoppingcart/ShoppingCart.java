/*
 * Shows the user's shopping cart and lets them tick rows, change quantities, delete rows and go on
 * to settlement. Every server call goes through doWork, which picks one of three callbacks
 * according to mDoWork. The fields current and newQuantity carry the row and value from a click
 * handler to that callback, so they are set before mDoWork and doWork are called. Each successful
 * change edits listCart in place and calls refresh, which recomputes the total, the checked count
 * and the select-all box, and redraws the list. onResume reloads the cart every time, including
 * after coming back from settlement.
 */
package com.syvatix.aphone.baseapp.activity.shoppingcart;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.model.shoppingcart.ShoppingCartInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车：改数量、删除、勾选，结算进入 ShoppingCart_Settlement
 */
public class ShoppingCart extends ThreadActivity {
	private ListView lstCart;
	private CheckBox cbAll;
	private TextView txtTotal;
	private Button btnSettle;
	private CartAdapter adapter;
	/**
	 * The only list the adapter reads. A LOAD replaces its contents, and QUANTITY and REMOVE edit
	 * single entries in it.
	 */
	private List<ShoppingCartInfo> listCart = new ArrayList<ShoppingCartInfo>();
	private DoWork mDoWork;
	/**
	 * The row targeted by the pending QUANTITY or REMOVE request; the callback reads it when its
	 * response arrives.
	 */
	private ShoppingCartInfo current;
	/**
	 * The quantity sent to the server; it is copied onto current only after the server accepts it.
	 */
	private int newQuantity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shopping_cart);
		createImageLoaderInstance();
		lstCart = (ListView) findViewById(R.id.shoppingcart_list);
		cbAll = (CheckBox) findViewById(R.id.shoppingcart_cball);
		txtTotal = (TextView) findViewById(R.id.shoppingcart_txttotal);
		btnSettle = (Button) findViewById(R.id.shoppingcart_btnsettle);
		lstCart.setEmptyView(findViewById(R.id.shoppingcart_boxempty));
		adapter = new CartAdapter();
		lstCart.setAdapter(adapter);

		findViewById(R.id.shoppingcart_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		cbAll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Copies the box's new state to every row, then calls refresh. With an empty cart,
				// refresh unchecks the box again, because its "all" test needs at least one row.
				for (ShoppingCartInfo info : listCart) {
					info.isCheck = cbAll.isChecked();
				}
				refresh();
			}
		});
		btnSettle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Joins the ids of checked rows in list order without a leading comma; for
				// example, checked rows with ids 5 and 9 give "5,9".
				String ids = "";
				for (ShoppingCartInfo info : listCart) {
					if (info.isCheck) {
						ids += (ids.equals("") ? "" : ",") + info.shoppingCartId;
					}
				}
				// An empty string means no row is checked, so settlement is not opened.
				if (ids.equals("")) {
					toastMessage("请选择要结算的商品");
				} else {
					Intent intent = new Intent(ShoppingCart.this, ShoppingCart_Settlement.class);
					intent.putExtra("shoppingCartIds", ids);
					startActivity(intent);
				}
			}
		});
		mHttpQueue = HttpQueue.getInstance();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume covers both the first display after onCreate and every return to
		// this screen.
		mDoWork = DoWork.LOAD;
		doWork();
	}

	/**
	 * 刷新列表、合计与结算件数
	 */
	private void refresh() {
		// Only checked rows count toward the total. For example, a checked row of 2 × 12.5 and a
		// checked row of 1 × 3 give 28 and "结算(2)", while unchecked rows are skipped and clear the
		// all flag.
		double total = 0;
		int count = 0;
		// Starts false for an empty list, so select-all is never shown checked when there is
		// nothing to select.
		boolean all = listCart.size() > 0;
		for (ShoppingCartInfo info : listCart) {
			if (info.isCheck) {
				total += info.groupsPrice * info.quantity;
				count++;
			} else {
				all = false;
			}
		}
		cbAll.setChecked(all);
		txtTotal.setText("合计：¥" + GeneralUtil.doubleDeal(total));
		btnSettle.setText("结算(" + count + ")");
		adapter.notifyDataSetChanged();
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		// A new DAO is made for each call and captured by the chosen callback.
		final com.syvatix.aphone.baseapp.dao.shoppingcart.ShoppingCart dao = new com.syvatix.aphone.baseapp.dao.shoppingcart.ShoppingCart();
		switch (mDoWork) {
		case LOAD:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return dao.getCartList();
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// The list is cleared and refilled in place rather than replaced, because
						// the adapter and every handler refer to this same list object.
						listCart.clear();
						listCart.addAll(item.msgBag.list);
						refresh();
					}
				}
			};
			break;
		case QUANTITY:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return dao.changeQuantity(current.shoppingCartId, newQuantity);
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						// The shown quantity changes only after the server succeeds, so a failed
						// request leaves the old number on screen.
						current.quantity = newQuantity;
						refresh();
					}
				}
			};
			break;
		case REMOVE:
			item.callback = new HttpCallback() {
				@Override
				public MessageBag get() {
					return dao.removeProduct(Long.toString(current.shoppingCartId));
				}

				@Override
				public void update() {
					updateProgressDialog();
					if (!item.msgBag.isOk) {
						tipMessage(item.msgBag);
					} else {
						toastMessage("删除成功");
						// Removes the entry that was targeted when the delete was confirmed, then
						// refresh updates the totals without it.
						listCart.remove(current);
						refresh();
					}
				}
			};
			break;
		// Any other mode returns before anything is queued.
		default:
			return;
		}
		mHttpQueue.download(item);
	}

	/**
	 * Checks limits before any request is made. For example, with inventory 3, pressing plus at
	 * quantity 3 asks for 4 and is refused, and pressing minus at quantity 1 asks for 0 and is
	 * refused.
	 */
	private void changeQuantity(ShoppingCartInfo info, int quantity) {
		if (quantity < 1) {
			toastMessage("数量不能小于1");
		} else if (quantity > info.inventory) {
			toastMessage("购买数量大于商品数量");
		} else {
			current = info;
			newQuantity = quantity;
			mDoWork = DoWork.QUANTITY;
			doWork();
		}
	}

	private class CartAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return listCart.size();
		}

		@Override
		public Object getItem(int position) {
			return listCart.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The list position serves as the item id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Row views are reused, so every label and listener is set again on each bind; this
			// way a recycled view always acts on the row it now shows.
			if (convertView == null) {
				convertView = LayoutInflater.from(ShoppingCart.this).inflate(R.layout.shopping_cart_item, null);
			}
			final ShoppingCartInfo info = listCart.get(position);
			CheckBox cbCheck = (CheckBox) convertView.findViewById(R.id.cb_check);
			ImageView imgProduct = (ImageView) convertView.findViewById(R.id.img_product);
			((TextView) convertView.findViewById(R.id.txt_name)).setText(info.name);
			((TextView) convertView.findViewById(R.id.txt_standard)).setText(info.standardDescription);
			((TextView) convertView.findViewById(R.id.txt_price)).setText("¥" + GeneralUtil.doubleDeal(info.groupsPrice));
			((TextView) convertView.findViewById(R.id.txt_quantity)).setText(Integer.toString(info.quantity));
			imageLoader.displayImage(info.upyunUrl, imgProduct, imageOptions);
			// Shows the stored isCheck, so a recycled view does not keep the previous row's tick.
			cbCheck.setChecked(info.isCheck);
			cbCheck.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The row's flag follows the box, and refresh then updates the totals and the
					// select-all box.
					info.isCheck = ((CheckBox) v).isChecked();
					refresh();
				}
			});
			convertView.findViewById(R.id.btn_minus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeQuantity(info, info.quantity - 1);
				}
			});
			convertView.findViewById(R.id.btn_plus).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					changeQuantity(info, info.quantity + 1);
				}
			});
			convertView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// current is set only inside the confirm handler, so cancelling the dialog
					// leaves any earlier target untouched.
					tipConfirmMessage("确定删除该商品?", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							current = info;
							mDoWork = DoWork.REMOVE;
							doWork();
						}
					});
				}
			});
			return convertView;
		}
	}

	private enum DoWork {
		LOAD, QUANTITY, REMOVE
	}
}
