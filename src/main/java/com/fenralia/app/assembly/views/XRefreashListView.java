package com.fenralia.app.assembly.views;

public class XRefreashListView {
    /**
     * What a refreshable list asks of its screen.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
