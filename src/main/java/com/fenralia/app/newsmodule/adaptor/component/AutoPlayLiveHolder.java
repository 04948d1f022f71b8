/*
 * Binds a component whose first JSON element describes a live video into an embedded player, and
 * follows page lifecycle events posted on EventBus. setViewHolderData builds the player, an
 * auto-pause timer and the full-screen click. onResume starts playback on the first visible resume
 * once binding has finished; otherwise it records autoPlay, which a later bind passes to the
 * player. onDestroy cancels the timer, releases the player and unregisters, and all events are
 * delivered on the main thread.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torvarex.project.shanshipin.bean.OnDestroy;
import com.torvarex.project.shanshipin.bean.OnResume;
import com.fenralia.app.assembly.util.GlideUtils;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.component.ComponentItem;
import com.fenralia.app.model.news.ArticleItem;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.fragment.videomonitor.vod.ContainerPlayerUtil;
import com.fenralia.app.newsmodule.model.VideoPlayerListenerImpl;
import com.fenralia.app.newsmodule.utils.NewsItemClickUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 自动播放直播封面大图组件
 */
public class AutoPlayLiveHolder extends BaseViewHolder {

    private RelativeLayout relativeLayout;
    private ImageView imageView;
    private ContainerPlayerUtil containerPlayerUtil;
    /**
     * Set true at the end of setViewHolderData, except when the element has no "video" object and
     * only the cover image is shown.
     */
    private volatile boolean isReady = false;
    public volatile boolean autoPlay = false;
    /**
     * Makes the play toggle in onResume happen at most once in the holder's life.
     */
    private volatile boolean isFirst = true;
    /**
     * Never reset by a rebind, so the auto-pause timer starts only after the first prepare this
     * holder ever sees.
     */
    private volatile boolean isFirstPause = true;
    private CountDownTimer startedTimer;

    public AutoPlayLiveHolder(View view) {
        super(view);
        relativeLayout = view.findViewById(R.id.livePlayContainer);
        imageView = view.findViewById(R.id.backgroundImg);
        // The holder stays subscribed until an OnDestroy event arrives, where onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
    }

    public void setViewHolderData(ComponentItem component) {
        try {
            String element = component.getElement();
            JSONArray jsonArray = new JSONArray(element);
            if (jsonArray.getJSONObject(0) != null) {
                // A fresh wrapper is made on every bind, and the field keeps only the latest one
                // for onResume and onDestroy.
                containerPlayerUtil = new ContainerPlayerUtil(getContext());
                VideoPlayer player = containerPlayerUtil.getPlayer();
                JSONObject item = jsonArray.getJSONObject(0);
                int id = item.optInt("id");
                String type = item.optString("type");
                String logo = item.optString("logo");
                JSONObject videoData;
                try {
                    videoData = item.getJSONObject("video");
                } catch (Exception e) {
                    GlideUtils.loadUrl(logo, imageView);
                    return;
                }

                containerPlayerUtil.setPlayerContainer(relativeLayout, null);
                int delayTime = 5 * 1000;
                try {
                    // auto_play_time is in seconds, so 8 gives 8000 ms; if other_field is absent,
                    // the exception keeps the 5000 ms default.
                    delayTime = component.other_field.auto_play_time * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int finalDelayTime = delayTime;
                player.setOnPlayerListener(new VideoPlayerListenerImpl() {
                    // The tick interval equals the total time, so only onFinish matters: after the
                    // delay it pauses playback and shows the controls.
                    private CountDownTimer countDownTimer = new CountDownTimer(finalDelayTime, finalDelayTime) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            try {
                                containerPlayerUtil.pausePlay();
                                containerPlayerUtil.getPlayer().controlBarViewControl.showControlerView();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    @Override
                    public void onPrepared(int duration) {
                        super.onPrepared(duration);
                        if (isFirstPause) {
                            isFirstPause = false;
                            // The returned timer is kept so onDestroy can cancel it if the page
                            // closes before the delay ends.
                            startedTimer = countDownTimer.start();
                        }
                    }

                    @Override
                    public void onpause(int pos) {
                        super.onpause(pos);
                    }
                });
                // autoPlay is true here only if a visible OnResume arrived before this bind.
                player.setAutoPlay(autoPlay);
                containerPlayerUtil.setVideoData(videoData);
                player.hiddenControllerBack();
                player.controlBarViewControl.setOnFullClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            containerPlayerUtil.pausePlay();
                            ArticleItem articleItem = new ArticleItem();
                            articleItem.setLogo(logo);
                            articleItem.setId(id);
                            // A non-numeric type throws here; the catch then leaves the player
                            // paused and opens nothing.
                            articleItem.setType(Integer.valueOf(type));
                            NewsItemClickUtils
                                    .OpenItemNewsHandle(getContext(), articleItem.getType(), articleItem, new CatalogItem());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                player.controlBarViewControl.setvideoQualityTitleViseble(View.GONE);
            }
            isReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDestroy(OnDestroy onDestroy) {
        try {
            if (startedTimer != null) {
                startedTimer.cancel();
            }
            if (this.containerPlayerUtil != null) {
                this.containerPlayerUtil.onDestroy();
            }
            relativeLayout = null;
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResume(OnResume onResume) {
        try {
            if (onResume.getHidden()) {
                if (containerPlayerUtil != null) {
                    containerPlayerUtil.pausePlay();
                }
            } else {
                // Only the first visible resume after a successful bind toggles playback; a resume
                // before binding, or any later one, only sets autoPlay.
                if (isReady && isFirst) {
                    isFirst = false;
                    containerPlayerUtil.getPlayer().controlBarViewControl.togglePlayHandle();
                } else {
                    autoPlay = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
