/*
 * Shows a seller's shop: a header with name and avatar, and two tabs that switch between a
 * product-list fragment and a share fragment. onCreate reads peopleId and builds both fragments
 * once. It shows the product tab, then calls doWork, which fetches the seller's info through
 * ShopIndex and fills the header. Later tab clicks go through showTab, which swaps between the
 * same two fragment instances, so each tab keeps whatever that fragment holds.
 */
package com.syvatix.aphone.baseapp.activity.shop;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.shop.ShopIndex;
import com.syvatix.aphone.baseapp.model.circlemarket.ShopInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.ui.DetailsShareFragment;
import com.syvatix.aphone.baseapp.ui.MoreSearchFragment;

/**
 * 卖家店铺：卖家信息，商品列表与分享的动态两个标签
 */
public class ShopDetails extends ThreadActivity {
	private TextView txtTitle, txtName;
	private ImageView imgAvatar;
	private RadioButton tabProduct, tabShare;
	private Fragment productFragment, shareFragment;
	private long peopleId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_details);
		createImageLoaderInstance();
		// Falls back to -1 when the extra is missing; that value is then used both as the product
		// fragment's sellerId and in getSellerInfo.
		peopleId = getIntent().getLongExtra("peopleId", -1);

		txtTitle = (TextView) findViewById(R.id.shop_details_txttitle);
		txtName = (TextView) findViewById(R.id.shop_details_txtname);
		imgAvatar = (ImageView) findViewById(R.id.shop_details_imgavatar);
		tabProduct = (RadioButton) findViewById(R.id.shop_details_rb_product);
		tabShare = (RadioButton) findViewById(R.id.shop_details_rb_share);

		findViewById(R.id.shop_details_btnreturn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		tabProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(true);
			}
		});
		tabShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showTab(false);
			}
		});

		// The arguments are attached before showTab first adds the fragment, so MoreSearchFragment
		// receives sort 1 and this seller's id from its first display.
		Bundle args = new Bundle();
		args.putInt("sort", 1);
		args.putLong("sellerId", peopleId);
		productFragment = new MoreSearchFragment();
		productFragment.setArguments(args);
		// The share fragment gets no arguments, so nothing from this seller is passed to it.
		shareFragment = new DetailsShareFragment();
		showTab(true);

		// Must be assigned before doWork, which queues its request on mHttpQueue.
		mHttpQueue = HttpQueue.getInstance();
		doWork();
	}

	/**
	 * Sets both radio buttons explicitly, so exactly one shows as checked, then replaces the
	 * content container with the matching fragment. For example, showTab(false) unchecks the
	 * product tab, checks the share tab and shows shareFragment.
	 */
	private void showTab(boolean product) {
		tabProduct.setChecked(product);
		tabShare.setChecked(!product);
		getSupportFragmentManager().beginTransaction().replace(R.id.shop_details_content, product ? productFragment : shareFragment).commitAllowingStateLoss();
	}

	@Override
	public void doWork() {
		showProgressDialog("处理进程...");
		final HttpItem item = new HttpItem();
		item.callback = new HttpCallback() {
			@Override
			public MessageBag get() {
				return ShopIndex.getInstance().getSellerInfo(peopleId);
			}

			@Override
			public void update() {
				updateProgressDialog();
				if (!item.msgBag.isOk) {
					tipMessage(item.msgBag);
				} else {
					// On success, item is cast to ShopInfo. Its name fills both the title and the
					// name label, and the avatar is loaded with the imageLoader created in
					// onCreate at the 200 size passed to getImageAvatarOptions.
					ShopInfo info = (ShopInfo) item.msgBag.item;
					txtTitle.setText(info.name);
					txtName.setText(info.name);
					imageLoader.displayImage(info.upyunUrl, imgAvatar, getImageAvatarOptions(200));
				}
			}
		};
		mHttpQueue.download(item);
	}
}
