/*
 * A setter and getter for whether a location chooser is shown.
 */
package com.fenralia.app.model.interfaces;

public interface LBSNavigate {
    void setChooseLocationVisible(boolean chooseLocationVisible);

    boolean getChooseLocationVisible();
}
