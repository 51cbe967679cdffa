/*
 * Parses a shop home-page JSON object into adverts, a sale-product list and a flat list of display
 * rows called plates, each holding up to two products. valueOfParam drives the parse and routes
 * each product array through ValueOfsaleProduct or ValueOfPlate, which build entries with
 * valueOfProduct and append them to this instance's lists. Plates come out in a fixed order: every
 * recommend group, then newest, then heatSell.
 */
package com.syvatix.aphone.baseapp.model.shop;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.model.common.AdvertInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopIndexInfo {
	public List<AdvertInfo> advertList = new ArrayList<AdvertInfo>();
	public List<ShopProductInfo> saleProduct = new ArrayList<ShopIndexInfo.ShopProductInfo>();
	public List<PlateInfo> plates = new ArrayList<ShopIndexInfo.PlateInfo>();

	/**
	 * Indexed by plate type: 0 for newest and 1 for heatSell; type -1 takes the custom icon
	 * instead of an entry here.
	 */
	private static int[] icons = new int[] { R.drawable.idx_ico_newest, R.drawable.idx_ico_hsell };

	/**
	 * plates and saleProduct are appended to while advertList is replaced, so parsing twice into
	 * one instance duplicates rows; the advert array is required and the other arrays may be
	 * absent.
	 */
	public ShopIndexInfo valueOfParam(JSONObject parmJsonObject, int displayWidth) throws JSONException {
		if (parmJsonObject != null) {
			AdvertInfo advertInfo = new AdvertInfo();
			this.advertList = advertInfo.valueOfAdvert(parmJsonObject.getJSONArray("advert"));

			ValueOfsaleProduct("特卖商品", parmJsonObject.optJSONArray("saleProduct"));

			if (parmJsonObject.optJSONArray("recommend") != null) {
				for (int i = 0; i < parmJsonObject.optJSONArray("recommend").length(); i++) {
					JSONObject _object = parmJsonObject.optJSONArray("recommend").optJSONObject(i);
					ValueOfPlate(_object.optString("name"), -1, _object.optJSONArray("productList"));
				}
			}

			ValueOfPlate("最新商品", 0, parmJsonObject.optJSONArray("newest"));
			ValueOfPlate("热卖商品", 1, parmJsonObject.optJSONArray("heatSell"));
		}
		return this;
	}

	private void ValueOfsaleProduct(String plateName, JSONArray parmJsonArray) throws JSONException {
		if (parmJsonArray != null) {
			for (int i = 0; i < parmJsonArray.length(); i++) {
				ShopProductInfo _product = valueOfProduct(parmJsonArray.optJSONObject(i));
				if (_product != null) {
					saleProduct.add(_product);
				}
			}
		}
	}

	private void ValueOfPlate(String plateName, int type, JSONArray parmJsonArray) throws JSONException {
		if (parmJsonArray != null) {
			// Rows pair products two at a time and an odd count rounds up, e.g. 5 products give
			// (5+1)/2 = 3 rows, and the last row's right is null because optJSONObject returns
			// null past the end.
			for (int i = 0; i < (parmJsonArray.length() + 1) / 2; i++) {
				PlateInfo _plate = new PlateInfo();
				// Only the first row of a group carries the title, icon and show-more flag; later
				// rows keep the defaults "", -1 and false.
				if (i == 0) {
					_plate.name = plateName;
					_plate.iconType = type == -1 ? R.drawable.idx_ico_custom : icons[type];
					_plate.isShowMore = type > -1;
				}
				_plate.type = type;

				_plate.left = valueOfProduct(parmJsonArray.optJSONObject(i * 2));
				_plate.right = valueOfProduct(parmJsonArray.optJSONObject(i * 2 + 1));

				plates.add(_plate);
			}
		}
	}

	private ShopProductInfo valueOfProduct(JSONObject parmJSONObject) throws JSONException {
		ShopProductInfo _product = null;
		if (parmJSONObject != null) {
			_product = new ShopProductInfo();
			_product.productId = parmJSONObject.optLong("productId");
			_product.name = parmJSONObject.optString("name");
			_product.upyunUrl = parmJSONObject.optString("upyunUrl") + "!s";
			// Missing prices default to 0 here rather than the NaN that optDouble gives without a
			// fallback.
			_product.price = parmJSONObject.optDouble("price", 0);
			_product.groupsPrice = parmJSONObject.optDouble("groupsPrice", 0);
			_product.statTab = parmJSONObject.optString("statTab");
		}
		return _product;
	}

	public class PlateInfo {
		public String name = "";
		public boolean isShowMore = false;
		public boolean isShowHead = false;

		public int type = -1;
		public int iconType = -1;

		public ShopProductInfo left;
		public ShopProductInfo right;
	}

	public class ShopProductInfo {
		public long productId;
		public String name;
		public double price;
		public double groupsPrice;
		public String upyunUrl;
		public String statTab;
	}
}
