/*
 * Shows one product's detail screen and handles every action on it: loading, commenting,
 * reporting, collecting, sharing, adding to the cart and ordering. Clicks and timer events set the
 * doWork field and call doWork(), which shows a progress dialog and queues HttpItems; each item's
 * get() makes the DAO call and its update() applies the MessageBag to fields and views. Loading
 * sends three requests (product, first comment page, specifications), and the specification reply
 * reads productInfo, so it expects the product reply to be handled first. The colour/size dialog
 * shares its selection fields with ColorAdapter, SizeAdapter and stabdardIsCheck(), which together
 * settle psqcId, zCount and count for cart and order requests.
 */
package com.syvatix.aphone.baseapp.activity.circlemarket;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.easemob.chatuidemo.activity.ChatActivity;
import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.LoginActivity;
import com.syvatix.aphone.baseapp.activity.ThreadActivity;
import com.syvatix.aphone.baseapp.activity.brand.BrandShopDetails;
import com.syvatix.aphone.baseapp.activity.buyer.OrderConfirm;
import com.syvatix.aphone.baseapp.activity.dynamic.AdjunctDetailsPlay;
import com.syvatix.aphone.baseapp.activity.dynamic.adapter.ImagePagerAdapter;
import com.syvatix.aphone.baseapp.activity.shop.ShopDetails;
import com.syvatix.aphone.baseapp.activity.shoppingcart.ShoppingCart;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.BaseConfig;
import com.syvatix.aphone.baseapp.common.CountDown;
import com.syvatix.aphone.baseapp.common.Log;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.common.entity.UserInfo;
import com.syvatix.aphone.baseapp.customview.AbScrollView;
import com.syvatix.aphone.baseapp.customview.MyGridView;
import com.syvatix.aphone.baseapp.customview.MyHorizontalScrollView;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.dao.buyer.Order;
import com.syvatix.aphone.baseapp.dao.circledynamic.Dynamic;
import com.syvatix.aphone.baseapp.dao.circlemarket.Product;
import com.syvatix.aphone.baseapp.dao.circlemarket.ProductComment;
import com.syvatix.aphone.baseapp.model.buyer.CreateOrderInfo;
import com.syvatix.aphone.baseapp.model.circledynamic.CommentInfo;
import com.syvatix.aphone.baseapp.model.circledynamic.msgEntity.CommentBag;
import com.syvatix.aphone.baseapp.model.circlemarket.Introduce;
import com.syvatix.aphone.baseapp.model.circlemarket.ProductInfo;
import com.syvatix.aphone.baseapp.model.circlemarket.ServicePromise;
import com.syvatix.aphone.baseapp.model.circlemarket.StabdardList;
import com.syvatix.aphone.baseapp.model.circlemarket.StandardColorList;
import com.syvatix.aphone.baseapp.model.circlemarket.StandardSizeList;
import com.syvatix.aphone.baseapp.model.circlemarket.Strategy;
import com.syvatix.aphone.baseapp.model.common.PictureInfo;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.DensityUtil;
import com.syvatix.aphone.baseapp.util.GeneralUtil;
import com.syvatix.aphone.baseapp.util.StrUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 商品详情
 */
public class Details_Product extends ThreadActivity implements AbScrollView.OnScrollListener {
    /**
     * Key passed to UMServiceFactory.getUMSocialService; mController is built from it, so every
     * share call on this screen goes through that one service object.
     */
    public static final String DESCRIPTOR = "com.umeng.share";
    /**
     * Request codes for activities started from here; onActivityResult only reacts to
     * REQUST_RECOMMEND, with a success toast, while REQUST_BUY is the code used when OrderConfirm
     * is opened after CREATEORDER succeeds.
     */
    private final static int REQUST_RECOMMEND = 2;
    private final static int REQUST_BUY = 3;
    /**
     * Bundle key under which onSaveInstanceState stores the current page of the picture ViewPager.
     */
    private final static String STATE_POSITION = "STATE_POSITION";

    private ImageView btnReturn;
    private ImageButton btnDataileTitle;
    private TextView comments;
    private TextView shares;
    private TextView sales;
    private TextView goodsName;
    private TextView goodCost;
    private TextView goodUnit;
    private LinearLayout boxAddress;
    private TextView goodsGroupUnit;
    private TextView goodsGroupPrice;
    private TextView surplus;
    private TextView freight;
    private LinearLayout box_hide;
    private RelativeLayout boxAbstract;
    private RelativeLayout boxDetails;
    private RelativeLayout boxComment;
    private RelativeLayout boxGopersoshop;
    private LinearLayout box_hide1;
    private RelativeLayout boxGoPersonage;
    private RelativeLayout boxConsult;
    private RelativeLayout boxCollect;
    private LinearLayout boxDelect;
    private LinearLayout boxReport;
    private LinearLayout boxShare;
    private LinearLayout boxTitle;
    private TextView txtAbstract;
    private TextView txtDetails;
    private TextView txtComments;
    private View view_hide;
    private View view_hide2;
    private Button btnDelect;
    private Button btnCenacl;
    private Button btnBuy;
    private ImageView imgCollect;
    private ImageView imgConsult;
    private ImageView imgShare;
    private ImageView imgPicturedetails;
    private LinearLayout boxSearch;
    private LinearLayout boxSearch1;
    private LinearLayout boxUptitle;
    private TextView detailsName;
    private TextView txtLocality;
    private TextView imgGmgoods;
    private AbScrollView scrollView;
    private LinearLayout boxSelect;
    private ScrollOverListView guaranteeListview;
    private TextView txt_hide;
    private View viewSpring2;
    private View spline4;
    private View spling3;
    private View boxViewPager;
    private Dialog mCommentDialog;
    private Button btnSend;
    private EditText edtComment;
    /**
     * Scroll offset at which the tab bar gets pinned; onWindowFocusChanged sets it from the bottom
     * of boxUptitle, and onScroll and the three tab clicks compare against it.
     */
    private int searchLayoutTop;
    private TextView txtPricedescription;
    private LinearLayout boxGoodsdetals;
    private LinearLayout boxAddcomment;
    private PullDownView lstComment;

    /**
     * Taken from the visitSource intent extra (default -1) and passed unchanged to getProductInfo
     * in the INIT request.
     */
    private int visitSource;
    /**
     * Command run by the next doWork() call; every caller assigns it immediately before calling
     * doWork(), because doWork() itself takes no argument.
     */
    private DoWork doWork;
    private ScrollOverListView listview;
    private DetailsAdapter detailsAdapter;
    private ScrollOverListView listview2;
    private AdjunctAdapter adjunctAdapter;
    private MyGridView gridView;
    private GridAdapter gridAdapter;
    private ScrollOverListView introduceListview;
    private IntroduceAdapter introduceAdapter;
    private ScrollOverListView Awardlistview;
    private ServiceAdapter serviceAdapter;
    private List<CommentInfo> detailsList;
    private List<ProductInfo.ProductAnnex> adjunctList;
    private List<ProductInfo.AssociateProduct> associateProduct;
    private List<ServicePromise> ServicePromiseList;
    private List<Strategy> StrategyList;
    private DisplayImageOptions displayImageOptions;
    private ImageView imgPhoto;
    private ImageView imgArrow;
    private TextView txtQg;
    private View view;
    private View view2;
    private PopupWindow pop2;
    private PopupWindow pop;
    private TextView txtAddress;
    private TextView txtSharingamount;
    private Button btnOk;
    private LinearLayout txwb;
    private LinearLayout wxhy;
    private LinearLayout wxqz;
    private LinearLayout qqhy;
    private LinearLayout qqZone;
    private LinearLayout sina;
    private String shareType = "";
    public LayoutInflater mInflater;
    private String url = "";
    private List<PictureInfo> showImageUrls;
    private TextView edtCount;
    /**
     * Quantity chosen in the buy dialogs, starting at 1; the minus buttons never take it below 1,
     * and it is sent as the quantity in both ADDCAR and CREATEORDER.
     */
    private int count = 1;
    private WebView webView;
    private MyGridView gridView1;
    private MyGridView gridView2;
    private SizeAdapter sizeAdapter;
    private ColorAdapter colorAdapter;
    private ImageView diaProductimg;
    private TextView diaPrice;
    private TextView diaCount;
    private TextView diaColorandSize;
    private TextView txtPurchase;
    private LinearLayout boxSize;
    private LinearLayout boxColor;
    private LinearLayout boxButtom;
    private TextView txtSize;
    private TextView txtColor;
    private LinearLayout box_1;
    private LinearLayout box_2;
    private LinearLayout box_3;
    /**
     * Page dots under the picture pager; INIT shows one extra dot per extra picture and
     * GuidePageChangeListener indexes this array by page number.
     */
    private ImageView[] imagePointViews = new ImageView[3];
    private strategAdapter strategAdapter;
    private TextView txtName;
    private TextView txtDowm;
    private ImageView imgtype;
    private TextView txttype;
    private TextView txtcert;
    private ImageView imgcert;
    private LinearLayout boxMoregoods;
    /**
     * True while the tab bar sits pinned in boxSearch1, as set by onScroll; tab clicks then scroll
     * back to searchLayoutTop before switching sections.
     */
    private Boolean ininType = false;
    private TextView txtDay;
    private TextView txtHour;
    private TextView txtMin;
    private TextView txtSec;
    /**
     * Set when a comment is posted while orderId is not -1; back() then returns RESULT_OK with the
     * comment's createTime (held in evaluateTime) under EVALUATETIME.
     */
    private Boolean orderCommentSucess = false;
    private String evaluateTime = "";
    private TextView txtTitle;
    private LinearLayout boxMorehide;
    private LinearLayout boxHide2;
    private RelativeLayout boxMoreComment;
    private LinearLayout boxAdjunct;
    private ServicePromise servicePromise;
    private Strategy strategy;
    private Introduce introduce;
    private ImageView mImg;
    private MyHorizontalScrollView mHorizontalScrollView;
    private HorizontalScrollViewAdapter mAdapter;
    /**
     * Share landing link built in INIT from the share website string, "/s/" and
     * productInfo.shareRecordId; each share target appends its shareType digit to it.
     */
    private String contentUrl = "";
    /**
     * Holds the seller's name after initData(), but the comment flow overwrites it with the author
     * being replied to, or "" for a new top-level comment; the comment hint and the local reply
     * text read it.
     */
    private String creatorRealName = "";
    /**
     * Total comment count from productInfo.commendCount; the more-comments row is shown only while
     * it is above 5, or above 4 right after a delete.
     */
    private int commentCount = 0;
    private Boolean babyShare = false;
    private Boolean canCollect = false;
    private Boolean canRemove = false;
    private Boolean canReport = false;
    private String txtComment = "";
    private String newCommentContent = "";
    private RadioButton radButton1;
    private RadioButton radButton2;
    private RadioButton radButton3;
    private RadioButton radButton4;
    private RadioButton radButton5;
    private RadioButton radButton6;
    private RadioButton radButton7;
    private RadioButton radButton8;
    private ImageView btnBuyCar;
    private Button btnAddbuycar;
    private Button btnAddcart;
    private Button btnLjbuy;
    /**
     * Report category picked in the report dialog and the typed reason; both are cleared each time
     * the dialog opens and both are sent by REPET.
     */
    private String category;
    private String reason;
    private EditText txtReason;
    /**
     * Written by AdjunctAdapter.getView with the attachment of the row being drawn.
     */
    private ProductInfo.ProductAnnex annexListl;
    /**
     * List index of the own comment whose delete popup was opened; DELECTComment removes that
     * entry from detailsList on success.
     */
    private int position;
    private PopupWindow popWindow;
    /**
     * Size argument for the first comment page requested in INIT.
     */
    private int pageSize = 5;
    /**
     * Raised while one report RadioGroup clears the other, so the change callbacks that clearCheck
     * fires do not clear back.
     */
    private boolean changeGroup = false;
    /**
     * From the isComment extra; when true the comment dialog opens as soon as the product data
     * arrives.
     */
    private boolean isComment = false;
    private String description = "";
    private String productName = "";
    /**
     * Original price and current price copied from productInfo; when they differ the original is
     * drawn struck through, and groupPrice is also the price shown in both buy dialogs.
     */
    private double price = 0.00;
    private double groupPrice = 0.00;
    private int recommendCount;
    private int transactionCount = 0;
    private String unitName = "";
    boolean isNoMore = false;
    /**
     * Author id and comment id of the comment being replied to or deleted, -1 for a new top-level
     * comment; passed to ProductComment.create and delete.
     */
    private long creatorID = -1;
    private long creatorUserId;
    private long replyCommentId = -1;
    /**
     * Id of the user the screen was last loaded for; onResume reloads when UserInfo reports a
     * different id, for example after returning from the login screen.
     */
    private long userId = -1;
    private long productId;
    private String provenance;
    /**
     * From the productOrderId extra, -1 when absent; sent with new comments and handed to the full
     * comment list.
     */
    private long orderId = -1;
    /**
     * Set when the full comment list is opened, so onResume reloads the product on return.
     */
    private boolean init = false;
    /**
     * Delivery mode from productInfo: 0 shows pickup, 1 shows express, any other value shows both.
     */
    private int delivery_mode;
    private List<Introduce> introduceList;
    private ViewPager page;
    /**
     * Product picture URLs, empty until initData copies productInfo.pictures; index 0 is the
     * default thumbnail and share image.
     */
    String[] imageUrls = new String[0];
    private final UMSocialService mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
    /**
     * Whether a colour or a size is currently selected in the spec dialog; set by the grid clicks
     * and also set to true again by the adapters whenever they draw a highlighted chip.
     */
    private boolean colorCheck = false;
    private boolean sizeCheck = false;
    /**
     * Name and id of the chosen colour and size; the ids are matched against psqColorId and
     * psqSizeId of standardConfigList entries.
     */
    private String color_2 = "";
    private String size = "";
    private String colorId = "";
    private String sizeId = "";
    /**
     * Grid index of the chosen colour or size, -1 when none; tapping the same index again
     * deselects it.
     */
    private int colorPorsion = -1;
    private int sizePorsion = -1;
    /**
     * Action of the single OK button: true sends CREATEORDER, false sends ADDCAR; set by the buy
     * and add-to-cart buttons before a dialog opens.
     */
    private boolean addAndBy = false;
    /**
     * Id of the standardConfigList entry matching the chosen colour and size, set in
     * stabdardIsCheck; stays "" until a selection resolves to an entry, and is sent with cart and
     * order requests.
     */
    private String psqcId = "";
    /**
     * From the showStandard extra; when true the spec dialog opens in order mode as soon as the
     * specifications load.
     */
    private Boolean showStandard = false;
    /**
     * Text of the chosen specification, set in stabdardIsCheck and passed to OrderConfirm.
     */
    private String standardDescription = "";
    /**
     * Picture of the chosen colour, or the first product picture as fallback; shown in the spec
     * dialog, kept across openings and passed to OrderConfirm as url.
     */
    private String imgUrl = "";
    /**
     * From the mapId extra and passed to getProductInfo with the product id.
     */
    private String mapId = "";
    private ProductInfo productInfo;
    private CountDown countDown;
    private StabdardList stabdardList;
    /**
     * inventory is the whole product's stock from productInfo; zCount is the stock of the chosen
     * spec, or inventory when only a colour is chosen while sizes exist, and stays null until
     * stabdardIsCheck first sets it, which is why each stock check tests it for null first.
     */
    private Double inventory, zCount;


