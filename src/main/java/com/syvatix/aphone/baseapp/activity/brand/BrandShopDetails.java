/*
 * Shows one brand shop: a header with name, avatar, fan count and collect state, then that shop's
 * products in a two-column list sorted by the chosen tab, with a nav bar pinned while scrolling.
 * Every network action goes through doWork: a caller sets mDoWork, and doWork starts the matching
 * request as an HttpItem on the shared HttpQueue. Each callback's get returns a MessageBag, and
 * its update clears the progress dialog and either shows the error or applies the result to the
 * fields and views. Products are fetched one page ahead: listProduct holds what the adapter shows
 * and tmpListProduct holds the next page, which moves into view on the next load-more. Nav bar
 * pinning depends on setUpHeight measuring navTop once the window has focus, and on onChange using
 * that value on every scroll and layout pass.
 */
package com.syvatix.aphone.baseapp.activity.brand;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.BaseActivity;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.ShopListView;
import com.syvatix.aphone.baseapp.customview.ShopScrollView;
import com.syvatix.aphone.baseapp.dao.brand.Brand;
import com.syvatix.aphone.baseapp.dao.common.Base;
import com.syvatix.aphone.baseapp.model.brand.BrandProductInfo;
import com.syvatix.aphone.baseapp.model.brand.CollectResultInfo;
import com.syvatix.aphone.baseapp.model.brand.ShopTopInfo;
import com.syvatix.aphone.baseapp.model.user.msgEntity.ServicePhoneBag;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.GeneralUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Also receives ShopScrollView scroll callbacks, which setListener registers and which arrive in
 * onChange.
 */
@SuppressLint("NewApi")
public class BrandShopDetails extends ThreadActivity implements ShopScrollView.OnScrollListener {

