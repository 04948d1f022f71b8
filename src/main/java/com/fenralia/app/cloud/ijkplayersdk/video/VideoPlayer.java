/*
 * Plays one video URL at a time through an android MediaPlayer drawn onto a SurfaceView, under a
 * translucent bottom bar of Play/Pause, a quality title and Full. A call to play resets the player
 * and prepares asynchronously; the prepared listener then starts playback if autoPlay is set or
 * start was called meanwhile, which the prepared and startWhenPrepared flags track. Start, pause,
 * stop, completion and error each update the bar's label through showPlaying, and the registered
 * VideoPlayerListenerImpl hears of preparation and pauses. Full screen sets the layout size to
 * MATCH_PARENT and keeps the old size for outFullScreen.
 */
package com.fenralia.app.cloud.ijkplayersdk.video;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;

/**
 * Video view on {@link MediaPlayer}: a SurfaceView with a control bar at the bottom.
 */
public class VideoPlayer extends FrameLayout {

    public final ControlBarViewControl controlBarViewControl;
    /** Set by the page before it pauses the player; adResume restarts it. */
    public boolean pagePause;

    /**
     * Created once per view; stop resets it for reuse, while after release the instance can't be
     * used again.
     */
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Starts as a plain VideoPlayerListenerImpl, so the callbacks have a receiver before
     * setOnPlayerListener is called.
     */
    private VideoPlayerListenerImpl listener = new VideoPlayerListenerImpl();
    /**
     * prepared holds from onPrepared until the next stop, release or error; startWhenPrepared
     * records a start request made while preparing, and pause and stop clear it.
     */
    private boolean autoPlay, prepared, startWhenPrepared;
    /**
     * Non-null only while in full screen, holding the width and height to restore.
     */
    private ViewGroup.LayoutParams normalParams;

    public VideoPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Video frames need this display; before the surface exists the player has nowhere
                // to draw.
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
            }
        });
        addView(surfaceView);
        controlBarViewControl = new ControlBarViewControl();
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            listener.onPrepared(mp.getDuration());
            if (autoPlay || startWhenPrepared) {
                start();
            }
        });
        // prepared stays true on completion, so a later start plays again from the beginning.
        mediaPlayer.setOnCompletionListener(mp -> showPlaying(false));
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            prepared = false;
            showPlaying(false);
            // Returning true marks the error handled, so the completion listener is not called as
            // well.
            return true;
        });
    }

    public void setOnPlayerListener(VideoPlayerListenerImpl l) {
        listener = l;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void hiddenControllerBack() {
        controlBarViewControl.bar.setVisibility(GONE);
    }

    public void play(String url) {
        // setDataSource is only legal on an idle player, so the reset in stop comes first; a
        // failing URL is only logged and leaves the player idle.
        stop();
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pause() {
        // Cleared even when nothing is playing, so a start requested during preparation is
        // cancelled too.
        startWhenPrepared = false;
        if (isPlaying()) {
            mediaPlayer.pause();
            showPlaying(false);
            // The listener gets the position in milliseconds at the moment of pausing.
            listener.onpause(mediaPlayer.getCurrentPosition());
        }
    }

    /** Starts now when prepared, otherwise once prepared. */
    public void start() {
        if (prepared) {
            mediaPlayer.start();
            showPlaying(true);
        } else {
            startWhenPrepared = true;
        }
    }

    public void adResume() {
        if (pagePause) {
            pagePause = false;
            start();
        }
    }

    public void onPause() {
        pause();
    }

    public void onStart() {
        start();
    }

    public void outFullScreen() {
        // Without a prior enterFullScreen there is no saved size, so nothing changes.
        if (normalParams == null) {
            return;
        }
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = normalParams.width;
        lp.height = normalParams.height;
        setLayoutParams(lp);
        normalParams = null;
    }

    public boolean isPlaying() {
        // prepared is checked first, so after release or an error mediaPlayer.isPlaying is never
        // reached.
        return prepared && mediaPlayer.isPlaying();
    }

    /**
     * Stops playback (cancelling a pending prepare); play can be called again.
     */
    public void stop() {
        prepared = false;
        startWhenPrepared = false;
        // Returns the player to idle, cancelling a prepareAsync still in progress.
        mediaPlayer.reset();
        showPlaying(false);
    }

    public void release() {
        prepared = false;
        mediaPlayer.release();
    }

    private void enterFullScreen() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // A copy is needed because lp is the same object whose width and height are overwritten
        // next.
        normalParams = new ViewGroup.LayoutParams(lp);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(lp);
    }

    private void showPlaying(boolean playing) {
        controlBarViewControl.playView.setText(playing ? "Pause" : "Play");
    }

    /**
     * The bar at the bottom: play/pause, quality title and full screen.
     */
    public class ControlBarViewControl {

        /**
         * bar must come first: field initializers run in order and addText adds each TextView to
         * bar.
         */
        private final LinearLayout bar = new LinearLayout(getContext());
        private final TextView playView = addText("Play", 0);
        private final TextView qualityView = addText("", 1);
        private final TextView fullView = addText("Full", 0);

        private ControlBarViewControl() {
            bar.setBackgroundColor(0x80000000);
            playView.setOnClickListener(v -> togglePlayHandle());
            // This default enters full screen; setOnFullClick replaces it.
            fullView.setOnClickListener(v -> enterFullScreen());
            // Added after the SurfaceView, so the bar is drawn over the video at the bottom.
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        private TextView addText(String text, int weight) {
            TextView view = new TextView(getContext());
            view.setText(text);
            view.setTextColor(Color.WHITE);
            view.setPadding(24, 12, 24, 12);
            // Weight 0 gives a wrap-content width; weight 1 gives width 0 and the rest of the row,
            // as for the quality title.
            bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? LayoutParams.WRAP_CONTENT : 0, LayoutParams.WRAP_CONTENT, weight));
            return view;
        }

        public void showControlerView() {
            bar.setVisibility(VISIBLE);
        }

        public void setOnFullClick(View.OnClickListener l) {
            fullView.setOnClickListener(l);
        }

        public void setvideoQualityTitleViseble(int visibility) {
            qualityView.setVisibility(visibility);
        }

        /**
         * The user's own play/pause toggle, recorded in MultiVideoMannager.isHandPause.
         */
        public void togglePlayHandle() {
            if (isPlaying()) {
                pause();
                MultiVideoMannager.getInstace().isHandPause = true;
            } else {
                start();
                MultiVideoMannager.getInstace().isHandPause = false;
            }
        }
    }
}
