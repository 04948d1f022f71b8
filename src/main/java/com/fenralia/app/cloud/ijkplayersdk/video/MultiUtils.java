package com.fenralia.app.cloud.ijkplayersdk.video;

/**
 * LocalBroadcastManager actions for the video players.
 */
public class MultiUtils {

    public static final String outFullbord = "com.fenralia.app.video.outFullbord";
    public static final String closeThe = "com.fenralia.app.video.closeThe";
}
