/*
 * A component row bound through bindViewHolder, which hands the item to setViewHolderData to fill
 * its title and element lines.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

import com.fenralia.app.model.component.ComponentItem;

/** Widget 999926: title and elements. */
public class Component26Holder extends BaseViewHolder {
    public Component26Holder(View view) {
        super(view);
    }

    public void bindViewHolder(ComponentItem item) {
        setViewHolderData(item);
    }
}
