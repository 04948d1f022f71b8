/*
 * A SmartRefreshLayout that exposes its protected mKernel through getRefreshKernel; its one
 * constructor is the one layout inflation calls.
 */
package com.fenralia.app.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshKernel;

public class XSmartRefreshLayout extends SmartRefreshLayout {
    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshKernel getRefreshKernel() {
        return mKernel;
    }
}
