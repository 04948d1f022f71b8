package com.fenralia.app.fbnavsk;

/**
 * The nav container that shows a navigate's catalogs as tabs.
 */
public interface SecondNav {
    boolean getSecondTabIsNotOnToolBar();

    void setTableBottomDivideVisible(boolean visible);
}
