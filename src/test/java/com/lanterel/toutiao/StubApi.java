/*
 * Starts one shared stub server per JVM on a free port and points the app's API constants at it.
 */
package com.lanterel.toutiao;

import com.lanterel.stub.server.StubServer;
import com.lanterel.toutiao.config.ApiConstants;

/**
 * Starts the API stand-in once, on a free port, and points the app's base URL at it.
 */
public class StubApi {

    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        // These are set on every call, even when the server is reused, so any test's change to
        // them is undone.
        ApiConstants.BASE_URL = server.getBaseUrl();
        ApiConstants.OSS_ENDPOINT = server.getBaseUrl();
        return server;
    }
}
