/*
 * Parses the home page payload into its sections: adverts, guarantee icons, categories, the
 * flash-sale period, the full-reduction and preferential topic lists with their period info, and a
 * recommend list. valueOf is the entry point. It calls private helpers that either append to lists
 * the constructor creates or return new objects that are assigned to fields. The guarantee and
 * category helpers append rather than replace, so calling valueOf twice on one instance grows
 * those two lists while the other lists are replaced. The inner classes are non-static, so their
 * instances are created through an enclosing HomeBaseInfo.
 */
package com.syvatix.aphone.baseapp.model.home;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.model.circlemarket.Category;
import com.syvatix.aphone.baseapp.model.common.AdvertInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页基础数据
 */
public class HomeBaseInfo {
	
	/**
	 * Caps how many guarantee icons and server categories are read. The category list can still
	 * reach five, because a brand entry is added after the cap: 7 categories give 4 read plus the
	 * brand.
	 */
	private static final int MAXCOUNT = 4;
	
	//广告
	public List<AdvertInfo> advertList;
	
	//保障四大图标
	public List<GuaranteeInfo> listGuarantee;
	//分类
	public List<Category> listCategory;
	
	//满减专题
	public List<IndexPreferntInfo> listIndexFullReducePeriod;
	/**
	 * Null when the payload has no fullReducePeriodInfo object. The same holds for
	 * preferentialPeriodInfo and seckillPeriodInfo.
	 */
	public PreferentialPeriodInfo fullReducePeriodInfo;
	
	//秒杀专区
	public SeckillPeriodInfo seckillPeriodInfo;
	
	//优惠专题
		public List<IndexPreferntInfo> listIndexPrefernt;
	public PreferentialPeriodInfo preferentialPeriodInfo;
	
	//最新上榜
	public List<IndexPreferntInfo> listRecommend;
	//分享
	public boolean canShare;
	public String sortDesc;

	
	/**
	 * The lists start empty so they are never null. valueOfGuarantee and valueOfCategory rely on
	 * listGuarantee and listCategory existing before they append.
	 */
	public HomeBaseInfo(){
		advertList=new ArrayList<AdvertInfo>();
		listGuarantee=new ArrayList<GuaranteeInfo>();
		listCategory=new ArrayList<Category>();
		listIndexFullReducePeriod=new ArrayList<IndexPreferntInfo>();
		listIndexPrefernt=new ArrayList<IndexPreferntInfo>();
		listRecommend=new ArrayList<IndexPreferntInfo>();
		canShare=false;
		sortDesc="";
	}
	/**
	 * advert is read with getJSONArray, so a missing advert key throws JSONException; every other
	 * top-level key is optional. Because advert is read first, that failure leaves this object
	 * unchanged.
	 */
	public HomeBaseInfo valueOf(JSONObject parmJsonObject) throws JSONException{
		
		//广告
		this.advertList=new AdvertInfo().valueOfAdvert(parmJsonObject.getJSONArray("advert"));
		
		//保障四大图标
		this.valueOfGuarantee(parmJsonObject.optJSONArray("appImgList"));
		
		//分类
		this.valueOfCategory(parmJsonObject.optJSONArray("categoryList"));
		//秒杀专区
		this.valueOfSeckillPeriod(parmJsonObject.optJSONObject("seckillPeriodInfo"));
		
		//满减列表
		this.listIndexFullReducePeriod = this.valueOfIndexPrefernt(parmJsonObject.optJSONArray("indexFRPreferntialList"),true);
		//满减专区
		this.fullReducePeriodInfo = this.valueOfPreferential(parmJsonObject.optJSONObject("fullReducePeriodInfo"));
		
		//优惠专题列表
		this.listIndexPrefernt  = this.valueOfIndexPrefernt(parmJsonObject.optJSONArray("indexPreferntialList"));
		//优惠专题信息
		this.preferentialPeriodInfo = this.valueOfPreferential(parmJsonObject.optJSONObject("preferentialPeriodInfo"));
		
		//上榜热品
		this.listRecommend  = this.valueOfIndexPrefernt(parmJsonObject.optJSONArray("recommendList"));
		
		//分享
		this.canShare=parmJsonObject.optBoolean("canShare");
		this.sortDesc=parmJsonObject.optString("sortDesc");
		return this;
	}
	
