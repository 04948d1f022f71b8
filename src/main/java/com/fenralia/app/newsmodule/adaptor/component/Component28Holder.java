/*
 * A component row whose binding comes entirely from BaseViewHolder.setViewHolderData.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999928: title and elements. */
public class Component28Holder extends BaseViewHolder {
    public Component28Holder(View view) {
        super(view);
    }
}
