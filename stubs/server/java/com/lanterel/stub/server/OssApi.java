// Stand-in for Aliyun OSS: the avatar bucket's objects, path-style (PUT and GET /bucket/key), unsigned.
package com.lanterel.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The bucket and key id the app's settings name (config.ApiConstants.OSS_*). A PUT must carry
 * "Authorization: OSS keyId:signature" with that key id (the signature is not checked); a GET
 * serves what was put.
 */
class OssApi implements HttpHandler {

    static final String BUCKET = "lanterel-avatar";
    static final String KEY_ID = "LanterelAvatarKeyId";

    private final Map<String, byte[]> objects = new HashMap<>();
    final AtomicInteger puts = new AtomicInteger();

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(BUCKET.length() + 2);
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        byte[] body = new byte[0];
        int status;
        synchronized (objects) {
            if ("PUT".equals(exchange.getRequestMethod())) {
                puts.incrementAndGet();
                if (auth == null || !auth.startsWith("OSS " + KEY_ID + ":")) {
                    status = 403;
                } else {
                    objects.put(key, read(exchange.getRequestBody()));
                    // The ETag here is a hash of the key, not of the content; OSS gives the
                    // content's MD5.
                    exchange.getResponseHeaders().set("ETag", "\"" + key.hashCode() + "\"");
                    status = 200;
                }
            } else if ("GET".equals(exchange.getRequestMethod()) && objects.containsKey(key)) {
                body = objects.get(key);
                status = 200;
            } else {
                // Any other method, or a missing key, gets an empty 404 here; OSS serves HEAD and
                // DELETE and reports a missing key with a NoSuchKey XML body.
                status = 404;
            }
        }
        System.out.println("[stub-server] OSS " + exchange.getRequestMethod() + " " + key + " -> " + status);
        exchange.getResponseHeaders().set("x-oss-request-id", String.valueOf(System.nanoTime()));
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) bytes.write(buffer, 0, n);
        return bytes.toByteArray();
    }
}
