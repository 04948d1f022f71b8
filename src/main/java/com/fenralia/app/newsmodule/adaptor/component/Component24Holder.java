/*
 * A component row that uses only BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999924: title and elements. */
public class Component24Holder extends BaseViewHolder {
    public Component24Holder(View view) {
        super(view);
    }
}
