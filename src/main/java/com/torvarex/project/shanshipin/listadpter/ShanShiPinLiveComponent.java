/*
 * A BaseViewHolder for the given row view that adds nothing of its own to BaseViewHolder.
 */
package com.torvarex.project.shanshipin.listadpter;

import android.view.View;

import com.fenralia.app.newsmodule.adaptor.component.BaseViewHolder;

/** Widget 999929: title and elements. */
public class ShanShiPinLiveComponent extends BaseViewHolder {
    public ShanShiPinLiveComponent(View view) {
        super(view);
    }
}
