/*
 * Builds a shopping home screen: one list whose header holds a banner, guarantee and category
 * grids, a seckill block with a live countdown, full-reduce and preferential period lists and
 * recommendations, followed by a two-column product feed. onResume sends a DATALOAD through doWork
 * whenever the user id differs from the last one seen. doWork queues requests on HttpQueue, and
 * their update callbacks store results in baseInfo or the product lists, then call bindViewByInfo
 * or notify the adapters. The adapters read baseInfo and listProduct directly, so those fields
 * must be replaced before the matching notifyDataSetChanged call. A Handler ticks the countdown
 * once a second and refetches the home info when it reaches zero, which rebinds and restarts it.
 */
package com.syvatix.aphone.baseapp.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.activityarea.Pereferential;
import com.syvatix.aphone.baseapp.activity.activityarea.SecKill_List;
import com.syvatix.aphone.baseapp.activity.activityarea.SpecialOffers;
import com.syvatix.aphone.baseapp.activity.circlemarket.Details_Product;
import com.syvatix.aphone.baseapp.activity.circlemarket.NoticeIndex;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.activity.user.Register_ServiceContract;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.AbPlayView;
import com.syvatix.aphone.baseapp.customview.MyListView;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.home.HomeIndex;
import com.syvatix.aphone.baseapp.dao.shop.ShopSearch;
import com.syvatix.aphone.baseapp.model.circlemarket.Category;
import com.syvatix.aphone.baseapp.model.circlemarket.ListProductInfo;
import com.syvatix.aphone.baseapp.model.home.HomeBaseInfo;
import com.syvatix.aphone.baseapp.model.home.IndexPreferntInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.ADUtil;
import com.syvatix.aphone.baseapp.util.DensityUtil;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.StrUtil;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on inherited members such as displayWidth, mHttpQueue, imageLoader, imageOptions,
 * getLargeOptions, showProgressDialog, updateProgressDialog and tipMessage, none of which are
 * declared in this class.
 */
public class DGBHomeFragment extends ThreadFragment {

    /**
     * Picks the request doWork sends. DATALOAD fetches the home info and the first product batch,
     * LOADMORE fetches the next product page, and GETINDEXINFO refetches only the home info once
     * the countdown ends.
     */
    private enum DoWork {
        DATALOAD, LOADMORE, GETINDEXINFO
    }

    /**
     * Set just before each doWork call. doWork switches on it, so it must not be null at that
     * point.
     */
    private DoWork mDoWork;
    /**
     * Latest home configuration, replaced as a whole by each successful home-info response. The
     * Guarantee, Category and Recommend adapters and the seckill click handlers read it live
     * rather than copying from it.
     */
    private HomeBaseInfo baseInfo;

    /**
     * Fades used by onScroll to swap the two top bars; both last duration milliseconds.
     */
    private AlphaAnimation showAlphaAnimation;
    private AlphaAnimation hiddenAlphaAnimation;
    /**
     * Root view, inflated once and kept across onCreateView calls so the header, adapters and
     * loaded data survive when the fragment's view is requested again.
     */
    private View view;
    private PullDownView pdvProduct;
    private ScrollOverListView slvProdcut;
    private Activity mActivity;

    private View boxSearch;
    /**
     * Two top bars. boxOld shows while the list header is in view and boxNew once the header has
     * scrolled off; onScroll swaps them.
     */
    private View boxOld;
    private ImageView imgSearch;
    private ImageView imgNotice;
    private ImageView imgNotice2;
    private View boxNew;
    /**
     * Back-to-top button. A tap selects row 0, and Alpha_isShow and Alpha_isHide slide it in and
     * out.
     */
    private ImageView imgGoTop;

    private AbPlayView abPlayView;
    private LinearLayout boxGuarantee;
    private GridView grdGuarantee;
    private LinearLayout boxCategory;
    private GridView grdCategory;

    /**
     * Seckill block with up to three product slots, filled by bindSeckill from
     * seckillPeriodItemList indexes 0, 1 and 2.
     */
    private LinearLayout boxSeckill;
    private LinearLayout boxSeckillTab;
    private TextView txtSeckillName;
    /**
     * Hour, minute and second fields of the countdown, each written zero-padded to two digits by
     * timerThread.
     */
    private TextView txtHour;
    private TextView txtMinite;
    private TextView txtSecond;
    private TextView txtSeckillDes;
    private LinearLayout boxSeckillProduct1;
    private LinearLayout boxSeckillProduct2;
    private LinearLayout boxSeckillProduct3;

    private TextView txtSeckillPName1;
    private ImageView imgSeckillProduct1;
    private ImageView imgSaleOut1;
    private TextView txtSeckillLab1;
    private TextView txtSeckillPrice1;
    /**
     * Original product price, drawn struck through beside the seckill price.
     */
    private TextView txtPrice1;

    private TextView txtSeckillPName2;
    private ImageView imgSeckillProduct2;
    private ImageView imgSaleOut2;
    private TextView txtSeckillLab2;
    private TextView txtSeckillPrice2;
    private TextView txtPrice2;

    private TextView txtSeckillPName3;
    private ImageView imgSeckillProduct3;
    private ImageView imgSaleOut3;
    private TextView txtSeckillLab3;
    private TextView txtSeckillPrice3;
    private TextView txtPrice3;

    private MyListView lvIndexFullCut;
    private LinearLayout boxFullCut;
    private ImageView imgFullCutAd;

    private MyListView lvIndexPreferntial;
    private LinearLayout boxPreferential;
    private ImageView imgPreferentialAd;

    private MyListView lvRecommend;
    private TextView txtSortDesc;

    private GuaranteeAdapter gAdapter;
    private CategoryAdapter cAdapter;
    /**
     * fAdapter and pAdapter share the IndexPreferntialAdapter class but hold separate lists:
     * fAdapter holds full-reduce periods and pAdapter holds preferential periods.
     */
    private IndexPreferntialAdapter fAdapter;
    private IndexPreferntialAdapter pAdapter;
    private RecommendlAdapter rAdapter;

