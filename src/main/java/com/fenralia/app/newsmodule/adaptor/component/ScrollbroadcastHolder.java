/*
 * A component row that adds nothing to BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999910: title and elements. */
public class ScrollbroadcastHolder extends BaseViewHolder {
    public ScrollbroadcastHolder(View view) {
        super(view);
    }
}
