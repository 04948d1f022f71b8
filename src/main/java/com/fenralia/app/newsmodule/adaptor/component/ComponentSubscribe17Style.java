/*
 * A component row that adds nothing to BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999917: title and elements. */
public class ComponentSubscribe17Style extends BaseViewHolder {
    public ComponentSubscribe17Style(View view) {
        super(view);
    }
}