    /**
     * Static so that refreshNewsCount can reach them without an instance. initView creates them
     * and onDestroy clears them, so a second instance running initView would replace the first
     * one's badges.
     */
    private static BadgeView badgeForNotice;
    private static BadgeView badgeForNotice2;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment. timerThread runs on that thread and writes to views.
     */
    private Handler timeHandler = new Handler();
    /**
     * Products currently shown by ProductAdapter, two per row.
     */
    private List<ListProductInfo> listProduct;
    private ProductAdapter adapter;
    /**
     * Read-ahead buffer holding products that have been fetched but not yet shown. Each successful
     * load-more moves it into listProduct and refills it with the page just fetched.
     */
    private List<ListProductInfo> tmpListProduct;
    /**
     * Next page index for LOADMORE. DATALOAD sets it to 2 because its single request covers two
     * pages of pageSize, and each successful LOADMORE adds one.
     */
    private int page = 0;
    private int pageSize = 30;
    /**
     * Picture height, 7/16 of displayWidth. initView computes it and the period and recommend
     * adapters reuse it on every bind.
     */
    private int imgHeight = 0;
    /**
     * Countdown state, decremented by computeTime. Only hour, min and sec are shown and decide
     * when the countdown ends.
     */
    private long day = 0;
    private long hour = 0;
    private long min = 0;
    private long sec = 0;
    /**
     * Gates timerThread. While it is false, a pending tick removes itself instead of rescheduling.
     */
    private boolean isRun = false;
    /**
     * Copied from baseInfo on each bind and passed as the canShare extra to the seckill and period
     * screens.
     */
    private boolean canShare = false;
    /**
     * True while boxOld is showing. onScroll compares against it so the swap animations start only
     * on a change and not on every scroll event. It starts false, so the first scroll callback
     * with the header at the top shows boxOld.
     */
    private boolean isShow = false;
    private long duration = 1000;


    /**
     * One countdown tick: it subtracts a second, then either refetches the home info at 00:00:00
     * or shows the time and reposts itself after 1000 ms. For example, a tick at 0:00:02 shows
     * 00:00:01; the next tick reaches zero, stops the timer and sends GETINDEXINFO, whose
     * bindSeckill restarts the countdown with the new rest time.
     */
    private Runnable timerThread = new Runnable() {
        @Override
        public void run() {
            if (isRun) {
                computeTime();
                // The zero check runs after computeTime, so the tick that startRun posts at once
                // already subtracts one second.
                if (hour == 0 && min == 0 && sec == 0) {
                    stopRun();
                    mDoWork = DoWork.GETINDEXINFO;
                    doWork();
                } else {
                    // Values below 10 get a leading zero, so 7 is shown as "07" and 12 as "12".
                    txtHour.setText(hour < 10 ? "0" + hour : String.valueOf(hour));
                    txtMinite.setText(min < 10 ? "0" + min : String.valueOf(min));
                    txtSecond.setText(sec < 10 ? "0" + sec : String.valueOf(sec));
                    timeHandler.postDelayed(this, 1000);
                }
            } else {
                // Drops any tick still queued, so a stopped timer posts nothing more.
                timeHandler.removeCallbacks(timerThread);
            }
        }
    };

    /**
     * User id that the content was last loaded for. It starts at -1, so the first onResume loads
     * unless the user id itself is -1.
     */
    long userId = -1;

    /**
     * Inflates and wires the layout only on the first call; later calls return the same view with
     * its data. A view can have only one parent, so the cached view's previous container has its
     * children cleared before the view is returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (view == null) {
            view = inflater.inflate(R.layout.dgb_home, container, false);
            initView();
            setListener();
            initData();
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        return view;
    }

    /**
     * Finds the top bars, creates the badges, inflates the list header and looks up its widgets,
     * sizes the banner and seckill pictures, and configures the pull-down list. It must run before
     * initData, which attaches adapters to the views found here.
     */
    private void initView() {
        mActivity = getActivity();
        boxOld = view.findViewById(R.id.box_old);
        imgSearch = (ImageView) view.findViewById(R.id.img_search);
        imgNotice = (ImageView) view.findViewById(R.id.img_notice);
        // Each badge is anchored to one notice icon, with a 7 dip text size; refreshNewsCount
        // shows or hides both.
        badgeForNotice = new BadgeView(mActivity, imgNotice);
        badgeForNotice.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
        imgNotice2 = (ImageView) view.findViewById(R.id.img_notice2);
        boxNew = view.findViewById(R.id.box_new);
        boxSearch = view.findViewById(R.id.box_search);
        badgeForNotice2 = new BadgeView(mActivity, imgNotice2);
        badgeForNotice2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 7);
        imgGoTop = (ImageView) view.findViewById(R.id.img_totop);

        // Inflated without a parent so it can be added below as the list's header view. Its
        // widgets are therefore looked up on header, not on view.
        View header = LayoutInflater.from(mActivity).inflate(R.layout.dgb_home_header, null);

        abPlayView = (AbPlayView) header.findViewById(R.id.index_playview);
        abPlayView.setPageLineHorizontalGravity(Gravity.CENTER);
        boxGuarantee = (LinearLayout) header.findViewById(R.id.box_guarantee);
        grdGuarantee = (GridView) header.findViewById(R.id.grid_guarantee);
        boxCategory = (LinearLayout) header.findViewById(R.id.box_category);
        grdCategory = (GridView) header.findViewById(R.id.grid_category);

        boxSeckill = (LinearLayout) header.findViewById(R.id.box_seckill);
        boxSeckillTab = (LinearLayout) header.findViewById(R.id.box_seckilltab);
        txtSeckillName = (TextView) header.findViewById(R.id.txt_seckillname);
        txtHour = (TextView) header.findViewById(R.id.seckill_header_txthour);
        txtMinite = (TextView) header.findViewById(R.id.seckill_header_txtminite);
        txtSecond = (TextView) header.findViewById(R.id.seckill_header_txtsecond);
        txtSeckillDes = (TextView) header.findViewById(R.id.txt_seckilldesc);
        boxSeckillProduct1 = (LinearLayout) header.findViewById(R.id.box_seckillproduct1);
        boxSeckillProduct2 = (LinearLayout) header.findViewById(R.id.box_seckillproduct2);
        boxSeckillProduct3 = (LinearLayout) header.findViewById(R.id.box_seckillproduct3);

        txtSeckillPName1 = (TextView) header.findViewById(R.id.txt_seckillproductname1);
        imgSeckillProduct1 = (ImageView) header.findViewById(R.id.img_seckillproduct1);
        imgSaleOut1 = (ImageView) header.findViewById(R.id.img_saleout1);
        txtSeckillLab1 = (TextView) header.findViewById(R.id.txt_seckilllab1);
        txtSeckillPrice1 = (TextView) header.findViewById(R.id.txt_seckillproductprice1);
        txtPrice1 = (TextView) header.findViewById(R.id.txt_seckillprice1);