	/**
	 * Appends at most MAXCOUNT icons. A null array adds nothing.
	 */
	private  void valueOfGuarantee(JSONArray parmJsonArray) throws JSONException {
		if(parmJsonArray!=null){
		  // The loop stops at the shorter of the array and MAXCOUNT: 6 items give indices 0 to 3,
		  // and 2 items give 0 and 1.
		  for(int i=0;i<Math.min(parmJsonArray.length(), MAXCOUNT);i++){
			  JSONObject _object=parmJsonArray.getJSONObject(i);
			  GuaranteeInfo _info=new GuaranteeInfo();
			  _info.name=_object.optString("name");
			  _info.imgUrl=_object.optString("imgUrl");
			  _info.keyValue=_object.optString("keyValue");
			  listGuarantee.add(_info);
		  }
		}
	}
	
	/**
	 * Appends up to MAXCOUNT server categories and then a fixed brand entry. If the array is null
	 * nothing is added, not even the brand entry; an empty array still adds the brand.
	 */
	private void valueOfCategory(JSONArray parmJsonArray)  throws JSONException {
		if(parmJsonArray!=null){
			for(int i=0;i<Math.min(parmJsonArray.length(), MAXCOUNT);i++){
			  JSONObject _object=parmJsonArray.getJSONObject(i);	
			  Category _info=new Category();
			  _info.id=_object.optLong("id");
			  _info.name=_object.optString("name");
			  _info.upyunUrl=_object.optString("upyunUrl");
			  listCategory.add(_info);
		  }
			
			Category _info=new Category();
			_info.id=-1L;
			_info.name="品牌";
			_info.upyunUrl="drawable://"+R.drawable.ico_index_brand;
			listCategory.add(_info);
		}
	}
	
	/**
	 * Returns null rather than an empty object when the JSON object is absent, so
	 * fullReducePeriodInfo and preferentialPeriodInfo must be checked for null.
	 */
	private PreferentialPeriodInfo valueOfPreferential(JSONObject parmJsonObject) throws JSONException {
		PreferentialPeriodInfo _info=null;
		if(parmJsonObject!=null){
			 _info=new PreferentialPeriodInfo();
			_info.maId=parmJsonObject.optString("maId");
			_info.name=parmJsonObject.optString("name");
			_info.upyunUrl=parmJsonObject.optString("upyunUrl");
			_info.isOnly = parmJsonObject.optInt("isOnly");
			_info.maperiodId = parmJsonObject.optString("maperiodId");
		}
		return _info;
	}
	
	/**
	 * Passes isFullReduction as false. Only the indexFRPreferntialList call passes true.
	 */
	private List<IndexPreferntInfo> valueOfIndexPrefernt(JSONArray parmJsonArray) throws JSONException {
		return this.valueOfIndexPrefernt(parmJsonArray, false);
	}
	/**
	 * Builds a new list with no count cap and tags every entry with isFullReduction. The
	 * full-reduction, preferential and recommend lists share IndexPreferntInfo, and this flag is
	 * how full-reduction entries are told apart.
	 */
	private List<IndexPreferntInfo> valueOfIndexPrefernt(JSONArray parmJsonArray,boolean isFullReduction) throws JSONException {
		List<IndexPreferntInfo> list=new ArrayList<IndexPreferntInfo>();
		if(parmJsonArray!=null){
			for(int i=0;i<parmJsonArray.length();i++){
			  JSONObject jsonObject=parmJsonArray.getJSONObject(i);
				
			  IndexPreferntInfo _info=new IndexPreferntInfo();
			  _info.maperiodId = jsonObject.optString("maperiodId");
			  _info.id=jsonObject.optString("id");
			  _info.name=jsonObject.optString("name");
			  _info.desc=jsonObject.optString("desc");
			  _info.upyunUrl=jsonObject.optString("upyunUrl");
			  _info.restTimeDesc=jsonObject.optString("restTimeDesc");
			  _info.isFullReduction = isFullReduction;
			  list.add(_info);
			}	
		}
		return list;
	}
	
