package com.zx.loansupermarket;

/**
 * Two-step callback. onResult carries a value of type T, and onComplete carries none.
 */
public interface Callback2<T> {

    void onResult(T result);

    void onComplete();

}
