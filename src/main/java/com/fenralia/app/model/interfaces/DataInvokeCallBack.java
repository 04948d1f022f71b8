/*
 * Result callback: success receives the typed data, fault an untyped message object.
 */
package com.fenralia.app.model.interfaces;

public interface DataInvokeCallBack<T> {
    void success(T data);

    void fault(Object msg);
}
