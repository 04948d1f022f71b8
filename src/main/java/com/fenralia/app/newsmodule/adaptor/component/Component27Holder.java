/*
 * A component row bound through bindViewHolder, which passes the whole item on to
 * setViewHolderData for its title and element lines.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

import com.fenralia.app.model.component.ComponentItem;

/** Widget 999927: title and elements. */
public class Component27Holder extends BaseViewHolder {
    public Component27Holder(View view) {
        super(view);
    }

    public void bindViewHolder(ComponentItem item) {
        setViewHolderData(item);
    }
}
