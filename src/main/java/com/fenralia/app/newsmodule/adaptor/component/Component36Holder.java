/*
 * A component row that uses only BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999936: title and elements. */
public class Component36Holder extends BaseViewHolder {
    public Component36Holder(View view) {
        super(view);
    }
}
