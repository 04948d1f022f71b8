/*
 * Base fragment for the screens of a nav container. onCreateView inflates getLayoutResID into
 * mRootView and then calls initView, so subclass setup can use findViewById, which searches
 * mRootView. The state view works once a subclass has set loadingView and called initStateView:
 * showStateView records the state and picks one of three texts, and closeStateView hides it. The
 * float button is created on the first initFloatWin and reused after, and the navigate arrives in
 * the fragment arguments under the key "navigate".
 */
package com.fenralia.app.nav2.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenralia.app.model.interfaces.InterfaceLayout;
import com.fenralia.app.model.view.floatwin.FloatButtonGroup;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.reslib.enums.Nav2ParserKt;
import com.fenralia.app.reslib.enums.Navigate;
import com.fenralia.app.view.XSmartRefreshLayout;

import org.json.JSONObject;

/**
 * Base of the screens a nav container shows: inflates the layout and calls initView, keeps the
 * state view (loading, network, no content), the float window and the tool bar scroller flag.
 */
public abstract class HqyNavFragment extends Fragment implements InterfaceLayout {

    public interface FGTag {
        String TagID = "lbs_location_choose";
    }

    protected final String TAG = getClass().getSimpleName();
    protected View mRootView;
    protected Bundle saveInstanceArguments;
    protected String nid;
    public boolean hadChoosed = false;
    public int navigateIndex = 0;
    protected View loadingView, loadingImage;
    protected TextView emptyTipsText;
    protected String currentState = "";
    private FloatButtonGroup floatWin;
    private int scrollerFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null on first creation, non-null when the fragment is recreated from saved state.
        saveInstanceArguments = savedInstanceState;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(getLayoutResID(), container, false);
        initView();
        return mRootView;
    }

    /**
     * Only valid after onCreateView has set mRootView.
     */
    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }

    public Bundle getFragmentArguments() {
        return getArguments();
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    /**
     * The navigate the nav container gave this screen in its arguments.
     */
    public Navigate getNavigate() {
        // Null when the fragment has no arguments or none under "navigate".
        return getArguments() == null ? null : (Navigate) getArguments().getSerializable("navigate");
    }

    public void choosed() {
        hadChoosed = true;
    }

    public void unChosoed() {
    }

    public Fragment getRootFragment() {
        Fragment fragment = this;
        // Walks up the parents to the top-level fragment; a fragment without a parent returns
        // itself.
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    /**
     * loadingView is looked up by the subclass; the whole state view answers taps.
     */
    protected void initStateView() {
        // loadingImage and loadingView then refer to the same view.
        loadingImage = loadingView;
        // Looked up inside loadingView, so loadingView must be assigned before this runs.
        emptyTipsText = loadingView.findViewById(R.id.emptyTipsText);
    }

    public void showStateView(String state, boolean cover) {
        currentState = state;
        loadingView.setVisibility(View.VISIBLE);
        // "loading" and "network" get their own texts; any other state, "" included, shows the
        // no-content text.
        emptyTipsText.setText("loading".equals(state) ? R.string.state_loading
                : "network".equals(state) ? R.string.state_network : R.string.state_no_content);
    }

    public void closeStateView() {
        // An empty currentState means no state view is shown.
        currentState = "";
        loadingView.setVisibility(View.GONE);
    }

    public void initFloatWin(JSONObject data) {
        // Created only once; the root view is cast to ViewGroup, and the bottom-end gravity takes
        // effect when that root is a FrameLayout.
        if (floatWin == null) {
            floatWin = new FloatButtonGroup(getActivity());
            ((ViewGroup) mRootView).addView(floatWin, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        }
        floatWin.setData(data);
        floatWin.setVisibility(View.VISIBLE);
    }

    public void hideFloatWin() {
        if (floatWin != null) floatWin.setVisibility(View.GONE);
    }

    /**
     * The refresh header's accent takes the navigate's selected colour.
     */
    public void setRefreshLayoutColor(XSmartRefreshLayout layout, Navigate navigate) {
        // A null navigate leaves the layout's colours unchanged.
        if (navigate != null) {
            layout.setPrimaryColors(0xFFFFFFFF, Nav2ParserKt.parseSelectedTxtColor(navigate, layout.getContext()));
        }
    }

    public boolean hasScrollerFlag(int flag) {
        // Exact equality, not a bit test: with flag 1 set, asking for 3 answers false.
        return scrollerFlag == flag;
    }

    public void setScrollerFlag(int flag) {
        scrollerFlag = flag;
    }
}
