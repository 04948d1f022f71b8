/*
 * A component row whose binding comes entirely from BaseViewHolder.setViewHolderData.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999935: title and elements. */
public class Component35Holder extends BaseViewHolder {
    public Component35Holder(View view) {
        super(view);
    }
}
