/*
 * Holds upload server settings (a domain, API key and bucket for each of seven categories) as
 * static strings backed by a private SharedPreferences file, so they survive restarts. valueOf
 * takes a JSON array of category entries and routes each through the setters, which commit the
 * value to preferences and then update the static field. The getters load every field from
 * preferences on first use, tracked by sourceEx, then pick the field for the requested category.
 * The preferences object is created when the class loads, from APPProxy.ctx, so that context must
 * be set before any member of this class is used.
 */
package com.syvatix.aphone.baseapp.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.syvatix.aphone.baseapp.APPProxy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 又拍云服务器的配置参数,静态存储图片服务器信息
 */
public class UpYun {

	/**
	 * These names match the "key" field of each JSON entry read by valueOf and the argument passed
	 * to the getters.
	 */
	public static final String PHOTO="photo";
	public static final String DYNAMIC="dynamic";
	public static final String PRODUCT="product";
	public static final String CERT="cert";
	public static final String AD="ad";
	public static final String CUSTOM="custom";
	public static final String ATTACH="attach";

	/**
	 * -1 until reload has copied the preferences into the fields, 0 afterwards; only the getters
	 * check it.
	 */
	public static int sourceEx=-1;
	/**
	 * These start as empty strings, which is also what reload stores for any preference key never
	 * written.
	 */
	public static String DOMAIN_PHOTO="",DOMAIN_DYNAMIC="",DOMAIN_PRODUCT="",DOMAIN_CERT="",DOMAIN_AD="",DOMAIN_CUSTOM="",DOMAIN_ATTACH="";
	public static String APIKEY_PHOTO="",APIKEY_DYNAMIC="",APIKEY_PRODUCT="",APIKEY_CERT="",APIKEY_AD="",APIKEY_CUSTOM="",APIKEY_ATTACH="";
	public static String BUCKET_PHOTO="",BUCKET_DYNAMIC="",BUCKET_PRODUCT="",BUCKET_CERT="",BUCKET_AD="",BUCKET_CUSTOM="",BUCKET_ATTACH="";
	/**
	 * Initialised at class load, so a null APPProxy.ctx here throws during class initialisation
	 * and the class cannot be used.
	 */
	private static SharedPreferences sp = APPProxy.ctx.getSharedPreferences("sp_upyun", Context.MODE_PRIVATE);

	/**
	 * Reads all twenty-one values in one pass, then marks the cache loaded so later getter calls
	 * skip the reads.
	 */
	private static void reload(){
		DOMAIN_PHOTO	= sp.getString("upyun_domain_photo", "");
		DOMAIN_DYNAMIC	= sp.getString("upyun_domain_dynamic", "");
		DOMAIN_PRODUCT	= sp.getString("upyun_domain_product", "");
		DOMAIN_CERT		= sp.getString("upyun_domain_cert", "");
		DOMAIN_AD		= sp.getString("upyun_domain_ad", "");
		DOMAIN_CUSTOM	= sp.getString("upyun_domain_custom", "");
		DOMAIN_ATTACH	= sp.getString("upyun_domain_attach", "");
		APIKEY_PHOTO	= sp.getString("upyun_apikey_photo", "");
		APIKEY_DYNAMIC	= sp.getString("upyun_apikey_dynamic", "");
		APIKEY_PRODUCT	= sp.getString("upyun_apikey_product", "");
		APIKEY_CERT		= sp.getString("upyun_apikey_cert", "");
		APIKEY_AD		= sp.getString("upyun_apikey_ad", "");
		APIKEY_CUSTOM	= sp.getString("upyun_apikey_custom", "");
		APIKEY_ATTACH	= sp.getString("upyun_apikey_attach", "");
		BUCKET_PHOTO	= sp.getString("upyun_bucket_photo", "");
		BUCKET_DYNAMIC	= sp.getString("upyun_bucket_dynamic", "");
		BUCKET_PRODUCT	= sp.getString("upyun_bucket_product", "");
		BUCKET_CERT		= sp.getString("upyun_bucket_cert", "");
		BUCKET_AD		= sp.getString("upyun_bucket_ad", "");
		BUCKET_CUSTOM	= sp.getString("upyun_bucket_custom", "");
		BUCKET_ATTACH	= sp.getString("upyun_bucket_attach", "");
		sourceEx=0;
	}

	/**
	 * Any key other than the six named ones, including an unknown one, falls through to the ATTACH
	 * value; for example "video" returns APIKEY_ATTACH.
	 */
	public static String getApiKey(String key){
		// A setter run before the first getter does not mark the cache loaded, but because it has
		// already committed, this reload reads back the value it wrote.
		if(sourceEx==-1) reload();
		return key.equals(PHOTO) ? APIKEY_PHOTO : key.equals(DYNAMIC) ? APIKEY_DYNAMIC : key.equals(PRODUCT) ? APIKEY_PRODUCT : key.equals(CERT) ? APIKEY_CERT : key.equals(CUSTOM) ? APIKEY_CUSTOM : key.equals(AD) ? APIKEY_AD : APIKEY_ATTACH;
	}


