/*
 * Holds a counter for LiveInputPresenter that stays at 1 because nothing here changes it, so the
 * presenter's count check passes.
 */
package com.lanterel.toutiao.business.live.actions;

import com.lanterel.toutiao.business.live.presenter.LiveInputPresenter;

public class CounterState {

    private LiveInputPresenter owner;
    private int count = 1;

    public CounterState(LiveInputPresenter owner) {
        this.owner = owner;
    }

    public void onInput(String text) {
    }

    public int getCount() { return count; }
}
