/*
 * One shared instance, created under the class lock on the first getInstance call.
 */
package com.lanterel.toutiao.common.domain.interactor.usecase;

/**
 * The home screen's use cases.
 */
public class MainInteractor {

    private static MainInteractor instance;

    public static synchronized MainInteractor getInstance() {
        if (instance == null) {
            instance = new MainInteractor();
        }
        return instance;
    }
}
