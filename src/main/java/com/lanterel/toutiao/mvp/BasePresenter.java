/*
 * Holds the view and model a presenter works with; both stay null until bind runs, and each later
 * bind replaces them.
 */
package com.lanterel.toutiao.mvp;

/**
 * Presenter
 */
public class BasePresenter<V extends BaseView, M extends BaseModel> {
    // Model和View的引用
    protected V view;
    protected M model;

    /**
     * 绑定view和model对象
     *
     * @param view  view对象
     * @param model model对象
     */
    protected void bind(V view, M model) {
        this.view = view;
        this.model = model;
    }
}
