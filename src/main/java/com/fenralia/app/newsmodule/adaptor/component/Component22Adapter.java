/*
 * Lays out the article cards of a topic component. Every card takes the width chosen by
 * setSmall_pic, and its image is nine sixteenths of that width tall. The logo loads through
 * GlideUtils, and a tap opens the article through NewsItemClickUtils with the item's own type and
 * the catalogItem the caller set. The constructor chooses the big width, so setSmall_pic is needed
 * only for small cards.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.activity.microlive.BaseRecyclerAdapterX;
import com.fenralia.app.newsmodule.adaptor.basenews.ViewHolderBase;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * The topic component's article cards: a 16:9 logo above the title.
 */
public class Component22Adapter extends BaseRecyclerAdapterX<ArticleItem> {
    public CatalogItem catalogItem;
    public ComponentItem componentItem;
    private int cardWidth;

    public Component22Adapter(Context context) {
        super(context);
        setSmall_pic(0);
    }

    /**
     * 0 shows big cards, 1 small ones.
     */
    public void setSmall_pic(int small_pic) {
        // Any value other than 1 selects the big size. The new width applies only to cards bound
        // afterwards, so cards already on screen keep their old width until they are bound again.
        cardWidth = context.getResources().getDimensionPixelSize(
                small_pic == 1 ? R.dimen.component22_small : R.dimen.component22_big);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolderBase(LayoutInflater.from(context).inflate(R.layout.component22_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ArticleItem item = getItem(position);
        View card = holder.itemView;
        ImageView image = card.findViewById(R.id.component22Image);
        card.getLayoutParams().width = cardWidth;
        // For example, a width of 320 px gives a 180 px image; integer division drops any
        // remainder, so 100 px gives 56 px.
        image.getLayoutParams().height = cardWidth * 9 / 16;
        GlideUtils.loadUrl(item.getLogo(), image, null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        ((TextView) card.findViewById(R.id.component22Title)).setText(item.getTitle());
        card.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(context, item.getType(), item, catalogItem));
    }
}
