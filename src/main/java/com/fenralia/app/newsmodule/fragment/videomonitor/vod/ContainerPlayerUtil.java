/*
 * Wraps one VideoPlayer created for a context. The caller places it with setPlayerContainer,
 * starts it with setVideoData from the JSON's "url" field, and may pause it. onDestroy ends its
 * use by releasing the player and detaching it from whatever parent it has.
 */
package com.fenralia.app.newsmodule.fragment.videomonitor.vod;

import android.content.Context;
import android.view.ViewGroup;

import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;

import org.json.JSONObject;

/**
 * Owns one VideoPlayer shown inside a given container.
 */
public class ContainerPlayerUtil {

    private final VideoPlayer player;

    public ContainerPlayerUtil(Context context) {
        player = new VideoPlayer(context);
    }

    public VideoPlayer getPlayer() {
        return player;
    }

    /**
     * Adds the player to the container, filling it when params is null.
     */
    public void setPlayerContainer(ViewGroup container, ViewGroup.LayoutParams params) {
        // Adding a player that already has a parent throws IllegalStateException, so it can sit in
        // only one container at a time.
        container.addView(player, params != null ? params
                : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setVideoData(JSONObject video) {
        player.play(video.optString("url"));
    }

    public void pausePlay() {
        player.pause();
    }

    public void onDestroy() {
        player.release();
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
    }
}
