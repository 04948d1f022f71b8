/*
 * A vertical LinearLayout that holds one RecyclerView of component items; updateComponent replaces
 * the adapter's data. A child-attach listener records the VideoPlayer of the attached row that
 * contains one in mMultiVideoPlayer. stopWindows and stopUpSmallVideoUi act on that player, and
 * dispose clears it after posting OnDestroy. onMeasure lets the list take its full height when the
 * parent puts no limit on it.
 */
package com.fenralia.app.newsmodule.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenralia.app.adapter.RecyclerAdapterImplFkInnerComponent;
import com.fenralia.app.cloud.ijkplayersdk.video.VideoPlayer;
import com.fenralia.app.model.component.ComponentItem;
import com.torvarex.project.shanshipin.bean.OnDestroy;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The news list header holding the page's components in a non-scrolling vertical list.
 */
public class ComponentContainer extends LinearLayout {
    /**
     * Public so owners and tests can read the component count and data directly.
     */
    public RecyclerAdapterImplFkInnerComponent<ComponentItem> componentListItemStyleAdaptor;
    /**
     * The player of the video component currently attached, or null.
     */
    public VideoPlayer mMultiVideoPlayer;
    private ListView mListView;
    private View mRootView;

    public ComponentContainer(Context context) {
        super(context);
        setOrientation(VERTICAL);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The inner list does not take part in nested scrolling, so the enclosing list does the
        // scrolling.
        list.setNestedScrollingEnabled(false);
        componentListItemStyleAdaptor = new RecyclerAdapterImplFkInnerComponent<>(context);
        list.setAdapter(componentListItemStyleAdaptor);
        list.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                // The most recently attached row that holds a player wins, even if an earlier
                // player row is still attached.
                VideoPlayer player = findPlayer(view);
                if (player != null) {
                    mMultiVideoPlayer = player;
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Clears the field only when the detaching row holds the tracked player; detaching
                // rows without a player leave it unchanged.
                if (findPlayer(view) == mMultiVideoPlayer) {
                    mMultiVideoPlayer = null;
                }
            }
        });
        // WRAP_CONTENT height lets the container grow to the list's full height.
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * A ListView measures its header UNSPECIFIED with its own height as the size; that size would
     * make the RecyclerView lay out no more components than fit in it, so it is dropped.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: UNSPECIFIED with size 1920 becomes UNSPECIFIED with size 0; EXACTLY and AT_MOST
        // specs pass through unchanged.
        super.onMeasure(widthMeasureSpec, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED) : heightMeasureSpec);
    }

    /**
     * Depth-first search that checks the view itself first and returns the first VideoPlayer it
     * finds, or null.
     */
    private static VideoPlayer findPlayer(View view) {
        if (view instanceof VideoPlayer) {
            return (VideoPlayer) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                VideoPlayer player = findPlayer(group.getChildAt(i));
                if (player != null) {
                    return player;
                }
            }
        }
        return null;
    }

    public void updateComponent(List<ComponentItem> components) {
        // Clears the adapter's own list in place; a null or empty argument leaves the header
        // empty.
        componentListItemStyleAdaptor.getData().clear();
        if (components != null) {
            componentListItemStyleAdaptor.getData().addAll(components);
        }
        // A full rebind, because the data was replaced wholesale.
        componentListItemStyleAdaptor.notifyDataSetChanged();
    }

    public void setmListView(ListView listView) {
        mListView = listView;
    }

    public void setRootView(View rootView) {
        mRootView = rootView;
    }

    public void stopWindows() {
        // Does nothing when no player row is attached.
        if (mMultiVideoPlayer != null) {
            mMultiVideoPlayer.pause();
        }
    }

    public void stopUpSmallVideoUi() {
        if (mMultiVideoPlayer != null) {
            mMultiVideoPlayer.outFullScreen();
        }
    }

    /**
     * Releases the players (AutoPlayLiveHolder listens for OnDestroy) and empties the list.
     */
    public void dispose() {
        // The event goes to every subscriber on the default bus, not only to this container's
        // rows.
        EventBus.getDefault().post(new OnDestroy());
        mMultiVideoPlayer = null;
        // Empties the adapter; passing null means no components are added.
        updateComponent(null);
    }
}
