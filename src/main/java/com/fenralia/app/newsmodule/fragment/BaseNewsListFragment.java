/*
 * Shows a paged news list for one catalog in a ListView inside a smart refresh layout, with
 * component, location and special-effect headers above the articles. initView reads the catalog
 * from the arguments, builds the adaptor and headers, then calls onRefresh. onRefresh either
 * starts a location refresh or calls doRefresh, which resets pageNum to 1, may show a cached first
 * page, and asks dataInvoker for data. Results come back through dataCallback, which replaces the
 * list for page 1 and appends for later pages. pageNum and isLoading are shared by refresh,
 * load-more and the callbacks, so only one request runs at a time. The fragment also pauses and
 * stops embedded video players as it is hidden, unselected or paused, and tracks scroll position
 * for the toolbar's top/back toggle.
 */
package com.fenralia.app.newsmodule.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvarex.project.shanshipin.bean.OnDestroy;
import com.torvarex.project.shanshipin.bean.OnResume;
import com.fenralia.app.appfactory.cache.AppConfig;
import com.fenralia.app.assembly.util.Utility;
import com.fenralia.app.assembly.views.XRefreashListView;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.MultiVideoMannager;
import com.fenralia.app.fbnavsk.SecondFloorHandlerKt;
import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.adaptor.BaseAdaptor;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.interfaces.LBSNavigate;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.BaseMessageReciver;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.adaptor.NewsListItemBaseAdaptor;
import com.fenralia.app.newsmodule.adaptor.NewsListItemStyleAdaptor;
import com.fenralia.app.newsmodule.adaptor.bigimg_nosliceline.BigImageNoSliceLineAdaptor;
import com.fenralia.app.newsmodule.fragment.newslist.ListDividerLayerUtilKt;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.newsmodule.fragment.video.vod.VideoListPlayerUtil;
import com.fenralia.app.newsmodule.utils.CacheDataKt;
import com.fenralia.app.newsmodule.utils.ContentListCache;
import com.fenralia.app.newsmodule.utils.LBSChooseListener;
import com.fenralia.app.newsmodule.utils.LBSRefreshLocation;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.TabLayoutColorKt;
import com.fenralia.app.newsmodule.view.ComponentContainer;
import com.fenralia.app.newsmodule.view.LiveNavCall;
import com.fenralia.app.newsmodule.view.LocationChooseHeader;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.reslib.enums.ToolBarActionF5OrTop;
import com.fenralia.app.view.XSmartRefreshLayout;
import com.outsource.factory.IOutsourceFactory;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 *  普通新闻列表基类
 * */
