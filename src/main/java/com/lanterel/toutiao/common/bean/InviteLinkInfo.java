/*
 * Extends the base status with a nested data object whose only field is the list of links; it has
 * getters only.
 */
package com.lanterel.toutiao.common.bean;

import java.util.List;

/**
 * Answer of the invite-link request: the user's invite link for each share channel, in the
 * order of the channels sent.
 */
public class InviteLinkInfo extends BaseEntity {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<String> me;

        public List<String> getMe() {
            return me;
        }
    }
}
