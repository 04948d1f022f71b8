/*
 * Keeps one auto-playing VideoPlayer for a ListView and moves it into whichever row's box is
 * chosen. setPlayerContainer first stops any current video, then adds the player to the new box
 * and hides that row's play icon. setVideoDetail then starts the article's video. icon and box
 * remember the current row so stopPlay can show its icon again.
 */
package com.fenralia.app.newsmodule.fragment.video.vod;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ListView;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.news.ArticleItem;

/**
 * Plays a list row's video inside the row. The video stops when its row is recycled.
 */
public class VideoListPlayerUtil {

    private final VideoPlayer player;
    private View icon;
    private ViewGroup box;

    public VideoListPlayerUtil(Activity activity, ListView listView) {
        player = new VideoPlayer(activity);
        player.setAutoPlay(true);
        // When the list recycles a row, walking up from the box shows whether that row holds the
        // playing box. Play stops only in that case, so recycling other rows leaves the video
        // running.
        listView.setRecyclerListener(view -> {
            for (ViewParent p = box; p != null; p = p.getParent()) {
                if (p == view) {
                    stopPlay();
                    return;
                }
            }
        });
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    public void setPlayerContainer(View icon, ViewGroup box, boolean hasGoods, View.OnClickListener onClick) {
        stopPlay();
        this.icon = icon;
        this.box = box;
        box.addView(player, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        icon.setVisibility(View.GONE);
        player.setOnClickListener(onClick);
    }

    public void setVideoDetail(String catalogId, ArticleItem item) {
        player.play(item.getVideo());
    }

    /**
     * Stops the video, takes the player out of its row and shows the row's icon again.
     */
    public void stopPlay() {
        player.stop();
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
        if (icon != null) {
            icon.setVisibility(View.VISIBLE);
        }
        icon = null;
        box = null;
    }

    public void onDestroy() {
        player.release();
    }
}
