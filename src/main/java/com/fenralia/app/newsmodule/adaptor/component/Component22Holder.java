/*
 * Shows a component as a titled horizontal list of topic articles, loading further pages of the
 * topic as the user reaches the end of the list. setViewHolderData sets up the title, the "more"
 * link, the first items and the paging state (topicId, page, pageSize, pageCount) from the
 * component JSON. The scroll listener in getView asks dataInvoker for the next page, and
 * BaseNewsDataInvokeCallBack appends the reply to the shared adapter list, capped at pageCount.
 * isFinish and the loading view are shared by both sides so that only one request is pending at a
 * time.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.interfaces.DataInvokeCallBack;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.ArticleListData;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.model.utils.DefaultBgUtil;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.NavigateActivity;
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase;
import com.fenralia.app.newsmodule.adaptor.topic.HorizonalRecyclerViewDivider;
import com.fenralia.app.newsmodule.utils.ComponentClickUtils;
import com.fenralia.app.newsmodule.utils.NewsListDataInvoker;
import com.fenralia.app.newsmodule.utils.TopicListDataInvoker;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.user.model.UserInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class Component22Holder extends ViewHolderBase implements View.OnClickListener {
    RecyclerView topicHorizonalList;
    TextView topicTitle;
    TextView clickOpenTopic;
    Component22Adapter component22Adapter;
    ImageView topicTitleImage;
    View frameTitleContainer;
    ComponentItem componentItem;
    int small_pic = 0;//0大，1小

    FrameLayout loading;
    public CatalogItem catalogItem;
    private int topicId;
    private volatile boolean isRequestListData = false;
    /**
     * Upper limit on how many items the list may hold, taken from the component's page value;
     * loading stops once the adapter reaches it.
     */
    private int pageCount = 0;
    private int page = 1;
    private int pageSize = 10;
    private NewsListDataInvoker dataInvoker;

    /**
     * This is false while a page request is pending and is set back to true by the reply or by
     * binding another item. It stops duplicate loads from repeated idle scroll states.
     */
    boolean isFinish = true;

    /**
     * getView must run before the invoker is made, because the scroll listener and the callback
     * both use the views it looks up.
     */
    public Component22Holder(View view) {
        super(view);
        getView();
        dataInvoker = new TopicListDataInvoker(new BaseNewsDataInvokeCallBack());
    }

    /**
     * Tags both views with the ArticleItem, which onClick ignores; adapter data is replaced only
     * when the item has a special list.
     */
    public void setData(ArticleItem articleItem) {
        clickOpenTopic.setTag(articleItem);//点击事项
        topicTitle.setTag(articleItem);//点击事项
        topicTitle.setText(articleItem.getTitle());//标题名称
        if (articleItem.getSpecial() != null) {
            component22Adapter.catalogItem = catalogItem;
            component22Adapter.getData().clear();
            component22Adapter.getData().addAll(articleItem.getSpecial());
            topicHorizonalList.setAdapter(component22Adapter);//给recyclerView绑定数据
        }
    }

    @Override
    public void onClick(View view) {
        // Only the ComponentItem tag stored by setViewHolderData opens a navigate; setData's
        // ArticleItem tag leaves the tap without effect.
        if (clickOpenTopic == view && clickOpenTopic.getTag() instanceof ComponentItem) {
            ComponentItem component = (ComponentItem) clickOpenTopic.getTag();
            Navigate navigate = ComponentClickUtils.parseNavigate(component.orginDataObject.optJSONObject("navigate"));
            Intent intent = new Intent();
            boolean showSecond = false;
            if (component.orginDataObject != null && component.orginDataObject.has("other_field")) {
                JSONObject jsonObject = component.orginDataObject.optJSONObject("other_field");
                // Only a show_second value of 1 turns the flag on; a missing field or any other
                // value leaves it false.
                showSecond = jsonObject.optInt("show_second", 0) == 1;
            }
            intent.setClass(view.getContext(), NavigateActivity.class);
            // The URI holds only query parameters; it carries the navigate id, the flag, the
            // component title and the navigate name to NavigateActivity as intent data.
            Uri.Builder builder = new Uri.Builder();
            builder.appendQueryParameter("id", navigate.id);
            builder.appendQueryParameter("showSecond", showSecond + "");
            builder.appendQueryParameter("title", component.getTitle());
            builder.appendQueryParameter("navname", navigate.name);
            intent.setData(builder.build());
            view.getContext().startActivity(intent);
        }
    }

    public void setCMSStyleItemData(ArticleItem article) {
        setData(article);
    }

    public void getView() {
        try {
            topicHorizonalList = (RecyclerView) findViewById(R.id.topicHorizonalList);
            topicTitle = (TextView) findViewById(R.id.topicTitle);
            topicTitleImage = (ImageView) findViewById(R.id.image_title);
            frameTitleContainer = findViewById(R.id.frame_title);
            clickOpenTopic = (TextView) findViewById(R.id.clickOpenTopic);
            loading = (FrameLayout) findViewById(R.id.titleContainerLoading);
            clickOpenTopic.setTextColor(DefaultBgUtil.getTintColor(getContext()));
            component22Adapter = new Component22Adapter(itemView.getContext());
            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            topicHorizonalList.setLayoutManager(layoutManager);
            // Spaces the horizontal items with a gap of the dimen9 size.
            topicHorizonalList.addItemDecoration(new HorizonalRecyclerViewDivider(itemView.getResources().getDimensionPixelOffset(R.dimen.dimen9)));
            clickOpenTopic.setOnClickListener(this);
            topicHorizonalList.setOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        // Reacts only when scrolling has stopped and no page request is pending,
                        // so repeated idle states can't queue a second load.
                        if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (isFinish)) {
                            // The end is visible when the last visible position plus one equals
                            // the item count; with 6 items, that means position 5 is on screen.
                            if (((LinearLayoutManager) topicHorizonalList.getLayoutManager()).findLastVisibleItemPosition() + 1 == component22Adapter.getItemCount()) {
                                // Asks for more only while the list holds fewer items than
                                // pageCount.
                                if (isFinish && component22Adapter.getData().size() < pageCount) {
                                    // Cleared here and set back to true in success or fault.
                                    isFinish = false;
                                    loading.setVisibility(View.VISIBLE);
                                    // Requests the page tracked in page, of pageSize items, for
                                    // the topic id parsed from the navigate JSON, with the current
                                    // user's id.
                                    dataInvoker.getArticleListById("" + topicId, UserInfo.getUserInfo(Component22Holder.this.getContext()).getUserid(), page, pageSize);
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setViewHolderData(ComponentItem newItem) {
        // Rebinding the same instance does nothing, so a holder shown the same item again keeps
        // its loaded pages and paging state.
        if (newItem == componentItem) {
            return;
        }
        componentItem = newItem;
        component22Adapter.componentItem = newItem;
        // A page still pending for the previous item is dropped, so paging starts afresh.
        dataInvoker.destory();
        dataInvoker = new TopicListDataInvoker(new BaseNewsDataInvokeCallBack());
        isFinish = true;
        loading.setVisibility(View.GONE);
        //首先确定 title 的显示 状态 ；
        //title type组件上的标题布局类型：1文字标题，2图片标题，3无标题
        frameTitleContainer.setVisibility(View.VISIBLE);
        if (newItem.getTitle_type() == 1) {
            topicTitle.setText(newItem.getTitle());
            topicTitle.setVisibility(View.VISIBLE);
            topicTitle.setGravity(Gravity.START);
            topicTitleImage.setVisibility(View.GONE);
        } else if (newItem.getTitle_type() == 2) {
            topicTitle.setVisibility(View.GONE);
            // For an image title, the title field holds the image URL.
            GlideUtils.loadUrl(newItem.getTitle(), topicTitleImage, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
            topicTitleImage.setVisibility(View.VISIBLE);
        } else if (newItem.getTitle_type() == 3) {
            frameTitleContainer.setVisibility(View.GONE);
        }
        // The catalog is built only while the field is null, so later binds keep the first one or
        // one set from outside.
        if (this.catalogItem == null) {
            CatalogItem catalogItem = new CatalogItem();
            catalogItem.setCatid("" + newItem.getNavigate_id());
            catalogItem.setCatalog_type("" + newItem.getCategory());
            catalogItem.setCatalogStyle(newItem.getStyle());
            catalogItem.setCatname(TextUtils.isEmpty(newItem.sname) ? newItem.name : newItem.sname);
            this.catalogItem = catalogItem;
        }
        topicTitle.setText(newItem.getTitle());//标题名称
        clickOpenTopic.setTag(newItem);//点击事项
        // A show_more of 0 hides the link; any other value shows it and applies the optional
        // more_name text.
        if (newItem.getShow_more() == 0) {
            clickOpenTopic.setVisibility(View.GONE);
        } else {
            clickOpenTopic.setVisibility(View.VISIBLE);
            if (newItem.getTitle_type() == 2) {
                // Image titles give the link end padding of the dimen12 size; other title types
                // get none.
                clickOpenTopic.setPaddingRelative(0, 0, itemView.getResources().getDimensionPixelOffset(R.dimen.dimen12), 0);
            } else {
                clickOpenTopic.setPaddingRelative(0, 0, 0, 0);
            }

            JSONObject other_field = newItem.orginDataObject.optJSONObject("other_field");
            if (other_field != null) {
                // When more_name is absent, the link text falls back to the Jinghua_seeMore string
                // resource.
                String more_name = other_field.optString("more_name", getContext().getString(R.string.Jinghua_seeMore));
                small_pic = other_field.optInt("small_pic", 0);
                clickOpenTopic.setText(more_name);
            }
            clickOpenTopic.setTextColor(DefaultBgUtil.getTintColor(itemView.getContext()));
        }

        //是否显示标题
        if (newItem.getTitle_type() == 1) {
            // These visibility and gravity settings override the ones chosen above: any title type
            // other than 1 keeps its text view INVISIBLE, so it still takes up its space.
            topicTitle.setVisibility(View.VISIBLE);
        } else {
            topicTitle.setVisibility(View.INVISIBLE);
        }
        //标题对齐方式 0 靠左 1居中
        if (newItem.getText_align() == 1) {
            topicTitle.setGravity(Gravity.CENTER);
        } else {
            topicTitle.setGravity(Gravity.START);
        }

        try { //专题列表
            List<ArticleItem> articleItems = new ArrayList<>();
            JSONArray jsonArray = newItem.orginDataObject.optJSONArray("element");
            for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                JSONObject element = jsonArray.optJSONObject(i);

                if (element != null) {
                    String logo = element.optString("logo");
                    // Each element is parsed on its own; null entries are skipped, and each item
                    // gets the component's switch and logo with no custom params or style.
                    ArticleItem articleItem = ArticleItem.parse(element);
                    articleItem.mShowSwitch = newItem.mShowSwitch;
                    articleItem.setLogo(logo);
                    articleItem.setAppCustomParams(null);
                    articleItem.setCmsCustomStyle(null);
                    articleItems.add(articleItem);
                }
            }

            // small_pic is read again here because the block above runs only when show_more is not
            // 0.
            JSONObject other_field = newItem.orginDataObject.optJSONObject("other_field");
            if (other_field != null) {
                small_pic = other_field.optInt("small_pic", 0);
            }
            component22Adapter.catalogItem = catalogItem;
            component22Adapter.getData().clear();
            component22Adapter.getData().addAll(articleItems);
            component22Adapter.setSmall_pic(small_pic);
            topicHorizonalList.setAdapter(component22Adapter);//给recyclerView绑定数据

            String navigate = newItem.navigate;
            Gson gson = new Gson();
            // Gson turns JSON numbers in an untyped map into Double, which is why the id is cast
            // to Double below.
            Map<String, Object> map = gson.fromJson(navigate, new TypeToken<Map<String, Object>>() {
            }.getType());
            pageCount = newItem.page;
            // With 5 or more initial items, the page size equals that count and the next request
            // is page 2. For example, 6 items give pageSize 6, so page 2 covers items 7–12.
            // Otherwise, page 1 of 10 replaces the initial items when it arrives.
            if (articleItems.size() >= 5) {
                pageSize = articleItems.size();
                page = 2;
            } else {
                pageSize = 10;
                page = 1;
            }
            // With no navigate JSON, topicId keeps the value from an earlier bind.
            if (map != null) {
                topicId = ((Double) map.get("id")).intValue();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sleeps for time milliseconds on a new thread, then calls codeSnippet with null on the main
     * thread; if the sleep is interrupted, nothing completes and the snippet is never called.
     */
    public void awaitUpdateUi(final long time, final CodeSnippet codeSnippet) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) {

                try {
                    Thread.sleep(time);
                    e.onComplete();
                } catch (InterruptedException ie) {
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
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
                codeSnippet.code(null);
            }
        });

    }

    /**
     * Callback for awaitUpdateUi; it always receives null.
     */
    public interface CodeSnippet {
        void code(Object obj);
    }


    /**
     * Receives the results of page requests started by the scroll listener; it is an inner class,
     * so it works on this holder's adapter and paging fields.
     */
    public class BaseNewsDataInvokeCallBack implements DataInvokeCallBack<ArticleListData> {
        @Override
        public void success(ArticleListData articleListData) {
            try {
                // Reset first so the next idle scroll can request again, even if later steps
                // throw.
                isFinish = true;
                // When page is 1, fewer than 5 items were shown at first, and this reply replaces
                // them.
                if (page == 1) {
                    component22Adapter.getData().clear();
                    component22Adapter.notifyDataSetChanged();
                }
                // The page moves on even when the reply is empty, so the next request asks for the
                // following page.
                page = page + 1;
                loading.setVisibility(View.GONE);
                // Drops each item's content and original data before it is kept in the adapter
                // list.
                for (ArticleItem articleItem : articleListData.articleList) {
                    articleItem.setContent(null);
                    articleItem.orginData = null;
                }

                if (articleListData.articleList.size() != 0) {
                    // Index of the first appended item, where the list scrolls after the update.
                    int position = component22Adapter.getData().size();
                    //最后一个注意截取个数
                    if (component22Adapter.getData().size() + articleListData.articleList.size() > pageCount) {
                        component22Adapter.getData().addAll(articleListData.articleList.subList(0, pageCount - component22Adapter.getData().size()));
                    } else {
                        component22Adapter.getData().addAll(articleListData.articleList);
                    }

                    component22Adapter.notifyDataSetChanged();
                    topicHorizonalList.scrollToPosition(position);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void fault(Object o) {
            // The page is not advanced on failure, so the next idle scroll at the end asks for the
            // same page again.
            isFinish = true;
            loading.setVisibility(View.GONE);
        }
    }
}
