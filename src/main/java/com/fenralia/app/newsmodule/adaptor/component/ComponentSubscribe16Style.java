/*
 * A component row that adds nothing to BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999916: title and elements. */
public class ComponentSubscribe16Style extends BaseViewHolder {
    public ComponentSubscribe16Style(View view) {
        super(view);
    }
}
