/*
 * Exposes the brand-shop endpoints for a shop's header info, its product list and collecting the
 * shop, each returning a MessageBag. Each method builds parameters, fetches through
 * HttpUtil.getString, parses with JsonParser, runs the inherited bagMap, and maps dataJson into
 * models only if isOk is still true. Exceptions are logged and reported as isOk=false with a
 * generic message. The shorter getProductList overload forwards to the full one with an empty
 * pbId.
 */
package com.syvatix.aphone.baseapp.dao.brand;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.brand.BrandProductInfo;
import com.syvatix.aphone.baseapp.model.brand.CollectResultInfo;
import com.syvatix.aphone.baseapp.model.brand.ShopTopInfo;
import com.syvatix.aphone.baseapp.util.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class Brand extends BaseAPI {
    /**
     * Stays null until the first getInstance call creates the shared object.
     */
    private static Brand _instance = null;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static Brand getInstance() {
        if (_instance == null) {
            _instance = new Brand();
        }
        return _instance;
    }

    /**
     * 品牌街详情头部
     *
     * @param pbId 品号
     * @return 品牌街详情头部
     */
    public MessageBag<ShopTopInfo> getShopTopInfo(String pbId) {
        MessageBag msgBag = new MessageBag<ShopTopInfo>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("pbId", pbId));
            // The header is a single object, so the plain parseJson result is mapped straight from
            // dataJson.
            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/market/brand/shop/top/info", params));
            bagMap(msgBag, jsonBag);

            if (msgBag.isOk) {
                msgBag.item = new ShopTopInfo().valueOfParam(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * 品牌街详情列表
     *
     * @param pbId 品号
     * @param sort 筛选类型
     * @param page 当前页
     * @param pageSize 每页条数
     * @return 品牌街详情列表
     */
    public MessageBag<BrandProductInfo> getProductList(int sort, String pbId, int page, int pageSize) {
        MessageBag msgBag = new MessageBag<BrandProductInfo>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("sort", Integer.toString(sort)));
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pbId", pbId));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));

            // Uses parseWholeJson because the products come from a "data" array within dataJson.
            // getJSONArray throws if that array is absent, which the catch reports as a failure.
            JsonBag jsonBag = JsonParser.parseWholeJson(HttpUtil.getString("/v2_0/market/brand/shop/search/list", params));
            bagMap(msgBag, jsonBag);

            if (msgBag.isOk) {
                msgBag.list = new BrandProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * 不指定品号查询商品列表
     * @param sort
     * @param page
     * @param pageSize
     * @return
     */
    public MessageBag getProductList(int sort, int page, int pageSize) {
        // Passes an empty string for pbId, so the request still carries a pbId parameter, just
        // with no value.
        return getProductList(sort, "", page, pageSize);
    }

    /**
     * 品牌街店铺收藏
     * @return
     */
    public MessageBag shopCollect(String pbId) {
        MessageBag msgBag = new MessageBag<CollectResultInfo>();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("pbId", pbId));
            // The collect result is parsed into a CollectResultInfo item. The catch reports any
            // failure, with isOk=false and the same generic message the other calls use.
            JsonBag jsonBag = JsonParser.parseJson(HttpUtil.getString("/v2_0/market/brand/shop/collect", params));
            bagMap(msgBag, jsonBag);

            if (msgBag.isOk) {
                msgBag.item = new CollectResultInfo().valueOfParam(jsonBag.dataJson);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

}
