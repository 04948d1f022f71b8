/*
 * Builds the rows of an article list. getView reuses a recycled row or inflates rowLayout, sets
 * the title, and loads the logo through GlideUtils with the default placeholder. It shows the play
 * icon only when the article has a video, and sends a tap on that icon to the PlayClickListener
 * along with the row's video box. The caller sets listView; while it is null, every row hides its
 * timeline marker. Subclasses change only rowLayout, so their layouts need every id that getView
 * looks up.
 */
package com.fenralia.app.newsmodule.adaptor;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.video.vod.PlayClickListener;
import com.fenralia.app.reslib.enums.AppFactoryGlobalConfig;

/**
 * Article rows: title and logo; a video article's row has a play icon. On a timeline list (the
 * list's isFromTimeLineNav tag) each row shows a marker in the list's timeLineColor.
 */
public class NewsListItemStyleAdaptor extends NewsListItemBaseAdaptor {
    public ListView listView;
    private final PlayClickListener playClickListener;
    /**
     * Subclasses set this in their constructor, and it is read at inflate time, so a later change
     * affects only rows inflated afterwards.
     */
    protected int rowLayout = R.layout.news_list_item;

    public NewsListItemStyleAdaptor(Context context, PlayClickListener playClickListener) {
        super(context);
        this.playClickListener = playClickListener;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) row = LayoutInflater.from(context).inflate(rowLayout, parent, false);
        ArticleItem item = (ArticleItem) getItem(position);
        ((TextView) row.findViewById(R.id.newsTitle)).setText(item.getTitle());
        GlideUtils.loadUrl(item.getLogo(), (ImageView) row.findViewById(R.id.newsLogo), null, AppFactoryGlobalConfig.getDefaultImageLoadDrawable());
        View play = row.findViewById(R.id.newsPlayIcon);
        ViewGroup videoBox = row.findViewById(R.id.newsVideoBox);
        play.setVisibility(TextUtils.isEmpty(item.getVideo()) ? View.GONE : View.VISIBLE);
        // The listener is replaced on every bind, so a reused row always reports its current item
        // and video box.
        play.setOnClickListener(v -> playClickListener.onPlayIcoClick(v, videoBox, item));
        View marker = row.findViewById(R.id.newsTimelineMarker);
        boolean timeline = listView != null && Boolean.TRUE.equals(listView.getTag(R.id.isFromTimeLineNav));
        marker.setVisibility(timeline ? View.VISIBLE : View.GONE);
        // When the timeline tag is true, the colour tag must hold an Integer, because the cast and
        // unboxing need one.
        if (timeline) marker.setBackgroundColor((Integer) listView.getTag(R.id.timeLineColor));
        return row;
    }
}
