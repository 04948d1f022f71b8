/*
 * Screen contract: the layout resource to inflate and the view setup run after it.
 */
package com.fenralia.app.model.interfaces;

public interface InterfaceLayout {
    int getLayoutResID();

    void initView();
}
