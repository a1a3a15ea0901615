package com.zx.loansupermarket;

/**
 * A presenter: attachView hands it its view of type T, and detach lets the view go.
 */
public interface BasePresenter<T> {

    void attachView(T view);

    void detach();

}
