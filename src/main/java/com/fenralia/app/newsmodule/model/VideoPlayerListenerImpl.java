package com.fenralia.app.newsmodule.model;

/**
 * Player callbacks; all no-ops, override the ones needed.
 */
public class VideoPlayerListenerImpl {

    public void onPrepared(int duration) {
    }

    public void onpause(int pos) {
    }
}