        txtSeckillPName2 = (TextView) header.findViewById(R.id.txt_seckillproductname2);
        imgSeckillProduct2 = (ImageView) header.findViewById(R.id.img_seckillproduct2);
        imgSaleOut2 = (ImageView) header.findViewById(R.id.img_saleout2);
        txtSeckillLab2 = (TextView) header.findViewById(R.id.txt_seckilllab2);
        txtSeckillPrice2 = (TextView) header.findViewById(R.id.txt_seckillproductprice2);
        txtPrice2 = (TextView) header.findViewById(R.id.txt_seckillprice2);

        txtSeckillPName3 = (TextView) header.findViewById(R.id.txt_seckillproductname3);
        imgSeckillProduct3 = (ImageView) header.findViewById(R.id.img_seckillproduct3);
        imgSaleOut3 = (ImageView) header.findViewById(R.id.img_saleout3);
        txtSeckillLab3 = (TextView) header.findViewById(R.id.txt_seckilllab3);
        txtPrice3 = (TextView) header.findViewById(R.id.txt_seckillprice3);
        txtSeckillPrice3 = (TextView) header.findViewById(R.id.txt_seckillproductprice3);

        lvIndexFullCut = (MyListView) header.findViewById(R.id.lv_indexfullcut);
        boxFullCut = (LinearLayout) header.findViewById(R.id.box_fullcut);
        imgFullCutAd = (ImageView) header.findViewById(R.id.img_fullcutad);

        lvIndexPreferntial = (MyListView) header.findViewById(R.id.lv_indexprefernt);
        boxPreferential = (LinearLayout) header.findViewById(R.id.box_preferential);
        imgPreferentialAd = (ImageView) header.findViewById(R.id.img_preferentialad);

        lvRecommend = (MyListView) header.findViewById(R.id.lv_recommend);

