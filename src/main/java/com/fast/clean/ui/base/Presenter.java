package com.fast.clean.ui.base;

/** A presenter that a view attaches to and detaches from. */
public interface Presenter<V> {
    void attachView(V view);

    void detachView();
}
