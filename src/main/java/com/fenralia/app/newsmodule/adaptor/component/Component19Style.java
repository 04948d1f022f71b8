/*
 * A component row bound through setData, which passes the whole item to setViewHolderData for its
 * title and element lines.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

import com.fenralia.app.model.component.ComponentItem;

/** Widget 999919: title and elements. */
public class Component19Style extends BaseViewHolder {
    public Component19Style(View view) {
        super(view);
    }

    public void setData(ComponentItem item) {
        setViewHolderData(item);
    }
}
