/*
 * Immutable pair of strings. Receivers match target to see whether the event is theirs, and state
 * to pick the action. Both fields are final, so one event can be shared by every subscriber.
 */
package com.lanterel.toutiao.business.favorite.event;

/**
 * The EventBus message between the history screen and its two tabs: who it is for ("historyreadpush",
 * "pushhistoryfragment", "historyreadpushactivity") and what to do ("edit", "normal", "hide", "show",
 * "hidepush", "showpush").
 */
public class FavoriteEvent {

    private final String target;
    private final String state;

    public FavoriteEvent(String target, String state) {
        this.target = target;
        this.state = state;
    }

    public String getTarget() {
        return target;
    }

    public String getState() {
        return state;
    }
}
