/*
 * Fills an AbPlayView carousel with one image per advert and sends taps on it to other screens.
 * The two public overloads take the image loader and large-image display options from the hosting
 * BaseActivity or BaseFragment and pass them to the private builder. The builder replaces the
 * carousel's views and installs a click listener. A tap looks up the advert by its position, and
 * advertClick chooses a target screen from the advert's type, starting it through the same
 * Activity that built the carousel.
 */
package com.syvatix.aphone.baseapp.util;

import android.content.Intent;
import android.widget.ImageView;

import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.brand.BrandShopDetails;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.customview.AbPlayView;
import com.syvatix.aphone.baseapp.model.common.AdvertInfo;
import com.syvatix.aphone.baseapp.ui.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 广告工具
 */
public class ADUtil {

	/**
	 * 添加广告
	 *
	 * @param mActivity
	 *            活动
	 * @param mPlayView
	 *            广告控件
	 * @param adverts
	 *            数据(size==0时不添加广告)
	 */
	public static void addPlayView(BaseActivity mActivity,
			AbPlayView mPlayView, final List<AdvertInfo> adverts) {
		// The activity serves both as the Context for the new ImageViews and as the launcher for
		// tap navigation.
		addPlayView(mActivity, mPlayView, adverts, mActivity.imageLoader,
				mActivity.getLargeOptions());
	}

	public static void addPlayView(BaseFragment mFragment,
			AbPlayView mPlayView, final List<AdvertInfo> adverts) {
		// The fragment must be attached, because getActivity() supplies the Context for the new
		// ImageViews and the Activity that launches screens on tap.
		addPlayView(mFragment.getActivity(), mPlayView, adverts,
				mFragment.imageLoader, mFragment.getLargeOptions());
	}

	/**
	 * 添加广告
	 *
	 * @param mActivity
	 *            活动
	 * @param mPlayView
	 *            广告控件
	 * @param adverts
	 *            数据(size==0时不添加广告)
	 * @param optionsRoundCornors
	 */
	private static void addPlayView(final android.app.Activity mActivity,
			final AbPlayView mPlayView, final List<AdvertInfo> adverts,
			ImageLoader imageLoader, DisplayImageOptions optionsRoundCornors) {
		// adverts must be non-null. An empty list leaves the carousel's current views and listener
		// as they are, but startPlay below still runs.
		if (adverts.size() != 0) {

			// Old slides are cleared and playback is stopped before rebuilding, so repeated calls
			// replace the slides rather than append to them.
			mPlayView.removeAllViews();
			mPlayView.stopPlay();
			mPlayView.setVisibility(android.view.View.VISIBLE);

			for (AdvertInfo advert : adverts) {
				ImageView mView = new ImageView(mActivity);
				mView.setScaleType(ImageView.ScaleType.FIT_XY);

				// The image loads asynchronously from upyunUrl, but the view is added at once, so
				// slide order follows list order.
				imageLoader.displayImage(advert.upyunUrl, mView,
						optionsRoundCornors);
				mPlayView.addView(mView);
			}
			mPlayView
					.setOnItemClickListener(new AbPlayView.AbOnItemClickListener() {
						@Override
						public void onClick(int position) {
							// The listener holds a reference to the list itself, so the position
							// is resolved against the list's contents at tap time; for example, a
							// tap on the third slide opens adverts.get(2).
							advertClick(mActivity, adverts.get(position));
						}
					});
		}
		mPlayView.startPlay();

	}

	/**
	 * 广告跳转
	 *
	 * @param advertInfo
	 */
	private static void advertClick(final android.app.Activity mActivity,
			final AdvertInfo advertInfo) {
		// type chooses the target: 0 opens Register_ServiceContract with the advert's name and
		// adId, 1 treats url as a numeric product id, 2 treats url as a store id, and any other
		// value does nothing.
		switch (advertInfo.type) {
		case 0:
			Intent intent = new Intent();
			intent = new Intent(mActivity, Register_ServiceContract.class);
			intent.putExtra("title", advertInfo.name);
			intent.putExtra("kind", 0);
			intent.putExtra("id", advertInfo.adId);
			mActivity.startActivity(intent);

			break;
		case 1:
			try {
				// If url is not a valid long, parseLong throws and the catch returns without
				// navigating, so the tap is silently ignored; a url of "123" opens product 123.
				goProductDetails(mActivity, Long.parseLong(advertInfo.url),
						advertInfo.visitSource);
			} catch (Exception e) {
				return;
			}
			break;
		case 2:
			try {
				goShopDetails(mActivity, advertInfo.url);
			} catch (Exception e) {
				return;
			}
			break;
		default:

			break;
		}
	}

	/**
	 * 店铺详情
	 *
	 * @param mActivity
	 * @param storeId
	 */
	private static void goShopDetails(final android.app.Activity mActivity,
			String storeId) {
		Intent intent = new Intent();
		// The store id stays a String under the "pbId" extra, while the product path parses its id
		// to a long.
		intent.putExtra("pbId", storeId);
		intent.setClass(mActivity, BrandShopDetails.class);
		// 在activity管理中移除该Activity
		ActivityTaskManager.getInstance().removeActivity(
				"activity.brand.BrandShopDetails");
		mActivity.startActivity(intent);
	}

	/**
	 * 商品详情
	 *
	 * @param mActivity
	 * @param productId
	 * @param visitSource
	 */
	private static void goProductDetails(final android.app.Activity mActivity,
			long productId, int visitSource) {
		Intent intent_Details_Product = new Intent(mActivity,
				Details_Product.class);
		// Extras are keyed "visitSource" (an int) and "productId" (a long), so the receiving
		// screen has to read them with those types.
		intent_Details_Product.putExtra("visitSource", visitSource);
		intent_Details_Product.putExtra("productId", productId);
		mActivity.startActivity(intent_Details_Product);
	}
}
