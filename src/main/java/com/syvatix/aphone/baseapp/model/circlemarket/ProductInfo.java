/*
 * Turns a product detail JSON object into a ProductInfo. valueOfParam reads the core fields and up
 * to three pictures with a width-based image suffix. It then reads the optional consignee,
 * introduce, service promise, strategy, seller, activity and brand blocks, the required button
 * permissions, and finally the associated products, padded to an even count. Most scalar keys use
 * get lookups, so a missing key stops the parse with JSONException partway through, leaving
 * earlier fields already written. valueOfParam1 builds annex entries from a separate array, and
 * Copy fills a subset of fields from the circledynamic ProductInfo instead of from JSON.
 */
package com.syvatix.aphone.baseapp.model.circlemarket;

import com.alibaba.fastjson.JSON;
import com.syvatix.aphone.baseapp.model.user.ConsigneeInfo;
import com.syvatix.aphone.baseapp.util.ImageHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品信息
 *
 */
public class ProductInfo {

	public long id;
	public String name;
	public String description;
	public String[] pictures;
	public double price;
	public String salesRegion;
	public String unitName;
	public String lastEditTime;
	public int deliveryMode;
	public boolean haveStandard = false;
	public String provenance;
	public double inventory;
	public int type;
	// 运费
	public int bearTheFreight;
	public String shipCity;// 发货城市
	public double count;
	public double cityFreight;
	public double nationalFreight;
	public String detail;
	public String status;

	public String sellerRealName;
	public String sellerUpyunPhotoUrl;
	public long sellerId;
	public String certStatus;
	public String sellerType;

	public String appKey;
	public String sharingAmount;//分享给好友的返利
	public String sharingInfo;//分享描述

    public String mapId;
    public String priceDescription;
    /**
     * Boxed Double taken from the activity's price. It stays null when there is no activity
     * object, and optDouble yields NaN when the object lacks a price.
     */
    public Double prices;
    public long restTime = 0L;
    public int detailStatus = 0;

	@Override
	public String toString() {
		// Renders the whole object as a JSON string through fastjson, which helps when logging the
		// parsed state.
		return JSON.toJSONString(this);
	}

    // 品牌信息
	public String pbId;
	public String pbName;
	public String pbUpyunPhotoUrl;
	// 购买,分享,删除的权限信息
	public ButtonAuthorityInfo buttonAuthority = new ButtonAuthorityInfo();

	public List<AssociateProduct> associates = new ArrayList<AssociateProduct>();
	// 分享的id
	public String shareRecordId;

	public List<Introduce> introduceList = new ArrayList<Introduce>();
	public List<ServicePromise> servicePromiseList = new ArrayList<ServicePromise>();
	public List<Strategy> strategyList = new ArrayList<Strategy>();
	/**
	 * Holds the activity's type from marketActivityProductInfo, kept apart from type, which comes
	 * from the product's own type key.
	 */
	public int typee = 0;
	public double groupsPrice;
	public ConsigneeInfo consignee;
	public int transactionCount;// 交易笔数
	public int limitCount;// 活动限制
	public int commendCount;// 评论数
	public int recommendCount; // 推荐数
	public boolean defaultGroups;


