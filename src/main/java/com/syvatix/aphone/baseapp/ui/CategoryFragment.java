/*
 * Builds a search and discovery screen that switches between two modes on the static
 * MainActivity.selectPpai flag. Category mode shows a page of hot search tags and a vertical
 * TabHost of categories. Brand mode shows hot brands above an alphabetical brand list that a
 * letter bar can jump through. onCreateView inflates and caches the root once, then runs initView,
 * setListener and initData in that order. initData starts doWork(), whose HttpQueue callbacks
 * refill the shared lists in place and notify the adapters that wrap them.
 */
package com.syvatix.aphone.baseapp.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.syvatix.aphone.baseapp.R;
import com.syvatix.aphone.baseapp.activity.MainActivity;
import com.syvatix.aphone.baseapp.activity.brand.BrandShopDetails;
import com.syvatix.aphone.baseapp.activity.dynamic.contentsAdapter;
import com.syvatix.aphone.baseapp.activity.more.More_Search;
import com.syvatix.aphone.baseapp.common.ActivityTaskManager;
import com.syvatix.aphone.baseapp.common.entity.MessageBag;
import com.syvatix.aphone.baseapp.customview.PhoneNavBar;
import com.syvatix.aphone.baseapp.customview.PullDownView;
import com.syvatix.aphone.baseapp.customview.ScrollOverListView;
import com.syvatix.aphone.baseapp.customview.VerticalTabWigdet;
import com.syvatix.aphone.baseapp.dao.circlemarket.Search;
import com.syvatix.aphone.baseapp.model.activityarea.BrandList;
import com.syvatix.aphone.baseapp.model.activityarea.SearchNavigationInfo;
import com.syvatix.aphone.baseapp.model.circlemarket.Subset;
import com.syvatix.aphone.baseapp.net.HttpCallback;
import com.syvatix.aphone.baseapp.net.HttpItem;
import com.syvatix.aphone.baseapp.net.HttpQueue;
import com.syvatix.aphone.baseapp.util.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registered as the letter bar's listener in initView, so each letter touched on friendNavBar
 * arrives in onTouchingLetterChanged.
 */
public class CategoryFragment extends ThreadFragment implements PhoneNavBar.OnTouchingLetterChangedListener {
	private View view;
	// 发现--搜索
	private ListView searchLst;
	/**
	 * lvwMember is the list inside the listMember PullDownView; it holds the hot-brand header plus
	 * the alphabetical brand rows.
	 */
	private ScrollOverListView lvwMember;
	private PullDownView listMember;
	private ScrollOverListView listview;
	private PhoneNavBar friendNavBar;
	private TextView txtMemberEtter;
	private TextView boxChange;
	private ImageButton btnSeach;
	private EditText txtSearch;
	private LinearLayout boxFenlei, boxPpai, boxClassification;
	private LinearLayout box1, box2;// 分类
	private RelativeLayout boxBrand;
	private TextView txtPinpai, txtFenlei;
	private ListView SortList;
	private TabHost mTabHost;// 分类用
	private VerticalTabWigdet mTabWidget;
	private contentsAdapter contesAdapter;
	private TagAdapter adapter;
	private HotCategoryAdapter hotCategoryAdapter;
	private MemberAdapter memberAdapter;

	// 数据
	private List<BrandList> brandListes, tempMember, showMember;
	/**
	 * Holds the last successful navigation response. Tab i (i > 0) is backed by categoryList
	 * element i - 1, because tab 0 is the fixed hot-search tab.
	 */
	private SearchNavigationInfo searchNavigationInfo;
	private List<String> tags;
	private List<Subset> subsetList;
	private List<BrandList> subsetListHot;
	private View viewHider;
	/**
	 * Tags are shown 12 at a time, but the first request asks for 24 so that one spare batch is
	 * buffered right away.
	 */
	private int pageSize = 12;
	private int firstPageSize = 24;// 第一页加载量
	/**
	 * Set to 2 after the first load and incremented after each "换一批" load. It is reset to 0 when
	 * the buffer runs dry.
	 */
	private int page = 0;
	/**
	 * Stays false until the first successful LOADMORE. While false, a navigation response appends
	 * category tabs; once true, a repeated INIT only reselects tab 0, so tabs are not added twice.
	 */
	private boolean type = false;
	/**
	 * Buffer for the next batch of tags. The "换一批" footer swaps it into tags and then refills it
	 * from the newest response.
	 */
	private List<String> tempTags = new ArrayList<String>();
	/**
	 * Runnable posted on handler to hide the letter overlay after a pause.
	 */
	private OverlayThread overlayThread = new OverlayThread();// 弹出当前选择的字母
	/**
	 * Chooses the branch doWork() runs, so it must be assigned before every doWork() call.
	 */
	public DoWork doWork;
	private boolean isbrandJump = false;

