/*
 * A component row that uses only BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999932: title and elements. */
public class Component32Holder extends BaseViewHolder {
    public Component32Holder(View view) {
        super(view);
    }
}
