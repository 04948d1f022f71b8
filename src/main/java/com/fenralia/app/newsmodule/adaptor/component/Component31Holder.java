/*
 * A component row that uses only BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999931: title and elements. */
public class Component31Holder extends BaseViewHolder {
    public Component31Holder(View view) {
        super(view);
    }
}
