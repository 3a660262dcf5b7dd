/*
 * Generic in the presenter type T that setPresenter receives; it has no behaviour of its own.
 */
package com.cyrador.merchant.viewmodel.base;

/**
 * The view side of an MVP contract: the presenter hands itself to its view when it is created,
 * and asks isActive before it touches the view.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);

    boolean isActive();
}
