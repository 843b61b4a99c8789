/*
 * The view half of an MVP pair. T is the presenter type that the view receives through
 * setPresenter.
 */
package com.lanterel.toutiao.common.view;

/**
 * A view of the presentation layer, bound to its presenter.
 */
public interface BaseView<T> {
    void setPresenter(T presenter);
}
