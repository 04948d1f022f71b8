package com.fenralia.app.cloud.ijkplayersdk.video;

/**
 * Shared video state: whether the user paused by hand and whether the page is hidden.
 */
public class MultiVideoMannager {

    private static final MultiVideoMannager INSTANCE = new MultiVideoMannager();

    public boolean isHandPause, isHiden;

    public static MultiVideoMannager getInstace() {
        return INSTANCE;
    }
}
