/*
 * Parses the market home page response into a banner list, one lottery activity, one carve-out
 * activity and a flat statList of display rows. valueOf drives the parse in a fixed order:
 * adverts, lottery, carve-out, recommended sellers, custom index sections, then the newest and
 * heatSell sections, so statList rows appear in that order. Every section is split into rows of
 * two ShopInfo items, left and right. Only a section's first row carries its header. types, names
 * and icons are parallel arrays indexed by section.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.model.common.AdvertInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城首页Info
 * 
 * 
 */
public class IndexInfo {
	public List<AdvertInfo> advertList = new ArrayList<AdvertInfo>();
	public List<StatInfo> statList = new ArrayList<StatInfo>();
	public Lottery lottery = new Lottery();
	// 0 recommend
	// 1:newest
	// 2:heatSell
	public static String[] types = { "recommend", "newest", "heatSell" };
	/**
	 * Indexed in step with types and icons: index 0 is read by valueOfSellerRecommend, and indexes
	 * 1 and 2 by valueOfStat.
	 */
	private static String[] names = { "推荐商家", "最新商品", "热卖商品" };
	private static int[] icons = { R.drawable.idx_ico_rmd,
			R.drawable.idx_ico_newest, R.drawable.idx_ico_hsell };
	public CarveOut carveOut = new CarveOut();

//	名字	类型	描述
//	advert	AdvertInfoList	广告栏
//	recommend	SellerRecommendList	推荐商家
	
	public IndexInfo valueOf(JSONObject parmJsonObject,int display_width)
			throws JSONException {

		// advert is required, because getJSONArray throws JSONException when the key is missing.
		// statList is appended to rather than replaced, so a second call on the same instance adds
		// rows after the first call's.
		this.advertList = new AdvertInfo().valueOfAdvert(parmJsonObject
				.getJSONArray("advert"));
		valueOfLottery(parmJsonObject.optJSONObject("activityLottery"));
		valueOfCarveOut(parmJsonObject.optJSONObject("activityCarveOut"));
		valueOfSellerRecommend(parmJsonObject.optJSONArray("recommend"));
		valueOfIndexRecommend(parmJsonObject.optJSONArray("indexRecommend"));
		valueOfStat(parmJsonObject);

		return this;
	}

	private void valueOfCarveOut(JSONObject parmJsonObject) {
		if (parmJsonObject != null) {
			carveOut.id = parmJsonObject.optString("id");
			carveOut.name = parmJsonObject.optString("name");
			carveOut.description = parmJsonObject.optString("description");
			// The !s suffix is appended even when upyunUrl is absent, since optString then returns
			// an empty string.
			carveOut.upyunUrl = parmJsonObject.optString("upyunUrl") + "!s";
			carveOut.activityCount = parmJsonObject.optInt("activityCount");
		}
	}

	private void valueOfLottery(JSONObject parmJsonObject) {
		if (parmJsonObject != null) {
			lottery.id = parmJsonObject.optString("id");
			lottery.name = parmJsonObject.optString("name");
			lottery.description = parmJsonObject.optString("description");
			lottery.price = parmJsonObject.optDouble("price");
			lottery.groupsPrice = parmJsonObject.optDouble("groupsPrice");
			lottery.unitName = parmJsonObject.optString("unitName");
			lottery.upyunUrl = parmJsonObject.optString("upyunUrl") + "!s";
			lottery.status = parmJsonObject.optInt("status");
			lottery.statusStr = parmJsonObject.optString("statusStr");
			lottery.lotteryCount = parmJsonObject.optInt("lotteryCount");
		}
	}