    @SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_details_product_info);
        createImageLoaderInstance();
        // initView must come before setListen: it finds every view the listeners attach to,
        // creates countDown and starts the INIT load.
        initView();
        initShareConfig();
        setListen();
    }

    @Override
    public void back() {
        // A comment posted for an order hands its time back to the caller; otherwise no result is
        // set here before the usual back handling.
        if (orderCommentSucess) {
            Intent intent = new Intent();
            intent.putExtra("EVALUATETIME", evaluateTime);
            setResult(RESULT_OK, intent);
        }
        super.back();
    }


    private void setListen() {
        // When the countdown ends the whole product reloads through INIT, refreshing price and
        // buttons; each tick writes the four fields, padding hour, minute and second to two digits
        // (7 becomes "07", 12 stays "12") while days stay unpadded.
        countDown.setTimeEvent(new CountDown.TimeEvent() {
            @Override
            public void timeFinish() {
                doWork = DoWork.INIT;
                doWork();
            }

            @Override
            public void timeCount(long day, long hour, long min, long second) {
                txtDay.setText("" + day);
                txtHour.setText((hour < 10 ? "0" : "") + hour);
                txtMin.setText((min < 10 ? "0" : "") + min);
                txtSec.setText((second < 10 ? "0" : "") + second);
            }
        });

        // pop2 holds the full sales region; INIT enables this click only when the region is longer
        // than 12 characters.
        boxAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop2.showAsDropDown(v);
            }
        });

        // Add-to-cart opens the single-button dialog in cart mode: the spec dialog when the
        // product has specifications, the plain quantity dialog otherwise. A user id of 0 means
        // nobody is logged in, so the login screen opens instead; the same test guards the other
        // user actions below.
        btnAddbuycar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    addAndBy = false;
                    if (productInfo.haveStandard) {
                        makePopupWindow(1);
                    } else {
                        PopupWindow();
                    }
                }
            }
        });

        // The cart icon opens the shopping cart, or the login screen for a user id of 0.
        btnBuyCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Details_Product.this, ShoppingCart.class);
                    startActivity(intent);
                }
            }
        });

        btnReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        //跳转卖家个人页
        boxGoPersonage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(Details_Product.this, ShopDetails.class);
                ActivityTaskManager.getInstance().removeActivity("activity.shop.ShopDetails");
                it.putExtra("DynamicType", 2);
                it.putExtra("peopleId", creatorUserId);
                startActivity(it);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        });
        //跳转卖家店铺的页面
        boxGopersoshop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent();
                it.setClass(Details_Product.this, BrandShopDetails.class);
                it.putExtra("pbId", productInfo.pbId);
                startActivity(it);
            }
        });


        // Tapping a related product opens a fresh copy of this screen for that product; entries
        // whose id is -1 are ignored.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                if (associateProduct.get(arg2).id != -1) {
                    Intent it = new Intent();
                    it.setClass(Details_Product.this, Details_Product.class);
                    it.putExtra("productId", associateProduct.get(arg2).id);
                    startActivity(it);
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
                }
            }
        });

        // The title button shows the menu popup holding the delete and report entries; isHide
        // hides this button when neither is allowed.
        btnDataileTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.showAsDropDown(v);
            }
        });


        // Collect closes the menu popup and sends COLLECT; the reply only produces a toast.
        boxCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    pop.dismiss();
                    doWork = DoWork.COLLECT;
                    doWork();
                }
            }
        });
        // Delete asks for confirmation first; the shared listener field runs DELECT when
        // confirmed.
        boxDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    pop.dismiss();
                    tipConfirmMessage("确认删除该动态,当前操作不可逆转?", listener);
                }
            }
        });

        // Opens the full comment list and sets init, so onResume reloads this product and its
        // first comment page when the user comes back.
        boxMoreComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent();
                init = true;
                it.putExtra("productId", productId);
                it.putExtra("orderId", orderId);
                it.putExtra("commentCount", commentCount);
                it.putExtra("type", true);
                it.setClass(Details_Product.this, CommentList.class);
                startActivity(it);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        boxReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    pop.dismiss();
                    // Category and reason are cleared before the dialog (id 2) is built, so an
                    // earlier report's choice is not carried over.
                    category = "";
                    reason = "";
                    LayoutInflater mInflater = LayoutInflater.from(Details_Product.this);
                    final View reportview = mInflater.inflate(R.layout.dynamic_details_reportdialog, null);
                    showDialog(2, reportview, 400, 40, true, true, false, true);
                    final Button btnInform = (Button) reportview.findViewById(R.id.dynamic_details_reportdialog_btnreport);
                    final Button btnCancel = (Button) reportview.findViewById(R.id.dynamic_details_reportdialog_btncancel);
                    final RadioGroup radgroup1 = (RadioGroup) reportview.findViewById(R.id.dynamic_details_reportdialog_radgroup1);
                    final RadioGroup radGroup2 = (RadioGroup) reportview.findViewById(R.id.dynamic_details_reportdialog_radgroup2);
                    radButton1 = (RadioButton) reportview.findViewById(R.id.dynamic_details_reportdialog_radbutton1);
                    radButton2 = (RadioButton) reportview.findViewById(R.id.dynamic_details_reportdialog_radbutton2);
                    radButton3 = (RadioButton) reportview.findViewById(R.id.dynamic_details_reportdialog_radbutton3);
                    radButton4 = (RadioButton) reportview.findViewById(R.id.dynamic_details_reportdialog_radbutton4);
                    radButton5 = (RadioButton) reportview.findViewById(R.id.dynamic_details_reportdialog_radbutton5);
                    radButton6 = (RadioButton) reportview.findViewById(R.id.dynamic_details_reportdialog_radbutton6);
                    radButton7 = (RadioButton) reportview.findViewById(R.id.dynamic_details_reportdialog_radbutton7);
                    radButton8 = (RadioButton) reportview.findViewById(R.id.dynamic_details_reportdialog_radbutton8);
                    txtReason = (EditText) reportview.findViewById(R.id.circle_member_info_reportdialog_txtreason);
                    // The eight options sit in two RadioGroups that must act as one group:
                    // checking in either clears the other. changeGroup is raised around clearCheck
                    // so the callback it fires does nothing; the checkedId > -1 test also ignores
                    // those clear events.
                    radgroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (group != null && checkedId > -1 && changeGroup == false) {
                                if (group.equals(radgroup1)) {
                                    changeGroup = true;
                                    radGroup2.clearCheck();
                                    changeGroup = false;
                                } else {
                                    changeGroup = true;
                                    radgroup1.clearCheck();
                                    changeGroup = false;
                                }
                            }

                            // Maps the checked button of the first group to the category text sent
                            // with the report; the second group does the same for buttons 5 to 8.
                            if (checkedId == radButton1.getId()) category = "违规商品";
                            else if (checkedId == radButton2.getId()) category = "暴力血腥";
                            else if (checkedId == radButton3.getId()) category = "欺诈行为";
                            else if (checkedId == radButton4.getId()) category = "反动政治";
                        }
                    });
                    radGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            if (group != null && checkedId > -1 && changeGroup == false) {
                                if (group.equals(radgroup1)) {
                                    changeGroup = true;
                                    radGroup2.clearCheck();
                                    changeGroup = false;
                                } else {
                                    changeGroup = true;
                                    radgroup1.clearCheck();
                                    changeGroup = false;
                                }
                            }

                            if (checkedId == radButton5.getId()) category = "广告骚扰";
                            else if (checkedId == radButton6.getId()) category = "侵权行为";
                            else if (checkedId == radButton7.getId()) category = "淫秽色情";
                            else if (checkedId == radButton8.getId()) category = "其它";
                        }
                    });

                    btnCancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            removeCustomDialog(2);
                        }
                    });
                    // A category is required, and the last option (radButton8) also needs a
                    // written reason; only then REPET is sent, and the dialog closes on its
                    // success.
                    btnInform.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reason = txtReason.getText().toString();
                            if (category.equals("")) {
                                toastMessage("请选择举报类型");
                            } else if (category.equals("其它") && reason.equals("")) {
                                toastMessage("举报说明不能为空");
                            } else {
                                doWork = DoWork.REPET;
                                doWork();
                            }
                        }
                    });
                }
            }
        });

        // Starts a new top-level comment: the reply target fields are reset, so ADDCOMMENT sends
        // -1 ids and the local text gets no reply prefix.
        boxAddcomment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    creatorRealName = "";
                    creatorID = -1;
                    replyCommentId = -1;
                    showCommentDialog();
                }
            }
        });

        // Builds the share dialog (id 1); each of the six targets sets shareType to a digit from 1
        // to 6, which is appended to contentUrl and reported to the server through SHARE.
        boxShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    LayoutInflater mInflater = LayoutInflater.from(Details_Product.this);
                    //将布局文件转换为View
                    View dialogView = mInflater.inflate(R.layout.app_dialog_forseller, null);
                    showDialog(1, dialogView, 160, 0, true, true, false, true);
                    txwb = (LinearLayout) dialogView.findViewById(R.id.txwb);
                    wxhy = (LinearLayout) dialogView.findViewById(R.id.wxhy);
                    wxqz = (LinearLayout) dialogView.findViewById(R.id.wxqz);
                    qqhy = (LinearLayout) dialogView.findViewById(R.id.qqhy);
                    qqZone = (LinearLayout) dialogView.findViewById(R.id.qqzone);
                    sina = (LinearLayout) dialogView.findViewById(R.id.sina);
                    txwb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Text targets (this one and sina) get one text body: the name, cut to
                            // 17 characters plus "..." when longer than 18, then the description
                            // trimmed to a 140-character budget. Example: a 25-character name
                            // becomes 20 characters; with a 40-character contentUrl, desMaxLength
                            // = 140 - 20 - 40 - 8 = 72, so a 100-character description keeps its
                            // first 71 characters, while one of 72 or fewer stays whole.
                            shareType = "6";
                            String productShortName;
                            if (productName.length() > 18) {
                                productShortName = productName.substring(0, 17) + "...";
                            } else {
                                productShortName = productName;
                            }
                            int desMaxLength = 140 - productShortName.length() - contentUrl.length() - 8;
                            mController.setShareContent(productShortName + "\r\n" + (description.length() > desMaxLength ? description.substring(0, desMaxLength - 1) : description) + "\r\n" + contentUrl + shareType);
                            shareMedia();
                            AppPlatform(SHARE_MEDIA.TENCENT);
                        }
                    });
                    // The WEIXIN, WEIXIN_CIRCLE, QQ and QZONE targets get their content from the
                    // matching *Platform method before AppPlatform posts it.
                    wxhy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareType = "1";
                            WXPlatform();
                            AppPlatform(SHARE_MEDIA.WEIXIN);
                        }
                    });
                    wxqz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareType = "2";
                            WXQPlatform();
                            AppPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                        }
                    });
                    qqhy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareType = "3";
                            QQPlatform();
                            AppPlatform(SHARE_MEDIA.QQ);
                        }
                    });
                    qqZone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareType = "4";
                            QQZonePlatform();
                            AppPlatform(SHARE_MEDIA.QZONE);
                        }
                    });
                    sina.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same length budget as the first target, posted to SHARE_MEDIA.SINA
                            // with shareType "5".
                            shareType = "5";
                            String productShortName;
                            if (productName.length() > 18) {
                                productShortName = productName.substring(0, 17) + "...";
                            } else {
                                productShortName = productName;
                            }
                            int desMaxLength = 140 - productShortName.length() - contentUrl.length() - 8;
                            mController.setShareContent(productShortName + "\r\n" + (description.length() > desMaxLength ? description.substring(0, desMaxLength - 1) : description) + "\r\n" + contentUrl + shareType);
                            shareMedia();
                            AppPlatform(SHARE_MEDIA.SINA);
                        }
                    });
                }
            }
        });

        // Buy opens the same dialogs as add-to-cart but in order mode, so their OK button sends
        // CREATEORDER.
        btnBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    addAndBy = true;
                    if (productInfo.haveStandard) {
                        makePopupWindow(1);
                    } else {
                        PopupWindow();
                    }
                }
            }
        });

        // Opens a chat with the customer service user from UserInfo, passing the seller's name and
        // photo and the product id as context, with type 2.
        boxConsult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (UserInfo.getUserID() == 0) {
                    Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Details_Product.this, ChatActivity.class);
                    intent.putExtra("userId", String.valueOf(UserInfo.getCustomServiceUserId()).trim());
                    intent.putExtra("realName", productInfo.sellerRealName);
                    intent.putExtra("photoUrl", productInfo.sellerUpyunPhotoUrl);
                    intent.putExtra("objectId", productInfo.id);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
            }
        });

        boxAbstract.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View arg0) {
                // When the tab bar is pinned, the page first scrolls back to searchLayoutTop so
                // the newly shown section starts right below the bar.
                if (ininType) {
                    scrollView.setScrollY(searchLayoutTop);
                }
                boxAbstract();
            }
        });

        boxDetails.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View arg0) {
                // Same scroll-back before switching to the details section.
                if (ininType) {
                    scrollView.setScrollY(searchLayoutTop);
                }
                boxDetails();
            }
        });

        boxComment.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
			@Override
            public void onClick(View arg0) {
                // Same scroll-back before switching to the comments section.
                if (ininType) {
                    scrollView.setScrollY(searchLayoutTop);
                }
                boxComment();
            }
        });

        imgPicturedetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Gallery of the colour pictures gathered in showImageUrls, shown in dialog id 2:
                // a large image that starts on the first picture, plus a horizontal strip of
                // thumbnails. The specifications reply hides this button when showImageUrls is
                // empty.
                final int viewSourceId = R.layout.product_gallery_item;

                LayoutInflater mInflater = LayoutInflater.from(Details_Product.this);
                View dialogView = mInflater.inflate(viewSourceId, null);
                int dalogWidth = DensityUtil.px2dip(displayHeight) - 25;
                //取得控件
                mImg = (ImageView) dialogView.findViewById(R.id.id_content);
                mHorizontalScrollView = (MyHorizontalScrollView) dialogView.findViewById(R.id.id_horizontalScrollView);
                mAdapter = new HorizontalScrollViewAdapter(Details_Product.this, showImageUrls);
                //加载图片，显示在展开图上
                imageLoader.displayImage(showImageUrls.get(0).imgUrl, mImg, imageOptions);
                //设置滚动view的点击事件
                mHorizontalScrollView.setOnItemClickListener(new MyHorizontalScrollView.OnItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        // Tapping a thumbnail shows that picture large and marks the tapped
                        // thumbnail with a red background.
                        imageLoader.displayImage(showImageUrls.get(position).imgUrl, mImg, imageOptions);
                        view.setBackgroundColor(Color.parseColor("#ff0000"));
                    }
                });
                //设置展开图的点击事件
                mImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Tapping the large picture closes the gallery.
                        removeCustomDialog(2);
                    }
                });
                //添加数据
                mHorizontalScrollView.initDatas(mAdapter);
                showDialog(2, dialogView, dalogWidth, 0, true, true, false, true);
            }
        });

        boxSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The spec row opens the spec dialog with the add-to-cart and buy-now pair;
                // addAndBy is not touched because only the hidden OK button reads it.
                makePopupWindow(2);
            }
        });
    }

    private void setCommentLayoutParams(Dialog dialog, int gravity) {
        // Shapes the comment dialog as a full-width strip 100dp high at the given gravity,
        // attached to the app window, with the keyboard shown on open and dismissal on outside
        // touch. requestWindowFeature must run before content is set, which is why
        // showCommentDialog calls this before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window Window = dialog.getWindow();
        WindowManager.LayoutParams lp = Window.getAttributes();
        Window.setGravity(gravity);
        lp.width = displayWidth;
        lp.height = DensityUtil.dip2px(100);
        lp.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
        Window.setAttributes(lp);
        Window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window.setWindowAnimations(R.style.Dialog_Animation);
        dialog.setCanceledOnTouchOutside(true);
    }

    private int parseCount(String text) {
        // Reads a typed quantity after trimming spaces; text that is not an integer keeps the
        // current count. Examples: " 3 " gives 3, while "abc" or "" return count unchanged; zero
        // or negative numbers pass through as typed.
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return count;
        }
    }

    public void PopupWindow() {
        // Quantity dialog (id 1) for products without specifications. It reuses the spec dialog
        // layout with the size, colour, spec text and two-button rows hidden, so only the single
        // OK button remains, and addAndBy decides what it does.
        final int viewSourceId = R.layout.product_imgdialog_show;
        LayoutInflater mInflater = LayoutInflater.from(Details_Product.this);
        final View dialogView = mInflater.inflate(viewSourceId, null);
        ImageButton btnMinus = (ImageButton) dialogView.findViewById(R.id.btn_minus);
        ImageButton btnPlus = (ImageButton) dialogView.findViewById(R.id.btn_plus);
        ImageView imgCeanl = (ImageView) dialogView.findViewById(R.id.img_ceanl);
        edtCount = (TextView) dialogView.findViewById(R.id.edt_count);
        diaProductimg = (ImageView) dialogView.findViewById(R.id.dia_productimg);
        diaPrice = (TextView) dialogView.findViewById(R.id.dia_price);
        diaCount = (TextView) dialogView.findViewById(R.id.dia_count);
        diaColorandSize = (TextView) dialogView.findViewById(R.id.dia_colorandsize);
        txtPurchase = (TextView) dialogView.findViewById(R.id.txt_purchase);

        boxSize = (LinearLayout) dialogView.findViewById(R.id.box_size);
        boxColor = (LinearLayout) dialogView.findViewById(R.id.box_color);
        boxButtom = (LinearLayout) dialogView.findViewById(R.id.box_buttom);
        btnOk = (Button) dialogView.findViewById(R.id.btn_ok);

        boxSize.setVisibility(View.GONE);
        boxColor.setVisibility(View.GONE);
        diaColorandSize.setVisibility(View.GONE);
        boxButtom.setVisibility(View.GONE);
        // Uses the first product picture as the thumbnail when there is one.
        if (imageUrls.length > 0) {
            imageLoader.displayImage(imageUrls[0], diaProductimg, getImageAvatarOptions(10));
        }
        // The dialog shows groupPrice and the whole product's inventory, formatted by
        // GeneralUtil.doubleDeal.
        diaPrice.setText("¥" + GeneralUtil.doubleDeal(groupPrice));
        diaCount.setText(GeneralUtil.doubleDeal(inventory) + "(" + unitName + ")");
        // A limitCount of 0 means no per-person limit, so the limit label is hidden; any other
        // value is shown in the label.
        if (productInfo.limitCount == 0) {
            txtPurchase.setVisibility(View.GONE);
        } else {
            txtPurchase.setText("(每人限购" + productInfo.limitCount + ")");
        }
        //产品数量弹出框
        showDialog(1, dialogView, 450, 0, true, true, false, true);

        edtCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Tapping the number opens a second dialog (id 2) for typing a quantity; its plus
                // and minus update count as they go, and Submit writes the final value back to the
                // first dialog's label.
                final int viewSourceId = R.layout.confirmorder_quantitydialog;
                LayoutInflater mInflater = LayoutInflater.from(Details_Product.this);
                final View dialogView = mInflater.inflate(viewSourceId, null);
                final EditText edtCount1 = (EditText) dialogView.findViewById(R.id.edt_count);
                ImageButton btnMinus = (ImageButton) dialogView.findViewById(R.id.btn_minus);
                ImageButton btnPlus = (ImageButton) dialogView.findViewById(R.id.btn_plus);
                Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit);
                Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);

                showDialog(2, dialogView, 200, 10, true, true, true, false);
                edtCount1.setText(Integer.toString(count));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        removeCustomDialog(2);
                        count = parseCount(edtCount1.getText().toString());
                        edtCount.setText(Integer.toString(count));
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        removeCustomDialog(2);
                    }
                });
                btnMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Minus re-reads the typed text first, so typed values and button steps
                        // combine; it never goes below 1.
                        count = parseCount(edtCount1.getText().toString());
                        if (count != 1) {
                            count--;
                            edtCount1.setText(Integer.toString(count));
                        }
                    }
                });
                btnPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        count = parseCount(edtCount1.getText().toString());
                        // Plus stops at the per-person limit of the specification list (0 means
                        // none) and, once a spec stock is known, at zCount. Example: limitCount 5
                        // with 5 typed is refused, while 4 typed becomes 5.
                        if (stabdardList.limitCount != 0 && count >= stabdardList.limitCount) {
                            toastMessage("超出数量范围");
                        } else if (zCount != null && zCount <= count) {
                            toastMessage("超出数量范围");
                        } else {
                            count++;
                            edtCount1.setText(Integer.toString(count));
                        }
                    }
                });
            }
        });


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The label only ever holds Integer.toString output, so this parse gives the
                // current quantity. Order mode refuses zero stock or a quantity above zCount, then
                // closes the dialog and sends CREATEORDER for the current user; cart mode refuses
                // a quantity above inventory or zCount, then sends ADDCAR.
                count = Integer.parseInt(edtCount.getText().toString());
                if (addAndBy) {
                    if (inventory == 0) {
                        toastMessage("购买的商品库存为0，暂时无法购买");
                    } else if (zCount != null && zCount < count) {
                        toastMessage("商品库存为0");
                    } else {
                        removeCustomDialog(1);
                        userId = UserInfo.getUserID();
                        doWork = DoWork.CREATEORDER;
                        doWork();
                    }
                } else {
                    if (count > inventory) {
                        toastMessage("购买数量大于商品数量");
                    } else if (zCount != null && zCount < count) {
                        toastMessage("超出数量范围");
                    } else {
                        removeCustomDialog(1);
                        doWork = DoWork.ADDCAR;
                        doWork();
                    }
                }

            }
        });
        edtCount.setText(Integer.toString(count));
        imgCeanl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                removeCustomDialog(1);

            }
        });
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Outer minus keeps the quantity at 1 or more.
                if (count != 1) {
                    count--;
                    edtCount.setText(Integer.toString(count));
                }
            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Outer plus stops at the product stock and at productInfo.limitCount when that is
                // non-zero. Example: inventory 3.0 with count 3 shows the too-many message instead
                // of stepping to 4.
                if (count >= inventory) {
                    toastMessage("购买数量大于商品数量");
                } else if (productInfo.limitCount != 0 && count >= productInfo.limitCount) {
                    toastMessage("超出数量范围");
                } else {
                    count++;
                    edtCount.setText(Integer.toString(count));
                }
            }
        });
    }

    // 商品规格弹出框
    public void makePopupWindow(int type) {
        // Spec dialog (id 1). type 1 shows the single OK button, whose action follows addAndBy;
        // any other type shows the add-to-cart and buy-now pair. The colour grid (gridView2) and
        // size grid (gridView1) narrow each other through standardConfigList, while the adapters
        // and stabdardIsCheck keep the spec text, zCount and psqcId in step. The selection fields
        // are not reset between openings.
        final int viewSourceId = R.layout.product_imgdialog_show;
        // 初始化弹出框模板
        LayoutInflater mInflater = LayoutInflater.from(Details_Product.this);
        final View dialogView = mInflater.inflate(viewSourceId, null);
        ImageButton btnMinus = (ImageButton) dialogView.findViewById(R.id.btn_minus);
        ImageButton btnPlus = (ImageButton) dialogView.findViewById(R.id.btn_plus);
        AbScrollView scrollView = (AbScrollView) dialogView.findViewById(R.id.abScrollView);
        ImageView imgCeanl = (ImageView) dialogView.findViewById(R.id.img_ceanl);
        gridView2 = (MyGridView) dialogView.findViewById(R.id.gridview2);
        gridView1 = (MyGridView) dialogView.findViewById(R.id.gridview);
        edtCount = (TextView) dialogView.findViewById(R.id.edt_count);
        diaProductimg = (ImageView) dialogView.findViewById(R.id.dia_productimg);
        diaPrice = (TextView) dialogView.findViewById(R.id.dia_price);
        diaCount = (TextView) dialogView.findViewById(R.id.dia_count);
        diaColorandSize = (TextView) dialogView.findViewById(R.id.dia_colorandsize);
        txtPurchase = (TextView) dialogView.findViewById(R.id.txt_purchase);
        boxSize = (LinearLayout) dialogView.findViewById(R.id.box_size);
        boxColor = (LinearLayout) dialogView.findViewById(R.id.box_color);
        boxButtom = (LinearLayout) dialogView.findViewById(R.id.box_buttom);
        btnOk = (Button) dialogView.findViewById(R.id.btn_ok);
        btnAddcart = (Button) dialogView.findViewById(R.id.btn_addcart);
        btnLjbuy = (Button) dialogView.findViewById(R.id.btn_ljbuy);

        txtSize = (TextView) dialogView.findViewById(R.id.txt_size);
        txtColor = (TextView) dialogView.findViewById(R.id.txt_color);

        //规格弹出框
        showDialog(1, dialogView, 450, 0, true, true, false, true);

        if (type == 1) {
            boxButtom.setVisibility(View.GONE);
            btnOk.setVisibility(View.VISIBLE);
        } else {
            btnOk.setVisibility(View.GONE);
            boxButtom.setVisibility(View.VISIBLE);
        }

        // The limit label here uses the specification list's limitCount; 0 hides it.
        if (stabdardList.limitCount == 0) {
            txtPurchase.setVisibility(View.GONE);
        } else {
            txtPurchase.setText("(每人限购" + stabdardList.limitCount + ")");
        }

        edtCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Same typed-quantity dialog as in the plain quantity dialog, in dialog id 2.
                final int viewSourceId = R.layout.confirmorder_quantitydialog;
                LayoutInflater mInflater = LayoutInflater.from(Details_Product.this);
                final View dialogView = mInflater.inflate(viewSourceId, null);
                final EditText edtCount1 = (EditText) dialogView.findViewById(R.id.edt_count);
                ImageButton btnMinus = (ImageButton) dialogView.findViewById(R.id.btn_minus);
                ImageButton btnPlus = (ImageButton) dialogView.findViewById(R.id.btn_plus);
                Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit);
                Button btnCancel = (Button) dialogView.findViewById(R.id.btn_cancel);

                //产品数量弹出框
                showDialog(2, dialogView, 200, 10, true, true, true, true);
                edtCount1.setText(Integer.toString(count));
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        removeCustomDialog(2);
                        count = parseCount(edtCount1.getText().toString());
                        edtCount.setText(Integer.toString(count));
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        removeCustomDialog(2);
                    }
                });
                btnMinus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        count = parseCount(edtCount1.getText().toString());
                        if (count != 1) {
                            count--;
                            edtCount1.setText(Integer.toString(count));
                        }

                    }
                });
                btnPlus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        count = parseCount(edtCount1.getText().toString());
                        if (stabdardList.limitCount != 0 && count >= stabdardList.limitCount) {
                            toastMessage("超出数量范围");

                        } else if (zCount != null && zCount <= count) {
                            toastMessage("超出数量范围");

                        } else {
                            count++;
                            edtCount1.setText(Integer.toString(count));
                        }

                    }
                });
            }
        });

        // 颜色规格选择：选中颜色后只保留该颜色下有库存的尺码
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Disabled colours (isCanSelect false) ignore taps. Tapping the chosen colour
                // again clears it and makes every size selectable again; tapping another colour
                // makes it the only highlighted one.
                StandardColorList standardColorList = stabdardList.standardColorList.get(arg2);
                if (stabdardList.standardColorList.get(arg2).isCanSelect) {
                    if (colorPorsion == arg2) {
                        colorCheck = false;
                        standardColorList.isOnClick = false;
                        colorId = "";
                        colorPorsion = -1;
                        for (int i = 0; i < stabdardList.standardSizeList.size(); i++) {
                            stabdardList.standardSizeList.get(i).isCanSelect = true;
                        }
                        // The size grid exists only with two dimensions, so it is refreshed only
                        // then.
                        if (stabdardList.standardInfoList.size() == 2) {
                            sizeAdapter.notifyDataSetChanged();
                        }
                    } else {
                        for (int i = 0; i < stabdardList.standardColorList.size(); i++) {
                            stabdardList.standardColorList.get(i).isOnClick = false;
                        }
                        color_2 = standardColorList.psName;
                        colorCheck = true;
                        standardColorList.isOnClick = true;
                        colorId = standardColorList.id;
                        colorPorsion = arg2;
                        if (stabdardList.standardInfoList.size() == 2) {
                            // With two dimensions and no size chosen yet, a size stays selectable
                            // only if some config for this colour and that size has stock above 0;
                            // the break stops at the first such config, and every other config for
                            // the colour marks the size off. Example: configs (red,S,3) and
                            // (red,M,0): choosing red keeps S and disables M and L. When no config
                            // carries the chosen colour, size flags stay as they were.
                            if (!sizeCheck && colorCheck) {
                                for (int i = 0; i < stabdardList.standardSizeList.size(); i++) {
                                    for (int j = 0; j < stabdardList.standardConfigList.size(); j++) {
                                        if (colorId.equals(stabdardList.standardConfigList.get(j).psqColorId)) {
                                            if (stabdardList.standardSizeList.get(i).id.equals(stabdardList.standardConfigList.get(j).psqSizeId)) {
                                                if (stabdardList.standardConfigList.get(j).inventory > 0.0) {
                                                    stabdardList.standardSizeList.get(i).isCanSelect = true;
                                                    break;
                                                }
                                                stabdardList.standardSizeList.get(i).isCanSelect = false;
                                            } else {
                                                stabdardList.standardSizeList.get(i).isCanSelect = false;
                                            }
                                        }
                                    }
                                }
                            }
                            sizeAdapter.notifyDataSetChanged();
                        }
                    }
                    // The dialog thumbnail follows the chosen colour's own picture, falling back
                    // to the first product picture when the colour has none or no colour is
                    // chosen.
                    if (colorCheck) {
                        if (!standardColorList.imgUrl.equals("")) {
                            imgUrl = standardColorList.imgUrl;
                        } else {
                            imgUrl = imageUrls[0];
                        }
                    } else {
                        imgUrl = imageUrls[0];
                    }
                    imageLoader.displayImage(imgUrl, diaProductimg, getImageAvatarOptions(10));
                    colorAdapter.notifyDataSetChanged();
                }
            }
        });

        // 尺码规格选择：选中尺码后只保留该尺码下有库存的颜色
        gridView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Mirror of the colour handler: disabled sizes ignore taps, and a second tap on
                // the chosen size clears it and makes every colour selectable again.
                if (stabdardList.standardSizeList.get(arg2).isCanSelect) {
                    StandardSizeList standardSizeList = stabdardList.standardSizeList.get(arg2);
                    if (sizePorsion == arg2) {
                        sizeCheck = false;
                        standardSizeList.isOnClick = false;
                        sizeId = "";
                        sizePorsion = -1;
                        for (int i = 0; i < stabdardList.standardColorList.size(); i++) {
                            stabdardList.standardColorList.get(i).isCanSelect = true;
                        }
                        if (stabdardList.standardInfoList.size() == 2) {
                            colorAdapter.notifyDataSetChanged();
                        }
                    } else {
                        for (int i = 0; i < stabdardList.standardSizeList.size(); i++) {
                            stabdardList.standardSizeList.get(i).isOnClick = false;
                        }
                        size = standardSizeList.psName;
                        sizeCheck = true;
                        standardSizeList.isOnClick = true;
                        sizeId = standardSizeList.id;
                        sizePorsion = arg2;
                        if (stabdardList.standardInfoList.size() == 2) {
                            // Same narrowing for colours after a size is picked. A colour that
                            // fails the check is also unhighlighted, and if it was the selected
                            // one, colorCheck and colorPorsion are reset.
                            for (int i = 0; i < stabdardList.standardColorList.size(); i++) {
                                for (int j = 0; j < stabdardList.standardConfigList.size(); j++) {
                                    if (stabdardList.standardColorList.get(i).id.equals(stabdardList.standardConfigList.get(j).psqColorId)) {
                                        if (sizeId.equals(stabdardList.standardConfigList.get(j).psqSizeId)) {
                                            if (stabdardList.standardConfigList.get(j).inventory > 0.0) {
                                                stabdardList.standardColorList.get(i).isCanSelect = true;
                                                break;
                                            }
                                            stabdardList.standardColorList.get(i).isCanSelect = false;
                                        } else {
                                            stabdardList.standardColorList.get(i).isCanSelect = false;
                                        }
                                    }
                                }
                                if (!stabdardList.standardColorList.get(i).isCanSelect) {
                                    if (stabdardList.standardColorList.get(i).isOnClick) {
                                        colorCheck = false;
                                        colorPorsion = -1;
                                    }
                                    stabdardList.standardColorList.get(i).isOnClick = false;
                                }
                            }
                            // If the size pick knocked out the chosen colour, no colour remains
                            // chosen, so every size is made selectable again; otherwise the size
                            // grid would stay narrowed by a colour no longer selected.
                            if (!colorCheck) {
                                for (int i = 0; i < stabdardList.standardColorList.size(); i++) {
                                    stabdardList.standardColorList.get(i).isOnClick = false;
                                    colorPorsion = -1;
                                }
                                for (int i = 0; i < stabdardList.standardSizeList.size(); i++) {
                                    stabdardList.standardSizeList.get(i).isCanSelect = true;
                                }
                            }
                            colorAdapter.notifyDataSetChanged();
                        }
                    }
                    // Without a chosen colour the thumbnail goes back to the first product
                    // picture.
                    if (!colorCheck) {
                        imageLoader.displayImage(imageUrls[0], diaProductimg, getImageAvatarOptions(10));
                    }
                    sizeAdapter.notifyDataSetChanged();
                }
            }
        });

        // imgUrl keeps the last colour picture across openings; when it is empty the first product
        // picture is shown instead.
        if (imgUrl.equals("")) {
            imageLoader.displayImage(imageUrls[0], diaProductimg, getImageAvatarOptions(10));
        } else {
            imageLoader.displayImage(imgUrl, diaProductimg, getImageAvatarOptions(10));
        }
        diaPrice.setText("¥" + GeneralUtil.doubleDeal(groupPrice));
        diaCount.setText(GeneralUtil.doubleDeal(inventory) + "(" + unitName + ")");
        //规格展示

        if (stabdardList.standardInfoList.size() == 2) {
            if (stabdardList.standardColorList.size() == 0) {
                boxSize.setVisibility(View.VISIBLE);
                boxColor.setVisibility(View.GONE);
                txtSize.setText(stabdardList.standardInfoList.get(0).name);
            } else if (stabdardList.standardSizeList.size() == 0) {
                txtColor.setText(stabdardList.standardInfoList.get(0).name);
                boxSize.setVisibility(View.GONE);
                boxColor.setVisibility(View.VISIBLE);
            } else {
                boxSize.setVisibility(View.VISIBLE);
                boxColor.setVisibility(View.VISIBLE);
                txtSize.setText(stabdardList.standardInfoList.get(0).name);
                txtColor.setText(stabdardList.standardInfoList.get(1).name);
            }
        } else {
            if (stabdardList.standardInfoList.get(0).type == 0) {
                boxSize.setVisibility(View.VISIBLE);
                boxColor.setVisibility(View.GONE);
                txtSize.setText(stabdardList.standardInfoList.get(0).name);
            } else {
                txtColor.setText(stabdardList.standardInfoList.get(0).name);
                boxSize.setVisibility(View.GONE);
                boxColor.setVisibility(View.VISIBLE);
            }
        }

        //初始化
        sizeAdapter = new SizeAdapter(Details_Product.this, stabdardList.standardSizeList);
        colorAdapter = new ColorAdapter(Details_Product.this, stabdardList.standardColorList);
        gridView1.setAdapter(sizeAdapter);
        gridView2.setAdapter(colorAdapter);
        edtCount.setText(Integer.toString(count));
        imgCeanl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                removeCustomDialog(1);
            }
        });
        btnMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Outer minus keeps the quantity at 1 or more.
                if (count != 1) {
                    count--;
                    edtCount.setText(Integer.toString(count));
                }
            }
        });
        btnPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Outer plus stops at the specification limit and at the known spec stock.
                // Example: zCount 2.0 with count 2 shows the too-many message.
                if (stabdardList.limitCount != 0 && count >= stabdardList.limitCount) {
                    toastMessage("超出数量范围");
                } else if (zCount != null && zCount <= count) {
                    toastMessage("超出数量范围");
                } else {
                    count++;
                    edtCount.setText(Integer.toString(count));
                }

            }
        });

        //规格弹框确定button
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Every dimension that has entries must be chosen before anything is sent: with
                // two dimensions both grids unless one list is empty, with one dimension whichever
                // list has entries. Then order mode needs zCount not 0 and not below the quantity,
                // and cart mode needs the quantity within inventory and zCount.
                count = Integer.parseInt(edtCount.getText().toString());
                if (stabdardList.standardInfoList.size() == 2) {
                    if (stabdardList.standardColorList.size() == 0) {
                        if (!sizeCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    } else if (stabdardList.standardSizeList.size() == 0) {
                        if (!colorCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    } else {
                        if (!sizeCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                        if (!colorCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    }
                } else {
                    if (stabdardList.standardColorList.size() > 0) {
                        if (!colorCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    } else {
                        if (!sizeCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    }
                }
                if (addAndBy) {
                    // A null zCount skips both order-mode stock checks.
                    if (zCount != null && zCount == 0) {
                        toastMessage("购买的商品库存为0，暂时无法购买");
                    } else if (zCount != null && zCount < count) {
                        toastMessage("超出数量范围");
                    } else {
                        removeCustomDialog(1);
                        userId = UserInfo.getUserID();
                        doWork = DoWork.CREATEORDER;
                        doWork();
                    }
                } else {
                    if (count > inventory) {
                        toastMessage("购买数量大于商品数量");
                    } else if (zCount != null && zCount < count) {
                        toastMessage("超出数量范围");
                    } else {
                        removeCustomDialog(1);
                        doWork = DoWork.ADDCAR;
                        doWork();
                    }
                }

            }
        });

        //规格弹框加入购物车button
        btnAddcart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Same selection rules as OK, then always adds to the cart, but only when the spec
                // stock is known and covers the quantity. Example: zCount 2.0 with count 3 shows
                // the too-many message, and a null zCount lands on the same message.
                count = Integer.parseInt(edtCount.getText().toString());
                if (stabdardList.standardInfoList.size() == 2) {
                    if (stabdardList.standardColorList.size() == 0) {
                        if (!sizeCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    } else if (stabdardList.standardSizeList.size() == 0) {
                        if (!colorCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    } else {
                        if (!sizeCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                        if (!colorCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    }
                } else {
                    if (stabdardList.standardColorList.size() > 0) {
                        if (!colorCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }

                    } else {
                        if (!sizeCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    }
                }

                if (zCount != null && count <= zCount) {
                    removeCustomDialog(1);
                    doWork = DoWork.ADDCAR;
                    doWork();
                } else {
                    toastMessage("购买数量大于商品数量");

                }

            }
        });

        //规格弹框立即购买button
        btnLjbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Buy-now uses the same selection rules and then the order checks of OK's order
                // mode. The quantity comes from the count field as the plus, minus and
                // typed-quantity dialog left it, without parsing the label.
                if (stabdardList.standardInfoList.size() == 2) {
                    if (stabdardList.standardColorList.size() == 0) {
                        if (!sizeCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    } else if (stabdardList.standardSizeList.size() == 0) {
                        if (!colorCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    } else {
                        if (!sizeCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                        if (!colorCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    }
                } else {
                    if (stabdardList.standardColorList.size() > 0) {
                        if (!colorCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    } else {
                        if (!sizeCheck) {
                            toastMessage("请选择商品规格");
                            return;
                        }
                    }
                }
                if (zCount != null && zCount == 0) {
                    toastMessage("购买的商品库存为0，暂时无法购买");
                } else if (zCount != null && zCount < count) {
                    toastMessage("超出数量范围");
                } else {
                    removeCustomDialog(1);
                    userId = UserInfo.getUserID();
                    doWork = DoWork.CREATEORDER;
                    doWork();
                }
            }
        });
    }

    /**
     * 我要推荐评论dialog
     */
    private void showCommentDialog() {
        // The dialog is built once and kept in mCommentDialog; its send button turns clickable,
        // with the active background, only while the trimmed text is non-empty.
        if (mCommentDialog == null) {
            LayoutInflater mInflater = LayoutInflater.from(Details_Product.this);
            View dialogView = mInflater.inflate(R.layout.details_addmemment_dialog, null);
            mCommentDialog = new Dialog(Details_Product.this, R.style.Dialog_Comment);
            this.setCommentLayoutParams(mCommentDialog, Gravity.BOTTOM);
            mCommentDialog.setContentView(dialogView, new LinearLayout.LayoutParams(displayWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            btnSend = (Button) dialogView.findViewById(R.id.btn_send);
            edtComment = (EditText) dialogView.findViewById(R.id.edt_comment);
            edtComment.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    if (edtComment.getText().toString().trim().length() > 0) {
                        btnSend.setClickable(true);
                        btnSend.setBackgroundResource(R.drawable.btn_xxwidth);
                    } else {
                        btnSend.setClickable(false);
                        btnSend.setBackgroundResource(R.color.yzm_gray);
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                }

                @Override
                public void afterTextChanged(Editable arg0) {
                }
            });
        }
        // The send listener is attached on every call. Sending keeps the raw text in txtComment,
        // which ADDCOMMENT both sends and shows in the local list, and closes the dialog before
        // the request.
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtComment.getText().toString().equals("")) {
                    btnSend.setClickable(false);
                } else {
                    txtComment = edtComment.getText().toString();
                    mCommentDialog.dismiss();
                    doWork = DoWork.ADDCOMMENT;
                    doWork();
                }
            }
        });

        // The hint shows "@" plus the author when replying, with the name set by DetailsAdapter,
        // and is blank for a new comment.
        if (!creatorRealName.equals("")) {
            edtComment.setHint("@" + creatorRealName);
        } else {
            edtComment.setHint("");
        }

        if (!creatorRealName.equals("")) {
            edtComment.setHint("@" + creatorRealName);
        } else {
            edtComment.setHint("");
        }
        mCommentDialog.show();
    }


    private void initShareConfig() {
        // Registers the two SSO handlers on the shared mController config; onActivityResult looks
        // them up by request code to finish authorisation.
        mController.getConfig().setSsoHandler(new SinaSsoHandler());
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        mController.getConfig().openToast();
    }

    // 默认分享的内容
    private void shareMedia() {
        // Image for the text targets: the first product picture, or the bundled more_icon_001
        // drawable when there are none; an exception while building the image is logged and no
        // image is set.
        if (imageUrls != null) {
            if (imageUrls.length > 0) {
                try {
                    mController.setShareMedia(new UMImage(Details_Product.this, imageUrls[0]));
                } catch (Exception ex) {
                    Log.write(ex);
                }
            } else {
                mController.setShareMedia(new UMImage(Details_Product.this, R.drawable.more_icon_001));
            }
        } else {
            mController.setShareMedia(new UMImage(Details_Product.this, R.drawable.more_icon_001));
        }
    }

    // 微信好友分享
    private void WXPlatform() {
        // Registers the WEIXIN handler with the app id from resources and sets a share titled with
        // the product name whose body and target link end in contentUrl plus shareType.
        String appId = getString(R.string.share_weixin_appid);
        UMWXHandler wxHandler = new UMWXHandler(this, appId);
        wxHandler.addToSocialSDK();
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(productName);
        weixinContent.setShareContent(description + "\r\n" + contentUrl + shareType);
        weixinContent.setTargetUrl(contentUrl + shareType);
        try {
            weixinContent.setShareImage(new UMImage(Details_Product.this, imageUrls[0]));
        } catch (Exception ex) {
            Log.write(ex);
        }
        mController.setShareMedia(weixinContent);
    }

    // 微信朋友圈分享
    private void WXQPlatform() {
        String appId = getString(R.string.share_weixin_appid);
        // Same as the friend share but with setToCircle(true); the image falls back to the bundled
        // drawable when there are no pictures.
        UMWXHandler wxCircleHandler = new UMWXHandler(this, appId);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(productName);
        circleMedia.setShareContent(description + "\r\n" + contentUrl + shareType);
        circleMedia.setTargetUrl(contentUrl + shareType);
        if (imageUrls != null) {
            if (imageUrls.length > 0) {
                try {
                    circleMedia.setShareImage(new UMImage(Details_Product.this, imageUrls[0]));
                } catch (Exception ex) {
                    Log.write(ex);
                }
            } else {
                circleMedia.setShareImage(new UMImage(Details_Product.this, R.drawable.more_icon_001));
            }
        } else {
            circleMedia.setShareImage(new UMImage(Details_Product.this, R.drawable.more_icon_001));
        }
        mController.setShareMedia(circleMedia);
    }

    // QQ空间分享
    private void QQZonePlatform() {
        // Body: the short name (over 18 characters cut to 17 plus "..."), the full description and
        // the link, each on its own line; unlike the text targets, no length budget is applied.
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(this, getString(R.string.share_qq_appid), getString(R.string.share_qq_appkey));
        qZoneSsoHandler.addToSocialSDK();
        QZoneShareContent qzone = new QZoneShareContent();
        qzone.setShareContent((productName.length() > 18 ? productName.substring(0, 17) + "..." : productName) + "\r\n" + description + "\r\n" + contentUrl + shareType);
        if (imageUrls.length == 0) {
            qzone.setShareImage(new UMImage(Details_Product.this, R.drawable.more_icon_001));
        } else {
            if (imageUrls.length > 0) {
                try {
                    qzone.setShareImage(new UMImage(Details_Product.this, imageUrls[0]));
                } catch (Exception ex) {
                    Log.write(ex);
                }
            } else {
                qzone.setShareImage(new UMImage(Details_Product.this, R.drawable.more_icon_001));
            }
        }

        qzone.setTargetUrl(contentUrl + shareType);
        mController.setShareMedia(qzone);
    }

    // QQ好友分享
    private void QQPlatform() {
        // Same body, image fallback and target link as the QZONE share, set as QQShareContent.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(Details_Product.this, getString(R.string.share_qq_appid), getString(R.string.share_qq_appkey));
        qqSsoHandler.addToSocialSDK();
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setShareContent((productName.length() > 18 ? productName.substring(0, 17) + "..." : productName) + "\r\n" + description + "\r\n" + contentUrl + shareType);
        if (imageUrls.length == 0) {
            qqShareContent.setShareImage(new UMImage(Details_Product.this, R.drawable.more_icon_001));
        } else {
            if (imageUrls.length > 0) {
                try {
                    qqShareContent.setShareImage(new UMImage(Details_Product.this, imageUrls[0]));
                } catch (Exception ex) {
                    Log.write(ex);
                }
            } else {
                qqShareContent.setShareImage(new UMImage(Details_Product.this, R.drawable.more_icon_001));
            }
        }
        qqShareContent.setTargetUrl(contentUrl + shareType);
        mController.setShareMedia(qqShareContent);
    }

    /**
     * 第三方平台分享
     */
    private void AppPlatform(SHARE_MEDIA AppName) {
        // Closes the share dialog (id 1), reports the share through SHARE, which raises
        // recommendCount on success, then hands the prepared content to postShare for the chosen
        // target. The server report is sent before the post and does not wait for it; the post
        // listener ignores the outcome.
        removeCustomDialog(1);
        doWork = DoWork.SHARE;
        doWork();
        mController.postShare(Details_Product.this, AppName, new SocializeListeners.SnsPostListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onComplete(SHARE_MEDIA arg0, int arg1, SocializeEntity arg2) {


            }

        });
    }


    private void initView() {
        // Finds the views, reads the launch extras, builds both popups and every list adapter, and
        // finally starts the INIT load; setListen runs afterwards and depends on all of this.
        mInflater = getLayoutInflater();

        btnDataileTitle = (ImageButton) findViewById(R.id.btn_datailetitle);
        LayoutInflater inflater = LayoutInflater.from(this);
        //左上角返回标签
        btnReturn = (ImageView) findViewById(R.id.btn_return);
        scrollView = (AbScrollView) findViewById(R.id.abScrollView);
        btnBuy = (Button) findViewById(R.id.btn_buy);
        //滚动详情页面中，用户名
        detailsName = (TextView) findViewById(R.id.txt_detailsname);
        //销售区域
        boxAddress = (LinearLayout) findViewById(R.id.box_address);
        //用户照片点击到个人详情页面
        boxGoPersonage = (RelativeLayout) findViewById(R.id.box_gopersonage);
        //评论数量显示
        comments = (TextView) findViewById(R.id.txt_comments);
        //推荐数量显示
        shares = (TextView) findViewById(R.id.txt_shares);
        //销售量
        sales = (TextView) findViewById(R.id.txt_sales);
        //商品名称
        goodsName = (TextView) findViewById(R.id.txt_goodsname);
        //箭头
        imgArrow = (ImageView) findViewById(R.id.img_arrow);
        //商品原价格
        goodCost = (TextView) findViewById(R.id.txt_goodcost);
        //商品单位
        goodUnit = (TextView) findViewById(R.id.txt_unit);
        //商品组团价格
        goodsGroupPrice = (TextView) findViewById(R.id.txt_goodgroupcost);
        //组团单位
        goodsGroupUnit = (TextView) findViewById(R.id.txt_groupunit);
        //剩余数量
        surplus = (TextView) findViewById(R.id.txt_surplus);

        box_hide = (LinearLayout) findViewById(R.id.box_hide);
        imgCollect = (ImageView) findViewById(R.id.img_collect);

        txt_hide = (TextView) findViewById(R.id.txt_hide);
        box_hide1 = (LinearLayout) findViewById(R.id.box_hide1);
        imgConsult = (ImageView) findViewById(R.id.img_consult);

        txtDowm = (TextView) findViewById(R.id.txt_dowm);
        view_hide = findViewById(R.id.view_hide);

        view_hide2 = findViewById(R.id.view_hide2);
        //摘要
        boxAbstract = (RelativeLayout) findViewById(R.id.box_abstract);
        //详情
        boxDetails = (RelativeLayout) findViewById(R.id.box_details);

        boxComment = (RelativeLayout) findViewById(R.id.box_comment);

        boxUptitle = (LinearLayout) findViewById(R.id.box_uptitle);

        boxSearch = (LinearLayout) findViewById(R.id.box_search);

        boxGoodsdetals = (LinearLayout) findViewById(R.id.box_goodsdetals);
        boxSearch1 = (LinearLayout) findViewById(R.id.box_search1);

        imgGmgoods = (TextView) findViewById(R.id.img_gmgoods);

        freight = (TextView) findViewById(R.id.txt_freight);
        //更多
        boxMoreComment = (RelativeLayout) findViewById(R.id.box_morecomment);
        txtQg = (TextView) findViewById(R.id.txt_qg);

        boxAdjunct = (LinearLayout) findViewById(R.id.box_adjunct);

        lstComment = (PullDownView) findViewById(R.id.details_listview);
        //原产地

        txtLocality = (TextView) findViewById(R.id.txt_locality);

        boxViewPager = findViewById(R.id.box_viewpager);

        boxMorehide = (LinearLayout) findViewById(R.id.box_morehide);

        imagePointViews[0] = (ImageView) findViewById(R.id.viewGroup_point1);
        imagePointViews[1] = (ImageView) findViewById(R.id.viewGroup_point2);
        imagePointViews[2] = (ImageView) findViewById(R.id.viewGroup_point3);

        spling3 = findViewById(R.id.spling3);
        spline4 = findViewById(R.id.spline4);

        Awardlistview = (ScrollOverListView) findViewById(R.id.list_award);

        guaranteeListview = (ScrollOverListView) findViewById(R.id.guaranteelistview);

        introduceListview = (ScrollOverListView) findViewById(R.id.introduceslist);

        imgtype = (ImageView) findViewById(R.id.index_recommend_seller_groupitem_imgtype);

        txttype = (TextView) findViewById(R.id.index_recommend_seller_groupitem_txttype);

        txtcert = (TextView) findViewById(R.id.index_recommend_seller_groupitem_txtcert);

        imgcert = (ImageView) findViewById(R.id.index_recommend_seller_groupitem_imgcert);

        boxMoregoods = (LinearLayout) findViewById(R.id.box_moregoods);

        gridView = (MyGridView) findViewById(R.id.gridview);

        boxShare = (LinearLayout) findViewById(R.id.box_share);

        boxConsult = (RelativeLayout) findViewById(R.id.box_consult);
        boxCollect = (RelativeLayout) findViewById(R.id.box_collect);

        txtAbstract = (TextView) findViewById(R.id.txt_abstract);
        txtDetails = (TextView) findViewById(R.id.txt_details);

        txtComments = (TextView) findViewById(R.id.txt_comment);

        box_1 = (LinearLayout) findViewById(R.id.box_1);

        box_2 = (LinearLayout) findViewById(R.id.box_2);

        box_3 = (LinearLayout) findViewById(R.id.box_3);

        Awardlistview = (ScrollOverListView) findViewById(R.id.list_award);

        guaranteeListview = (ScrollOverListView) findViewById(R.id.guaranteelistview);

        boxSelect = (LinearLayout) findViewById(R.id.box_select);

        txtTitle = (TextView) findViewById(R.id.txt_title);

        boxTitle = (LinearLayout) findViewById(R.id.box_title);

        txtDay = (TextView) findViewById(R.id.txt_day);
        txtHour = (TextView) findViewById(R.id.txt_hour);
        txtMin = (TextView) findViewById(R.id.txt_min);
        txtSec = (TextView) findViewById(R.id.txt_sec);

        txtPricedescription = (TextView) findViewById(R.id.txt_pricedescription);

        imgPhoto = (ImageView) findViewById(R.id.img_photo);

        txtName = (TextView) findViewById(R.id.txt_name);

        boxGopersoshop = (RelativeLayout) findViewById(R.id.box_gopersoshop);

        txtSharingamount = (TextView) findViewById(R.id.txt_sharingamount);

        boxHide2 = (LinearLayout) findViewById(R.id.box_hide2);

        introduceListview = (ScrollOverListView) findViewById(R.id.introduceslist);

        imgPicturedetails = (ImageView) findViewById(R.id.img_picturedetails);
        // Shows the graphic detail page whose URL INIT builds; JavaScript is on and links stay
        // inside this WebView through ContractWebViewClient.
        webView = (WebView) findViewById(R.id.webview);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setWebViewClient(new ContractWebViewClient());
        // The alert hook only defers to the default behaviour.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

        btnAddbuycar = (Button) findViewById(R.id.btn_addbuycar);
        btnBuyCar = (ImageView) findViewById(R.id.btn_buycar);

        page = (ViewPager) findViewById(R.id.guidePages);

        boxAddcomment = (LinearLayout) findViewById(R.id.box_addcomment);

        imgShare = (ImageView) findViewById(R.id.img_share);
        displayImageOptions = getImageAvatarOptions(100);

        //获取intent中的商品Id信息
        Intent it = getIntent();

        // productId starts from the extra (-1 if absent) and is replaced by productInfo.id in
        // initData; mapId and visitSource only feed getProductInfo.
        productId = it.getLongExtra("productId", -1);

        mapId = it.getStringExtra("mapId");
        visitSource = it.getIntExtra("visitSource", -1);
        userId = UserInfo.getUserID();
        orderId = getIntent().getLongExtra("productOrderId", -1);
        isComment = getIntent().getBooleanExtra("isComment", false);
        // Menu popup with the delete and report entries, half the screen width plus 20 px (a 1080
        // px screen gives 560 px). A background drawable plus outside-touchable lets a tap outside
        // dismiss it.
        view = inflater.inflate(R.layout.detaile_dialog, null);
        pop = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        pop.setWidth(displayWidth / 2 + 20);
        pop.setFocusable(true);

        // pop2 shows the full sales region text when the inline text is cut.
        view2 = inflater.inflate(R.layout.product_dialog, null);
        txtAddress = (TextView) view2.findViewById(R.id.txt_address);
        pop2 = new PopupWindow(view2, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, false);
        pop2.setBackgroundDrawable(new BitmapDrawable());
        pop2.setOutsideTouchable(true);
        boxDelect = (LinearLayout) view.findViewById(R.id.box_delect);
        boxReport = (LinearLayout) view.findViewById(R.id.box_report);
        viewSpring2 = view.findViewById(R.id.view_spring2);

        DisplayMetrics dm2 = getResources().getDisplayMetrics();
        displayWidth = dm2.widthPixels;

        // Pull-down, auto fetch and load-more are all off, so only the first page loaded by INIT
        // is shown here.
        lstComment.enablePullDown(false);
        lstComment.enableAutoFetchMore(false, 0);
        lstComment.enableLoadMore(false);

        listview = lstComment.getListView();
        detailsList = new ArrayList<CommentInfo>();
        detailsAdapter = new DetailsAdapter(this, detailsList);
        listview.setAdapter(detailsAdapter);
        listview.setDivider(null);
        listview.setIsMaster();
        // Each inner list is marked with setIsMaster and registered with the AbScrollView through
        // SetListView.
        scrollView.SetListView(listview);
        adjunctList = new ArrayList<ProductInfo.ProductAnnex>();
        listview2 = (ScrollOverListView) findViewById(R.id.list);
        listview2.setDivider(null);
        adjunctAdapter = new AdjunctAdapter(this, adjunctList);
        listview2.setAdapter(adjunctAdapter);
        listview2.setIsMaster();
        scrollView.SetListView(listview2);
        listview2.setOnItemClickListener(OnClick);

        associateProduct = new ArrayList<ProductInfo.AssociateProduct>();
        gridAdapter = new GridAdapter(this, associateProduct);
        gridView.setAdapter(gridAdapter);

        introduceList = new ArrayList<Introduce>();

        ServicePromiseList = new ArrayList<ServicePromise>();
        StrategyList = new ArrayList<Strategy>();
        strategAdapter = new strategAdapter(this, StrategyList);
        Awardlistview.setAdapter(strategAdapter);
        Awardlistview.setIsMaster();
        scrollView.SetListView(Awardlistview);
        Awardlistview.setDivider(null);
        serviceAdapter = new ServiceAdapter(this, ServicePromiseList);
        guaranteeListview.setAdapter(serviceAdapter);
        guaranteeListview.setIsMaster();
        guaranteeListview.setDivider(null);
        scrollView.SetListView(guaranteeListview);

        introduceAdapter = new IntroduceAdapter(this, introduceList);
        introduceListview.setAdapter(introduceAdapter);
        introduceListview.setIsMaster();
        introduceListview.setDivider(null);
        scrollView.SetListView(introduceListview);
        // This activity receives the scroll callbacks in onScroll, which pins and unpins the tab
        // bar.
        scrollView.setOnScrollListener(this);
        showImageUrls = new ArrayList<PictureInfo>();

        showStandard = getIntent().getBooleanExtra("showStandard", false);

        // countDown must exist before setListen attaches its TimeEvent, and mHttpQueue before
        // doWork queues anything.
        countDown = new CountDown();
        mHttpQueue = HttpQueue.getInstance();
        doWork = DoWork.INIT;
        doWork();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pager page under STATE_POSITION.
        outState.putInt(STATE_POSITION, page.getCurrentItem());
    }

    @Override
    public void doWork() {
        // Dispatches on doWork: shows the progress dialog, then builds the request or requests for
        // that command and queues them on mHttpQueue. In each HttpItem, get() makes the DAO call
        // and returns its MessageBag; update() calls updateProgressDialog, shows failures through
        // tipMessage, and applies a successful result.
        showProgressDialog("处理进程...");
        switch (doWork) {
            case INIT:
                final HttpItem item = new HttpItem();
                item.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item.msgBag.isOk) {
                            tipMessage(item.msgBag);
                        } else {
                            // With isComment set the comment dialog opens as soon as the product
                            // arrives.
                            if (isComment) {
                                showCommentDialog();
                            }
                            // initData copies product fields into this activity's fields first;
                            // the view code below reads those copies, such as productName, price
                            // and inventory, rather than productInfo.
                            productInfo = (ProductInfo) item.msgBag.item;
                            initData();
                            isHide();
                            // Detail page URL: the test or production root chosen by
                            // BaseConfig.isTest, the fixed path, then appKey, the current user's
                            // token and productId as query parameters.
                            url = (BaseConfig.isTest() ? BaseConfig.TestRootServerUrl() : BaseConfig.RootServerUrl()) + "/v2_0/product/graphic/detail" + "?appKey=" + BaseConfig.getAppKey() + "&token=" + UserInfo.getTOKEN() + "&productId=" + productId;
                            webView.loadUrl(url);
                            // The sharing amount label appears only when the value is non-empty.
                            if (!StrUtil.isEmpty(productInfo.sharingAmount)) {
                                txtSharingamount.setText(productInfo.sharingAmount);
                                txtSharingamount.setVisibility(View.VISIBLE);
                            }
                            // Related products refill the grid's list in place, so gridAdapter
                            // keeps seeing the same list; an empty list hides the grid and its
                            // heading row.
                            if (associateProduct != null) {
                                associateProduct.clear();
                            }
                            associateProduct.addAll(productInfo.associates);
                            if (associateProduct.size() == 0) {
                                gridView.setVisibility(View.GONE);
                            }
                            if (productInfo.associates.size() > 0) {
                                boxMoregoods.setVisibility(View.VISIBLE);
                                gridAdapter.notifyDataSetChanged();
                            } else {
                                boxMoregoods.setVisibility(View.INVISIBLE);
                                boxMorehide.setVisibility(View.GONE);
                            }
                            if (productInfo.type == 2) {
                                imgGmgoods.setVisibility(View.VISIBLE);
                            }
                            // A non-zero detailStatus shows the txtDowm notice and hides both
                            // purchase buttons.
                            if (productInfo.detailStatus == 0) {
                                txtDowm.setVisibility(View.GONE);
                            } else {
                                txtDowm.setVisibility(View.VISIBLE);
                                btnBuy.setVisibility(View.GONE);
                                btnAddbuycar.setVisibility(View.GONE);
                            }

                            // One dot is made visible per extra picture, the pager starts at page
                            // 0 and the listener moves the highlight; with no pictures the whole
                            // pager box is hidden.
                            if (imageUrls.length != 0) {
                                for (int i = 1; i < imageUrls.length; i++) {
                                    imagePointViews[i].setVisibility(View.VISIBLE);
                                }
                                page.setAdapter(new ImagePagerAdapter(imageUrls, Details_Product.this));
                                int pagerPosition = 0;
                                page.setCurrentItem(pagerPosition);
                                page.setOnPageChangeListener(new GuidePageChangeListener());
                            } else {
                                boxViewPager.setVisibility(View.GONE);
                            }
                            // Example: shareRecordId 123 gives the share website string followed
                            // by "/s/123/", and a friend share then links to that plus "1".
                            contentUrl = getString((BaseConfig.isTest() ? R.string.share_website_beta : R.string.share_website)) + "/" + "s" + "/" + productInfo.shareRecordId + "/";
                            if (adjunctList != null) {
                                adjunctList.clear();
                            }
                            // The product reply's list holds the attachments; an empty list hides
                            // the attachment box.
                            if (item.msgBag.list.size() == 0) {
                                boxAdjunct.setVisibility(View.GONE);
                            } else {
                                boxAdjunct.setVisibility(View.VISIBLE);
                                if (item.msgBag.list != null) {
                                    adjunctList.addAll(item.msgBag.list);
                                }
                                adjunctAdapter.notifyDataSetChanged();
                            }
                            // detailsName shows the seller's name just copied by initData, and the
                            // brand shop photo and name fill the shop row.
                            detailsName.setText(creatorRealName);
                            imageLoader.displayImage(productInfo.pbUpyunPhotoUrl, imgPhoto, imageOptions);
                            if (productInfo.pbName == null) {
                                boxGopersoshop.setVisibility(View.GONE);
                            }
                            txtName.setText(productInfo.pbName);
                            comments.setText("（" + commentCount + "条）");
                            shares.setText("（" + recommendCount + "）");
                            sales.setText(String.valueOf(transactionCount));
                            goodsName.setText(productName);
                            // Regions longer than 12 characters show their first 12 inline, with
                            // the full text in pop2 and the arrow kept; shorter ones hide the
                            // arrow and disable the click. Example: a 20-character region shows
                            // characters 0 to 11 inline.
                            if (productInfo.salesRegion.length() > 12) {
                                txtAddress.setText(productInfo.salesRegion);
                                txtQg.setText(productInfo.salesRegion.substring(0, 12));
                                boxAddress.setClickable(true);
                            } else {
                                imgArrow.setVisibility(View.GONE);
                                txtQg.setText(productInfo.salesRegion);
                                boxAddress.setClickable(false);
                            }
                            // When price differs from groupPrice the original price and its unit
                            // are shown struck through beside groupPrice; when they are equal only
                            // groupPrice shows.
                            if (price != groupPrice) {
                                goodCost.setVisibility(View.VISIBLE);
                                goodUnit.setVisibility(View.VISIBLE);
                                goodsGroupPrice.setText(GeneralUtil.doubleDeal(groupPrice));
                                goodsGroupUnit.setText("元/" + unitName);
                                goodCost.setText("¥" + GeneralUtil.doubleDeal(price) + "元");
                                goodUnit.setText("/" + unitName);
                                goodCost.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                                goodUnit.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                            } else {
                                goodsGroupPrice.setText(GeneralUtil.doubleDeal(groupPrice));
                                goodsGroupUnit.setText("元/" + unitName);
                                goodCost.setVisibility(View.GONE);
                                goodUnit.setVisibility(View.GONE);
                            }
                            surplus.setText(GeneralUtil.doubleDeal(inventory) + "(" + unitName + ")");
                            txtLocality.setText(provenance);
                            if (delivery_mode == 0) {
                                freight.setText("自取");
                            } else if (delivery_mode == 1) {
                                freight.setText("快递");
                            } else {
                                freight.setText("自取/快递");
                            }
                            // Introduce, service and strategy lists are refilled in place; an
                            // empty introduce or strategy list hides its section, and an empty
                            // service list hides the service block with both divider views.
                            introduceList.clear();
                            ServicePromiseList.clear();
                            StrategyList.clear();
                            introduceList.addAll(productInfo.introduceList);
                            ServicePromiseList.addAll(productInfo.servicePromiseList);
                            StrategyList.addAll(productInfo.strategyList);
                            strategAdapter.notifyDataSetChanged();
                            introduceAdapter.notifyDataSetChanged();
                            if (introduceList.size() <= 0) {
                                box_hide.setVisibility(View.GONE);
                            }
                            if (StrategyList.size() <= 0) {
                                Awardlistview.setVisibility(View.GONE);

                            }
                            if (ServicePromiseList.size() > 0) {
                                serviceAdapter.notifyDataSetChanged();
                            } else {
                                txt_hide.setVisibility(View.GONE);
                                box_hide1.setVisibility(View.GONE);
                                view_hide.setVisibility(View.GONE);
                                view_hide2.setVisibility(View.GONE);
                            }
                            // typee 0 or a prices value of 0 gives the normal buy label with the
                            // title row. Otherwise the rush-buy label, the price description and
                            // the countdown box appear; restTime 0 swaps the title row back in,
                            // and a non-zero restTime starts countDown, whose end triggers another
                            // INIT.
                            if (productInfo.typee == 0) {
                                btnBuy.setText("立即购买");
                                txtTitle.setVisibility(View.VISIBLE);
                                boxTitle.setVisibility(View.GONE);
                                txtPricedescription.setVisibility(View.GONE);
                            } else {
                                if (productInfo.prices == 0d) {
                                    btnBuy.setText("立即购买");
                                    txtTitle.setVisibility(View.VISIBLE);
                                    boxTitle.setVisibility(View.GONE);
                                    txtPricedescription.setVisibility(View.GONE);
                                } else {
                                    btnBuy.setText("立刻抢购");
                                    txtTitle.setVisibility(View.GONE);
                                    boxTitle.setVisibility(View.VISIBLE);
                                    txtPricedescription.setText(productInfo.priceDescription);
                                    txtPricedescription.setVisibility(View.VISIBLE);
                                    if (productInfo.restTime == 0) {
                                        txtTitle.setVisibility(View.VISIBLE);
                                        boxTitle.setVisibility(View.GONE);
                                    } else {
                                        countDown.setDiffTime(productInfo.restTime);
                                    }
                                }

                            }
                        }
                    }

                    //加载产品
                    @Override
                    public MessageBag get() {
                        // Product request: productId, screen width, visitSource and mapId.
                        return Product.getInstance().getProductInfo(productId, displayWidth, visitSource, mapId);
                    }
                };


                // 商品评论
                final HttpItem item2 = new HttpItem();
                item2.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item2.msgBag.isOk) {
                            tipMessage(item2.msgBag);
                        } else {
                            if (detailsList != null) {
                                detailsList.clear();
                            }
                            if (item2.msgBag.list.size() > 0) {
                                detailsList.addAll(item2.msgBag.list);
                            }

                            if (detailsList == null) {
                                lstComment.setVisibility(View.GONE);
                                boxMoreComment.setVisibility(View.GONE);
                            } else {
                                lstComment.setVisibility(View.VISIBLE);
                                boxMoreComment.setVisibility(View.VISIBLE);
                                detailsAdapter.notifyDataSetChanged();
                            }
                            if (commentCount <= 5) {
                                boxMoreComment.setVisibility(View.GONE);
                            }
                            lstComment.notifyDidDataLoad(isNoMore);
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return ProductComment.getInstance().getCommentList(productId, -1, pageSize);
                    }
                };

                //商品标准
                final HttpItem item0 = new HttpItem();
                item0.callback = new HttpCallback() {

                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item0.msgBag.isOk) {
                            tipMessage(item0.msgBag);
                        } else {
                            stabdardList = (StabdardList) item0.msgBag.item;
                            showImageUrls.clear();
                            if (stabdardList.standardColorList.size() > 0) {
                                for (int i = 0; i < stabdardList.standardColorList.size(); i++) {
                                    if (!stabdardList.standardColorList.get(i).imgUrl.equals("")) {
                                        PictureInfo pictureInfo = new PictureInfo();
                                        pictureInfo.imgUrl = stabdardList.standardColorList.get(i).imgUrl;
                                        showImageUrls.add(pictureInfo);
                                    }
                                }
                            }

                            if (productInfo.haveStandard) {
                                boxHide2.setVisibility(View.VISIBLE);
                                boxSelect.setVisibility(View.VISIBLE);
                            } else {
                                boxHide2.setVisibility(View.GONE);
                                boxSelect.setVisibility(View.GONE);
                            }
                            if (showImageUrls.size() == 0) {
                                imgPicturedetails.setVisibility(View.GONE);
                            } else {
                                imgPicturedetails.setVisibility(View.VISIBLE);
                            }
                            if (showStandard) {
                                addAndBy = true;
                                makePopupWindow(1);
                            }
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return Product.getInstance().getProductStandardList(productId);
                    }
                };

                // All three requests are queued together; each update() calls updateProgressDialog
                // on its own.
                mHttpQueue.download(item);
                mHttpQueue.download(item2);
                mHttpQueue.download(item0);
                break;

            case ADDCOMMENT:
                final HttpItem item5 = new HttpItem();
                item5.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item5.msgBag.isOk) {
                            tipMessage(item5.msgBag);
                        } else {
                            // A comment posted for an order records its createTime, which back()
                            // returns to the caller.
                            if (orderId != -1) {
                                orderCommentSucess = true;
                                evaluateTime = ((CommentBag) item5.msgBag).createTime;
                            }
                            toastMessage("发表成功");
                            edtComment.setText("");
                            commentCount++;
                            comments.setText("（" + commentCount + "条）");
                            // A reply is shown locally with the reply prefix and the author's name
                            // before the text; the server receives only the raw text plus the
                            // reply ids.
                            if (replyCommentId != -1) {
                                newCommentContent = "回复@" + creatorRealName + ":" + txtComment;
                            } else {
                                newCommentContent = txtComment;
                            }
                            try {
                                // The new comment is built from the returned id and createTime
                                // with the current user's name and avatar and put at the top, so
                                // the list updates without a reload. Once commentCount exceeds 5
                                // the last entry is dropped first; example: 5 shown and the count
                                // goes from 5 to 6, so one is removed and one added, still 5
                                // shown, and the more row appears.
                                CommentInfo info = new CommentInfo(((CommentBag) item5.msgBag).Id, userId, UserInfo.getRealName(), UserInfo.getAvatar(), newCommentContent, ((CommentBag) item5.msgBag).createTime);
                                lstComment.setVisibility(View.VISIBLE);
                                if (commentCount > 5) {
                                    detailsList.remove(detailsList.size() - 1);
                                }
                                detailsList.add(0, info);
                                if (detailsList == null) {
                                    lstComment.setVisibility(View.GONE);
                                    boxMoreComment.setVisibility(View.GONE);
                                } else {
                                    lstComment.setVisibility(View.VISIBLE);
                                    boxMoreComment.setVisibility(View.VISIBLE);
                                }
                                if (commentCount <= 5) {
                                    boxMoreComment.setVisibility(View.GONE);
                                }
                                detailsAdapter.notifyDataSetChanged();
                                lstComment.notifyDidDataLoad(isNoMore);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public MessageBag get() {
                        // Sends productId, orderId, the text, replyCommentId and creatorID, where
                        // -1 ids mean a top-level comment.
                        return ProductComment.getInstance().create(productId, orderId, txtComment, replyCommentId, creatorID);
                    }
                };

                mHttpQueue.download(item5);
                break;

            // Report request with the chosen category and reason; success closes the report dialog
            // (id 2).
            case REPET:
                final HttpItem item7 = new HttpItem();
                item7.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item7.msgBag.isOk) {
                            tipMessage(item7.msgBag);
                        } else {
                            toastMessage("举报成功");
                            removeCustomDialog(2);
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return Product.getInstance().reportAdd(productId, category, reason);
                    }
                };

                mHttpQueue.download(item7);
                break;

            // Deletes through Dynamic.delete with the product id; on success RESULT_OK is set and
            // back() and finish() close the screen.
            case DELECT:
                final HttpItem item4 = new HttpItem();
                item4.callback = new HttpCallback() {

                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item4.msgBag.isOk) {
                            tipMessage(item4.msgBag);
                        } else {
                            setResult(RESULT_OK);
                            back();
                            finish();
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new Dynamic()).delete(productId);
                    }
                };
                mHttpQueue.download(item4);
                break;

            // Adds the product to the user's collection and only shows a toast on success.
            case COLLECT:
                final HttpItem item3 = new HttpItem();
                item3.callback = new HttpCallback() {

                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item3.msgBag.isOk) {
                            tipMessage(item3.msgBag);
                        } else {
                            toastMessage("收藏成功");
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new com.syvatix.aphone.baseapp.dao.buyer.Product()).addCollect(-1, productId);

                    }
                };
                mHttpQueue.download(item3);
                break;

            // Deletes the comment whose id is in replyCommentId and removes the row at position,
            // both recorded when the user tapped their own comment. After the decrement the more
            // row hides at 4 or fewer, and the list moves to row 1.
            case DELECTComment:
                final HttpItem item6 = new HttpItem();
                item6.callback = new HttpCallback() {

                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item6.msgBag.isOk) {
                            tipMessage(item6.msgBag);
                        } else {
                            toastMessage("删除评论成功");
                            commentCount--;
                            comments.setText("（" + commentCount + "条）");
                            detailsList.remove(position);
                            detailsAdapter.notifyDataSetChanged();
                            if (detailsList.size() == 0) {
                                lstComment.setVisibility(View.GONE);
                                boxMoreComment.setVisibility(View.GONE);
                            } else {
                                lstComment.setVisibility(View.VISIBLE);
                                boxMoreComment.setVisibility(View.VISIBLE);
                                detailsAdapter.notifyDataSetChanged();
                            }
                            if (commentCount <= 4) {
                                boxMoreComment.setVisibility(View.GONE);
                            }
                            lstComment.notifyDidDataLoad(isNoMore);
                            listview.setSelection(1);
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return ProductComment.getInstance().delete(replyCommentId);
                    }
                };
                mHttpQueue.download(item6);
                break;

            // The server builds the order for productId, psqcId and count; on success OrderConfirm
            // receives the seller, the whole product serialised with fastjson, the quantity, spec
            // text, spec stock, psqcId and picture, plus the returned sharing, guarantee, amount
            // and optional consignee data.
            case CREATEORDER:
                final HttpItem item8 = new HttpItem();
                item8.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item8.msgBag.isOk) {
                            tipMessage(item8.msgBag);
                        } else {
                            Intent intent = new Intent();
                            intent.setClass(Details_Product.this, OrderConfirm.class);
                            intent.putExtra("SELLER_ID", productInfo.sellerId);
                            intent.putExtra("SELLER_NAME", productInfo.sellerRealName);
                            intent.putExtra("SELLER_AVATAR", productInfo.sellerUpyunPhotoUrl);
                            intent.putExtra("saleRegion", productInfo.salesRegion);
                            intent.putExtra("saleRegion", productInfo.salesRegion);
                            intent.putExtra("PRODUCT", JSON.toJSONString(productInfo));
                            intent.putExtra("quantity", count);
                            intent.putExtra("standardDescription", standardDescription);
                            intent.putExtra("count", zCount);
                            intent.putExtra("psqcId", psqcId);
                            intent.putExtra("url", imgUrl);
                            CreateOrderInfo createOrderInfo = (CreateOrderInfo) item8.msgBag.item;
                            intent.putExtra("sharingInfo", createOrderInfo.sharingInfo);
                            intent.putExtra("GUARANTEEAMOUNT", createOrderInfo.guaranteeAmount);
                            intent.putExtra("amountInfo", JSONObject.toJSONString(createOrderInfo.amountInfo));

                            // The consignee extras are added only when the reply carries one.
                            if (createOrderInfo.consignee != null) {
                                intent.putExtra("CONSIGNEE_ID", createOrderInfo.consignee.id);
                                intent.putExtra("CONSIGNEE_NAME", createOrderInfo.consignee.name);
                                intent.putExtra("CONSIGNEE_MOBILE", createOrderInfo.consignee.mobile);
                                intent.putExtra("CONSIGNEE_REGION", createOrderInfo.consignee.region);
                                intent.putExtra("CONSIGNEE_ADDRESS", createOrderInfo.consignee.address);
                            }
                            startActivityForResult(intent, REQUST_BUY);
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new Order()).create(productId, -1, psqcId, count);
                    }
                };
                mHttpQueue.download(item8);
                break;

            // Reports the share with shareType parsed as an int (1 to 6, set by the share dialog)
            // and raises the shown recommend count on success.
            case SHARE:
                final HttpItem item9 = new HttpItem();
                item9.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item9.msgBag.isOk) {
                            tipMessage(item9.msgBag);
                        } else {
                            recommendCount++;
                            shares.setText("（" + recommendCount + "）");
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new Dynamic()).reportAdd(productId, Integer.parseInt(shareType));
                    }
                };

                mHttpQueue.download(item9);
                break;

            // Adds count units to the cart with psqcId, which is "" for a product without
            // specifications.
            case ADDCAR:
                final HttpItem item10 = new HttpItem();
                item10.callback = new HttpCallback() {
                    @Override
                    public void update() {
                        updateProgressDialog();
                        if (!item10.msgBag.isOk) {
                            tipMessage(item10.msgBag);
                        } else {
                            toastMessage("加入购物车成功");
                        }
                    }

                    @Override
                    public MessageBag get() {
                        return (new com.syvatix.aphone.baseapp.dao.shoppingcart.ShoppingCart()).addCart(productId, count, -1, psqcId);
                    }
                };

                mHttpQueue.download(item10);
                break;

            default:
                break;
        }

    }


    /**
     * 加载产品数据
     */
    private void initData() {
        // Copies product fields into activity fields; INIT's view code reads these, so this must
        // run right after productInfo is set.
        creatorRealName = productInfo.sellerRealName;
        creatorUserId = productInfo.sellerId;

        // The comment total comes from commendCount and drives the more-comments rule.
        commentCount = productInfo.commendCount;
        babyShare = productInfo.buttonAuthority.babyShare;
        canCollect = productInfo.buttonAuthority.canCollect;
        canRemove = productInfo.buttonAuthority.canRemove;
        canReport = productInfo.buttonAuthority.canReport;
        // imageUrls is replaced by the product's picture array here, so the pager, thumbnails and
        // shares all use it from now on.
        imageUrls = productInfo.pictures;
        description = productInfo.description;
        productId = productInfo.id;
        productName = productInfo.name;
        price = productInfo.price;
        groupPrice = productInfo.groupsPrice;
        recommendCount = productInfo.recommendCount;
        transactionCount = productInfo.transactionCount;
        unitName = productInfo.unitName;
        provenance = productInfo.provenance;
        delivery_mode = productInfo.deliveryMode;
        inventory = productInfo.inventory;
    }

    @SuppressLint("NewApi")
    private void isHide() {
        // Applies ownership and buttonAuthority to the bottom bar and the menu: a seller viewing
        // their own product gets a greyed, non-clickable consult button, and share, buy, collect,
        // delete and report each follow their flag.
        if (productInfo.sellerId == UserInfo.getUserID()) {
            imgConsult.setBackgroundResource(R.drawable.zx_img1);
            boxConsult.setClickable(false);
        } else {
            boxConsult.setVisibility(View.VISIBLE);
            imgConsult.setBackgroundResource(R.drawable.zx_img);
        }
        if (productInfo.buttonAuthority.socialityShare) {
            imgShare.setVisibility(View.VISIBLE);

        } else {
            spling3.setVisibility(View.GONE);
            boxShare.setVisibility(View.GONE);
        }
        // Without canBuy both purchase buttons stay visible but turn grey and stop responding.
        if (productInfo.buttonAuthority.canBuy) {
            btnAddbuycar.setVisibility(View.VISIBLE);
            btnBuy.setVisibility(View.VISIBLE);
            btnAddbuycar.setBackgroundColor(getResources().getColor(R.color.btn_addbuycar));
            btnBuy.setBackgroundColor(getResources().getColor(R.color.btn_buy));
        } else {
            btnAddbuycar.setBackgroundColor(getResources().getColor(R.color.huise));
            btnBuy.setBackgroundColor(getResources().getColor(R.color.huise));
            btnAddbuycar.setClickable(false);
            btnBuy.setClickable(false);
        }
        if (canCollect) {
            imgCollect.setBackgroundResource(R.drawable.sc_img);
            boxCollect.setVisibility(View.VISIBLE);
        } else {
            imgCollect.setBackgroundResource(R.drawable.sc_img1);
            boxCollect.setClickable(false);
        }
        if (canRemove) {
            viewSpring2.setVisibility(View.VISIBLE);
            boxDelect.setVisibility(View.VISIBLE);
        } else {
            boxDelect.setVisibility(View.GONE);
            viewSpring2.setVisibility(View.GONE);
        }
        if (canReport) {
            boxReport.setVisibility(View.VISIBLE);
        } else {
            boxReport.setVisibility(View.GONE);
        }
        // With neither delete nor report allowed the menu would be empty, so its button and
        // divider are hidden.
        if (!canReport && !canRemove) {
            btnDataileTitle.setVisibility(View.GONE);
            spline4.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // SSO 授权回调
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUST_RECOMMEND:
                    toastMessage("分享商品成功");
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        // Reloads when the logged-in user changed since the last load, or when init was set by the
        // comment list. Both branches clear init, so only one reload runs even when both hold.
        super.onResume();
        if (userId != UserInfo.getUserID()) {
            userId = UserInfo.getUserID();
            doWork = DoWork.INIT;
            doWork();
            init = false;
        }
        if (init) {
            doWork = DoWork.INIT;
            doWork();
            init = false;
        }
    }

    /**
     * Positive answer of the delete confirmation; sends DELECT.
     */
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {           //删除动态

            doWork = DoWork.DELECT;
            doWork();
        }
    };

    /**
     * Delete entry of the own-comment popup: closes the popup and sends DELECTComment for the
     * comment recorded by makePopupWindow.
     */
    private android.view.View.OnClickListener btnCommentDelete_OnClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popWindow != null) {
                popWindow.dismiss();
            }
            doWork = DoWork.DELECTComment;
            doWork();
        }
    };

    /**
     * Cancel entry of the own-comment popup: only closes it.
     */
    private android.view.View.OnClickListener btnCommentCancel_OnClick = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (popWindow != null) {
                popWindow.dismiss();
            }
        }
    };

    /**
     * Attachment rows open AdjunctDetailsPlay with that attachment's url; adjunctList is read by
     * position because the adapter's getItem returns null.
     */
    private AdapterView.OnItemClickListener OnClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
            //附件详情
            Intent it = new Intent();
            it.setClass(Details_Product.this, AdjunctDetailsPlay.class);
            it.putExtra("url", adjunctList.get(pos).url);
            startActivity(it);
            overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
        }
    };

    @Override
    public void onScroll(int scrollY) {
        // Pins the tab bar: past searchLayoutTop, boxGoodsdetals moves from boxSearch into the
        // overlay boxSearch1, shown with a white background; at or above it, it goes back and the
        // overlay hides. The parent check makes each move happen once per crossing, so repeated
        // scroll events do not remove and re-add the view.
        if (scrollY <= searchLayoutTop) {
            if (boxGoodsdetals.getParent() != (boxSearch)) {
                boxSearch1.removeView(boxGoodsdetals);
                boxSearch1.setVisibility(View.GONE);
                boxSearch.addView(boxGoodsdetals);
                ininType = false;
            }
        } else {
            if (boxGoodsdetals.getParent() != (boxSearch1)) {
                boxSearch.removeView(boxGoodsdetals);
                boxSearch1.addView(boxGoodsdetals);
                boxSearch1.setVisibility(View.VISIBLE);
                boxSearch1.setBackgroundResource(R.color.white);
                ininType = true;
            }

        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Views have no layout position until the window is laid out, so searchLayoutTop is
            // read on focus gain and refreshed on each later gain.
            searchLayoutTop = boxUptitle.getBottom();
        }
    }

    /**
     * Tab switch: the chosen tab gets the filled colour and white text, the other two the outlined
     * background and coloured text, and only section box_1 stays visible; boxDetails and
     * boxComment do the same for box_2 and box_3.
     */
    private void boxAbstract() {
        boxAbstract.setBackgroundResource(R.color.fenhong);
        boxDetails.setBackgroundResource(R.drawable.corners_2_stroke_5);
        boxComment.setBackgroundResource(R.drawable.corners_2_stroke_5);
        txtAbstract.setTextColor(getResources().getColor((R.color.white)));
        txtDetails.setTextColor(getResources().getColor((R.color.fenhong)));
        txtComments.setTextColor(getResources().getColor((R.color.fenhong)));
        box_1.setVisibility(View.VISIBLE);
        box_2.setVisibility(View.GONE);
        box_3.setVisibility(View.GONE);
    }

    private void boxDetails() {
        boxDetails.setBackgroundResource(R.color.fenhong);
        boxComment.setBackgroundResource(R.drawable.corners_2_stroke_5);
        boxAbstract.setBackgroundResource(R.drawable.corners_2_stroke_5);
        txtDetails.setTextColor(getResources().getColor((R.color.white)));
        txtAbstract.setTextColor(getResources().getColor((R.color.fenhong)));
        txtComments.setTextColor(getResources().getColor((R.color.fenhong)));
        box_1.setVisibility(View.GONE);
        box_2.setVisibility(View.VISIBLE);
        box_3.setVisibility(View.GONE);
    }

    private void boxComment() {
        boxComment.setBackgroundResource(R.color.fenhong);
        boxDetails.setBackgroundResource(R.drawable.corners_2_stroke_5);
        boxAbstract.setBackgroundResource(R.drawable.corners_2_stroke_5);
        txtComments.setTextColor(getResources().getColor((R.color.white)));
        txtAbstract.setTextColor(getResources().getColor((R.color.fenhong)));
        txtDetails.setTextColor(getResources().getColor((R.color.fenhong)));
        box_1.setVisibility(View.GONE);
        box_2.setVisibility(View.GONE);
        box_3.setVisibility(View.VISIBLE);
    }

    /**
     * Lists attachment names from adjunctList, reusing convertView through a Holder tag; getItem
     * and getItemId return placeholders, and callers read the list by position instead.
     */
    public class AdjunctAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater mInflater;
        private List<ProductInfo.ProductAnnex> _list;

        public AdjunctAdapter(Context context, List<ProductInfo.ProductAnnex> list) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this._list = list;
        }

        @Override
        public int getCount() {
            return _list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adjunctlist_item, null);
                holder = new Holder();
                holder.txtName = (TextView) convertView.findViewById(R.id.txtname);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            annexListl = _list.get(position);

            holder.txtName.setText(annexListl.name);

            return convertView;
        }

        public final class Holder {
            public TextView txtName;
        }
    }

    /**
     * Moves the page-dot highlight to the selected picture page: dyn_ico_10 for the selected
     * index, dyn_ico_9 for each other index up to the number of pictures.
     */
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            for (int i = 0; i < imageUrls.length; i++) {
                if (arg0 == i) {
                    imagePointViews[i].setImageResource(R.drawable.dyn_ico_10);
                } else {
                    imagePointViews[i].setImageResource(R.drawable.dyn_ico_9);
                }
            }
        }
    }

    /**
     * Tiles for related products, reusing convertView through a Holder tag; callers read the list
     * by position because getItem returns null.
     */
    public class GridAdapter extends BaseAdapter {
        Context context;

        private LayoutInflater mInflater;
        private List<ProductInfo.AssociateProduct> _list;

        public GridAdapter(Context context, List<ProductInfo.AssociateProduct> list) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this._list = list;
        }

        @Override
        public int getCount() {
            return _list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GridAdapter.Holder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.gridview_item, null);
                holder = new GridAdapter.Holder();
                holder.imgGoods = (ImageView) convertView.findViewById(R.id.img_goods);
                holder.txtPrice = (TextView) convertView.findViewById(R.id.txt_price);
                holder.txtrecommend = (TextView) convertView.findViewById(R.id.txt_recommend);
                holder.txtUnit = (TextView) convertView.findViewById(R.id.txt_unit);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            ProductInfo.AssociateProduct associateProducts = _list.get(position);

            // An empty image URL, a price of -1, an empty name or an empty unit each make that
            // part INVISIBLE, which keeps the tile's layout space.
            if (associateProducts.upyunUrl.equals("")) {
                holder.imgGoods.setVisibility(View.INVISIBLE);
            } else {
                imageLoader.displayImage(associateProducts.upyunUrl, holder.imgGoods, imageOptions);
            }

            if (associateProducts.price == -1) { //没有价格属性
                holder.txtPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.txtPrice.setText("¥" + GeneralUtil.doubleDeal(associateProducts.price));
            }

            if (associateProducts.name.equals("")) {
                holder.txtrecommend.setVisibility(View.INVISIBLE);
            } else {
                holder.txtrecommend.setText(associateProducts.name);
            }

            if (associateProducts.unitName.equals("")) {
                holder.txtUnit.setVisibility(View.INVISIBLE);
            } else {
                holder.txtUnit.setText("元/" + associateProducts.unitName);
            }

            return convertView;
        }

        public final class Holder {
            public ImageView imgGoods;
            public TextView txtPrice;
            public TextView txtrecommend;
            public TextView txtUnit;
        }
    }

    /**
     * Loads every tapped link inside this WebView and returns true, so the platform does not hand
     * the link to another app.
     */
    private class ContractWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    /**
     * Key/value rows of the product introduction; each bound row is also stored in the shared
     * introduce field.
     */
    public class IntroduceAdapter extends BaseAdapter {
        Context context;

        private LayoutInflater mInflater;
        private List<Introduce> _list;

        public IntroduceAdapter(Context context, List<Introduce> list) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this._list = list;
        }

        @Override
        public int getCount() {

            return _list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IntroduceAdapter.Holder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.introduce_item, null);
                holder = new IntroduceAdapter.Holder();
                holder.tishi = (TextView) convertView.findViewById(R.id.txt_tishi);
                holder.value = (TextView) convertView.findViewById(R.id.txt_value);
                convertView.setTag(holder);
            } else {
                holder = (IntroduceAdapter.Holder) convertView.getTag();
            }

            introduce = _list.get(position);


            holder.tishi.setText(introduce.keyword);
            holder.value.setText(introduce.value);
            return convertView;
        }

        public final class Holder {
            public TextView tishi;
            public TextView value;
        }
    }

    /**
     * Service promise rows: keyword, description and icon, with the bundled bao drawable when the
     * promise has no image URL; each bound row is stored in servicePromise.
     */
    public class ServiceAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater mInflater;
        private List<ServicePromise> _list;

        public ServiceAdapter(Context context, List<ServicePromise> list) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this._list = list;
        }

        @Override
        public int getCount() {
            return _list.size();

        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            Holder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.guarantee_item, null);
                holder = new Holder();
                holder.miaosu = (TextView) convertView.findViewById(R.id.miaosu);
                holder.fwm = (TextView) convertView.findViewById(R.id.txt_fwm);
                holder.tubiao = (ImageView) convertView.findViewById(R.id.img_tubiao);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            servicePromise = _list.get(arg0);
            holder.fwm.setText(servicePromise.keyword);
            holder.miaosu.setText(servicePromise.value);
            if (servicePromise.imgUrl.equals("")) {
                holder.tubiao.setBackgroundResource(R.drawable.bao);
            } else {
                imageLoader.displayImage(servicePromise.imgUrl, holder.tubiao, imageOptions);
            }
            return convertView;
        }

        public final class Holder {
            public TextView fwm;
            public TextView miaosu;
            public ImageView tubiao;
        }

    }

    /**
     * Strategy rows with a bold title and its value; each bound row is stored in strategy.
     */
    public class strategAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater mInflater;
        private List<Strategy> _list;

        public strategAdapter(Context context, List<Strategy> list) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this._list = list;
        }

        @Override
        public int getCount() {
            return _list.size();
        }

        @Override
        public Object getItem(int arg0) {

            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            Holder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.awardlist_item, null);
                holder = new Holder();
                holder.award = (TextView) convertView.findViewById(R.id.txt_award);
                holder.title = (TextView) convertView.findViewById(R.id.txt_title);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            strategy = _list.get(arg0);
            //使文字加粗
            holder.title.getPaint().setFakeBoldText(true);
            holder.title.setText(strategy.keyword);
            holder.award.setText(strategy.value);
            return convertView;
        }

        public final class Holder {
            public TextView award;
            public TextView title;
        }

    }

    /**
     * Draws colour chips in three states: disabled when isCanSelect is false, highlighted when
     * isOnClick is true, normal otherwise. Drawing a highlighted chip sets colorCheck, and every
     * row ends with stabdardIsCheck, so the spec text and stock are recomputed each time the grid
     * redraws after notifyDataSetChanged.
     */
    private class ColorAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater mInflater;
        private List<StandardColorList> _list;

        public ColorAdapter(Context context, List<StandardColorList> list) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this._list = list;
        }

        @Override
        public int getCount() {
            return _list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            Holder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.proudect_gridview_item, null);
                holder = new Holder();
                holder.boxItem = (LinearLayout) convertView.findViewById(R.id.box_item);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            StandardColorList standardColorList = _list.get(arg0);
            holder.txtName.setText(standardColorList.psName);

            if (standardColorList.isCanSelect) {
                if (standardColorList.isOnClick) {
                    colorCheck = true;
                    holder.boxItem.setBackgroundResource(R.drawable.corners_product_standard_hignlight);
                    holder.txtName.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.boxItem.setBackgroundResource(R.drawable.corners_product_standard);
                    holder.txtName.setTextColor(Color.parseColor("#A3A3A3"));
                }

            } else {
                holder.boxItem.setBackgroundResource(R.drawable.corners_product_standard_disable);
                holder.txtName.setTextColor(Color.parseColor("#FFFFFF"));
            }
            stabdardIsCheck();
            return convertView;
        }

        public final class Holder {
            public LinearLayout boxItem;
            public TextView txtName;
        }
    }

    /**
     * Same three-state drawing for size chips; drawing a highlighted chip sets sizeCheck, a normal
     * chip has isOnClick cleared, and every row ends with stabdardIsCheck.
     */
    private class SizeAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater mInflater;
        private List<StandardSizeList> _list;

        public SizeAdapter(Context context, List<StandardSizeList> list) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this._list = list;
        }

        @Override
        public int getCount() {
            return _list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int arg0, View convertView, ViewGroup arg2) {
            Holder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.proudect_gridview_item, null);
                holder = new Holder();
                holder.boxItem = (LinearLayout) convertView.findViewById(R.id.box_item);
                holder.txtName = (TextView) convertView.findViewById(R.id.txt_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            StandardSizeList standardSizeList = _list.get(arg0);
            holder.txtName.setText(standardSizeList.psName);
            if (standardSizeList.isCanSelect) {
                if (standardSizeList.isOnClick) {
                    sizeCheck = true;

                    holder.boxItem.setBackgroundResource(R.drawable.corners_product_standard_hignlight);
                    holder.txtName.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    holder.boxItem.setBackgroundResource(R.drawable.corners_product_standard);
                    holder.txtName.setTextColor(Color.parseColor("#A3A3A3"));
                    standardSizeList.isOnClick=false;
                }

            } else {
                holder.boxItem.setBackgroundResource(R.drawable.corners_product_standard_disable);
                holder.txtName.setTextColor(Color.parseColor("#FFFFFF"));
            }
            stabdardIsCheck();
            return convertView;
        }

        public final class Holder {
            public LinearLayout boxItem;
            public TextView txtName;
        }
    }

    /**
     * 根据已选规格刷新弹框中的规格描述和库存
     */
    private void stabdardIsCheck() {

        // Both chosen: the label shows the two names each in quotes and standardDescription joins
        // them (size M and colour Red give "MRed"); the config matching both ids supplies zCount
        // and psqcId, and the stock line shows that config's inventory.
        if (sizeCheck && colorCheck) {
            diaColorandSize.setText("\"" + size + "\"\"" + color_2 + "\"");
            standardDescription = size + color_2;
            for (int i = 0; i < stabdardList.standardConfigList.size(); i++) {
                if (sizeId.equals(stabdardList.standardConfigList.get(i).psqSizeId) && colorId.equals(stabdardList.standardConfigList.get(i).psqColorId)) {
                    zCount = stabdardList.standardConfigList.get(i).inventory;
                    psqcId = stabdardList.standardConfigList.get(i).id;
                    diaCount.setText("库存" + GeneralUtil.doubleDeal(zCount) + "(" + unitName + ")");
                }
            }
        } else if (sizeCheck && !colorCheck) {
            // Only a size chosen: if colours exist, the label asks for the second dimension by
            // name and the whole stock shows; otherwise the size alone picks the config. When
            // several configs carry the size id the last one wins, because the loop does not stop
            // at a match.
            if (stabdardList.standardColorList.size() > 0) {
                diaColorandSize.setText("请选择" + stabdardList.standardInfoList.get(1).name);
                diaCount.setText(GeneralUtil.doubleDeal(inventory) + "(" + unitName + ")");
            } else {
                diaColorandSize.setText(size);
                standardDescription = size;
                for (int i = 0; i < stabdardList.standardConfigList.size(); i++) {
                    if (sizeId.equals(stabdardList.standardConfigList.get(i).psqSizeId)) {
                        zCount = stabdardList.standardConfigList.get(i).inventory;
                        psqcId = stabdardList.standardConfigList.get(i).id;
                        diaCount.setText("库存" + GeneralUtil.doubleDeal(zCount) + "(" + unitName + ")");
                    }
                }
            }
        } else if (!sizeCheck && colorCheck) {
            // Only a colour chosen while sizes exist: the label asks for the first dimension by
            // name and zCount falls back to the whole product stock; without sizes the colour
            // alone picks the config, last match winning.
            if (stabdardList.standardSizeList.size() > 0) {
                diaColorandSize.setText("请选择" + stabdardList.standardInfoList.get(0).name);
                diaCount.setText(GeneralUtil.doubleDeal(inventory) + "(" + unitName + ")");
                zCount = inventory;
            } else {
                diaColorandSize.setText(color_2);
                standardDescription = color_2;
                for (int i = 0; i < stabdardList.standardConfigList.size(); i++) {
                    if (colorId.equals(stabdardList.standardConfigList.get(i).psqColorId)) {
                        zCount = stabdardList.standardConfigList.get(i).inventory;
                        psqcId = stabdardList.standardConfigList.get(i).id;
                        diaCount.setText("库存" + GeneralUtil.doubleDeal(zCount) + "(" + unitName + ")");
                    }
                }
            }
        } else {
            // Nothing chosen: the whole stock shows, and the label lists the dimension names to
            // pick; with no dimensions the spec row on the main screen is hidden.
            diaCount.setText(GeneralUtil.doubleDeal(inventory) + "(" + unitName + ")");
            if (stabdardList.standardInfoList.size() == 2) {
                boxHide2.setVisibility(View.VISIBLE);
                boxSelect.setVisibility(View.VISIBLE);
                diaColorandSize.setText("请选择  " + stabdardList.standardInfoList.get(0).name + " " + stabdardList.standardInfoList.get(1).name);
            } else if (stabdardList.standardInfoList.size() == 1) {
                boxHide2.setVisibility(View.VISIBLE);
                boxSelect.setVisibility(View.VISIBLE);
                diaColorandSize.setText("请选择  " + stabdardList.standardInfoList.get(0).name);
            } else {
                boxHide2.setVisibility(View.GONE);
                boxSelect.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onDestroy() {
        // Releases the product and data lists and calls stopRun on countDown, whose TimeEvent
        // otherwise writes the countdown views and starts INIT reloads.
        productInfo = null;
        adjunctList = null;
        associateProduct = null;
        imagePointViews = null;
        showImageUrls = null;
        introduceList = null;
        StrategyList = null;
        detailsList = null;
        imagePointViews = null;
        ServicePromiseList = null;
        countDown.stopRun();
        super.onDestroy();
    }

    /**
     * Comment rows over detailsList. A creatorId of -1 marks a removed user: the row shows the
     * placeholder text, blank name and time, and no click. Other rows set the default avatar
     * before loading the real one, so a reused row does not show the previous avatar meanwhile.
     */
    public class DetailsAdapter extends BaseAdapter {
        Context context;
        private LayoutInflater mInflater;
        private List<CommentInfo> _list;

        public DetailsAdapter(Context context, List<CommentInfo> list) {
            this.context = context;
            this.mInflater = LayoutInflater.from(context);
            this._list = list;
        }

        @Override
        public int getCount() {
            return _list.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;

            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.dynamic_details_indexlist, null);
                holder = new Holder();
                holder.imgDetailsPhoto = (ImageView) convertView.findViewById(R.id.img_detailsphoto);
                holder.txtDynamicName = (TextView) convertView.findViewById(R.id.txt_dynamicname);
                holder.txtContent = (TextView) convertView.findViewById(R.id.txt_content);
                holder.txtDyTime = (TextView) convertView.findViewById(R.id.txt_dynamictime);
                holder.boxComment = (LinearLayout) convertView.findViewById(R.id.box_comment);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            CommentInfo commentInfo = _list.get(position);

            if (commentInfo.creatorId == -1) {

                holder.txtContent.setText("该用户已被删除");
                holder.txtDynamicName.setText("");
                holder.txtDyTime.setText("");
                holder.boxComment.setOnClickListener(null);

            } else {
                holder.imgDetailsPhoto.setImageResource(R.drawable.com_ico_43);
                imageLoader.displayImage(commentInfo.creatorUpyunPhotoUrl.toString(), holder.imgDetailsPhoto, displayImageOptions);
                holder.txtDynamicName.setText(commentInfo.creatorRealName);
                holder.txtContent.setText(commentInfo.content);
                holder.txtDyTime.setText(commentInfo.createTime);

                holder.boxComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // A tap by a logged-in user records the author and comment id as the reply
                        // target; the user's own comment opens the delete popup, anyone else's
                        // opens the reply dialog.
                        if (UserInfo.getUserID() == 0) {
                            Intent intent = new Intent(Details_Product.this, LoginActivity.class);
                            startActivity(intent);
                        } else {
                            creatorRealName = _list.get(position).creatorRealName;
                            creatorID = _list.get(position).creatorId;
                            replyCommentId = _list.get(position).id;
                            if (creatorID == userId) {
                                makePopupWindow(arg0, position);
                            } else {
                                showCommentDialog();
                            }
                        }
                    }
                });

            }
            return convertView;
        }

        public final class Holder {
            public LinearLayout boxComment;
            public ImageView imgDetailsPhoto;
            public TextView txtDynamicName;
            public TextView txtContent;
            public TextView txtDyTime;


        }

    }

    /**
     * 自己的评论：弹出删除/取消菜单
     */
    private void makePopupWindow(View parent, int position) {

        // The popup is built once and kept; every call shows it at the bottom and records position
        // for DELECTComment.
        if (popWindow == null) {
            LayoutInflater lay = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View v = lay.inflate(R.layout.dynamic_comment_list_popwindow, null);
            btnDelect = (Button) v.findViewById(R.id.btn_delect);
            btnCenacl = (Button) v.findViewById(R.id.btn_cancel);
            btnDelect.setOnClickListener(btnCommentDelete_OnClick);
            btnCenacl.setOnClickListener(btnCommentCancel_OnClick);
            popWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(false);
        popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        this.position = position;
    }

    /**
     * Commands dispatched by doWork(); each handled value builds its own HttpItem there, and
     * values with no case fall to the default branch.
     */
    public enum DoWork {
        INIT,

        ADDCOMMENT,

        REPET,

        DELECT,

        COLLECT,

        addNewComment,

        DELECTComment,
        CREATEORDER,
        SHARE,
        ADDCAR;
    }
}
