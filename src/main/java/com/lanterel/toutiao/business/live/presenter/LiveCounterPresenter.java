/*
 * Passes counter input and room events to RoomStateTracker, then updates the view. It updates
 * after every event, but after input only while the tracker's count is 1.
 */
package com.lanterel.toutiao.business.live.presenter;

import com.lanterel.toutiao.business.live.actions.RoomStateTracker;
import com.lanterel.toutiao.business.live.view.LiveCounterView;

public class LiveCounterPresenter {

    private LiveCounterView view;
    private RoomStateTracker state;

    public LiveCounterPresenter(LiveCounterView view) {
        this.view = view;
        this.state = new RoomStateTracker(this);
    }

    public void onCounterInput(String text) {
        state.onTextInput(text);
        if (hasValidCount() && view != null) {
            view.onCounterUpdated();
        }
    }

    public void onCounterEvent(int ret, String msg, int oper_type) {
        state.onRoomEvent(ret, msg, oper_type);
        if (view != null) {
            view.onCounterUpdated();
        }
    }

    /**
     * Valid only when the count equals exactly 1. A null view is tolerated by both callers.
     */
    private boolean hasValidCount() {
        return 1 == state.getCount();
    }
}
