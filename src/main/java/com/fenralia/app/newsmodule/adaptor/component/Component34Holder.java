/*
 * A component row whose binding comes entirely from BaseViewHolder.setViewHolderData.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999934: title and elements. */
public class Component34Holder extends BaseViewHolder {
    public Component34Holder(View view) {
        super(view);
    }
}