	private void valueOfSellerRecommend(JSONArray parmJsonArray)
			throws JSONException {
		if (parmJsonArray != null) {
			// Pairs items two per row, rounding up: 5 sellers give (5+1)/2 = 3 rows, and the last
			// row reads indexes 4 and 5. optJSONObject returns null for the out-of-range index 5,
			// so the right ShopInfo receives null.
			for (int j = 0; j < (parmJsonArray.length() + 1) / 2; j++) {
				StatInfo statInfo = new StatInfo();
				// Only the first row gets the section header; later rows keep StatInfo's empty
				// type and name and a zero iconType.
				if (j == 0) {
					statInfo.type = types[0];
					statInfo.name = names[0];
					statInfo.iconType = icons[0];
				}
				// The true flag is passed only for recommended sellers; every product section
				// passes false.
				statInfo.left = new ShopInfo().valueOf(true,
						parmJsonArray.optJSONObject(j * 2));
				statInfo.right = new ShopInfo().valueOf(true,
						parmJsonArray.optJSONObject(j * 2 + 1));
				this.statList.add(statInfo);
			}
		}
	}

	private void valueOfIndexRecommend(JSONArray parmJsonArray)
			throws JSONException {
		if (parmJsonArray != null) {
			for (int i = 0; i < parmJsonArray.length(); i++) {
				JSONObject jObject = parmJsonArray.optJSONObject(i);
				// Each group supplies its own id and name as header, so several custom sections
				// can follow one another in statList.
				JSONArray parmJsonArray_ = jObject.optJSONArray("productList");
				if (parmJsonArray_ != null) {
					for (int j = 0; j < (parmJsonArray_.length() + 1) / 2; j++) {
						StatInfo statInfo = new StatInfo();
						if (j == 0) {
							statInfo.id = jObject.optString("id");
							statInfo.type = "indexRecommend";
							statInfo.name = jObject.optString("name");
							statInfo.iconType = R.drawable.idx_ico_custom;
						}
						statInfo.left = new ShopInfo().valueOf(false,
								parmJsonArray_.optJSONObject(j * 2));
						statInfo.right = new ShopInfo().valueOf(false,
								parmJsonArray_.optJSONObject(j * 2 + 1));
						this.statList.add(statInfo);
					}
				}
			}
		}
	}

	private void valueOfStat(JSONObject parmJsonObject) throws JSONException {
		// Starts at 1 because index 0 (recommend) is parsed by valueOfSellerRecommend.
		// getJSONArray makes both the newest and heatSell keys required.
		for (int i = 1; i < IndexInfo.types.length; i++) {
			JSONArray parmJsonArray = parmJsonObject.getJSONArray(types[i]);
			if (parmJsonArray != null) {
				for (int j = 0; j < (parmJsonArray.length() + 1) / 2; j++) {
					StatInfo statInfo = new StatInfo();
					if (j == 0) {
						// tabType gives newest 0 and heatSell 1; all other rows keep -1.
						statInfo.tabType = i - 1;
						statInfo.type = types[i];
						statInfo.name = names[i];
						statInfo.iconType = icons[i];
					}
					statInfo.left = new ShopInfo().valueOf(false,
							parmJsonArray.optJSONObject(j * 2));
					statInfo.right = new ShopInfo().valueOf(false,
							parmJsonArray.optJSONObject(j * 2 + 1));
					this.statList.add(statInfo);
				}
			}
		}
	}

	public class Lottery {
		public String id = "";
		public String name;
		public String description;
		public double price;
		public double groupsPrice;
		public String unitName;
		public String upyunUrl;
		public int status;
		public String statusStr;
		public int lotteryCount;
	}

	public class CarveOut {
		public String id = "";
		public String name;
		public String description;
		public String upyunUrl;
		public int activityCount;
	}

	/**
	 * One display row of up to two items. id, type, name, iconType and tabType are filled only on
	 * a section's first row.
	 */
	public class StatInfo {
		public String id = "";
		public String type = "";
		public String name = "";
		public int iconType;
		public ShopInfo left;
		public ShopInfo right;
		public int tabType = -1;

		/**
		 * 是否是推荐商家
		 * 
		 * @return
		 */
		public boolean isRecommend() {
			// True only when a left item exists and its sellerId is not -1.
			if (this.left == null) {
				return false;
			}
			return this.left.sellerId != -1;
		}
	}

}
