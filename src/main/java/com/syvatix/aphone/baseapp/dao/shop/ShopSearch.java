/*
 * Wraps the shop and product search HTTP endpoints behind one lazily created shared instance. Each
 * method builds a list of query pairs and sends them with HttpUtil.getString. Several methods
 * leave out optional pairs, such as a zero sellerId or a sort of -1, so the server does not
 * receive them. The reply is parsed with JsonParser.parseWholeJson, and the inherited bagMap fills
 * a fresh MessageBag from it. Only when that bag reports isOk is the "data" array turned into
 * model objects in msgBag.list. Any exception thrown along the way is caught, logged and turned
 * into a failed bag with a fixed message.
 */
package com.syvatix.aphone.baseapp.dao.shop;

import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.JsonBag;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.dao.BaseAPI;
import com.syvatix.aphone.baseapp.dao.HttpUtil;
import com.syvatix.aphone.baseapp.model.circlemarket.ListProductInfo;
import com.syvatix.aphone.baseapp.model.shop.CategoryList;
import com.syvatix.aphone.baseapp.model.shop.ShopCollect;
import com.syvatix.aphone.baseapp.util.JsonParser;
import com.syvatix.aphone.baseapp.util.StrUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ShopSearch extends BaseAPI {
    /**
     * Shared instance. Nothing in this class assigns it except getInstance, which sets it on the
     * first call and returns the same object on every later call.
     */
    private static ShopSearch _instance = null;

    public static ShopSearch getInstance() {
        if (_instance == null)
            _instance = new ShopSearch();
        return _instance;
    }

    /**
     * 店铺内商品分类列表
     *
     * @param sellerId
     * @return
     */
    public MessageBag getCategorylist(long sellerId) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // Unlike the search methods below, sellerId is sent here even when it is 0.
            params.add(new BasicNameValuePair("sellerId", Long.toString(sellerId)));

            String httpresponse = HttpUtil.getString("/v2_0/shop/product/category/list", params);
            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            // The list is filled only when bagMap has marked the reply ok; otherwise list keeps
            // whatever the new MessageBag started with.
            if (msgBag.isOk) {
                // optJSONArray returns null instead of throwing when "data" is missing or is not
                // an array, so such a reply stays isOk and hands null to
                // CategoryList.valueOfParam. The other methods use getJSONArray, which throws and
                // ends in the catch block.
                msgBag.list = new CategoryList().valueOfParam(jsonBag.dataJson.optJSONArray("data"));
            }
        } catch (Exception ex) {
            Log.write(ex);
            // Failure overwrites both isOk and message, so any message bagMap copied from the
            // server is replaced by the fixed text.
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * @param sellerId
     * @param page
     * @param pageSize
     * @param sort     1-价格升序,2-价格降序,3-人气升序,4-人气降序,5-销量升序,6-销量降序[默认:7非缺货]
     * @return
     */
    public MessageBag getSearchNewProduct(long sellerId, int page, int pageSize, int sort, int displayWidth) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // A sellerId of 0 means no sellerId pair is sent at all.
            if (sellerId != 0)
                params.add(new BasicNameValuePair("sellerId", Long.toString(sellerId)));
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
            // This method has no -1 check, so sort is always sent. Passing -1 sends the literal
            // "-1".
            params.add(new BasicNameValuePair("sort", Integer.toString(sort)));

            String httpresponse = HttpUtil.getString("/v2_0/search/new/product", params);
            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // getJSONArray throws if "data" is absent or not an array, which turns an ok reply
                // into a failed bag through the catch. displayWidth is passed through unchanged to
                // size the product entries.
                msgBag.list = new ListProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"), displayWidth);
            }

        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * @param sellerId
     * @param page
     * @param pageSize
     * @param key
     * @param sort     1-价格升序,2-价格降序,3-人气升序,4-人气降序,5-销量升序,6-销量降序[,7-非缺货]
     * @return
     */
    public MessageBag getSearchNewKey(long sellerId, int page, int pageSize, String key, int sort, int displayWidth) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            if (sellerId != 0)
                params.add(new BasicNameValuePair("sellerId", Long.toString(sellerId)));
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
            // key is always sent here. The category and recommend searches instead skip it when it
            // is empty.
            params.add(new BasicNameValuePair("key", key));
            // -1 is the "no sort" value: with it, no sort pair is sent and the server's default
            // ordering applies.
            if (sort != -1)
                params.add(new BasicNameValuePair("sort", Integer.toString(sort)));

            String httpresponse = HttpUtil.getString("/v2_0/search/new/key", params);
            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.list = new ListProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"), displayWidth);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }

    /**
     * @param page
     * @param pageSize
     * @param tag
     * @param sort     1-价格升序,2-价格降序,3-人气升序,4-人气降序,5-销量升序,6-销量降序[,7-非缺货]
     * @return
     */
    public MessageBag getSearchNewTag(int page, int pageSize, String tag, int sort, int displayWidth) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
            // tag is sent as given, and this search takes no sellerId at all.
            params.add(new BasicNameValuePair("tag", tag));
            if (sort != -1)
                params.add(new BasicNameValuePair("sort", Integer.toString(sort)));

            String httpresponse = HttpUtil.getString("/v2_0/search/new/tag", params);

            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.list = new ListProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"), displayWidth);
            }
        } catch (
                Exception ex
                )

        {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;

    }

    /**
     * @param sellerId
     * @param page
     * @param pageSize
     * @param categoryId 分类Id
     * @param key        查询关键字
     * @param sort       1-价格升序,2-价格降序,3-人气升序,4-人气降序,5-销量升序,6-销量降序[,7-非缺货]
     * @return
     */
    public MessageBag getSearchNewCategory(long sellerId, int page, int pageSize, Long categoryId, String key, int sort, int displayWidth) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            if (sellerId != 0)
                params.add(new BasicNameValuePair("sellerId", Long.toString(sellerId)));
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
            // categoryId is a boxed Long and Long.toString unboxes it, so a null categoryId throws
            // NullPointerException. The catch block then returns a failed bag before any request
            // is sent.
            params.add(new BasicNameValuePair("categoryId", Long.toString(categoryId)));
            // key is only sent when StrUtil.isEmpty reports it as not empty. For example, with key
            // "" the request carries only sellerId, page, pageSize, categoryId and possibly sort.
            if (!StrUtil.isEmpty(key))
                params.add(new BasicNameValuePair("key", key));
            if (sort != -1)
                params.add(new BasicNameValuePair("sort", Integer.toString(sort)));

            String httpresponse = HttpUtil.getString("/v2_0/search/new/category", params);
            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.list = new ListProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"), displayWidth);
            }
        } catch (
                Exception ex
                )

        {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }

    /**
     * @param sellerId
     * @param page
     * @param pageSize
     * @param recommendId 详细分析页中的Id
     * @param key         查询关键字
     * @param sort        1-价格升序,2-价格降序,3-人气升序,4-人气降序,5-销量升序,6-销量降序[,7-非缺货]
     * @return
     */
    public MessageBag getSearchNewRecommend(long sellerId, int page, int pageSize, String recommendId, String key, int sort, int displayWidth) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            if (sellerId != 0)
                params.add(new BasicNameValuePair("sellerId", Long.toString(sellerId)));
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));
            // recommendId is a String and is sent exactly as the caller passes it, without any
            // emptiness check.
            params.add(new BasicNameValuePair("recommendId", recommendId));
            if (!StrUtil.isEmpty(key))
                params.add(new BasicNameValuePair("key", key));
            if (sort != -1)
                params.add(new BasicNameValuePair("sort", Integer.toString(sort)));

            String httpresponse = HttpUtil.getString("/v2_0/search/new/recommend/product/list", params);

            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.list = new ListProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"), displayWidth);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }

    /**
     * 以空关键字、排序0调用 getAgentProduct
     *
     * @param sellerId
     * @param page
     * @param pageSize
     * @return
     */
    public MessageBag getSearchNewExperience(long sellerId, int page, int pageSize, int displayWidth) {
        // Delegates with an empty key and sort 0. Because getAgentProduct leaves out a sort of 0
        // when sellerId is 0, no sort is sent when sellerId is 0.
        return getAgentProduct(sellerId, page, pageSize, "", 0, displayWidth);
    }

    /**
     * Queries the experience search endpoint, adding pairs in the order sellerId, sort, key, page,
     * pageSize. Example: sellerId 0 with sort 3 sends sort=3. sellerId 7 with sort -1 still sends
     * sort=-1, because a nonzero seller always carries a sort pair.
     */
    public MessageBag getAgentProduct(long sellerId, int page, int pageSize, String key, int sort, int displayWidth) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            if (sellerId != 0)
                params.add(new BasicNameValuePair("sellerId", Long.toString(sellerId)));
            // sort is added when sellerId is nonzero or a sort is chosen. With a zero sellerId a
            // sort of 0 or -1 (none) never reaches the request, and that includes the 0 passed by
            // getSearchNewExperience.
            if (sellerId != 0 || sort > 0)
                params.add(new BasicNameValuePair("sort", Long.toString(sort)));
            // key is added unconditionally, including the empty string passed by
            // getSearchNewExperience.
            params.add(new BasicNameValuePair("key", key));
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));

            String httpresponse = HttpUtil.getString("/v2_0/search/new/experience", params);
            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.list = new ListProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"), displayWidth);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }

    /**
     * 获取店铺最新上架商品的数据
     *
     * @param sellerId
     * @param page
     * @param pageSize
     * @return
     */
    public MessageBag getSearchNewSale(long sellerId, int page, int pageSize, int displayWidth) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            // Like the other searches, a zero sellerId leaves the seller pair out, leaving only
            // page and pageSize.
            if (sellerId != 0)
                params.add(new BasicNameValuePair("sellerId", Long.toString(sellerId)));
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));

            // No sort or key is sent, so ordering is whatever this endpoint applies.
            String httpresponse = HttpUtil.getString("/v2_0/search/new/sale", params);

            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                msgBag.list = new ListProductInfo().valueOfParam(jsonBag.dataJson.getJSONArray("data"), displayWidth);
            }
        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }
        return msgBag;
    }

    /**
     * 我收藏的品牌列表
     *
     * @param page
     * @param pageSize
     * @return
     */
    public MessageBag getSearchNewTag(int page, int pageSize) {
        MessageBag msgBag = new MessageBag();
        try {
            List<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
            params.add(new BasicNameValuePair("page", Integer.toString(page)));
            params.add(new BasicNameValuePair("pageSize", Integer.toString(pageSize)));

            // This two-argument overload shares its name with the five-argument tag search but
            // calls a different endpoint, the brand collect list, and Java picks between them by
            // argument count.
            String httpresponse = HttpUtil.getString("/v2_0/market/brand/collect/mine/list", params);

            JsonBag jsonBag = JsonParser.parseWholeJson(httpresponse);
            bagMap(msgBag, jsonBag);
            if (msgBag.isOk) {
                // The items are parsed as ShopCollect entries, and no displayWidth is involved,
                // unlike the product searches.
                msgBag.list = new ShopCollect().valueOfParam(jsonBag.dataJson.getJSONArray("data"));
            }

        } catch (Exception ex) {
            Log.write(ex);
            msgBag.isOk = false;
            msgBag.message = "获取数据失败";
        }

        return msgBag;
    }

}
