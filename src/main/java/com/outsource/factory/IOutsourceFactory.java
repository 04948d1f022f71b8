/*
 * Declares one method, getInterceptView, which returns a View to the caller.
 */
package com.outsource.factory;

import android.view.View;

public interface IOutsourceFactory {
    View getInterceptView();
}
