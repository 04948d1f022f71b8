/*
 * Shows one news list page per catalog of a navigate in a ViewPager, with a row of text tabs shown
 * only when showSecond is set. newInstance packs the navigate, a copy of its catalog list and the
 * flag into the arguments. onCreateView reads them back, builds the tabs using the colour pair
 * from getTabLayoutStateColor (first for unselected, second for selected), and gives the pager an
 * adapter that creates a BaseNewsListFragment per catalog. The adapter records each page it
 * instantiates in pages, and select uses those records to move the chosen state between pages and
 * recolour the tabs.
 */
package com.fenralia.app.newsmodule.fragment;

import android.os.Bundle;
import android.util.Pair;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenralia.app.fbnavsk.SecondNav;
import com.fenralia.app.model.news.CatalogItem;
import com.fenralia.app.nav2.fragment.HqyNavFragment;
import com.fenralia.app.newsmodule.R;
import com.fenralia.app.newsmodule.utils.TabLayoutColorKt;
import com.fenralia.app.reslib.enums.Navigate;

import java.util.ArrayList;

/**
 * A navigate's catalogs as pages: one list screen per catalog, with a tab strip when showSecond.
 */
public class NavContainerFragment extends Fragment implements SecondNav {
    /**
     * Filled only as the pager instantiates pages, so a position may be missing until its fragment
     * exists.
     */
    private final SparseArray<HqyNavFragment> pages = new SparseArray<>();
    private ViewPager pager;
    private LinearLayout tabs;
    private View divider;
    private Pair<Integer, Integer> tabColors;
    /**
     * -1 means no page has been chosen yet, so the first select has no page to call unChosoed on.
     */
    private int selected = -1;

    public static NavContainerFragment newInstance(Navigate navigate, boolean showSecond) {
        Bundle args = new Bundle();
        args.putSerializable("navigate", navigate);
        // The catalogs are stored as their own list so the page adapter can read them from the
        // arguments directly.
        args.putParcelableArrayList("catalogs", new ArrayList<>(navigate.catalogs));
        args.putBoolean("showSecond", showSecond);
        NavContainerFragment fragment = new NavContainerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nav_container, container, false);
        Navigate navigate = (Navigate) requireArguments().getSerializable("navigate");
        ArrayList<CatalogItem> catalogs = requireArguments().getParcelableArrayList("catalogs");
        pager = view.findViewById(R.id.navPager);
        tabs = view.findViewById(R.id.navTabs);
        divider = view.findViewById(R.id.navTabDivider);
        // Only the navTabScroll view is hidden here; the tabs are still built and the pager still
        // pages.
        view.findViewById(R.id.navTabScroll).setVisibility(requireArguments().getBoolean("showSecond") ? View.VISIBLE : View.GONE);
        tabColors = TabLayoutColorKt.getTabLayoutStateColor(requireContext(), navigate.getSecond_navigate());
        for (int i = 0; i < catalogs.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(catalogs.get(i).getCatname());
            tab.setGravity(Gravity.CENTER);
            // These paddings are raw pixels, not dp.
            tab.setPadding(32, 0, 32, 0);
            tab.setTextColor(tabColors.first);
            // A copy of i is needed because the lambda can only capture an effectively final
            // variable.
            int page = i;
            tab.setOnClickListener(v -> pager.setCurrentItem(page));
            tabs.addView(tab, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // With BEHAVIOR_SET_USER_VISIBLE_HINT, the adapter reports page visibility through
        // setUserVisibleHint instead of capping off-screen pages' lifecycle state.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public int getCount() {
                return catalogs.size();
            }

            @Override
            public Fragment getItem(int position) {
                // Each page receives the catalog's id, the catalog itself and the navigate in its
                // arguments.
                Bundle args = new Bundle();
                args.putString("id", catalogs.get(position).getCatid());
                args.putParcelable("catalog", catalogs.get(position));
                args.putSerializable("navigate", navigate);
                BaseNewsListFragment fragment = new BaseNewsListFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The cast requires BaseNewsListFragment to be an HqyNavFragment. super returns
                // the fragment the manager already holds when there is one, so pages is refreshed
                // after re-creation too.
                HqyNavFragment fragment = (HqyNavFragment) super.instantiateItem(container, position);
                fragment.navigateIndex = position;
                pages.put(position, fragment);
                return fragment;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Posting waits until the pager has instantiated its first pages, since select ignores a
        // position with no recorded page; onPageSelected does not fire for the initial page.
        pager.post(() -> select(pager.getCurrentItem()));
        return view;
    }

    /**
     * The page left is told unChosoed(), the page chosen choosed(); its tab takes the selected colour.
     */
    private void select(int position) {
        // Re-selecting the current page, or a page not yet instantiated, does nothing. For
        // example, if position 2 is not yet in pages, its tab keeps its colour and selected keeps
        // its old value.
        if (position == selected || pages.get(position) == null) return;
        if (selected >= 0 && pages.get(selected) != null) pages.get(selected).unChosoed();
        selected = position;
        pages.get(position).choosed();
        // Tab index matches page index because the tabs were added in catalog order.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ((TextView) tabs.getChildAt(i)).setTextColor(i == position ? tabColors.second : tabColors.first);
        }
    }

    /**
     * The tab strip is part of this container, below the tool bar.
     */
    @Override
    public boolean getSecondTabIsNotOnToolBar() {
        return true;
    }

    @Override
    public void setTableBottomDivideVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
