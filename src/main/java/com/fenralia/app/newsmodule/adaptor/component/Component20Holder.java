/*
 * A component row bound through bindViewHolder, which passes the item straight to
 * setViewHolderData for its title and element lines.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

import com.fenralia.app.model.component.ComponentItem;

/** Widget 999920: title and elements. */
public class Component20Holder extends BaseViewHolder {
    public Component20Holder(View view) {
        super(view);
    }

    public void bindViewHolder(ComponentItem item) {
        setViewHolderData(item);
    }
}
