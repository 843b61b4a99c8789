/*
 * A lazily created process-wide instance whose count starts at 0; getCount reports that field, and
 * the context passed to getInstance is not kept.
 */
package com.lanterel.toutiao.common.domain.interactor.usecase;

import android.content.Context;

/**
 * News kept on the device for offline reading.
 */
public class LocalNewsRepository {

    private static LocalNewsRepository instance;
    private int count;

    public static synchronized LocalNewsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new LocalNewsRepository();
        }
        return instance;
    }

    public int getCount() {
        return count;
    }
}
