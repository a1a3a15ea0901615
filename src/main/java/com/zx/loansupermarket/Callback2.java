package com.zx.loansupermarket;

/**
 * Two-step callback. attachView hands over a value of type T (the view), and detach lets it go.
 */
public interface Callback2<T> {

    void attachView(T view);

    void detach();

}
