/*
 * Fills a component row from the component's JSON. The title view gets the component title. The
 * element container is emptied and then refilled with one TextView per object in the "element"
 * array. Each line is padded by dimen9 and, when tapped, opens its element through
 * NewsItemClickUtils.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A component row: the component's title and one tappable line per element.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    /**
     * The catalog passed on when an element is opened; read at tap time.
     */
    public CatalogItem catalogItem;

    public BaseViewHolder(View view) {
        super(view);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Views missing from the layout are skipped.
     */
    public void setViewHolderData(ComponentItem component) {
        TextView title = itemView.findViewById(R.id.componentTitle);
        if (title != null) {
            title.setText(component.getTitle());
        }
        LinearLayout list = itemView.findViewById(R.id.componentElements);
        if (list == null) {
            return;
        }
        // Clearing first stops a recycled row from keeping the previous component's lines under
        // the new ones.
        list.removeAllViews();
        JSONArray elements = component.orginDataObject.optJSONArray("element");
        int pad = itemView.getResources().getDimensionPixelOffset(R.dimen.dimen9);
        // A missing array or a non-object entry gives fewer lines rather than an error; for
        // example, three entries of which one is a string yield two lines.
        for (int i = 0; elements != null && i < elements.length(); i++) {
            JSONObject element = elements.optJSONObject(i);
            if (element == null) {
                continue;
            }
            TextView line = new TextView(getContext());
            line.setText(element.optString("title"));
            line.setTextColor(0xFF222222);
            line.setPadding(0, pad, 0, pad);
            // The element's own "type" chooses how it opens, and ArticleItem.parse builds the item
            // from that same JSON object.
            line.setOnClickListener(v -> NewsItemClickUtils.OpenItemNewsHandle(getContext(),
                    element.optInt("type"), ArticleItem.parse(element), catalogItem));
            list.addView(line);
        }
    }
}
