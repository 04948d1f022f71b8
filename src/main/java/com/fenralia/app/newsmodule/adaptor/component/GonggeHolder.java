/*
 * A component row whose binding comes entirely from BaseViewHolder.setViewHolderData.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 99991: title and elements. */
public class GonggeHolder extends BaseViewHolder {
    public GonggeHolder(View view) {
        super(view);
    }
}