	/**
	 * Uses the same lookup and ATTACH fallback as getApiKey, over the bucket fields.
	 */
	public static String getBucket(String key){
		if(sourceEx==-1) reload();
		return key.equals(PHOTO) ? BUCKET_PHOTO : key.equals(DYNAMIC) ? BUCKET_DYNAMIC : key.equals(PRODUCT) ? BUCKET_PRODUCT : key.equals(CERT) ? BUCKET_CERT : key.equals(CUSTOM) ? BUCKET_CUSTOM : key.equals(AD) ? BUCKET_AD : BUCKET_ATTACH;
	}

	/**
	 * Uses the same lookup and ATTACH fallback as getApiKey, over the domain fields.
	 */
	public static String getDomain(String key){
		if(sourceEx==-1) reload();
		return key.equals(PHOTO) ? DOMAIN_PHOTO : key.equals(DYNAMIC) ? DOMAIN_DYNAMIC : key.equals(PRODUCT) ? DOMAIN_PRODUCT : key.equals(CERT) ? DOMAIN_CERT : key.equals(CUSTOM) ? DOMAIN_CUSTOM : key.equals(AD) ? DOMAIN_AD : DOMAIN_ATTACH;
	}


	/**
	 * Each element must carry "key", "domainName", "formEncryption" and "bucket". Entries with an
	 * unrecognised key are skipped. A missing field throws JSONException partway through, leaving
	 * the earlier elements already saved.
	 */
	public static void valueOf(JSONArray data) throws JSONException{
		for(int i=0;i<data.length();i++){
			JSONObject obj=data.getJSONObject(i);
			String key=obj.getString("key");
			if(key.equals(PHOTO)){
				UpYun.setDOMAIN_PHOTO(obj.getString("domainName"));
				// The "formEncryption" value is what gets stored as the category's API key.
				UpYun.setAPIKEY_PHOTO(obj.getString("formEncryption"));
				UpYun.setBUCKET_PHOTO(obj.getString("bucket"));
			} else if(key.equals(DYNAMIC)){
				UpYun.setDOMAIN_DYNAMIC(obj.getString("domainName"));
				UpYun.setAPIKEY_DYNAMIC(obj.getString("formEncryption"));
				UpYun.setBUCKET_DYNAMIC(obj.getString("bucket"));
			} else if(key.equals(PRODUCT)){
				UpYun.setDOMAIN_PRODUCT(obj.getString("domainName"));
				UpYun.setAPIKEY_PRODUCT(obj.getString("formEncryption"));
				UpYun.setBUCKET_PRODUCT(obj.getString("bucket"));
			} else if(key.equals(CERT)){
				UpYun.setDOMAIN_CERT(obj.getString("domainName"));
				UpYun.setAPIKEY_CERT(obj.getString("formEncryption"));
				UpYun.setBUCKET_CERT(obj.getString("bucket"));
			} else if(key.equals(AD)){
				UpYun.setDOMAIN_AD(obj.getString("domainName"));
				UpYun.setAPIKEY_AD(obj.getString("formEncryption"));
				UpYun.setBUCKET_AD(obj.getString("bucket"));
			} else if(key.equals(CUSTOM)){
				UpYun.setDOMAIN_CUSTOM(obj.getString("domainName"));
				UpYun.setAPIKEY_CUSTOM(obj.getString("formEncryption"));
				UpYun.setBUCKET_CUSTOM(obj.getString("bucket"));
			} else if(key.equals(ATTACH)){
				UpYun.setDOMAIN_ATTACH(obj.getString("domainName"));
				UpYun.setAPIKEY_ATTACH(obj.getString("formEncryption"));
				UpYun.setBUCKET_ATTACH(obj.getString("bucket"));
			}
		}
	}
	

	/**
	 * Each setter commits synchronously to preferences before updating the field, so the value is
	 * persisted when the call returns; commit blocks the calling thread while it writes.
	 */
	public static void setDOMAIN_PHOTO(String dOMAIN) {
		sp.edit().putString("upyun_domain_photo", dOMAIN).commit();	   
		DOMAIN_PHOTO = dOMAIN;
	}
	
	public static void setDOMAIN_DYNAMIC(String dOMAIN) {
		sp.edit().putString("upyun_domain_dynamic", dOMAIN).commit();	   
		DOMAIN_DYNAMIC = dOMAIN;
	}
	
	public static void setDOMAIN_PRODUCT(String dOMAIN) {
		sp.edit().putString("upyun_domain_product", dOMAIN).commit();	   
		DOMAIN_PRODUCT = dOMAIN;
	}

