/*
 * A component row that adds nothing to BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 999921: title and elements. */
public class CptSubscribeSwitchStyle extends BaseViewHolder {
    public CptSubscribeSwitchStyle(View view) {
        super(view);
    }
}