	public enum DoWork {
		INIT, LOADMORE
	}

	/**
	 * Used only to post and cancel overlayThread. A plain new Handler() binds to the looper of the
	 * thread that creates the fragment.
	 */
	private Handler handler = new Handler() {
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		// The root view and all data are kept across onCreateView calls. Inflation, listeners and
		// the initial network load happen only the first time.
		if (view == null) {
			view = (View) inflater.inflate(R.layout.dynamic_search_taglist, container, false);
			createImageLoaderInstance();
			initView();
			setListener();
			initData();
		}
		// Runs on every call because MainActivity.selectPpai may have changed while the view was
		// detached.
		tabChange();
		// 缓存的rootView需要判断是否已经被加过parent，
		// 如果有parent需要从parent删除，要不然会发生这个view已经有parent的错误。
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeAllViews();
		}
		return view;
	}

	/**
	 * Must run before setListener, which attaches listeners to the views and adapters created here
	 * (adapter, contesAdapter, boxChange).
	 */
	private void initView() {
		searchLst = (ListView) view.findViewById(R.id.search_lstsearch);
		btnSeach = (ImageButton) view.findViewById(R.id.btn_seach);
		txtSearch = (EditText) view.findViewById(R.id.txt_search);
		SortList = (ListView) view.findViewById(R.id.list_search);
		boxFenlei = (LinearLayout) view.findViewById(R.id.box_fenlei);
		boxPpai = (LinearLayout) view.findViewById(R.id.box_ppai);
		boxClassification = (LinearLayout) view.findViewById(R.id.box_classification);
		boxBrand = (RelativeLayout) view.findViewById(R.id.box_brand);
		box1 = (LinearLayout) view.findViewById(R.id.box_1);
		box2 = (LinearLayout) view.findViewById(R.id.box_2);

		tempMember = new ArrayList<BrandList>();
		showMember = new ArrayList<BrandList>();
		friendNavBar = (PhoneNavBar) view.findViewById(R.id.list_membernavbar);
		txtMemberEtter = (TextView) view.findViewById(R.id.txt_memberetter);
		listMember = (PullDownView) view.findViewById(R.id.list_memberlist);
		txtPinpai = (TextView) view.findViewById(R.id.txt_pinpai);
		txtFenlei = (TextView) view.findViewById(R.id.txt_fenlei);

		friendNavBar.setOnTouchingLetterChangedListener(this);
		// The "换一批" footer is built in code. It is added to searchLst before setAdapter, an order
		// older ListView versions require for footers.
		boxChange = new TextView(getActivity());
		boxChange.setText("换一批");
		boxChange.setTextSize(16);
		boxChange.setGravity(Gravity.CENTER);
		boxChange.setTextColor(getResources().getColor(R.color.huise));

		subsetList = new ArrayList<Subset>();
		subsetListHot = new ArrayList<BrandList>();
		tags = new ArrayList<String>();
		brandListes = new ArrayList<BrandList>();
		// Wraps the tags list itself, so changing tags and calling notifyDataSetChanged is how new
		// tags appear.
		adapter = new TagAdapter(getActivity(), tags);
		searchLst.addFooterView(boxChange);
		searchLst.setDivider(null);
		searchLst.setAdapter(adapter);

		contesAdapter = new contentsAdapter(getActivity(), subsetList, imageOptions, imageLoader);
		SortList.setAdapter(contesAdapter);
		SortList.setDivider(null);

		mTabHost = (TabHost) view.findViewById(R.id.tabhost);
		// setup() is required before addTab when a TabHost is found by id. Only the hot-search tab
		// exists at this point; category tabs are appended when the navigation data arrives.
		mTabHost.setup();
		mTabWidget = (VerticalTabWigdet) mTabHost.getTabWidget();
		mTabHost.addTab(mTabHost.newTabSpec("tab1").setContent(R.id.widget30).setIndicator("热门搜索"));

		listMember.enablePullDown(false);
		listMember.enableAutoFetchMore(true, 0);
		lvwMember = listMember.getListView();
		lvwMember.setDivider(null);
		viewHider = LayoutInflater.from(getActivity()).inflate(R.layout.addhider, null);
		// Added as a non-selectable header, so every brand row sits getHeaderViewsCount()
		// positions further down lvwMember.
		lvwMember.addHeaderView(viewHider, null, false);
		listview = (ScrollOverListView) viewHider.findViewById(R.id.listview);
		// hotCategoryAdapter keeps this list instance. The navigation callback clears and refills
		// it in place rather than replacing it.
		subsetListHot = new ArrayList<BrandList>();
		hotCategoryAdapter = new HotCategoryAdapter(getActivity(), subsetListHot);
		listview.setAdapter(hotCategoryAdapter);
		listview.setDivider(null);
		listview.setIsMaster();
	}

	/**
	 * Runs after initView and setListener, once per cached view. It binds the brand adapter and
	 * fires the INIT load.
	 */
	private void initData() {
		memberAdapter = new MemberAdapter(getActivity());
		lvwMember.setAdapter(memberAdapter);
		mHttpQueue = HttpQueue.getInstance();
		doWork = DoWork.INIT;
		doWork();
	}

	// 跳转
	private void searchResult(String searchKey, int type) {
		Intent intent = new Intent();
		intent.setClass(getActivity(), More_Search.class);
		intent.putExtra("type", type);
		intent.putExtra("key", searchKey);
		ActivityTaskManager.getInstance().removeActivity("activity.more.More_Search");
		startActivity(intent);
	}

	private void setListener() {
		boxFenlei.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The mode lives in a static field of MainActivity, so it survives this fragment's
				// view being detached and reattached.
				MainActivity.selectPpai = false;
				tabChange();
			}
		});
		boxPpai.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				MainActivity.selectPpai = true;
				tabChange();
			}
		});
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String arg0) {
				updateTab(mTabHost);
				// Tab 0 keeps its own content. For any other tab, e.g. tab 3, subsetList is
				// refilled in place from categoryList.get(2) so contesAdapter, which wraps it,
				// shows that category.
				if (mTabHost.getCurrentTab() != 0) {
					if (subsetList != null) {
						subsetList.clear();
					}
					subsetList.addAll(searchNavigationInfo.categoryList.get(mTabHost.getCurrentTab() - 1).subsetList);
					contesAdapter.notifyDataSetChanged();
				}
			}
		});
		// 换一批标签
		boxChange.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Switching to LOADMORE means this click requests only the next tag page, not the
				// navigation data.
				doWork = DoWork.LOADMORE;
				doWork();
			}
		});
		btnSeach.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String searchKey = txtSearch.getText().toString().trim();
				// trim() makes whitespace-only input count as empty, which shows a toast instead
				// of starting a search.
				if (searchKey.equals("")) {
					toastMessage("请输入搜索关键字(10个字以内)");
				} else {
					searchResult(searchKey, 2);
				}
			}
		});
		adapter.setOnItemClickListener(new TagAdapter.OnItemClickListener() {

			@Override
			public void onClick(String search) {
				Intent intent = new Intent();
				intent.setClass(getActivity(), More_Search.class);
				intent.putExtra("type", 1);
				intent.putExtra("tag", search);
				ActivityTaskManager.getInstance().removeActivity("activity.more.More_Search");
				startActivity(intent);
			}
		});
		contesAdapter.setOnItemClickListener2(new contentsAdapter.OnItemClickListener2() {

			@Override
			public void onClick(long id) {
				Intent it = new Intent();
				it.putExtra("type", 3);
				it.putExtra("categoryId", id);
				it.setClass(getActivity(), More_Search.class);
				ActivityTaskManager.getInstance().removeActivity("activity.more.More_Search");
				startActivity(it);
			}

		});
	}

	/**
	 * The selected header's indicator is made INVISIBLE rather than GONE for the other one, so the
	 * header layout does not shift. Only one of boxClassification and boxBrand is shown at a time.
	 */
	private void tabChange() {
		if (MainActivity.selectPpai) {
			box1.setVisibility(View.INVISIBLE);
			box2.setVisibility(View.VISIBLE);
			boxClassification.setVisibility(View.GONE);
			txtPinpai.setTextColor(getResources().getColor(R.color.orangea));
			txtFenlei.setTextColor(getResources().getColor(R.color.black));
			boxBrand.setVisibility(View.VISIBLE);
		} else {
			box1.setVisibility(View.VISIBLE);
			box2.setVisibility(View.INVISIBLE);
			boxClassification.setVisibility(View.VISIBLE);
			txtPinpai.setTextColor(getResources().getColor(R.color.black));
			txtFenlei.setTextColor(getResources().getColor(R.color.orangea));
			boxBrand.setVisibility(View.GONE);
		}
	}

	/**
	 * Restyles every tab indicator: the current tab gets a white background and orange title, the
	 * rest get grey. It is called after each tab change and after tabs are added.
	 */
	private void updateTab(final TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			View view = tabHost.getTabWidget().getChildAt(i);
			TextView tabTitle = (TextView) mTabWidget.getChildAt(i).findViewById(android.R.id.title);
			tabTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			tabTitle.setTypeface(Typeface.DEFAULT);
			if (tabHost.getCurrentTab() == i) {
				view.setBackgroundResource(R.color.white);
				tabTitle.setTextColor(this.getResources().getColor(R.color.orangea));
			} else {
				view.setBackgroundResource(R.color.qgreate);
				tabTitle.setTextColor(this.getResources().getColor(R.color.textgreate));
			}
		}
	}

	@Override
	public void doWork() {
		// One progress dialog covers the whole call. INIT queues two requests, and each callback
		// calls updateProgressDialog when it finishes.
		showProgressDialog("处理进程...");
		switch (doWork) {
		case INIT:
			HttpItem tagItem = new HttpItem();
			tagItem.callback = new HttpCallback() {

				@Override
				public void update() {
					updateProgressDialog();

					if (!tagItem.msgBag.isOk) {
						tipMessage(tagItem.msgBag);
					} else {
						// The first request covered 24 = 2 × 12 tags, so the next 12-tag request
						// is for page 2.
						page = 2;
						// With 24 tags returned, items 0–11 are shown and 12–23 are buffered; with
						// 20, items 12–19 are buffered. With 12 or fewer, all are shown and the
						// "换一批" footer is hidden.
						if (tagItem.msgBag.list.size() > pageSize) {
							for (int i = 0; i < pageSize; i++) {
								tags.add((String) tagItem.msgBag.list.get(i));
							}
							for (int i = pageSize; i < Math.min(tagItem.msgBag.list.size(), firstPageSize); i++) {
								tempTags.add((String) tagItem.msgBag.list.get(i));
							}
						} else {
							tags.addAll(tagItem.msgBag.list);
							boxChange.setVisibility(View.GONE);
						}
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public MessageBag get() {
					Search search = Search.getInstance();
					return search.getHeatTags(page, firstPageSize);
				}
			};
			HttpItem navItem = new HttpItem();
			navItem.callback = new HttpCallback() {

				@Override
				public void update() {
					updateProgressDialog();

					if (!navItem.msgBag.isOk) {
						tipMessage(navItem.msgBag);
					} else {
						// Hot brands are cleared and refilled in place, because hotCategoryAdapter
						// wraps this same list.
						subsetListHot.clear();
						searchNavigationInfo = (SearchNavigationInfo) navItem.msgBag.item;

						if (searchNavigationInfo.brandList != null) {
							brandListes.addAll(searchNavigationInfo.brandList);
						}
						subsetListHot.addAll(searchNavigationInfo.hotBrandList);
						hotCategoryAdapter.notifyDataSetChanged();

						// tempMember is rebuilt sorted by pinyin and then copied into showMember,
						// the list MemberAdapter and alphaIndexer read.
						tempMember.clear();
						if (searchNavigationInfo.brandList != null) {
							setTempMember(searchNavigationInfo.brandList);
						}
						showMember.clear();
						for (BrandList info : tempMember) {
							showMember.add(info);
						}
						listMember.notifyDidDataLoad(true);
						memberAdapter.notifyDataSetChanged();

						if (type == false) {
							if (searchNavigationInfo.categoryList != null) {
								for (int i = 0; i < searchNavigationInfo.categoryList.size(); i++) {
									// Tab labels are cut to four characters plus "..", e.g. a
									// seven-character name shows its first four characters
									// followed by "..". The tab tag keeps the full name.
									if (searchNavigationInfo.categoryList.get(i).name.length() > 4) {
										mTabHost.addTab(mTabHost
												.newTabSpec(searchNavigationInfo.categoryList.get(i).name)
												.setContent(R.id.widget34)
												.setIndicator(searchNavigationInfo.categoryList.get(i).name
														.substring(0, 4) + ".."));
									} else {
										mTabHost.addTab(mTabHost
												.newTabSpec(searchNavigationInfo.categoryList.get(i).name)
												.setContent(R.id.widget34)
												.setIndicator(searchNavigationInfo.categoryList.get(i).name));
									}
								}
								// Tab 1 is the first category, so categoryList.get(0).subsetList
								// is loaded here explicitly. All category tabs share the widget34
								// content, which shows whatever subsetList holds.
								if (searchNavigationInfo.categoryList.size() > 0) {
									mTabHost.setCurrentTab(1);
									subsetList.clear();
									subsetList.addAll(searchNavigationInfo.categoryList.get(0).subsetList);
									contesAdapter.notifyDataSetChanged();
								} else {
									mTabHost.setCurrentTab(0);
								}
							}
						} else {
							mTabHost.setCurrentTab(0);
						}
						// Restyles again so newly added tabs get the same colours as the rest.
						updateTab(mTabHost);
					}
				}

				@Override
				public MessageBag get() {
					Search search = new Search();
					return search.getIndexSearch(displayWidth);
				}
			};

			// Both requests share the one progress dialog opened above. Each callback writes
			// different lists, so they are independent of each other.
			mHttpQueue.download(tagItem);
			mHttpQueue.download(navItem);
			break;
		case LOADMORE:
			HttpItem moreTagItem = new HttpItem();
			moreTagItem.callback = new HttpCallback() {

				@Override
				public void update() {
					updateProgressDialog();

					if (!moreTagItem.msgBag.isOk) {
						tipMessage(moreTagItem.msgBag);
					} else {
						// Marks that a LOADMORE has happened, so a later INIT triggered below will
						// not add category tabs again.
						type = true;
						page++;
						// tags always takes the buffered batch, not this response. On the first
						// click it shows initial items 12–23, and this response (page 2) becomes
						// the next buffer.
						tags.clear();
						if (tempTags.size() > 0) {
							tags.addAll(tempTags);
							tempTags.clear();
						} else {
							// When the buffer is empty the cycle restarts. page returns to 0 and a
							// full INIT refetches the tags and navigation data; tags was just
							// cleared, so INIT's additions replace it.
							page = 0;
							doWork = DoWork.INIT;
							doWork();
						}
						if (moreTagItem.msgBag.list.size() > 0) {
							tempTags.addAll(moreTagItem.msgBag.list);
						}
						adapter.notifyDataSetChanged();
					}
				}

				@Override
				public MessageBag get() {
					Search search = Search.getInstance();
					// Reads page before the callback increments it, so consecutive clicks request
					// pages 2, 3, 4 and so on.
					return search.getHeatTags(page, pageSize);
				}
			};
			mHttpQueue.download(moreTagItem);
			break;
		}
	}

	// 品牌
	private void setTempMember(List<BrandList> list) {
		Pinyin pinyin = new Pinyin();
		for (BrandList info : list) {
			info.friendPinyinName = pinyin.getSelling(info.name);
			tempMember.add(info);
		}
		Collections.sort(tempMember);
	}

	/**
	 * Fills the header list of hot brands. Tapping a row's box_enter opens BrandShopDetails with
	 * that brand's id as "pbId".
	 */
	public class HotCategoryAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private List<BrandList> datas;
		@SuppressWarnings("unused")
		private Context ctx;

		HotCategoryAdapter(Context context, List<BrandList> _datas) {
			ctx = context;
			datas = _datas;
			mInflater = LayoutInflater.from(context);
		}

		public int getCount() {
			return datas.size();
		}

		/**
		 * getItem and getItemId return placeholders; rows are built only from datas in getView.
		 */
		public Object getItem(int arg0) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Reuses recycled rows through the Holder stored in the view tag, so findViewById runs
		 * only when a row is first inflated.
		 */
		public View getView(final int position, View view, ViewGroup group) {
			Holder holder = null;
			if (view == null) {
				view = mInflater.inflate(R.layout.categpryindex_hot_item, null);
				holder = new Holder();
				holder.imgPhoto = (ImageView) view.findViewById(R.id.img_photo);
				holder.txtTitle = (TextView) view.findViewById(R.id.txt_title);
				holder.boxEnter = (LinearLayout) view.findViewById(R.id.box_enter);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			imageLoader.displayImage(datas.get(position).upyunUrl, holder.imgPhoto, imageOptions);
			holder.txtTitle.setText(datas.get(position).name);
			// The click listener is rebound on every call so a recycled row opens the brand at its
			// current position.
			holder.boxEnter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					it.setClass(getActivity(), BrandShopDetails.class);
					it.putExtra("pbId", datas.get(position).id);
					startActivity(it);
				}
			});

			return view;
		}

		public final class Holder {
			private ImageView imgPhoto;
			private TextView txtTitle;
			private LinearLayout boxEnter;
		}
	}

	/**
	 * Reads the fragment's showMember directly, so it reflects whatever the navigation callback
	 * last copied into that list.
	 */
	public class MemberAdapter extends BaseAdapter {
		Context context;
		private LayoutInflater mInflater;

		public MemberAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return showMember.size();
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
		public View getView(final int position, View view, ViewGroup parent) {
			Holder holder;
			if (view == null) {

				holder = new Holder();
				view = mInflater.inflate(R.layout.circlefriend_listview, null);
				holder.index = (TextView) view.findViewById(R.id.txtindex);
				holder.photo = (ImageView) view.findViewById(R.id.imgphoto);
				holder.name = (TextView) view.findViewById(R.id.txtname);
				holder.boxEnter = (RelativeLayout) view.findViewById(R.id.box_enter);

				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			BrandList info = showMember.get(position);
			holder.name.setText(info.name);
			imageLoader.displayImage(info.upyunUrl, holder.photo, imageOptions);
			// The letter header shows only when the uppercase first pinyin letter differs from the
			// previous row's. For pinyin names "an…", "ai…", "bo…" it shows "A" on row 0, nothing
			// on row 1 and "B" on row 2. An empty pinyin gives an empty header letter.
			String catalog = "", lastCatalog = "";
			if (info.friendPinyinName.length() > 0) {
				catalog = info.friendPinyinName.substring(0, 1).toUpperCase();
			}

			if (position == 0) {
				holder.index.setVisibility(View.VISIBLE);
				holder.index.setText(catalog);
			} else {
				BrandList pinfo = showMember.get(position - 1);
				if (pinfo.friendPinyinName.length() > 0) {
					lastCatalog = pinfo.friendPinyinName.substring(0, 1).toUpperCase();
				}

				if (catalog.equals(lastCatalog)) {
					holder.index.setVisibility(View.GONE);
				} else {
					holder.index.setVisibility(View.VISIBLE);
					holder.index.setText(catalog);
				}
			}

			holder.boxEnter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent it = new Intent();
					it.setClass(getActivity(), BrandShopDetails.class);
					it.putExtra("pbId", showMember.get(position).id);
					startActivity(it);
				}
			});
			return view;
		}

		/*
		 * View Holder *
		 */
		public final class Holder {
			public TextView index;
			public ImageView photo;
			public TextView name;
			public ImageButton enter;
			public RelativeLayout boxEnter;
		}
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		int position = alphaIndexer(s);
		if (position >= 0) {
			lvwMember.setSelection(position + lvwMember.getHeaderViewsCount());
		}
		txtMemberEtter.setText(s);
		txtMemberEtter.setVisibility(View.VISIBLE);
		// Removing before posting resets the delay, so the overlay hides 800 ms after the last
		// touch rather than the first.
		handler.removeCallbacks(overlayThread);
		handler.postDelayed(overlayThread, 800);
	}

	/**
	 * Returns the index of the first brand whose first pinyin character is at or past the
	 * lowercased letter, or -1 if none is. With first characters a, a, b, d, touching "C" returns
	 * 3. Entries with empty pinyin are skipped, and the early stop assumes showMember is sorted.
	 */
	public int alphaIndexer(String s) {
		int position = -1;
		s = s.toLowerCase();
		char goal = s.charAt(0);
		int size = showMember.size();
		for (int i = 0; i < size; i++) {
			BrandList info = showMember.get(i);
			if (info.friendPinyinName.length() > 0) {
				char arry = info.friendPinyinName.charAt(0);
				if (arry >= goal) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/*
	 * 隐藏字母提示
	 */
	private class OverlayThread implements Runnable {

		@Override
		public void run() {
			txtMemberEtter.setVisibility(View.GONE);
		}

	}

}
