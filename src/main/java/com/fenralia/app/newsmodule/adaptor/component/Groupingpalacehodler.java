/*
 * A component row that adds nothing to BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 99992: title and elements. */
public class Groupingpalacehodler extends BaseViewHolder {
    public Groupingpalacehodler(View view) {
        super(view);
    }
}