	public ProductInfo valueOfParam(JSONObject paramJSONObject, int display_width) throws JSONException {
		// tag comes from ImageHelper for the given width and is appended after a ! to every
		// picture URL.
		String tag = ImageHelper.getYPyunScale( display_width);

		this.id = paramJSONObject.getLong("id");
		// detailStatus falls back to 0 when absent, whereas description on the following lines is
		// required and throws when missing.
		this.detailStatus = paramJSONObject.optInt("detailStatus",0);
		this.sharingAmount = paramJSONObject.optString("sharingAmount");
		this.name = paramJSONObject.optString("name");
		this.type =paramJSONObject.optInt("type");
		this.description = paramJSONObject.getString("description");
		this.lastEditTime = paramJSONObject.optString("lastEditTime");

		JSONArray picJSONObject = paramJSONObject.getJSONArray("pictures");
		int picCount = picJSONObject.length();

		// At most three pictures are kept: 5 in the array give a 3-slot array, 2 give 2, and an
		// empty array gives a zero-length array.
		picCount = Math.min(3, picCount);
		this.pictures = new String[picCount];

		for (int j = 0; j < picCount; j++) {
			String url = picJSONObject.getJSONObject(j).getString("upyunUrl") + "!" + tag;
			this.pictures[j] = url;
		}

		this.price = paramJSONObject.getDouble("price");
        // The JSON key is commentCount while the field is commendCount; both counts are required
        // ints.
        this.recommendCount = paramJSONObject.getInt("recommendCount");
        this.commendCount = paramJSONObject.getInt("commentCount");
		this.salesRegion = paramJSONObject.getString("salesRegion");
		this.transactionCount = paramJSONObject.getInt("transactionCount");
		this.unitName = paramJSONObject.getString("unitName");
		this.deliveryMode = paramJSONObject.getInt("deliveryMode");
		// count is a double and is read with getDouble, so a value like 2.5 is kept.
		this.count = paramJSONObject.getDouble("count");
		this.provenance = paramJSONObject.getString("provenance");
		this.inventory = paramJSONObject.getDouble("inventory");
		this.bearTheFreight = paramJSONObject.getInt("bearTheFreight");
		this.shipCity = paramJSONObject.getString("shipCity");
		this.cityFreight = paramJSONObject.getDouble("cityFreight");
		this.nationalFreight = paramJSONObject.getDouble("nationalFreight");
		this.detail = paramJSONObject.getString("detail");
		this.groupsPrice = paramJSONObject.getDouble("groupsPrice");
        this.sharingInfo = paramJSONObject.getString("sharingInfo");
        this.appKey = paramJSONObject.getString("appKey");
		this.limitCount = paramJSONObject.getInt("limitCount");
        this.haveStandard = paramJSONObject.getBoolean("haveStandard");

		// consignee is created only when the key holds an object, and its four fields are then
		// required; otherwise consignee stays null.
		if (paramJSONObject.optJSONObject("consignee") != null) {
			consignee = new ConsigneeInfo();
			consignee.id =paramJSONObject.getJSONObject("consignee").getLong("id");
			consignee.name = paramJSONObject.getJSONObject("consignee").getString("name");
			consignee.mobile = paramJSONObject.getJSONObject("consignee").getString("mobile");
			consignee.address = paramJSONObject.getJSONObject("consignee").getString("address");
		}
		JSONArray array_;
		Introduce introduce;
		JSONObject temp;
        // Each of the three lists is optional. When a list is present, every element must be an
        // object with the listed string keys, or getJSONObject and getString throw. Items are
        // appended to lists that start empty on a new instance.
        if (paramJSONObject.optJSONArray("introduceList")!=null) {
            array_ = paramJSONObject.optJSONArray("introduceList");
            for (int i = 0; i < array_.length(); i++) {
                introduce = new Introduce();
                temp = array_.getJSONObject(i);
                introduce.keyword = temp.getString("keyword");
                introduce.value = temp.getString("value");
                this.introduceList.add(introduce);
            }
        }

		if (paramJSONObject.optJSONArray("servicePromiseList")!=null) {
			array_ = paramJSONObject.optJSONArray("servicePromiseList");
			ServicePromise servicePromise;
			for (int i = 0; i < array_.length(); i++) {
				servicePromise = new ServicePromise();
				temp = array_.getJSONObject(i);
				servicePromise.imgUrl = temp.getString("imgUrl");
				servicePromise.value = temp.getString("value");
				servicePromise.keyword = temp.getString("keyword");
				this.servicePromiseList.add(servicePromise);
			}
		}

		if (paramJSONObject.optJSONArray("strategyList")!=null) {
			array_ = paramJSONObject.optJSONArray("strategyList");
			Strategy strategy;
			for (int i = 0; i < array_.length(); i++) {
				strategy = new Strategy();
				temp = array_.getJSONObject(i);
				strategy.keyword = temp.getString("keyword");
				strategy.value = temp.getString("value");
				this.strategyList.add(strategy);
			}
		}
		
		
		// Seller info is optional. Within it, sellerId, sellerRealName and the photo URL are
		// required, while certStatus and sellerType fall back to empty strings.
		JSONObject sellerInfoJSONObject = paramJSONObject.optJSONObject("sellerInfo");
		if (sellerInfoJSONObject != null) {
			this.sellerId = sellerInfoJSONObject.getLong("sellerId");
			this.sellerRealName = sellerInfoJSONObject.getString("sellerRealName");
			this.sellerUpyunPhotoUrl = sellerInfoJSONObject.getString("sellerUpyunPhotoUrl");
			this.certStatus = sellerInfoJSONObject.optString("certStatus");
			this.sellerType = sellerInfoJSONObject.optString("sellerType");
		}

		// Without this object, mapId and priceDescription stay null, prices stays null, and
		// restTime stays 0.
		JSONObject marketActivityProductInfo = paramJSONObject.optJSONObject("marketActivityProductInfo");
		if (marketActivityProductInfo != null) {
			this.mapId = marketActivityProductInfo.optString("mapId");
			this.typee =marketActivityProductInfo.optInt("type");
			this.priceDescription = marketActivityProductInfo.optString("priceDescription");
			this.prices = marketActivityProductInfo.optDouble("price");
            this.restTime = marketActivityProductInfo.optLong("restTime",0);
		}

		JSONObject productBrandInfo = paramJSONObject.optJSONObject("productBrandInfo");
		if (productBrandInfo != null) {
			this.pbId = productBrandInfo.optString("pbId");
			this.pbName = productBrandInfo.optString("pbName");
			this.pbUpyunPhotoUrl = productBrandInfo.optString("pbUpyunPhotoUrl");
		}
		
		this.shareRecordId = paramJSONObject.optString("shareRecordId");

		// buttonAuthority is required, and so are canBuy, canRemove, canCollect and canReport.
		JSONObject buttonAuthorityJSONObject = paramJSONObject.getJSONObject("buttonAuthority");
		this.buttonAuthority.canBuy = buttonAuthorityJSONObject.getBoolean("canBuy");
		// share becomes true only when a share object exists, and both of its flags are then
		// required.
		if (buttonAuthorityJSONObject.optJSONObject("share") != null) {
			this.buttonAuthority.share = true;
			this.buttonAuthority.babyShare = buttonAuthorityJSONObject.getJSONObject("share").getBoolean("babyShare");
			this.buttonAuthority.socialityShare = buttonAuthorityJSONObject.getJSONObject("share").getBoolean("socialityShare");
		}
		this.buttonAuthority.canRemove = buttonAuthorityJSONObject.getBoolean("canRemove");
		this.buttonAuthority.canCollect = buttonAuthorityJSONObject.getBoolean("canCollect");
		this.buttonAuthority.canReport = buttonAuthorityJSONObject.getBoolean("canReport");

        this.defaultGroups = paramJSONObject.getBoolean("defaultGroups");

		// Associated products are parsed last from an optional array.
		valueOfAssociateProduct(paramJSONObject.optJSONArray("associateProductList"));

		return this;
	}