	/**
	 * Leaves seckillPeriodInfo null when the object is absent.
	 */
	private void valueOfSeckillPeriod(JSONObject parmJsonObject) throws JSONException {
		if(parmJsonObject!=null){
			this.seckillPeriodInfo=new SeckillPeriodInfo();
			this.seckillPeriodInfo.masId=parmJsonObject.optString("masId");
			this.seckillPeriodInfo.name=parmJsonObject.optString("name");
			this.seckillPeriodInfo.startTime=parmJsonObject.optString("startTime");
			this.seckillPeriodInfo.endTime=parmJsonObject.optString("endTime");
			this.seckillPeriodInfo.restTime=parmJsonObject.optLong("restTime");
			this.seckillPeriodInfo.discountDesc=parmJsonObject.optString("discountDesc");
			// seckillPeriodList is required. getJSONArray throws if it is missing, and by then
			// seckillPeriodInfo already holds a new object with its scalar fields set.
			this.seckillPeriodInfo.seckillPeriodItemList=this.valueOfSeckillPeriodItem(parmJsonObject.getJSONArray("seckillPeriodList"));
		}
	}
	private List<SeckillPeriodItemInfo> valueOfSeckillPeriodItem(JSONArray parmJsonArray) throws JSONException {
		List<SeckillPeriodItemInfo> seckillPeriodItem=new ArrayList<HomeBaseInfo.SeckillPeriodItemInfo>();
		if(parmJsonArray!=null){
			for(int i=0;i<parmJsonArray.length();i++){
				JSONObject jsonObject=parmJsonArray.getJSONObject(i);
				SeckillPeriodItemInfo _info=new SeckillPeriodItemInfo();
				_info.productId=jsonObject.optLong("productId");
				// The "!s" suffix is appended even when upyunUrl is absent.
				_info.upyunUrl=jsonObject.optString("upyunUrl")+"!s";
				_info.name=jsonObject.optString("name");
				_info.discountDesc=jsonObject.optString("discountDesc");
				// optDouble gives NaN, not 0, for a missing price, and the same holds for
				// productPrice below.
				_info.price=jsonObject.optDouble("price");
				_info.haveSeckillStock=jsonObject.optInt("haveSeckillStock");
				_info.mapId=jsonObject.optString("mapId");
				_info.productPrice=jsonObject.optDouble("productPrice");
				seckillPeriodItem.add(_info);
			}
		}
		return seckillPeriodItem;
	}
	
	/**保障四大图标
	 */
	public class GuaranteeInfo{
		public String name;
		public String imgUrl;
		public String keyValue;
	}
	
	/**
	 * maId and maperiodId default to empty. valueOfPreferential overwrites both through optString,
	 * which also gives an empty string when a key is absent.
	 */
	public class PreferentialPeriodInfo{
		public String maId="";
		public String maperiodId = "";
		public String name;
		public String upyunUrl;
		public int isOnly;
	}
	
	public class SeckillPeriodInfo{
		public String masId;
		public String name;
		public String startTime;
		public String endTime;
		public long restTime;
		public String discountDesc;
		public List<SeckillPeriodItemInfo> seckillPeriodItemList;
		/**
		 * The item list starts empty and is replaced by the parsed list in valueOfSeckillPeriod.
		 */
		public SeckillPeriodInfo(){
			seckillPeriodItemList=new ArrayList<SeckillPeriodItemInfo>();
		}
	}
	
	public class SeckillPeriodItemInfo{
		public long productId;
		public String upyunUrl;
		public String name;
		public String discountDesc;
		public double price;
		public int haveSeckillStock;
		public String mapId;
		public double productPrice;
	}
}
