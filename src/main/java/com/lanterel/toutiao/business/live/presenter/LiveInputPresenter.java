/*
 * Passes input text to CounterState and notifies the view after each change while the state's
 * count is exactly 1. A null view is skipped.
 */
package com.lanterel.toutiao.business.live.presenter;

import com.lanterel.toutiao.business.live.actions.CounterState;
import com.lanterel.toutiao.business.live.view.LiveInputView;

public class LiveInputPresenter {

    private LiveInputView view;
    private CounterState state;

    public LiveInputPresenter(LiveInputView view) {
        this.view = view;
        this.state = new CounterState(this);
    }

    public void onInputChanged(String text) {
        state.onInput(text);
        if (hasValidCount() && view != null) {
            view.onInputChecked();
        }
    }

    private boolean hasValidCount() {
        return 1 == state.getCount();
    }
}