        // Multiplying before dividing keeps integer precision. For example, displayWidth 1080
        // gives 7560 / 16 = 472 px after truncation.
        imgHeight = displayWidth * 7 / 16;
        // One params object is shared by three views, so the banner and both ad pictures get the
        // same full width and imgHeight.
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                imgHeight);
        abPlayView.setLayoutParams(param);
        imgFullCutAd.setLayoutParams(param);
        imgPreferentialAd.setLayoutParams(param);

        // A separate FrameLayout params object of the same size for the three seckill product
        // pictures.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                imgHeight);
        imgSeckillProduct1.setLayoutParams(params);
        imgSeckillProduct2.setLayoutParams(params);
        imgSeckillProduct3.setLayoutParams(params);

        txtSortDesc = (TextView) header.findViewById(R.id.txt_sortdesc);

        // Original prices are drawn with a line through them.
        txtPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        txtPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        txtPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        pdvProduct = (PullDownView) view.findViewById(R.id.dgb_home_list);
        pdvProduct.setIsCustom("我们正在更新，常回来看看哟！", R.drawable.ico_index_isnomore);
        // Pull-down refresh is off and automatic fetch-more is on; fetch-more is what triggers
        // onLoadMore in setListener.
        pdvProduct.enablePullDown(false);
        pdvProduct.enableAutoFetchMore(true, 0);
        slvProdcut = pdvProduct.getListView();
        // The header is added before initData calls setAdapter. It therefore becomes list position
        // 0 and product rows start at position 1, which onScroll and the back-to-top button rely
        // on.
        slvProdcut.addHeaderView(header);
        slvProdcut.setDivider(null);
    }

    /**
     * Creates the product lists and every adapter and binds each adapter to its view. baseInfo
     * starts as an empty HomeBaseInfo, so the adapters that read it have an object before the
     * first response arrives.
     */
    private void initData() {
        createImageLoaderInstance();
        mHttpQueue = HttpQueue.getInstance();
        baseInfo = new HomeBaseInfo();
        listProduct = new ArrayList<ListProductInfo>();
        tmpListProduct = new ArrayList<ListProductInfo>();
        gAdapter = new GuaranteeAdapter();
        cAdapter = new CategoryAdapter();
        fAdapter = new IndexPreferntialAdapter();
        pAdapter = new IndexPreferntialAdapter();
        rAdapter = new RecommendlAdapter();
        adapter = new ProductAdapter();
        grdGuarantee.setAdapter(gAdapter);
        grdCategory.setAdapter(cAdapter);

        lvIndexFullCut.setAdapter(fAdapter);
        lvIndexPreferntial.setAdapter(pAdapter);
        lvRecommend.setAdapter(rAdapter);
        slvProdcut.setAdapter(adapter);

        // Fade in and fade out, from alpha 0 to 1 and from 1 to 0, each lasting duration (1000
        // ms).
        showAlphaAnimation = new AlphaAnimation((float) 0.0, (float) 1.0);
        showAlphaAnimation.setDuration(duration);
        hiddenAlphaAnimation = new AlphaAnimation((float) 1.0, (float) 0.0);
        hiddenAlphaAnimation.setDuration(duration);
    }

    /**
     * Wires every click, the list's load-more callback and the scroll listener that swaps the top
     * bars. It runs once, from the first onCreateView.
     */
    private void setListener() {

        imgGoTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position 0 is the header, so this returns to the very top of the screen.
                slvProdcut.setSelection(0);
            }
        });

        imgSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Switches MainActivity to tab 1 without touching selectPpai, unlike boxSearch
                // below.
                MainActivity act = (MainActivity) ActivityTaskManager.getInstance().getMianActivity();
                act.changeTab(1);
            }
        });

        imgNotice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A user id of 0 is treated as not logged in, so the login screen opens instead of
                // NoticeIndex.
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mActivity, NoticeIndex.class));
                }
            }
        });

        // Same behaviour for the notice icon in the other top bar, so the notices open from either
        // bar.
        imgNotice2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(mActivity, LoginActivity.class);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(mActivity, NoticeIndex.class));
                }
            }
        });

        boxSearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MainActivity act = (MainActivity) ActivityTaskManager.getInstance().getMianActivity();
                // Sets selectPpai to false before switching tabs; the category item with id -1
                // sets it to true instead.
                MainActivity.selectPpai = false;
                act.changeTab(1);
            }
        });

        boxSeckillTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, SecKill_List.class);
                // Passes the canShare value taken from the last home-info response.
                intent.putExtra("canShare", canShare);
                startActivity(intent);
            }
        });

        boxSeckillProduct1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each slot checks the list size before indexing, so a tap on a slot with no item
                // does nothing. visitSource 3 is passed to Details_Product.
                if (baseInfo.seckillPeriodInfo.seckillPeriodItemList.size() > 0)
                    goSeckillProductDetails(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(0).productId,
                            baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(0).mapId, 3);

            }
        });

        boxSeckillProduct2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (baseInfo.seckillPeriodInfo.seckillPeriodItemList.size() > 1)
                    goSeckillProductDetails(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(1).productId,
                            baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(1).mapId, 3);
            }
        });

        boxSeckillProduct3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (baseInfo.seckillPeriodInfo.seckillPeriodItemList.size() > 2)
                    goSeckillProductDetails(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(2).productId,
                            baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(2).mapId, 3);
            }
        });

        boxFullCut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // An isOnly of 0 opens the list of full-reduce periods. Any other value opens that
                // single period's SpecialOffers page directly, with fullReduction true.
                if (baseInfo.fullReducePeriodInfo.isOnly == 0)
                    goPereferentialList(true);
                else
                    goPreferentialDetails(baseInfo.fullReducePeriodInfo.maperiodId, baseInfo.fullReducePeriodInfo.name, true);
            }
        });

        imgPreferentialAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (baseInfo.preferentialPeriodInfo.isOnly == 0)
                    goPereferentialList(true);
                else
                    goPreferentialDetails(baseInfo.preferentialPeriodInfo.maperiodId, baseInfo.fullReducePeriodInfo.name, true);
            }
        });

        boxPreferential.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same choice for the preferential period, with fullReduction false and the
                // preferential period's own id and name.
                if (baseInfo.preferentialPeriodInfo.isOnly == 0)
                    goPereferentialList(false);
                else
                    goPreferentialDetails(baseInfo.preferentialPeriodInfo.maperiodId, baseInfo.preferentialPeriodInfo.name, false);
            }
        });

        imgPreferentialAd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (baseInfo.preferentialPeriodInfo.isOnly == 0)
                    goPereferentialList(false);
                else
                    goPreferentialDetails(baseInfo.preferentialPeriodInfo.maperiodId, baseInfo.preferentialPeriodInfo.name, false);
            }
        });

        // onRefresh does nothing because pull-down is disabled in initView; onLoadMore fires from
        // the list's automatic fetch-more.
        pdvProduct.setOnPullDownListener(new PullDownView.OnPullDownListener() {

            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                mDoWork = DoWork.LOADMORE;
                doWork();
            }
        });

        slvProdcut.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // firstVisibleItem is 0 while the header is visible and at least 1 once the header has
            // scrolled off. isShow limits the swap to transitions: leaving the header hides
            // boxOld, fades boxNew in and slides the back-to-top button in, and returning to it
            // reverses all three.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                View firstView = view.getChildAt(0);
                // With no child views nothing has been laid out yet, so no swap takes place.
                if (firstView != null) {
                    if (firstVisibleItem >= 1) {
                        if (isShow) {
                            Alpha_isShow();
                            boxOld.setVisibility(View.GONE);
                            boxOld.startAnimation(hiddenAlphaAnimation);
                            boxNew.startAnimation(showAlphaAnimation);
                            boxNew.setVisibility(View.VISIBLE);
                            isShow = false;
                        }
                    } else {
                        if (!isShow) {
                            Alpha_isHide();
                            boxNew.setVisibility(View.GONE);
                            boxNew.startAnimation(hiddenAlphaAnimation);
                            boxOld.startAnimation(showAlphaAnimation);
                            boxOld.setVisibility(View.VISIBLE);
                            isShow = true;
                        }
                    }
                }
            }
        });

    }

    /**
     * Opens Details_Product for one seckill item, passing its product id, mapId and the given
     * visitSource.
     */
    private void goSeckillProductDetails(long productId, String mapId, int visitSource) {
        Intent intent = new Intent(mActivity, Details_Product.class);
        intent.putExtra("productId", productId);
        intent.putExtra("mapId", mapId);
        intent.putExtra("visitSource", visitSource);
        startActivity(intent);
    }

    /**
     * Opens one period's SpecialOffers page. fullReduction tells that page which kind of period
     * the id belongs to, and canShare comes from the last home info.
     */
    private void goPreferentialDetails(String maperiodId, String name, boolean fullReduction) {
        Intent intent = new Intent(mActivity, SpecialOffers.class);
        intent.putExtra("marketActivityPeriodId", maperiodId);
        intent.putExtra("name", name);
        intent.putExtra("fullReduction", fullReduction);
        intent.putExtra("canShare", canShare);
        startActivity(intent);
    }

    /**
     * Opens the Pereferential list of periods, either full-reduce or preferential depending on
     * fullReduction.
     */
    private void goPereferentialList(boolean fullReduction) {
        Intent intent = new Intent(mActivity, Pereferential.class);
        intent.putExtra("fullReduction", fullReduction);
        intent.putExtra("canShare", canShare);
        startActivity(intent);
    }

    /**
     * Subtracts one second with borrowing. For example, 1:00:00 becomes sec -1, so sec goes to 59
     * and min to -1; min then goes to 59 and hour to 0, giving 0:59:59. Only an hour underflow
     * wraps hour to 23 and decrements day.
     */
    private void computeTime() {
        sec--;
        if (sec < 0) {
            min--;
            sec = 59;
            if (min < 0) {
                min = 59;
                hour--;
                if (hour < 0) {
                    hour = 23;
                    day--;
                }
            }
        }
    }

    /**
     * Posts the first tick at once rather than after a second. bindSeckill calls stopRun first, so
     * a rebind never starts a second tick chain.
     */
    public void startRun() {
        isRun = true;
        timeHandler.post(timerThread);
    }

    /**
     * Clears the flag and any queued tick together, so no tick runs after this call.
     */
    public void stopRun() {
        isRun = false;
        timeHandler.removeCallbacks(timerThread);
    }

    /**
     * Shows a progress dialog, then queues one or two HttpItems chosen by mDoWork. Each item's get
     * supplies a MessageBag, and its update reads item.msgBag, closes the progress step, and
     * either reports the failure with tipMessage or applies the result.
     */
    @Override
    public void doWork() {
        showProgressDialog("...");
        switch (mDoWork) {
            case DATALOAD:
                // DATALOAD sends two independent requests. Each callback handles only its own
                // result, so the home info can succeed while the products fail, or the reverse.
                HttpItem item1 = new HttpItem();
                item1.callback = new HttpCallback() {
                    @Override
                    public void update() {

                        updateProgressDialog();
                        if (!item1.msgBag.isOk) {
                            tipMessage(item1.msgBag);
                        } else {
                            baseInfo = (HomeBaseInfo) item1.msgBag.item;
                            bindViewByInfo();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return HomeIndex.getInstance().getHomeIndex(displayWidth);
                    }
                };
                HttpItem item2 = new HttpItem();
                item2.callback = new HttpCallback() {
                    @Override
                    public void update() {

                        updateProgressDialog();
                        if (!item2.msgBag.isOk) {
                            tipMessage(item2.msgBag);
                        } else {
                            // The request asked for pageSize * 2 items from page 0, covering two
                            // pages of pageSize, so the next page to ask for is 2.
                            page = 2;
                            // A full reload starts both lists empty, so products from an earlier
                            // user or load are dropped.
                            tmpListProduct.clear();
                            listProduct.clear();
                            // With 60 items, items 0 to 29 go to listProduct, items 30 to 59 wait
                            // in tmpListProduct, and false is passed to notifyDidDataLoad. With 30
                            // or fewer items, all are shown and true is passed.
                            if (item2.msgBag.list.size() > pageSize) {
                                for (int i = 0; i < pageSize; i++) {
                                    listProduct.add((ListProductInfo) item2.msgBag.list.get(i));
                                }
                                for (int i = pageSize; i < item2.msgBag.list.size(); i++) {
                                    tmpListProduct.add((ListProductInfo) item2.msgBag.list.get(i));
                                }
                                pdvProduct.notifyDidDataLoad(false);
                            } else {
                                listProduct.addAll(item2.msgBag.list);
                                pdvProduct.notifyDidDataLoad(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        // Page 0 with size pageSize * 2 fetches the first batch plus one
                        // read-ahead batch. The other arguments match the LOADMORE request below.
                        return ShopSearch.getInstance().getSearchNewKey(Long.valueOf(-1), 0, pageSize * 2, "", -1,
                                displayWidth);
                    }
                };
                mHttpQueue.download(item1);
                mHttpQueue.download(item2);
                break;
            // The product lists are left untouched; only baseInfo is replaced and rebound, which
            // also restarts the countdown.
            case GETINDEXINFO: // 重新获取项目配置信息
                HttpItem item4 = new HttpItem();
                item4.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item4.msgBag.isOk) {
                            tipMessage(item4.msgBag);
                        } else {
                            baseInfo = (HomeBaseInfo) item4.msgBag.item;
                            bindViewByInfo();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return HomeIndex.getInstance().getHomeIndex(displayWidth);
                    }
                };
                mHttpQueue.download(item4);
                break;
            case LOADMORE:
                HttpItem item3 = new HttpItem();
                item3.callback = new HttpCallback() {
                    @Override
                    public void update() {

                        updateProgressDialog();
                        if (!item3.msgBag.isOk) {
                            tipMessage(item3.msgBag);
                        } else {
                            // The page is advanced only on success, so a failed load-more asks for
                            // the same page next time.
                            page++;
                            // Shows the buffered batch first, then buffers the new one, keeping
                            // the shown list one batch behind what has been fetched. For example,
                            // after a DATALOAD of 60, the first load-more shows items 30 to 59 and
                            // buffers the returned page; an empty response passes true to
                            // notifyDidLoadMore.
                            if (tmpListProduct.size() > 0) {
                                listProduct.addAll(tmpListProduct);
                                tmpListProduct.clear();
                            }
                            if (item3.msgBag.list.size() > 0) {
                                tmpListProduct.addAll(item3.msgBag.list);
                                pdvProduct.notifyDidLoadMore(false);
                            } else {
                                pdvProduct.notifyDidLoadMore(true);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        // Reads page before update increments it.
                        return ShopSearch.getInstance().getSearchNewKey(Long.valueOf(-1), page, pageSize, "", -1,
                                displayWidth);
                    }
                };
                mHttpQueue.download(item3);
                break;
        }

    }

    /**
     * Applies baseInfo to the header: each section is hidden when its list is empty or its info is
     * null, and is otherwise shown and refreshed. It runs after every successful home-info
     * response, so each branch sets visibility explicitly rather than relying on an earlier state.
     */
    private void bindViewByInfo() {
        // Stored for the screens opened later, which receive it as an extra.
        canShare = baseInfo.canShare;
        ADUtil.addPlayView(this, abPlayView, baseInfo.advertList);
        if (baseInfo.listGuarantee.size() == 0) {
            boxGuarantee.setVisibility(View.GONE);
        } else {
            boxGuarantee.setVisibility(View.VISIBLE);
            // For example, displayWidth 1080 and a dip2px(40) of 120 give (1080 - 120) / 4 = 240
            // px per column for four items. The size check above keeps the divisor from being
            // zero.
            int columnWidth = (displayWidth - DensityUtil.dip2px(40)) / baseInfo.listGuarantee.size();
            grdGuarantee.setColumnWidth(columnWidth);
            grdGuarantee.setStretchMode(GridView.NO_STRETCH);
            // The column count equals the item count, so every guarantee sits in one row.
            grdGuarantee.setNumColumns(baseInfo.listGuarantee.size());
            gAdapter.notifyDataSetChanged();
        }

        if (baseInfo.listCategory.size() == 0) {
            boxCategory.setVisibility(View.GONE);
        } else {
            boxCategory.setVisibility(View.VISIBLE);
            // For example, 1080 / 5 = 216 px per column for five categories; NO_STRETCH keeps that
            // exact width.
            int columnWidth = displayWidth / baseInfo.listCategory.size();
            grdCategory.setColumnWidth(columnWidth);
            grdCategory.setStretchMode(GridView.NO_STRETCH);
            grdCategory.setNumColumns(baseInfo.listCategory.size());
            cAdapter.notifyDataSetChanged();
        }

        // bindSeckill also stops and restarts the countdown with the new rest time.
        if (baseInfo.seckillPeriodInfo != null) {
            bindSeckill();
        } else {
            boxSeckill.setVisibility(View.GONE);
        }

        if (baseInfo.listIndexFullReducePeriod.size() == 0) {
            lvIndexFullCut.setVisibility(View.GONE);
        } else {
            lvIndexFullCut.setVisibility(View.VISIBLE);
            // setList swaps in the response's list object, so the adapter and baseInfo refer to
            // the same list.
            fAdapter.setList(baseInfo.listIndexFullReducePeriod);
            fAdapter.notifyDataSetChanged();
        }

        if (baseInfo.fullReducePeriodInfo != null) {
            boxFullCut.setVisibility(View.VISIBLE);
            // Loads the full-reduce ad into imgFullCutAd, which initView sized to full width by
            // imgHeight.
            imageLoader.displayImage(baseInfo.fullReducePeriodInfo.upyunUrl, imgFullCutAd, getLargeOptions());
        } else {
            boxFullCut.setVisibility(View.GONE);
        }

        if (baseInfo.listIndexPrefernt.size() == 0) {
            lvIndexPreferntial.setVisibility(View.GONE);
        } else {
            lvIndexPreferntial.setVisibility(View.VISIBLE);
            pAdapter.setList(baseInfo.listIndexPrefernt);
            pAdapter.notifyDataSetChanged();
        }

        if (baseInfo.preferentialPeriodInfo != null) {
            boxPreferential.setVisibility(View.VISIBLE);
            imageLoader.displayImage(baseInfo.preferentialPeriodInfo.upyunUrl, imgPreferentialAd, getLargeOptions());
        } else {
            boxPreferential.setVisibility(View.GONE);
        }

        if (baseInfo.listRecommend.size() == 0) {
            lvRecommend.setVisibility(View.GONE);
        } else {
            lvRecommend.setVisibility(View.VISIBLE);
            // RecommendlAdapter reads baseInfo.listRecommend directly, so it needs no setList,
            // only the refresh.
            rAdapter.notifyDataSetChanged();
        }

        txtSortDesc.setText(baseInfo.sortDesc);
    }

    /**
     * Shows the seckill block, restarts the countdown from the period's rest time, and fills up to
     * three product slots. Slots 2 and 3 become INVISIBLE rather than GONE when there are fewer
     * items, so the remaining slots keep their space in the layout; with no items, all three are
     * GONE.
     */
    private void bindSeckill() {

        boxSeckill.setVisibility(View.VISIBLE);
        txtSeckillName.setText(baseInfo.seckillPeriodInfo.name);
        // Stopping first removes any pending tick, so a rebind never leaves two tick chains
        // running.
        stopRun();
        // getDiff returns a long array; indexes 1, 2 and 3 are taken as hour, minute and second,
        // and index 0 is not read here.
        long[] time = GeneralUtil.getDiff(baseInfo.seckillPeriodInfo.restTime);
        hour = time[1];
        min = time[2];
        sec = time[3];
        startRun();
        txtSeckillDes.setText(baseInfo.seckillPeriodInfo.discountDesc);
        if (baseInfo.seckillPeriodInfo.seckillPeriodItemList.size() > 0) {
            boxSeckillProduct1.setVisibility(View.VISIBLE);
            if (baseInfo.seckillPeriodInfo.seckillPeriodItemList.size() > 1) {
                boxSeckillProduct2.setVisibility(View.VISIBLE);
                txtSeckillPName2.setText(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(1).name);
                imageLoader.displayImage(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(1).upyunUrl,
                        imgSeckillProduct2, getLargeOptions());
                // Prices pass through GeneralUtil.doubleDeal and get a "¥ " prefix; the
                // struck-through field shows productPrice.
                txtSeckillPrice2.setText("¥ "
                        + GeneralUtil.doubleDeal(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(1).price));
                txtPrice2.setText("¥ "
                        + GeneralUtil.doubleDeal(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(1).productPrice));
                // The discount label is shown only when discountDesc is not empty according to
                // StrUtil.isEmpty, and is hidden otherwise.
                if (!StrUtil.isEmpty(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(1).discountDesc)) {
                    txtSeckillLab2.setVisibility(View.VISIBLE);
                    txtSeckillLab2.setText(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(1).discountDesc);
                } else {
                    txtSeckillLab2.setVisibility(View.GONE);
                }

                // A haveSeckillStock of 0 shows the sold-out overlay; any other value hides it.
                if (baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(1).haveSeckillStock == 0) {
                    imgSaleOut2.setVisibility(View.VISIBLE);
                } else {
                    imgSaleOut2.setVisibility(View.GONE);
                }

            } else {
                boxSeckillProduct2.setVisibility(View.INVISIBLE);
            }

            if (baseInfo.seckillPeriodInfo.seckillPeriodItemList.size() > 2) {
                boxSeckillProduct3.setVisibility(View.VISIBLE);
                txtSeckillPName3.setText(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(2).name);
                imageLoader.displayImage(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(2).upyunUrl,
                        imgSeckillProduct3, getLargeOptions());
                txtSeckillPrice3.setText("¥ "
                        + GeneralUtil.doubleDeal(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(2).price));
                txtPrice3.setText("¥ "
                        + GeneralUtil.doubleDeal(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(2).productPrice));
                if (!StrUtil.isEmpty(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(2).discountDesc)) {
                    txtSeckillLab3.setVisibility(View.VISIBLE);
                    txtSeckillLab3.setText(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(2).discountDesc);
                } else {
                    txtSeckillLab3.setVisibility(View.GONE);
                }
                if (baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(2).haveSeckillStock == 0) {
                    imgSaleOut3.setVisibility(View.VISIBLE);
                } else {
                    imgSaleOut3.setVisibility(View.GONE);
                }

            } else {
                boxSeckillProduct3.setVisibility(View.INVISIBLE);
            }

            // Slot 1 is filled last but is still guarded by the size > 0 check above, so index 0
            // always exists here.
            txtSeckillPName1.setText(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(0).name);
            imageLoader.displayImage(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(0).upyunUrl, imgSeckillProduct1,
                    getLargeOptions());
            txtSeckillPrice1.setText("¥ "
                    + GeneralUtil.doubleDeal(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(0).price));
            txtPrice1.setText("¥ "
                    + GeneralUtil.doubleDeal(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(0).productPrice));
            if (!StrUtil.isEmpty(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(0).discountDesc)) {
                txtSeckillLab1.setVisibility(View.VISIBLE);
                txtSeckillLab1.setText(baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(0).discountDesc);
            } else {
                txtSeckillLab1.setVisibility(View.GONE);
            }

            if (baseInfo.seckillPeriodInfo.seckillPeriodItemList.get(0).haveSeckillStock == 0) {
                imgSaleOut1.setVisibility(View.VISIBLE);
            } else {
                imgSaleOut1.setVisibility(View.GONE);
            }

        } else {
            boxSeckillProduct1.setVisibility(View.GONE);
            boxSeckillProduct2.setVisibility(View.GONE);
            boxSeckillProduct3.setVisibility(View.GONE);
        }

    }

    /**
     * Grid of items from baseInfo.listGuarantee. Tapping one opens Register_ServiceContract with
     * the item's name as title and its keyValue as url.
     */
    private class GuaranteeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return baseInfo.listGuarantee.size();
        }

        @Override
        public HomeBaseInfo.GuaranteeInfo getItem(int position) {
            return baseInfo.listGuarantee.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates only when no recycled view is offered; otherwise the holder stored in the
            // tag saves the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.dgbhome_guarantee_item, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final HomeBaseInfo.GuaranteeInfo _info = getItem(position);
            holder.txtName.setText(_info.name);

            imageLoader.displayImage(_info.imgUrl, holder.image, imageOptions);

            // The listener is set again on every bind, so a recycled view opens the item it now
            // shows and not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mActivity, Register_ServiceContract.class);
                    intent.putExtra("title", _info.name);
                    intent.putExtra("url", _info.keyValue);
                    startActivity(intent);
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView image;
            TextView txtName;
        }
    }

    /**
     * Grid of items from baseInfo.listCategory. An id of -1 switches MainActivity to tab 1 with
     * selectPpai true; any other id opens More_Search with type 3 and that categoryId.
     */
    private class CategoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return baseInfo.listCategory.size();
        }

        @Override
        public Category getItem(int position) {
            return baseInfo.listCategory.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.dgbhome_category_item, null);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Category _info = getItem(position);
            imageLoader.displayImage(_info.upyunUrl, holder.image, imageOptions);
            holder.txtName.setText(_info.name);
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (_info.id == -1) {
                        MainActivity act = (MainActivity) ActivityTaskManager.getInstance().getMianActivity();
                        MainActivity.selectPpai = true;
                        act.changeTab(1);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(mActivity, More_Search.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("categoryId", _info.id);
                        // Removes the entry that ActivityTaskManager holds under this name before
                        // starting a new More_Search.
                        ActivityTaskManager.getInstance().removeActivity("activity.more.More_Search");
                        startActivity(intent);
                    }
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView image;
            TextView txtName;
        }
    }

    /**
     * Used twice, for full-reduce and for preferential periods. Each instance keeps its own list,
     * empty until setList is called, so getCount returns 0 before the first response.
     */
    private class IndexPreferntialAdapter extends BaseAdapter {

        private List<IndexPreferntInfo> list = new ArrayList<IndexPreferntInfo>();

        /**
         * Stores the reference without copying it; callers follow it with notifyDataSetChanged.
         */
        private void setList(List<IndexPreferntInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public IndexPreferntInfo getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.indexpreferntial_item, null);
                holder = new ViewHolder();
                holder.imgPic = (ImageView) convertView.findViewById(R.id.img_pic);
                holder.boxDesc = (LinearLayout) convertView.findViewById(R.id.box_desc);
                holder.txtRestTimeDesc = (TextView) convertView.findViewById(R.id.txt_resttimedesc);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final IndexPreferntInfo item = getItem(position);

            // New params are set on every bind, sizing each picture to full width by imgHeight.
            holder.imgPic.setLayoutParams(new FrameLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    imgHeight));
            imageLoader.displayImage(item.upyunUrl, holder.imgPic, DGBHomeFragment.this.getLargeOptions());
            // boxDesc is made visible on every bind, so it is always shown with the period's
            // rest-time text.
            holder.boxDesc.setVisibility(View.VISIBLE);
            holder.txtRestTimeDesc.setText(item.restTimeDesc);

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // item.isFullReduction decides which kind of period SpecialOffers is opened
                    // for.
                    goPreferentialDetails(item.maperiodId, item.name, item.isFullReduction);
                }
            });

            return convertView;
        }

        class ViewHolder {
            ImageView imgPic;
            LinearLayout boxDesc;
            TextView txtRestTimeDesc;
        }
    }

    /**
     * Picture rows for baseInfo.listRecommend. A tap opens More_Search with type 4 and the item's
     * id as recommendId, after removing any More_Search entry from ActivityTaskManager.
     */
    private class RecommendlAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return baseInfo.listRecommend.size();
        }

        @Override
        public Object getItem(int position) {
            return baseInfo.listRecommend.get(position);

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.recommendlist_item, null);
                holder = new ViewHolder();
                holder.imgPic = (ImageView) convertView.findViewById(R.id.img_pic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final IndexPreferntInfo item = baseInfo.listRecommend.get(position);

            holder.imgPic.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    imgHeight));
            imageLoader.displayImage(item.upyunUrl, holder.imgPic, DGBHomeFragment.this.getLargeOptions());

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent it = new Intent();
                    it.putExtra("type", 4);
                    it.putExtra("recommendId", item.id);
                    it.setClass(mActivity, More_Search.class);
                    ActivityTaskManager.getInstance().removeActivity("activity.more.More_Search");
                    startActivity(it);
                }
            });

            return convertView;
        }

        class ViewHolder {

            ImageView imgPic;
        }
    }

    /**
     * Removes the Details_Product entry held by ActivityTaskManager under this name, then opens a
     * new one with the product id and the visitSource carried by the tapped item.
     */
    private void goProductDetails(long id, int visitSource) {

        Intent intent = new Intent(mActivity, Details_Product.class);
        ActivityTaskManager.getInstance().removeActivity("activity.circlemarket.Details_Product");
        intent.putExtra("visitSource", visitSource);
        intent.putExtra("productId", id);
        startActivity(intent);

    }

    /**
     * Shows listProduct two per row, where row n holds items 2n and 2n + 1.
     */
    private class ProductAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Rounds up. For example, 31 products give (31 + 1) / 2 = 16 rows, the last with only
            // a left item, and 0 products give 0 rows.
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
                holder = (ViewHolder) convertView.getTag();
            }

            // Because position is below getCount, the index 2 * position is always inside
            // listProduct.
            final ListProductInfo left_info = listProduct.get(position * 2);
            imageLoader.displayImage(left_info.upyunUrl, holder.imgLeft, getLargeOptions());
            holder.txtLeftName.setText(left_info.name);
            holder.txtLeftPrice.setText("¥" + GeneralUtil.doubleDeal(left_info.groupsPrice));
            holder.txtLeftDesc.setText(left_info.statTab);
            // A type of 0 hides the price label. Types 1 and 2 show priceDescription on the
            // special-offer or the seckill background colour.
            if (left_info.type == 0) {
                holder.txtLeftLabel.setVisibility(View.GONE);
            } else {
                holder.txtLeftLabel.setVisibility(View.VISIBLE);
                holder.txtLeftLabel.setText(left_info.priceDescription);
                if (left_info.type == 1) {
                    holder.txtLeftLabel.setBackgroundResource(R.color.special_offer_price_bgcolor);
                } else if (left_info.type == 2) {
                    holder.txtLeftLabel.setBackgroundResource(R.color.seckill_price_bgcolor);
                }
            }

            // An empty sharingAmount hides the amount view. equals is called on the field itself,
            // so it must not be null.
            if (left_info.sharingAmount.equals("")) {
                holder.txtLeftSharingAmount.setVisibility(View.GONE);
            } else {
                holder.txtLeftSharingAmount.setText(left_info.sharingAmount);
                holder.txtLeftSharingAmount.setVisibility(View.VISIBLE);
            }

            holder.boxLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goProductDetails(left_info.productId, left_info.visitSource);
                }
            });

            // True when the right index lies past the last item. For example, with 31 items, row
            // 15 checks 31 > 30, so the right box becomes INVISIBLE and keeps its space.
            if (position * 2 + 1 > listProduct.size() - 1) {
                holder.boxRight.setVisibility(View.INVISIBLE);
            } else {
                holder.boxRight.setVisibility(View.VISIBLE);
                final ListProductInfo right_info = listProduct.get(position * 2 + 1);
                imageLoader.displayImage(right_info.upyunUrl, holder.imgRight, getLargeOptions());
                holder.txtRightName.setText(right_info.name);
                holder.txtRightPrice.setText("¥" + GeneralUtil.doubleDeal(right_info.groupsPrice));
                holder.txtRightDesc.setText(right_info.statTab);
                if (right_info.type == 0) {
                    holder.txtRightLabel.setVisibility(View.GONE);
                } else {
                    holder.txtRightLabel.setVisibility(View.VISIBLE);
                    holder.txtRightLabel.setText(right_info.priceDescription);
                    if (right_info.type == 1) {
                        holder.txtRightLabel.setBackgroundResource(R.color.special_offer_price_bgcolor);
                    } else if (right_info.type == 2) {
                        holder.txtRightLabel.setBackgroundResource(R.color.seckill_price_bgcolor);
                    }
                }
                if (right_info.sharingAmount.equals("")) {
                    holder.txtRightSharingAmount.setVisibility(View.GONE);
                } else {
                    holder.txtRightSharingAmount.setText(right_info.sharingAmount);
                    holder.txtRightSharingAmount.setVisibility(View.VISIBLE);
                }
                // Like the left box, the listener is set again on every bind so a recycled row
                // opens the product it now shows.
                holder.boxRight.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        goProductDetails(right_info.productId, right_info.visitSource);
                    }
                });
            }

            return convertView;
        }

        class ViewHolder {
            LinearLayout boxLeft;
            ImageView imgLeft;
            TextView txtLeftName;
            TextView txtLeftPrice;
            TextView txtLeftLabel;
            TextView txtLeftDesc;
            TextView txtLeftSharingAmount;

            LinearLayout boxRight;
            ImageView imgRight;
            TextView txtRightName;
            TextView txtRightPrice;
            TextView txtRightLabel;
            TextView txtRightDesc;
            TextView txtRightSharingAmount;
        }
    }

    /**
     * Static because the badges are static, so this can be called without this fragment's
     * instance. The null checks cover calls before initView has run or after onDestroy. A
     * non-zero count shows an empty badge, drawn as a dot.
     */
    public static void refreshNewsCount() {
        if (badgeForNotice != null) {
            if (UserInfo.getNoun() != 0) {
                badgeForNotice.setText("");
                badgeForNotice.show();
            } else {
                badgeForNotice.setText("");
                badgeForNotice.hide();
            }
        }
        if (badgeForNotice2 != null) {
            if (UserInfo.getNoun() != 0) {
                badgeForNotice2.setText("");
                badgeForNotice2.show();
            } else {
                badgeForNotice2.setText("");
                badgeForNotice2.hide();
            }
        }
    }

    /**
     * Removes pending ticks so timerThread cannot write to views after destruction. It also clears
     * the static badges, so refreshNewsCount skips them and they no longer hold the activity they
     * were built with.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        timeHandler.removeCallbacks(timerThread);
        badgeForNotice = null;
        badgeForNotice2 = null;
        System.gc();
    }

    /**
     * Refreshes the badges on every resume but reloads everything only when the user id has
     * changed, for example after logging in from a notice icon and coming back.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshNewsCount();

        if (UserInfo.getUserID() != userId) {
            userId = UserInfo.getUserID();
            mDoWork = DoWork.DATALOAD;
            doWork();
        }
    }

    /**
     * 回到顶部按钮滑入动画
     */
    public void Alpha_isShow() {
        // Slides imgGoTop in from 1.5 times its own width to the right over one second. The
        // listener sets it GONE when the animation starts and VISIBLE when it ends.
        AnimationSet animationSet = new AnimationSet(true);

        // 位移动画
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imgGoTop.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgGoTop.setVisibility(View.VISIBLE);
            }
        });
        imgGoTop.startAnimation(animationSet);
    }

    /**
     * 回到顶部按钮滑出动画
     */
    public void Alpha_isHide() {
        // Slides imgGoTop out to 1.5 times its own width to the right over one second. The
        // listener keeps it VISIBLE while the animation starts and sets it GONE at the end.
        AnimationSet animationSet = new AnimationSet(true);

        // 位移动画
        Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translateAnimation.setDuration(1000);
        animationSet.addAnimation(translateAnimation);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                imgGoTop.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                imgGoTop.setVisibility(View.GONE);
            }
        });
        imgGoTop.startAnimation(animationSet);
    }

}