	// 相关商品
	private void valueOfAssociateProduct(JSONArray paramJSONArray) throws JSONException {
		if (paramJSONArray != null) {
			for (int i = 0; i < paramJSONArray.length(); i++) {
				AssociateProduct associateProduct = new AssociateProduct();
				JSONObject jObject = paramJSONArray.getJSONObject(i);
				// All associate fields use opt lookups, so missing values become 0, a NaN price or
				// empty strings, and !s is added to the image URL.
				associateProduct.id = jObject.optLong("id");
				associateProduct.name = jObject.optString("name");
				associateProduct.price = jObject.optDouble("price");
				associateProduct.unitName = jObject.optString("unitName");
				associateProduct.upyunUrl = jObject.optString("upyunUrl") + "!s";
				this.associates.add(associateProduct);
			}

			// 补齐为偶数个
			if (this.associates.size() % 2 != 0) {
				AssociateProduct associateProduct = new AssociateProduct();
				associateProduct.id = -1;
				associateProduct.name = "";
				associateProduct.price = -1;
				associateProduct.unitName = "";
				associateProduct.upyunUrl = "";
				this.associates.add(associateProduct);
			}
		}
	}

	// 商品附件
	public List<ProductAnnex> valueOfParam1(JSONArray paramJSONArray) throws JSONException {
		ProductAnnex productAnnex;
		List<ProductAnnex> arrProduct = new ArrayList<ProductAnnex>();
		// A null array yields an empty list. Each element must be an object with both name and
		// url, or getString throws.
		if (paramJSONArray != null) {
			for (int i = 0; i < paramJSONArray.length(); i++) {
				JSONObject jsonItem = (JSONObject) paramJSONArray.getJSONObject(i);
				productAnnex = new ProductAnnex();
				productAnnex.name = jsonItem.getString("name");
				productAnnex.url = jsonItem.getString("url");
				arrProduct.add(productAnnex);
			}
			return arrProduct;
		}
		return arrProduct;
	}

	public class ButtonAuthorityInfo {
		public boolean canBuy;
		public boolean share;
		public boolean babyShare;
		public boolean socialityShare;
		public boolean canRemove;
		public boolean canCollect;
		public boolean canReport;
	}

	/**
	 * id -1 and price -1 are the values of the filler entry that valueOfAssociateProduct adds to
	 * reach an even count.
	 */
	public class AssociateProduct {
		public long id;
		public String name;
		public double price;
		public String unitName;
		public String upyunUrl;
	}

	public class ProductAnnex {
		public String name;
		public String url;
	}

	/**
	 * 从ProductInfo复制部分详情显示信息
	 * 
	 * @return
	 */
	public ProductInfo Copy(com.syvatix.aphone.baseapp.model.circledynamic.ProductInfo productInfo) {
		// Copies only the listed fields, and all other fields keep whatever they held. pictures
		// and consignee are assigned by reference, so this object and the source share the same
		// array and the same consignee object.
		this.id = productInfo.id;
		this.name = productInfo.name;
		this.description = productInfo.description;
		this.pictures = productInfo.pictures;
		this.price = productInfo.price;
		this.salesRegion = productInfo.salesRegion;
		this.unitName = productInfo.unitName;
		this.deliveryMode = productInfo.delivery_mode;
		this.provenance = productInfo.provenance;
		this.inventory = productInfo.inventory;
		this.bearTheFreight = productInfo.bearTheFreight;
		this.shipCity = productInfo.shipCity;
		this.cityFreight = productInfo.cityFreight;
		this.nationalFreight = productInfo.nationalFreight;
		this.detail = productInfo.detail;
		this.groupsPrice = productInfo.groupsPrice;
		this.consignee = productInfo.consignee;
		return this;
	}

}