	public static void setDOMAIN_CERT(String dOMAIN) {
		sp.edit().putString("upyun_domain_cert", dOMAIN).commit();	   
		DOMAIN_CERT = dOMAIN;
	}

	public static void setDOMAIN_AD(String dOMAIN) {
		sp.edit().putString("upyun_domain_ad", dOMAIN).commit();	   
		DOMAIN_AD = dOMAIN;
	}

	public static void setDOMAIN_CUSTOM(String dOMAIN) {
		sp.edit().putString("upyun_domain_custom", dOMAIN).commit();	   
		DOMAIN_CUSTOM = dOMAIN;
	}

	public static void setDOMAIN_ATTACH(String dOMAIN) {
		sp.edit().putString("upyun_domain_attach", dOMAIN).commit();	   
		DOMAIN_ATTACH = dOMAIN;
	}
	
	
	
	/**
	 * The API key setters follow the same write-then-assign order under "upyun_apikey_*"
	 * preference keys.
	 */
	public static void setAPIKEY_PHOTO(String aPIKEY_PHOTO) {
		sp.edit().putString("upyun_apikey_photo", aPIKEY_PHOTO).commit();	   
		APIKEY_PHOTO = aPIKEY_PHOTO;
	}
	
	public static void setAPIKEY_DYNAMIC(String aPIKEY_DYNAMIC) {
		sp.edit().putString("upyun_apikey_dynamic", aPIKEY_DYNAMIC).commit();	   
		APIKEY_DYNAMIC = aPIKEY_DYNAMIC;
	}
	
	public static void setAPIKEY_PRODUCT(String aPIKEY_PRODUCT) {
		sp.edit().putString("upyun_apikey_product", aPIKEY_PRODUCT).commit();	   
		APIKEY_PRODUCT = aPIKEY_PRODUCT;
	}
	
	public static void setAPIKEY_CERT(String aPIKEY_CERT) {
		sp.edit().putString("upyun_apikey_cert", aPIKEY_CERT).commit();	   
		APIKEY_CERT = aPIKEY_CERT;
	}
	
	public static void setAPIKEY_AD(String aPIKEY_AD) {
		sp.edit().putString("upyun_apikey_ad", aPIKEY_AD).commit();	   
		APIKEY_AD = aPIKEY_AD;
	}
	
	public static void setAPIKEY_CUSTOM(String aPIKEY_CUSTOM) {
		sp.edit().putString("upyun_apikey_custom", aPIKEY_CUSTOM).commit();	   
		APIKEY_CUSTOM = aPIKEY_CUSTOM;
	}

	public static void setAPIKEY_ATTACH(String aPIKEY_ATTACH) {
		sp.edit().putString("upyun_apikey_attach", aPIKEY_ATTACH).commit();	   
		APIKEY_ATTACH = aPIKEY_ATTACH;
	}
	
	
	/**
	 * The bucket setters do the same under "upyun_bucket_*" preference keys, which reload reads
	 * back with an empty default.
	 */
	public static void setBUCKET_PHOTO(String bUCKET_PHOTO) {
		sp.edit().putString("upyun_bucket_photo", bUCKET_PHOTO).commit();	   
		BUCKET_PHOTO = bUCKET_PHOTO;
	} 
	
	public static void setBUCKET_DYNAMIC(String bUCKET_DYNAMIC) {
		sp.edit().putString("upyun_bucket_dynamic", bUCKET_DYNAMIC).commit();	   
		BUCKET_DYNAMIC = bUCKET_DYNAMIC;
	} 

	public static void setBUCKET_PRODUCT(String bUCKET_PRODUCT) {
		sp.edit().putString("upyun_bucket_product", bUCKET_PRODUCT).commit();	   
		BUCKET_PRODUCT = bUCKET_PRODUCT;
	} 

	public static void setBUCKET_CERT(String bUCKET_CERT) {
		sp.edit().putString("upyun_bucket_cert", bUCKET_CERT).commit();	   
		BUCKET_CERT = bUCKET_CERT;
	} 

	public static void setBUCKET_AD(String bUCKET_AD) {
		sp.edit().putString("upyun_bucket_ad", bUCKET_AD).commit();	   
		BUCKET_AD = bUCKET_AD;
	} 

	public static void setBUCKET_CUSTOM(String bUCKET_CUSTOM) {
		sp.edit().putString("upyun_bucket_custom", bUCKET_CUSTOM).commit();	   
		BUCKET_CUSTOM = bUCKET_CUSTOM;
	} 
	
	public static void setBUCKET_ATTACH(String bUCKET_ATTACH) {
		sp.edit().putString("upyun_bucket_attach", bUCKET_ATTACH).commit();	   
		BUCKET_ATTACH = bUCKET_ATTACH;
	} 

}
