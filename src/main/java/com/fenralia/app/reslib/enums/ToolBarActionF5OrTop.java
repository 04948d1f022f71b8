package com.fenralia.app.reslib.enums;

/**
 * Tool bar actions a list screen answers: refresh, jump to top, toggle between top and last spot.
 */
public interface ToolBarActionF5OrTop {
    void f5();

    void gun();

    boolean handleScroller();
}
