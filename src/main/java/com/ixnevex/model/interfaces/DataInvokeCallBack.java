package com.ixnevex.model.interfaces;

/**
 * Result of a server call, delivered on the main thread.
 */
public interface DataInvokeCallBack<T> {
    void success(T data);

    void fault(Object obj);
}