    /** 宝贝馆品牌商详情 */
    // Activity
    private BaseActivity mActivity;
    // 顶部
    private ImageButton btnReturn, btnOpreate;
    private TextView txtTitle;
    private ImageView imgAvatar, btnCollect, btnConnect;
    private TextView txtName, txtFansCount;
    // 占位符
    private View boxPlaceHolder;
    // 导航
    private LinearLayout boxNav;
    private RadioButton tabNew, tabHot, tabHotc, tabPop;
    private RadioButton tabNewStatus, tabHotStatus, tabHotcStatus, tabPopStatus;
    // 滚动控件
    private ShopScrollView scrollView;
    private ShopListView listView;
    // 缺省
    private View boxEmpty;
    // Adapter
    private BrandProductAdapter adapter;
    // 全局变量
    private List<BrandProductInfo> listProduct, tmpListProduct;
    /**
     * Header data from the last successful shop request; bindDetailsInfo reads it.
     */
    private ShopTopInfo shopTopInfo;
    /**
     * lastIndex is the selected tab (0 to 3); lastScollY keeps the last scroll offset so
     * setUpHeight can reapply the pin after re-measuring; navTop is the placeholder's top in the
     * scroll content.
     */
    private int lastIndex = 0, lastScollY, navTop;
    /**
     * True when the last fetch showed there is nothing beyond what is shown and buffered; passed
     * to the list's load-more control.
     */
    private boolean isNoMore = false;
    /**
     * Page number sent with the next load-more request; loadProduct resets it, and each successful
     * load-more advances it.
     */
    private int page = 0;
    /**
     * Selects what the next doWork call does; callers set it right before calling doWork, which
     * reads it at once.
     */
    private DoWork mDoWork;
    private static int PAGESIZE = 10;
    // 提交数据
    private long userId = 0;
    /**
     * Sort code sent with product requests, kept equal to lastIndex + 1, so the default 1 matches
     * the first tab.
     */
    private int sort = 1;
    /**
     * Shop id from the launching intent's "pbId" extra, sent with the shop, product and collect
     * requests.
     */
    private String pbId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brand_shop_details);

        // initView must run first, because initData attaches the adapter to listView and starts
        // the first load.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        btnReturn = (ImageButton) findViewById(R.id.bsd_btnreturn);
        btnOpreate = (ImageButton) findViewById(R.id.bsd_btnoperate);
        txtTitle = (TextView) findViewById(R.id.bsd_txttitle);
        imgAvatar = (ImageView) findViewById(R.id.bsd_imgavatar);
        txtName = (TextView) findViewById(R.id.bsd_txtshopname);
        txtFansCount = (TextView) findViewById(R.id.bsd_txtfanscount);
        btnCollect = (ImageView) findViewById(R.id.bsd_btncollect);
        btnConnect = (ImageView) findViewById(R.id.bsd_btnconnect);
        boxPlaceHolder = findViewById(R.id.bsd_boxplaceholder);
        boxNav = (LinearLayout) findViewById(R.id.bsd_boxnav);
        tabNew = (RadioButton) findViewById(R.id.bsd_rb_new);
        tabHot = (RadioButton) findViewById(R.id.bsd_rb_hot);
        tabHotc = (RadioButton) findViewById(R.id.bsd_rb_hotc);
        tabPop = (RadioButton) findViewById(R.id.bsd_rb_pop);
        tabNewStatus = (RadioButton) findViewById(R.id.bsd_rb_newstatus);
        tabHotStatus = (RadioButton) findViewById(R.id.bsd_rb_hotstatus);
        tabHotcStatus = (RadioButton) findViewById(R.id.bsd_rb_hotcstatus);
        tabPopStatus = (RadioButton) findViewById(R.id.bsd_rb_poptatus);
        scrollView = (ShopScrollView) findViewById(R.id.bsd_scrollview);
        listView = (ShopListView) findViewById(R.id.bsd_listview);
        boxEmpty = findViewById(R.id.bsd_boxempty);
        // The empty view takes the list's place whenever the adapter count is 0, which is the case
        // until the first product page arrives.
        listView.setEmptyView(boxEmpty);
        // Links the list to the outer scroll view it lives in.
        listView.setShopScrollView(scrollView);
    }

    private void initData() {
        pbId = getIntent().getStringExtra("pbId");
        mActivity = this;
        listProduct = new ArrayList<BrandProductInfo>();
        tmpListProduct = new ArrayList<BrandProductInfo>();
        adapter = new BrandProductAdapter();
        listView.setAdapter(adapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        // The image loader and queue must exist before doWork, because the callbacks use them.
        createImageLoaderInstance();
        mHttpQueue = HttpQueue.getInstance();
        // The first load fetches the header and the first product pages together.
        mDoWork = DoWork.DATALOAD;
        doWork();
    }

    private void setListener() {
        // 返回
        btnReturn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                back();
            }
        });
        // 收藏
        btnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果没登录，则提示登录
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    mDoWork = DoWork.COLLECT;
                    doWork();
                }
            }
        });
        // 联系客服
        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 如果没登录，则提示登录
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    mDoWork = DoWork.CONNECT;
                    doWork();
                }
            }
        });
        // 新品
        tabNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab indexes 0 to 3 match the cases in setLastCheck and become sort codes 1 to 4
                // in tabOnClick.
                tabOnClick(0);
            }
        });
        // 人气
        tabHot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOnClick(1);
            }
        });
        tabHotc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOnClick(2);
            }
        });
        tabPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tabOnClick(3);
            }
        });
        // 商品加载更多
        listView.setOnLoadMoreListener(new ShopListView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Fired by the list when the user reaches its end and more is allowed by the last
                // notifyDidLoadMore call.
                mDoWork = DoWork.PRODUCTMORE;
                doWork();
            }
        });
        // 滚动条事件
        scrollView.setOnScrollListener(this);
        // Calls onChange after every layout pass as well, so the nav bar stays in place when
        // content size changes without a scroll event.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                onChange(scrollView.getScrollY());
            }

        });
    }

    public void doWork() {
        // Shown for every action; each request's update calls updateProgressDialog whether it
        // succeeded or failed.
        showProgressDialog("处理进程...");
        switch (mDoWork) {
        // Starts two independent requests, so the header and the product list may be filled in
        // either order.
        case DATALOAD:
            loadShopTop();
            loadProduct();
            break;
        case PRODUCTLOAD:
            loadProduct();
            break;
        case PRODUCTMORE:
            moreProduct();
            break;
        case COLLECT:
            collect();
            break;
        case CONNECT:
            connect();
            break;
        default:
            break;
        }
    }

    // 加载品牌商店信息
    private void loadShopTop() {
        final HttpItem item = new HttpItem();
        // get produces the MessageBag stored in item.msgBag, and update then reads item.msgBag;
        // item is final so both callbacks can use it.
        item.callback = new HttpCallback() {
            @Override
            public MessageBag get() {
                return Brand.getInstance().getShopTopInfo(pbId);
            }

            @Override
            public void update() {
                updateProgressDialog();
                if (!item.msgBag.isOk) {
                    tipMessage(item.msgBag);
                } else {
                    // On success the bag's item holds the shop header.
                    shopTopInfo = (ShopTopInfo) item.msgBag.item;
                    bindDetailsInfo();
                }
            }
        };
        mHttpQueue.download(item);
    }

    // 加载商品
    private void loadProduct() {
        final HttpItem item = new HttpItem();
        // Page is reset as soon as a reload starts, before the answer arrives.
        page = 0;
        item.callback = new HttpCallback() {
            @Override
            public MessageBag get() {
                // Asks for two pages at once (20 items with PAGESIZE 10) from offset page 0, so
                // the next page is already buffered.
                return Brand.getInstance().getProductList(sort, pbId, 0, PAGESIZE * 2);
            }

            @Override
            public void update() {
                updateProgressDialog();
                if (!item.msgBag.isOk) {
                    tipMessage(item.msgBag);
                } else {
                    listProduct.clear();
                    tmpListProduct.clear();
                    // The first request counted as two pages of PAGESIZE, so the next load-more
                    // asks for page 2.
                    page = 2;
                    // Example with 17 items returned: 10 go to listProduct and 7 to
                    // tmpListProduct, with more allowed; with exactly 10 or fewer, all are shown
                    // and isNoMore becomes true.
                    if (item.msgBag.list.size() > PAGESIZE) {
                        for (int i = 0; i < PAGESIZE; i++) {
                            listProduct.add((BrandProductInfo) item.msgBag.list.get(i));
                        }
                        for (int i = PAGESIZE; i < item.msgBag.list.size(); i++) {
                            tmpListProduct.add((BrandProductInfo) item.msgBag.list.get(i));
                        }
                        isNoMore = false;
                    } else {
                        listProduct.addAll(item.msgBag.list);
                        isNoMore = true;
                    }
                    // Tells the list whether further load-more calls are allowed before the
                    // adapter redraws the new rows.
                    listView.notifyDidLoadMore(isNoMore);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        mHttpQueue.download(item);
    }

    // 加载更多
    private void moreProduct() {
        final HttpItem item = new HttpItem();
        item.callback = new HttpCallback() {
            @Override
            public MessageBag get() {
                return Brand.getInstance().getProductList(sort, pbId, page, PAGESIZE);
            }

            @Override
            public void update() {
                updateProgressDialog();
                if (!item.msgBag.isOk) {
                    tipMessage(item.msgBag);
                } else {
                    // Advances only on success, so a failed request retries the same page next
                    // time.
                    page++;
                    // The buffered page becomes visible now, and the page just fetched takes its
                    // place in the buffer.
                    if (tmpListProduct.size() > 0) {
                        listProduct.addAll(tmpListProduct);
                        tmpListProduct.clear();
                    }
                    // An empty answer ends paging, but the page that was just moved out of the
                    // buffer is still shown. Example: 10 shown and 10 buffered, then 0 returned,
                    // leaves 20 shown and isNoMore true.
                    if (item.msgBag.list.size() > 0) {
                        tmpListProduct.addAll(item.msgBag.list);
                        isNoMore = false;
                    } else {
                        isNoMore = true;
                    }
                    listView.notifyDidLoadMore(isNoMore);
                    adapter.notifyDataSetChanged();
                }
            }
        };
        mHttpQueue.download(item);
    }

    /*
     * 收藏店铺，并刷新粉丝数和收藏状态
     */
    private void collect() {
        final HttpItem item = new HttpItem();
        item.callback = new HttpCallback() {
            @Override
            public MessageBag get() {
                // The result reports the new collect state and fan count, which setCollect applies
                // in place of the header values.
                return Brand.getInstance().shopCollect(pbId);
            }

            @Override
            public void update() {
                updateProgressDialog();
                if (!item.msgBag.isOk) {
                    tipMessage(item.msgBag);
                } else {
                    CollectResultInfo _info = (CollectResultInfo) item.msgBag.item;
                    toastMessage(_info.message);
                    setCollect(_info.collectCount, _info.isCollect);
                }
            }
        };
        mHttpQueue.download(item);
    }

    /*
     * 联系在线客服
     */
    private void connect() {
        final HttpItem item = new HttpItem();
        item.callback = new HttpCallback() {
            @Override
            public MessageBag get() {
                // The service contact comes from the Base dao, not from Brand.
                Base base = new Base();
                return base.getServicPhone();
            }

            @Override
            public void update() {
                updateProgressDialog();
                if (!item.msgBag.isOk) {
                    tipMessage(item.msgBag);
                } else {
                    updateProgressDialog();
                    // On success the whole bag, not its item field, is the ServicePhoneBag
                    // carrying the service account.
                    ServicePhoneBag bag = (ServicePhoneBag) item.msgBag;
                    Intent intent = new Intent(mActivity, ChatActivity.class);
                    // ChatActivity receives the service user id as a string, a fixed display name,
                    // the photo URL and type 1.
                    intent.putExtra("userId", Long.toString(bag.serviceUserId));
                    intent.putExtra("realName", "在线客服");
                    intent.putExtra("photoUrl", bag.servicePhotoUrl);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }
        };
        mHttpQueue.download(item);
    }

    // 设置滚动条
    public void onChange(int scrollY) {
        // The nav bar stays at navTop until the scroll passes it, then follows the scroll.
        lastScollY = scrollY;
        // Example: with navTop 300, a scroll of 120 leaves the bar at 300, while a scroll of 450
        // moves it to 450.
        boxNav.setTranslationY(Math.max(navTop, lastScollY));
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs every time the window gains focus, when views have been laid out and their measured
        // sizes can be read.
        if (hasFocus) {
            setUpHeight();
        }
    }

    private void setUpHeight() {
        // The placeholder marks where the nav bar sits in the scroll content; the scroll view is
        // given the same top.
        navTop = boxPlaceHolder.getTop();
        scrollView.setBarTop(navTop);
        // Reapplies the pin with the new navTop and the last known scroll offset.
        boxNav.setTranslationY(Math.max(navTop, lastScollY));
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params1.height = boxNav.getMeasuredHeight();
        // The placeholder gets the nav bar's height, so the content below starts where the
        // overlaid bar ends.
        boxPlaceHolder.setLayoutParams(params1);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        // The list gets the scroll viewport's height minus the nav bar's, so it fills the area
        // below the pinned bar.
        params2.height = scrollView.getMeasuredHeight() - boxNav.getMeasuredHeight();
        listView.setLayoutParams(params2);
    }

    // tab按钮处理事件
    private void tabOnClick(int tabIndex) {
        // A click on the selected tab does nothing, so the list is not reloaded.
        if (tabIndex != lastIndex) {
            lastIndex = tabIndex;
            sort = tabIndex + 1;
            // Checks the tab pair for the new index, then reloads from the first page with the new
            // sort.
            setLastCheck();
            mDoWork = DoWork.PRODUCTLOAD;
            doWork();
        }
    }

    // 设置上次的check
    private void setLastCheck() {
        // Each tab has a twin in the status group; both are checked together so the two groups
        // agree.
        switch (lastIndex) {
        case 0:
            tabNew.setChecked(true);
            tabNewStatus.setChecked(true);
            break;
        case 1:
            tabHot.setChecked(true);
            tabHotStatus.setChecked(true);
            break;
        case 2:
            tabHotc.setChecked(true);
            tabHotcStatus.setChecked(true);
            break;
        case 3:
            tabPop.setChecked(true);
            tabPopStatus.setChecked(true);
            break;
        default:
            break;
        }
    }

    private void bindDetailsInfo() {
        // The shop name fills both the title bar and the name field.
        txtTitle.setText(shopTopInfo.pbName);
        imageLoader.displayImage(shopTopInfo.pbUpyunPhotoUrl, imgAvatar, getImageAvatarOptions(200));
        txtName.setText(shopTopInfo.pbName);
        setCollect(shopTopInfo.collectCount, shopTopInfo.isCollect);
        // The header load checks the first tab pair, which matches lastIndex 0 and sort 1 at
        // start-up.
        tabNew.setChecked(true);
        tabNewStatus.setChecked(true);
    }

    /**
     * count is shown as text after the fan-count prefix; isCollect picks the collected or
     * uncollected icon.
     */
    private void setCollect(String count, boolean isCollect) {
        txtFansCount.setText("粉丝：" + count);
        btnCollect.setImageResource(isCollect ? R.drawable.brand_collected : R.drawable.brand_collect);
    }

    /** 品牌商店商品装载Adapter */
    private class BrandProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Each row shows two products, so the row count rounds up. Example: 5 products give (5
            // + 1) / 2 = 3 rows.
            return (listProduct.size() + 1) / 2;
        }

        @Override
        public Object getItem(int position) {
            return listProduct.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // New row views are made only when the list has none to reuse; their child views
                // are found once and kept in a ViewHolder tag.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.shop_product_item, null);

                holder.boxLeft = (LinearLayout) convertView.findViewById(R.id.spi_box_left);
                holder.imgLeft = (ImageView) convertView.findViewById(R.id.spi_img_left);
                holder.txtLeftName = (TextView) convertView.findViewById(R.id.spi_txt_leftname);
                holder.txtLeftPrice = (TextView) convertView.findViewById(R.id.spi_txt_leftprice);
                holder.txtLeftLabel = (TextView) convertView.findViewById(R.id.spi_txt_leftlabel);
                holder.txtLeftDesc = (TextView) convertView.findViewById(R.id.spi_txt_leftdesc);
                holder.txtLeftSharingAmount = (TextView) convertView.findViewById(R.id.spi_txt_leftsharingamount);
                holder.boxRight = (LinearLayout) convertView.findViewById(R.id.spi_box_right);
                holder.imgRight = (ImageView) convertView.findViewById(R.id.spi_img_right);
                holder.txtRightName = (TextView) convertView.findViewById(R.id.spi_txt_rightname);
                holder.txtRightPrice = (TextView) convertView.findViewById(R.id.spi_txt_rightprice);
                holder.txtRightLabel = (TextView) convertView.findViewById(R.id.spi_txt_rightlabel);
                holder.txtRightDesc = (TextView) convertView.findViewById(R.id.spi_txt_rightdesc);
                holder.txtRightSharingAmount = (TextView) convertView.findViewById(R.id.spi_txt_rightsharingamount);
                convertView.setTag(holder);
            } else {
                // A reused row keeps its old contents, so every field and visibility below is set
                // again for each position.
                holder = (ViewHolder) convertView.getTag();
            }

            // Set Values
            final BrandProductInfo left_info = listProduct.get(position * 2);
            // 图片
            imageLoader.displayImage(left_info.upyunUrl, holder.imgLeft, getLargeOptions());
            // 商品名
            holder.txtLeftName.setText(left_info.name);
            // 商品价格
            holder.txtLeftPrice.setText("¥" + GeneralUtil.doubleDeal(left_info.groupsPrice));
            // 商品状态描述
            holder.txtLeftDesc.setText(left_info.statTab);
            // 0、无标签。1、特价。2、秒杀
            if (left_info.type == 0)
                holder.txtLeftLabel.setVisibility(View.GONE);
            else {
                holder.txtLeftLabel.setVisibility(View.VISIBLE);
                holder.txtLeftLabel.setText(left_info.priceDescription);
                // The label's background color depends on the type: 1 and 2 each have their own
                // color.
                if (left_info.type == 1)
                    holder.txtLeftLabel.setBackgroundResource(R.color.special_offer_price_bgcolor);
                else if (left_info.type == 2)
                    holder.txtLeftLabel.setBackgroundResource(R.color.seckill_price_bgcolor);
            }
            if (left_info.sharingAmount.equals(""))
                holder.txtLeftSharingAmount.setVisibility(View.GONE);
            else {
                // 可赚金额
                holder.txtLeftSharingAmount.setText(left_info.sharingAmount);
                holder.txtLeftSharingAmount.setVisibility(View.VISIBLE);
            }
            // 事件
            holder.boxLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, Details_Product.class);
                    // Any Details_Product screen already registered with the task manager is
                    // removed before a new one opens.
                    ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.Details_Product");
                    intent.putExtra("productId", left_info.productId);
                    // The mapId extra is added only for labelled items (type 1 or 2); type 0 opens
                    // with the product id alone.
                    if (left_info.type != 0) {
                        intent.putExtra("mapId", left_info.mapId);
                    }
                    startActivity(intent);
                }
            });

            // 商品右边装载
            if (position * 2 + 1 > listProduct.size() - 1) {
                // INVISIBLE keeps the empty slot's space in the row layout, unlike GONE.
                holder.boxRight.setVisibility(View.INVISIBLE);
            } else {
                holder.boxRight.setVisibility(View.VISIBLE);
                final BrandProductInfo right_info = listProduct.get(position * 2 + 1);
                // 图片
                imageLoader.displayImage(right_info.upyunUrl, holder.imgRight, getLargeOptions());
                // 商品名
                holder.txtRightName.setText(right_info.name);
                // 商品价格
                holder.txtRightPrice.setText("¥" + GeneralUtil.doubleDeal(right_info.groupsPrice));
                // 商品状态描述
                holder.txtRightDesc.setText(right_info.statTab);
                // 0、无标签。1、特价。2、秒杀
                if (right_info.type == 0)
                    holder.txtRightLabel.setVisibility(View.GONE);
                else {
                    holder.txtRightLabel.setVisibility(View.VISIBLE);
                    holder.txtRightLabel.setText(right_info.priceDescription);
                    if (right_info.type == 1)
                        holder.txtRightLabel.setBackgroundResource(R.color.special_offer_price_bgcolor);
                    else if (right_info.type == 2)
                        holder.txtRightLabel.setBackgroundResource(R.color.seckill_price_bgcolor);
                }
                if (right_info.sharingAmount.equals(""))
                    holder.txtRightSharingAmount.setVisibility(View.GONE);
                else {
                    // 可赚金额
                    holder.txtRightSharingAmount.setText(right_info.sharingAmount);
                    holder.txtRightSharingAmount.setVisibility(View.VISIBLE);
                }
                // 事件
                holder.boxRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mActivity, Details_Product.class);
                        ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.Details_Product");
                        intent.putExtra("productId", right_info.productId);
                        if (right_info.type != 0) {
                            intent.putExtra("mapId", right_info.mapId);
                        }
                        startActivity(intent);
                    }
                });
            }

            return convertView;
        }

        /**
         * Holds the child views of one row, both slots, so a reused row needs no new lookups.
         */
        class ViewHolder {
            LinearLayout boxLeft, boxRight;
            ImageView imgLeft, imgRight;
            TextView txtLeftName, txtLeftPrice, txtLeftLabel, txtLeftDesc, txtLeftSharingAmount;
            TextView txtRightName, txtRightPrice, txtRightLabel, txtRightDesc, txtRightSharingAmount;
        }
    }

    /**
     * Actions doWork can run; PRODUCTLOAD reloads the list from the first page for a tab change,
     * and PRODUCTMORE appends the next page.
     */
    private enum DoWork {
        // 浏览使用
        DATALOAD, PRODUCTLOAD, PRODUCTMORE,
        // 点击收藏、联系客服使用
        COLLECT, CONNECT
    }
}
