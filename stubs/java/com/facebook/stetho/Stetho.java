// Stand-in for Facebook's Stetho debugging bridge (not served by the registries here): the debug
// channel's network inspection is a developer tool, so starting it does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {

    /**
     * Stetho itself would start its DevTools inspector here.
     */
    public static void initializeWithDefaults(Context context) {
    }
}
