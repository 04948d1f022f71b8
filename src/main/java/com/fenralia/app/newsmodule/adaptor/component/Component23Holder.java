/*
 * A component row that uses only BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999923: title and elements. */
public class Component23Holder extends BaseViewHolder {
    public Component23Holder(View view) {
        super(view);
    }
}
