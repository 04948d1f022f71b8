/*
 * A component row that adds nothing to BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 99999: title and elements. */
public class ScrollbroadcasStyletHolder extends BaseViewHolder {
    public ScrollbroadcasStyletHolder(View view) {
        super(view);
    }
}
