/*
 * Stores message centre messages through MessageDao and keeps a per-account count of new messages
 * in shared preferences. MessageLoader adds fresh messages with addNew, which saves them and
 * raises the count, and clear() sets the count back to zero.
 */
package com.lanterel.toutiao.common.domain.interactor.message;

import android.content.Context;

import com.lanterel.common.utils.prefs.SharedPrefs;
import com.lanterel.toutiao.common.data.db.dao.impl.MessageDao;
import com.lanterel.toutiao.common.domain.model.MessageInfo;
import com.lanterel.toutiao.utils.AccountUtils;

import java.util.List;

/**
 * The message centre's kept messages and how many arrived since the user last looked (clear()).
 */
public class MessageManager {

    private static MessageManager instance;
    /**
     * The application context, so the shared instance keeps no screen alive.
     */
    private final Context context;

    private MessageManager(Context context) {
        this.context = context;
    }

    public static synchronized MessageManager getInstance(Context context) {
        if (instance == null) {
            instance = new MessageManager(context.getApplicationContext());
        }
        return instance;
    }

    private String countKey() {
        // Keyed by account id, so each account on the device has its own count.
        return AccountUtils.getAccountId() + "_message_new_number";
    }

    /** A copy of the kept messages, newest first. */
    public List<MessageInfo> getPendingList() {
        return MessageDao.getInstance(context).query();
    }

    public int getCount() {
        return SharedPrefs.getInt(context, countKey(), 0);
    }

    /** Zeroes the new count; the kept messages stay. */
    public void clear() {
        SharedPrefs.putInt(context, countKey(), 0);
    }

    void addNew(List<MessageInfo> fresh) {
        MessageDao.getInstance(context).save(fresh);
        // Reads the count, then writes it back: 3 pending plus 2 fresh stores 5.
        SharedPrefs.putInt(context, countKey(), getCount() + fresh.size());
    }

    int getMaxId() {
        return MessageDao.getInstance(context).getMaxId();
    }
}
