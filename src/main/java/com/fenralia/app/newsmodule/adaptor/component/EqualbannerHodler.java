/*
 * A component row that uses only BaseViewHolder's title and element binding.
 */
package com.fenralia.app.newsmodule.adaptor.component;

import android.view.View;

/** Widget 99993: title and elements. */
public class EqualbannerHodler extends BaseViewHolder {
    public EqualbannerHodler(View view) {
        super(view);
    }
}
