/*
 * Hands out the user's news channel titles from one eagerly created instance. getTitles returns a
 * fresh empty list on every call, so a caller can add to it without affecting anyone else.
 */
package com.lanterel.toutiao.business.channel.newschannel.manager;

import com.lanterel.toutiao.common.domain.model.TitleInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's news channels. This build has no news channels, so the list is empty.
 */
public class ChannelManager {

    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    public List<TitleInfo> getTitles() {
        return new ArrayList<>();
    }
}
