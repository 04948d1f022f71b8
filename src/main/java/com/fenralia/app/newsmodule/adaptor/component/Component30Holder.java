/*
 * A component row whose binding comes entirely from BaseViewHolder.setViewHolderData.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999930: title and elements. */
public class Component30Holder extends BaseViewHolder {
    public Component30Holder(View view) {
        super(view);
    }
}