public class BaseNewsListFragment extends HqyNavFragment implements
        ToolBarActionF5OrTop,IOutsourceFactory, InterfaceLayout, XRefreashListView.IXListViewListener
        , AdapterView.OnItemClickListener, LBSNavigate, OnRefreshLoadMoreListener, PlayClickListener {

    /**
     * One-based page currently requested or shown. initView and doRefresh reset it to 1,
     * onLoadMore raises it, and fault lowers it again after a failed load-more.
     */
    protected int pageNum = 1;
    /**
     * Page size sent with every request. onCreate also copies it into contentListCache, so a
     * subclass must change it before then.
     */
    protected int pageSize = 15;
    /**
     * Catalog id used for requests and the cache key. It is read from the arguments in initView
     * and replaced by the location catalog id in matchLBSCataglogId.
     */
    protected String catalogID;
    /**
     * Built in onCreate after dataCallback, and destroyed and set to null in onDestroy.
     * getNewsListData sends nothing while it is null.
     */
    protected NewsListDataInvoker dataInvoker;
    protected ComponentContainer componetContainer;
    /**
     * 带组件情况时，禁用invoke对组件初始化（次模式专用于异步中组件后于reclist拿到数据）
     */
    protected boolean needUpdateComponent = true;
    /**
     * Created by reflection in initCallBackInstance. It stays null if that fails, and the
     * cached-page paths in doRefresh and onLoadMore check for this.
     */
    protected BaseDataInvokeCallBack dataCallback;
    protected XSmartRefreshLayout mXSmartRefreshLayout;
    public ListView mCatalogContentItemListView;
    protected TextView emptyTipsText;
    /**
     * Defaults to a NewsListItemStyleAdaptor in initView unless setAdaptor supplied one first.
     * Catalog style 51 replaces it with a BigImageNoSliceLineAdaptor.
     */
    protected BaseAdaptor adaptor;
    /**
     * Blocks overlapping requests. doRefresh and onLoadMore return early while it is set, and
     * success or fault clears it.
     */
    protected boolean isLoading = false;
    /**
     * Set by onRefresh and cleared by initView and onDestroy. onResume starts a refresh only while
     * it is false.
     */
    protected boolean attached = false;


    protected final String SaveAdaptor = "SaveAdaptor";

    /**
     * Inflated only when the navigate's special effect is 1, so it may be null when it is passed
     * to SecondFloorHandlerKt.
     */
    protected View sohuHeaderView;
    protected boolean haveBanner = false;
    /**
     * haveVideo is set when page 1 carries the video component. It makes onPause and
     * setUserVisibleHint post OnResume events.
     */
    protected boolean haveAddComponent31 = false, haveAddComponent36 = false, haveVideo = false;

    /**
     * Top of the first visible child, saved by setScrollParams and restored by handleScroller
     * together with lastSelectedPosition.
     */
    protected int lastSelectedPositionOffset = 0;

    /**
     * Stays -1 until the first pre-draw pass of the list measures the first screen.
     */
    private int visibleItemCount = -1;
    private int firstPageLastItemOffset = 0;
    /**
     * Child heights keyed by adapter position, recorded while scrolling. getListViewScrollY sums
     * them, and positions never seen count as 0.
     */
    private SparseIntArray sparseArrayListViewItemHeight = new SparseIntArray();
    /**
     * Holds pages fetched ahead of time. doRefresh clears it, success points it at the next page
     * and preloads, and onLoadMore takes a page from it when one is ready.
     */
    protected ContentListCache<Object> contentListCache = new ContentListCache(null);

    /**
     * When true, the raw page 1 response is saved per catalog, and doRefresh shows it on the first
     * refresh before the network answers.
     */
    protected boolean needCache(){
        return needCache;
    }

    protected boolean needCache = false;

    /**
     * Subclass hook that chooses the callback type. initCallBackInstance calls the first public
     * constructor with this fragment as the only argument. That matches the implicit constructor
     * of a public inner class such as BaseNewsDataInvokeCallBack.
     */
    protected Class<? extends BaseDataInvokeCallBack<? extends BaseMessageReciver>> getDataInvokeCallBackClass() {

        return BaseNewsDataInvokeCallBack.class;
    }

    /**
     * Any reflection failure is printed and leaves dataCallback null.
     */
    private void initCallBackInstance() {
        try {
            dataCallback = (BaseDataInvokeCallBack) getDataInvokeCallBackClass().getConstructors()[0].newInstance(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于扩展 ，业务层更换dataInvoker
     */
    protected void initDataInvoker() {
        // The invoker reports to dataCallback, so onCreate runs this after initCallBackInstance.
        dataInvoker = new NewsListDataInvoker(dataCallback);
    }

    /**
     * Shared failure handling for every callback type. Subclasses only supply success.
     */
    public abstract class BaseDataInvokeCallBack<T extends BaseMessageReciver> implements DataInvokeCallBack<T> {
        @Override
        public void fault(Object msg) {
            Log.w("APPTAG", "fault" + msg);
            // The live-nav listener hears about the failure before the list state is reset.
            if (liveNavCall != null) {
                liveNavCall.fault();
            }
            isLoading = false;
            // Rolls back the increment made by onLoadMore, so the next load-more asks for the same
            // page again. A failed refresh (page 1) made no increment.
            if (pageNum > 1) pageNum--;
            // Both spinners are stopped, because the failed request may have been a refresh or a
            // load-more.
            mXSmartRefreshLayout.finishRefresh();
            mXSmartRefreshLayout.finishLoadMore();


            // Picks the state view. If the list is empty and a message came, it shows "network".
            // If the list is empty and the message is null, it shows "noContent". If the list has
            // items, it closes the state view so they stay visible.
            if (msg != null && adaptor != null &&
                    (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                showStateView("network", false);
            } else if (adaptor != null &&
                    (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)) {
                showStateView("noContent", false);
            } else closeStateView();
        }
    }

    /**
     * Default callback for article lists. It also runs for pages taken from a cache, because
     * doRefresh and onLoadMore call success directly.
     */
    public class BaseNewsDataInvokeCallBack extends BaseDataInvokeCallBack<ArticleListData> {

        @Override
        public void success(ArticleListData articleListData) {

            // Saves only the first page. A cached page passed back through doRefresh is saved
            // again the same way.
            if (needCache() && pageNum == 1) {
                CacheDataKt.saveData(BaseNewsListFragment.this, catalogID, articleListData.orginData + "");
            }

            if (liveNavCall != null) {
                liveNavCall.success(articleListData);
            }
            Log.w("APPTAG", "success");
            // Without an adaptor, nothing after the live-nav notification runs.
            if (adaptor == null)
                return;
            isLoading = false;

            JSONObject data = articleListData.orginData.optJSONObject("data");

            // The float button group follows the first page's data. It is shown when the data has
            // the float field and hidden when it does not.
            if (pageNum == 1) {

                if (FloatButtonGroup.haveFloatField(data)){

                    initFloatWin(data);
                }else {
                    hideFloatWin();
                }

            }

            // Page 1 replaces the list. The old items are cleared before the new ones are added
            // below, and components are rebuilt unless needUpdateComponent is false.
            if (pageNum == 1) {
                mXSmartRefreshLayout.finishRefresh();

                if(adaptor.getListContentData()!=null){
                    adaptor.getListContentData().clear();
                }

                if(needUpdateComponent)
                componetContainer.updateComponent(articleListData.componentItems);
            }


            mXSmartRefreshLayout.finishLoadMore();

            // Turns off further load-more once the response says no more pages follow.
            mXSmartRefreshLayout.setNoMoreData(!articleListData.haveMore());

            // When the adaptor has no list yet, the response's list becomes the adaptor's list.
            // Later pages are appended to that same list.
            if (adaptor.getListContentData() == null) {
                adaptor.setListContentData(articleListData.articleList);
            } else {
                adaptor.getListContentData().addAll(articleListData.articleList);
            }
            adaptor.notifyDataSetChanged();

            // "noContent" shows only when components are updated here, the list is empty, and no
            // components came either.
            if (needUpdateComponent && (adaptor.getListContentData() == null || adaptor.getListContentData().size() == 0)
                    && articleListData.componentItems.size() == 0) {
                showStateView("noContent", false);
            } else {
                closeStateView();
            }
            if (pageNum == 1) {
                // Looks only at the first video component. If the page is visible, it posts
                // OnResume(false) on the main thread after 1000 ms.
                for (ComponentItem info : articleListData.componentItems) {
                    // 视频组件
                    if (info.widget == 999948) {
                        haveVideo = true;
                        if (isVisible) {
                            awaitUpdateUi(1000, new CodeSnippet() {
                                @Override
                                public void code(Object obj) {
                                    EventBus.getDefault().post(new OnResume(false));
                                }
                            });
                        }
                        break;
                    }
                }
            }

            // Points the cache at the page after this one and preloads it. For example, after page
            // 2 it preloads page 3 for onLoadMore.
            contentListCache.setPageNum(pageNum + 1);
            contentListCache.preload2();
        }


    }


    /**
     * Builds the header container and component container before initView adds them to the list,
     * then creates the callback and the invoker in that order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentListCache.setPageSize(pageSize);

        Log.i(getClass().getCanonicalName(), "onCreate fmg");
        headerViewContainer = new LinearLayout(getActivity());
        headerViewContainer.setOrientation(LinearLayout.VERTICAL);

        componetContainer = new ComponentContainer(getActivity());
        // catalogItem can still be null here. initView sets it on the component adaptor again
        // after reading the arguments.
        componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;

        headerViewContainer.addView(componetContainer);

        initCallBackInstance();
        initDataInvoker();
    }

    protected int lastSelectedPosition;

    protected LinearLayout headerViewContainer;

    /**
     * Registered in onAttach and unregistered in onDestroy. It acts only when the component
     * container has a multi-video player: one action leaves full screen, the other stops the
     * players and clears playersStopped so a later stop works again.
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            Log.i("test", "mReceiver action:" + action);
            if(action!=null){

                if (componetContainer != null && componetContainer.mMultiVideoPlayer != null) {
                    if (action.equals(MultiUtils.outFullbord)) {
                        componetContainer.mMultiVideoPlayer.outFullScreen();
                    } else if (action.equals(MultiUtils.closeThe)) {
                        stopThePlayer();
                        playersStopped = false;
                    }
                }

            }

        }

    };

    /**
     * onRefresh sets checkInited. isFirst stays true until the first refresh that goes straight to
     * doRefresh, and onDestroy sets it back to true. While true, doRefresh may read the cache and
     * onRefresh skips the location refresh.
     */
    boolean checkInited = false, isFirst = true;

    protected CatalogItem catalogItem;

    public CatalogItem getCatalogItem() {
        return catalogItem;
    }

    /**
     * Resets the paging state for the new view, wires the list, adaptor, headers and listeners,
     * then starts the first load.
     */
    @Override
    public void initView() {

        attached = false;
        isLoading = false;
        pageNum = 1;
        loadingView = findViewById(R.id.mLoadingView);
        initStateView();
        mXSmartRefreshLayout = mRootView.findViewById(R.id.mXSmartRefreshLayout);
        mCatalogContentItemListView = Utility.findViewById(mRootView, R.id.mCatalogContentItemListView);
        // One-shot measurement of the first screen. It records the last visible position and how
        // much of that item shows.
        mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                // Until the list has children, the listener stays registered and measures again on
                // the next frame.
                if (mCatalogContentItemListView.getChildCount() == 0) {
                    return true;
                }
                int firstPosition = mCatalogContentItemListView.getFirstVisiblePosition();
                View firstView = mCatalogContentItemListView.getChildAt(firstPosition);

                // Skips children that have no height or are gone, stopping at the child count.
                while (firstView != null && (firstView.getHeight() == 0 || firstView.getVisibility() == View.GONE)) {
                    firstPosition++;
                    firstView = mCatalogContentItemListView.getChildAt(firstPosition);
                    if (firstPosition >= mCatalogContentItemListView.getChildCount()) break;

                }

                int firstViewTop = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getFirstVisiblePosition()).getTop();

                // Span from the top of the first child to the bottom of the last child. For
                // example, children from 0 to 2400 in a 1920-pixel list give 2400, which
                // overflows.
                int totalHeight = mCatalogContentItemListView.getChildAt(mCatalogContentItemListView.getChildCount() - 1).getBottom() - firstViewTop;

                visibleItemCount = mCatalogContentItemListView.getLastVisiblePosition();

                int listViewHeight = mCatalogContentItemListView.getHeight();

                if (totalHeight > listViewHeight) {
                    View lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);
                    if (lastView != null) {
                        while (visibleItemCount >= 0 && (lastView.getHeight() == 0 || lastView.getVisibility() == View.GONE)) {
                            visibleItemCount--;
                            lastView = mCatalogContentItemListView.getChildAt(visibleItemCount);
                        }
                        // Visible part of the last usable child. Example: height 300 with its
                        // bottom at 2000 in a 1920-pixel list gives 300 - (2000 - 1920) = 220.
                        firstPageLastItemOffset = lastView.getHeight() - (lastView.getBottom() - listViewHeight);
                    }
                    Log.d(TAG, this + "  onPreDraw visibleItemCount :  " + visibleItemCount + " firstPageLastItemOffset : " + firstPageLastItemOffset
                            + "  listViewHeight: " + listViewHeight + " lastView.getTop() :: " + lastView.getTop() + "  lastViewHeight :: " + lastView.getHeight() + " getSelectedItemPosition: " + mCatalogContentItemListView.getSelectedItemPosition() + " totalHeight : " + totalHeight);
                }

                // Removed after the first measurement with children, so later frames are not
                // measured.
                mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);

                return true;
            }
        });

        mCatalogContentItemListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // When scrolling stops, flag 2 means the list is past one screen height and flag 1
                // means it is not. handleScroller reads these flags.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (scrollOverFirstPage()) {
                        if (!hasScrollerFlag(2)) {
                            setScrollerFlag(2);
                        }
                    } else {
                        if (!hasScrollerFlag(1)) {
                            setScrollerFlag(1);
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleCount, int totalItemCount) {
                // Child 0 is the first visible row, so its height is stored under
                // firstVisibleItem.
                View firstItemView = mCatalogContentItemListView.getChildAt(0);
                if (firstItemView != null) {
                    sparseArrayListViewItemHeight.put(firstVisibleItem, firstItemView.getHeight());
                }
            }
        });

        // Keeps an adaptor set earlier through setAdaptor or kept from a previous view.
        if (adaptor == null) {
            NewsListItemStyleAdaptor adaptor = new NewsListItemStyleAdaptor(getActivity(), this);
            adaptor.listView = mCatalogContentItemListView;
            this.adaptor = adaptor;
        }

        // New fragment arguments win over saved ones. Both use the same keys that
        // onSaveInstanceState writes.
        if (getFragmentArguments() != null) {
            saveInstanceArguments = getFragmentArguments();
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        } else if (saveInstanceArguments != null) {
            catalogID = saveInstanceArguments.getString("id");
            catalogItem = saveInstanceArguments.getParcelable("catalog");
        }

        if (componetContainer != null) {
            componetContainer.componentListItemStyleAdaptor.catalogItem = catalogItem;
        }

        setNid(catalogID);

        // Catalog style 51 replaces the adaptor in every case, including one passed to setAdaptor.
        if (catalogItem != null && catalogItem.getCatalogStyle() == 51) {
            adaptor = new BigImageNoSliceLineAdaptor(getActivity(), catalogItem, this);
        }

        // Header order is the location header, then the special-effect header, then the component
        // container. onItemClick subtracts all of them.
        addLBSChosoeHeader();

        if (getNavigate() != null && getNavigate().getSpecial_effect() == 1) {
            sohuHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.sohu_top_sign, null, false);
            mCatalogContentItemListView.addHeaderView(sohuHeaderView);
        }

        mCatalogContentItemListView.addHeaderView(headerViewContainer);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        // Passes the catalog to the adaptor. A failed cast is logged and does not stop setup.
        if (adaptor instanceof NewsListItemStyleAdaptor) {
            try {
                ((NewsListItemBaseAdaptor) adaptor).catalogItem = catalogItem;
            } catch (Exception e) {
                e.printStackTrace();
                Log.d(TAG, "" + e.getMessage());
            }
        }

        contentListCache.setCatalogId(catalogID);

        mCatalogContentItemListView.setFooterDividersEnabled(false);
        // Headers are added before setAdapter, since older Android versions reject addHeaderView
        // after an adapter is set.
        mCatalogContentItemListView.setAdapter(adaptor);
        mXSmartRefreshLayout.setEnableLoadMore(true);
        mXSmartRefreshLayout.setEnableRefresh(true);
        mXSmartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mCatalogContentItemListView.setOnItemClickListener(this);
        loadingImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the state view retries unless a load is already showing.
                if (!currentState.equals("loading")) {
                    showStateView("loading", false);
                    onRefresh();
                }
            }
        });

        componetContainer.setmListView(mCatalogContentItemListView);
        componetContainer.setRootView(mRootView);

        setRefreshLayoutColor(mXSmartRefreshLayout, getNavigate());

        // Starts the first load for this view. It may go through the location refresh instead of
        // doRefresh.
        onRefresh();
    }

    /**
     * True once the estimated scroll offset is larger than one list height. Example: an offset of
     * 2000 in an 1800-pixel list returns true.
     */
    private boolean scrollOverFirstPage() {
        int listViewY = getListViewScrollY();
        int firstPageBottom = mCatalogContentItemListView.getHeight();

        return listViewY > firstPageBottom;
    }

    /**
     * Adds the recorded heights of all positions above the first visible one, plus how far that
     * row sits above the top. Example: heights 400, 500 and 300, then row 3 with top -120, give
     * 1200 + 120 = 1320.
     */
    private int getListViewScrollY() {
        int position = mCatalogContentItemListView.getFirstVisiblePosition();
        int height = 0;
        for (int i = 0; i < position; ++i) {
            height = height + sparseArrayListViewItemHeight.get(i, 0);
        }
        View firstVisibleView = mCatalogContentItemListView.getChildAt(0);

        return firstVisibleView == null ? height : height + (-firstVisibleView.getTop());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCatalogContentItemListView.setVerticalScrollBarEnabled(false);
        mCatalogContentItemListView.setHeaderDividersEnabled(false);
        mCatalogContentItemListView.setFooterDividersEnabled(false);
        mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));
        // A selected tab gets the second-floor style now. Otherwise only the top padding is
        // matched, and choosed applies the style later.
        if(hadChoosed) {
            SecondFloorHandlerKt.initFStyle(this, mXSmartRefreshLayout, sohuHeaderView);
        }else {
            SecondFloorHandlerKt.navPaddingTopMatch(this);
        }
        mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav,false);
        // Timeline catalogs (type "42", not style 51, with a selected font colour) tag the list
        // with that colour. They also get a generated divider once the list has been measured.
        if (catalogItem != null && catalogItem.getCatalogStyle() != 51 && "42".equals(catalogItem.getCatalog_type()) && getNavigate() != null && getNavigate().getFont_selected() != null) {
            mCatalogContentItemListView.setTag(R.id.timeLineColor, Nav2ParserKt.parseSelectedTxtColor(getNavigate(), view.getContext()));
            mCatalogContentItemListView.setTag(R.id.isFromTimeLineNav, true);

            mCatalogContentItemListView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removes itself first so the divider is built once. The width excludes the
                    // start and end padding.
                    mCatalogContentItemListView.getViewTreeObserver().removeOnPreDrawListener(this);
                    int w = mCatalogContentItemListView.getMeasuredWidth() - mCatalogContentItemListView.getPaddingStart() - mCatalogContentItemListView.getPaddingEnd();
                    mCatalogContentItemListView.setDivider(ListDividerLayerUtilKt.generateDividerDrawable(view.getContext(), w, TabLayoutColorKt.getTabLayoutStateColor(view.getContext(), getNavigate().getSecond_navigate()).second));
                    mCatalogContentItemListView.setDividerHeight(view.getContext().getResources().getDimensionPixelOffset(R.dimen.dimen1));
                    return true;
                }
            });
        }
    }

    /**
     * The catalog's own navigate settings take priority over the inherited ones.
     */
    @Override
    public Navigate getNavigate() {
        if (catalogItem != null && catalogItem.getNavigate() != null) return catalogItem.getNavigate();
        return super.getNavigate();
    }

    /**
     * Adds the location chooser header only for catalogs that carry a location item. Its visible
     * height comes from a dimension resource.
     */
    protected void addLBSChosoeHeader() {
        if (catalogItem != null && catalogItem.getLbsItem() != null) {
            int iconSize = getActivity().getResources().getDimensionPixelSize(R.dimen.dime_fifty);
            LocationChooseHeader locationChooseHeader = new LocationChooseHeader(getActivity());
            locationChooseHeader.catalogItem = catalogItem;
            locationChooseHeader.tag = FGTag.TagID;
            locationChooseHeader.setVisiableHeight(iconSize);
            mCatalogContentItemListView.addHeaderView(locationChooseHeader);
        }
    }

    /**
     * Set through setLiveCall. It hears every success and fault before the list handles them.
     */
    LiveNavCall liveNavCall;

    /**
     * Releases the receiver, invoker, list data, component container and list player. isFirst is
     * set back so the next refresh again reads the cache and skips the location refresh.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(mReceiver);

        if (dataInvoker != null) {
            dataInvoker.destory();
            dataInvoker = null;
        }
        if (adaptor != null && adaptor.getListContentData() != null) {
            adaptor.getListContentData().clear();
        }

        attached = false;
        if (componetContainer != null) {
            componetContainer.dispose();
        }
        componetContainer = null;
        isFirst = true;

        if (mVideoListPlayerUtil != null)
            mVideoListPlayerUtil.onDestroy();
    }



    /**
     * Converts the list position to an item index by removing the header rows, and ignores taps on
     * headers. Example: with 2 headers, position 5 opens item 3.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        int itemPosition = position - mCatalogContentItemListView.getHeaderViewsCount();
        if (itemPosition < 0)
            return;

        ArticleItem item = (ArticleItem) adaptor.getItem(itemPosition);
        item.setParentId(catalogID);
        NewsItemClickUtils.OpenItemNewsHandle(getActivity(), item.getType(), item, catalogItem);
    }

    /**
     * playersStopped makes the component players stop only once, until choosed() or the close
     * broadcast clears it. isHiden is set on every call.
     */
    private void stopThePlayer() {
        if (componetContainer != null) {
            if (!playersStopped) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
                playersStopped = true;
            }
        }
        // Marks the multi-video manager hidden on every call, even when the container is gone.
        MultiVideoMannager.getInstace().isHiden = true;
    }

    @Override
    public int getLayoutResID() {
        return R.layout.fragment_catalog_itemcontent;
    }

    /**
     * Takes effect only if called before initView. A style 51 catalog still replaces it there.
     */
    public void setAdaptor(BaseAdaptor adp) {
        adaptor = adp;
    }

    public interface CodeSnippet {

        void code(Object obj);
    }

    /**
     * Sleeps on a new thread, then runs the snippet on the main thread with null. If the sleep is
     * interrupted, the stream never completes and the snippet never runs.
     */
    public void awaitUpdateUi(final long time, final CodeSnippet snippet) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                try {
                    Thread.sleep(time);
                    // time后执行指定代码
                    emitter.onComplete();
                } catch (InterruptedException e) {

                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        snippet.code(null);
                    }
                });

    }

    /**
     * Does nothing while detached. A catalog with a location item, on a later refresh with auto
     * mode and GPS on, refreshes its location instead. Every other case loads directly and clears
     * isFirst.
     */
    @Override
    public final void onRefresh() {
        if (getActivity() == null) return;
        attached = true;
        checkInited = true;
        boolean isOpen = new AppConfig(getActivity()).lbsIsAutoMode() && Utility.gpsIsOpen(getActivity());
        if (catalogItem != null && catalogItem.getLbsItem() != null && !isFirst && isOpen) {
            LBSRefreshLocation sre = new LBSRefreshLocation(this);
            sre.start(getActivity());
        } else {
            doRefresh();
            isFirst = false;
        }
    }


    /**
     * Ignored while a request runs. Otherwise it clears preloaded pages, returns to page 1 and
     * stops component players before loading.
     */
    public void doRefresh() {
        if (isLoading)
            return;
        contentListCache.clear();
        isLoading = true;
        pageNum = 1;
        if (componetContainer != null) {
            componetContainer.stopWindows();
            componetContainer.stopUpSmallVideoUi();
        }

        /** needCache 和dataCallback 得空判断同时加上，避免业务框架误判**/
        if (needCache() && isFirst) {
            // Reading the cache only while isFirst is true keeps repeated refreshes from showing
            // stale data again.
            ArticleListData articleListData = CacheDataKt.readData(BaseNewsListFragment.this, catalogID, ArticleListData.class);
            /** 只在isFirst为true的时候检查是否缓存数据，避免其它重复的情况出现，因为doRefresh会被多次调用**/
            if (adaptor!=null && adaptor.getCount()==0 && dataCallback != null && articleListData != null && articleListData.articleList.size() > 0){
                // Shows the cached first page straight away. This only happens on the first
                // refresh and only while the list is empty. The network request below still runs,
                // and because pageNum is 1 its result clears and replaces these items. isLoading
                // stays set until that result arrives.
                dataCallback.success(articleListData);
                isLoading = true;
            }
        }

        // Always hits the network, even after a cached page was shown.
        getNewsListData();
    }

    @Override
    public void onAttach(Context context) {
        // Registration comes after super.onAttach, so getActivity is available for
        // LocalBroadcastManager.
        super.onAttach(context);
        registerMulti();
    }

    @Override
    public void onPause() {
        // Marks the pause as page-driven before pausing the list player.
        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().pagePause = true;
            mVideoListPlayerUtil.getPlayer().pause();
        }
        super.onPause();

        // Component players are paused only if the user has not already paused them by hand.
        if (componetContainer != null && componetContainer.mMultiVideoPlayer!=null&&!MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onPause();
        }
        if (haveVideo) {
            EventBus.getDefault().post(new OnResume(true));
        }
    }

    @Override
    public void onResume() {
        // Restarts the component player unless the user paused it by hand, mirroring onPause.
        if (componetContainer != null && componetContainer.mMultiVideoPlayer!=null&&!MultiVideoMannager.getInstace().isHandPause) {
            componetContainer.mMultiVideoPlayer.onStart();
        }
        if (emptyTipsText == null)
            emptyTipsText = Utility.findViewById(mRootView, R.id.emptyTipsText);

        super.onResume();

        // A view that has not loaded yet loads when its tab is selected or when it is the first
        // tab.
        if (!attached && ((hadChoosed) || navigateIndex == 0))
            onRefresh();

        if (mVideoListPlayerUtil != null) {
            mVideoListPlayerUtil.getPlayer().adResume();
        }
    }


    private void registerMulti() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MultiUtils.outFullbord);
        filter.addAction(MultiUtils.closeThe);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mReceiver, filter);
    }

    /**
     * Leaving this tab stops the component players through stopThePlayer.
     */
    @Override
    public void unChosoed() {
        super.unChosoed();

        stopThePlayer();
    }

    /**
     * Guards stopThePlayer so the stop calls run once. choosed and the close broadcast clear it.
     */
    boolean playersStopped = false;

    @Override
    public void choosed() {
        super.choosed();

        if (getActivity() != null) {
            // Posted so the second-floor style is applied after the root view's pending layout.
            mRootView.post(() -> SecondFloorHandlerKt.initFStyle(BaseNewsListFragment.this, mXSmartRefreshLayout, sohuHeaderView));
        }
        playersStopped = false;
        showBottomDivide();
    }

    /**
     * Hides the bottom divider under the second tab bar for special effects 1 and 2 when that bar
     * is off the toolbar. Any exception falls back to showing it.
     */
    protected void showBottomDivide() {
        Fragment frg = getRootFragment();
        if (frg instanceof SecondNav) {
            SecondNav nav = (SecondNav) frg;
            try {
                if (getNavigate() != null && (getNavigate().getSpecial_effect() == 1 || getNavigate().getSpecial_effect() == 2) && nav.getSecondTabIsNotOnToolBar()) {
                    nav.setTableBottomDivideVisible(false);
                } else {
                    nav.setTableBottomDivideVisible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                nav.setTableBottomDivideVisible(true);
            }

        }
    }

    /**
     * Read by success to decide whether to post the delayed OnResume for video components.
     */
    protected boolean isVisible = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.i("test", "player:setUserVisibleHint");
        // Tracks visibility in isVisible. Becoming invisible also stops the list player.
        if (getUserVisibleHint()) {
            isVisible = true;
            Log.i("test", "player:hiden?:visible");
        } else {
            isVisible = false;
            Log.i("test", "player:hiden?:GONE");
            if (mVideoListPlayerUtil != null) {
                mVideoListPlayerUtil.stopPlay();
            }
        }

        // Posts OnResume(true) when the page becomes hidden and OnResume(false) when it becomes
        // visible.
        if (haveVideo) {
            EventBus.getDefault().post(new OnResume(!isVisibleToUser));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.i("test", "player:onHiddenChanged:" + hidden);
        // Only hiding is handled here. Showing again relies on choosed and onResume.
        if (hidden) {
            if (mVideoListPlayerUtil != null)
                mVideoListPlayerUtil.stopPlay();
            if (componetContainer != null) {
                componetContainer.stopWindows();
                componetContainer.stopUpSmallVideoUi();
            }
            MultiVideoMannager.getInstace().isHiden = true;
        }
    }

    /**
     * Swaps in the location catalog id first, and sends nothing without an invoker or id.
     */
    protected void getNewsListData() {
        matchLBSCataglogId();
        if (dataInvoker != null && catalogID != null)
            dataInvoker.getArticleListById(catalogID, pageNum, pageSize);
    }

    /**
     * A non-empty location navigate id replaces catalogID, and the cache is re-keyed with it.
     */
    protected final void matchLBSCataglogId() {
        if (catalogItem != null && !TextUtils.isEmpty(catalogItem.getLbsNavigateDataId())) {
            catalogID = catalogItem.getLbsNavigateDataId();
            contentListCache.setCatalogId(catalogID);
        }
    }

    /**
     * Ignored while loading. A preloaded next page with items is shown at once without a request.
     * Example: on page 2 with page 3 cached, pageNum becomes 3 and success appends it. Otherwise
     * page 3 is requested, and fault rolls pageNum back to 2 if that fails.
     */
    @Override
    public final void onLoadMore() {
        if (isLoading)
            return;
        if (contentListCache.getCache2().containsKey(pageNum + 1)) {
            ArticleListData data = (ArticleListData) contentListCache.getCache2().get(pageNum + 1);
            if (dataCallback != null && data != null && data.articleList.size() > 0) {
                pageNum++;
                isLoading = true;
                dataCallback.success(data);
                return;
            }
        }
        pageNum++;
        isLoading = true;
        getNewsListData();
    }


    boolean chooseLocationVisible = false;

    @Override
    public void setChooseLocationVisible(boolean chooseLocationVisible) {
        this.chooseLocationVisible = chooseLocationVisible;
    }

    @Override
    public boolean getChooseLocationVisible() {
        return chooseLocationVisible;
    }

    @Override
    public View getInterceptView() {
        return mCatalogContentItemListView;
    }

    /**
     * Refresh-layout entry point. It shares the loading guard with the no-argument version.
     */
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        onLoadMore();
    }

    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        // Posts OnDestroy before reloading when the user pulls to refresh.
        EventBus.getDefault().post(new OnDestroy());
        onRefresh();
    }

    /**
     * Jumps to the top, then starts the refresh animation after 200 ms.
     */
    @Override
    public final void f5() {
        mCatalogContentItemListView.setSelection(0);
        mXSmartRefreshLayout.autoRefresh(200);
    }

    /**
     * Saves the current position so handleScroller can return to it, then jumps to the top.
     */
    @Override
    public final void gun() {
        setScrollParams();
        setScrollerFlag(1);
        mCatalogContentItemListView.setSelection(0);
    }

    /**
     * Toggles between the top and the saved place. Flag 1 restores the saved position and sets
     * flag 2. Flag 2 saves the position, resets the spinner and scrolls to the top. It returns
     * true in every case.
     */
    @Override
    public boolean handleScroller() {
        if (hasScrollerFlag(1)) {
            setScrollerFlag(2);

            mCatalogContentItemListView.setSelectionFromTop(lastSelectedPosition, lastSelectedPositionOffset);

            return true;
        }

        if (hasScrollerFlag(2)) {
            setScrollParams();
            setScrollerFlag(1);
            mXSmartRefreshLayout.getRefreshKernel().moveSpinner(0, false);
            // 先尝试聚焦
            mCatalogContentItemListView.requestFocusFromTouch();
            // 滚动到顶部
            mCatalogContentItemListView.setSelection(0);
        }

        return true;
    }

    /**
     * With no child, the previous offset is kept, while the position is still updated.
     */
    private void setScrollParams() {
        lastSelectedPosition = mCatalogContentItemListView.getFirstVisiblePosition();
        View view = mCatalogContentItemListView.getChildAt(0);
        if (view != null) {
            lastSelectedPositionOffset = view.getTop();
        }
    }

    public void setLiveCall(LiveNavCall call) {
        this.liveNavCall = call;
    }

    /**
     * Uses the keys initView reads back through saveInstanceArguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("id", catalogID);
        outState.putParcelable("catalog", catalogItem);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 10086 is passed on to the location chooser.
        if (requestCode == 10086 && resultCode == Activity.RESULT_OK) {
            LBSChooseListener.getInstance().onActivityResult(data, this);
        }
    }

    /**
     * Creates the list player on the first tap, then attaches it to the tapped item. A non-empty
     * goods id sets the player's flag, and tapping the player opens the article the same way a
     * list tap does.
     */
    @Override
    public void onPlayIcoClick(View view, ViewGroup viewGroup, ArticleItem articleItem) {
        if (mVideoListPlayerUtil == null) {
            mVideoListPlayerUtil = new VideoListPlayerUtil(getActivity(), mCatalogContentItemListView);
        }

        mVideoListPlayerUtil.setPlayerContainer(view, viewGroup, !TextUtils.isEmpty(articleItem.getGoodsID()), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                articleItem.setParentId(catalogID);
                NewsItemClickUtils.OpenItemNewsHandle(getActivity(), articleItem.getType(), articleItem, catalogItem);
            }
        });
        mVideoListPlayerUtil.setVideoDetail(catalogID + "", articleItem);
    }

    /**
     * Null until the first play tap. The lifecycle methods that use it check for null first.
     */
    private VideoListPlayerUtil mVideoListPlayerUtil;


}
