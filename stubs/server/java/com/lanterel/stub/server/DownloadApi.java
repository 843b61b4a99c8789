// Stand-in for the app's download host: serves the APK of the newest version that the version check names.
package com.lanterel.stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * GET /download/toutiao-VERSION.apk for the version TaskApi.version offers. The file is a small zip
 * (an APK's container) that the server makes once. "Range: bytes=N-" resumes: 206 with the rest,
 * 416 when N is at or past the end.
 */
class DownloadApi implements HttpHandler {

    private static final Pattern NAME = Pattern.compile("/download/toutiao-([0-9.]+)\\.apk");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-");

    private byte[] apk;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        Matcher name = NAME.matcher(exchange.getRequestURI().getPath());
        int status;
        byte[] body;
        if (!"GET".equals(exchange.getRequestMethod())) {
            status = 405;
            body = new byte[0];
        } else if (!name.matches() || !name.group(1).equals(TaskApi.LATEST_VERSION)) {
            status = 404;
            body = new byte[0];
        } else {
            // The bytes served are a zip that holds only assets/version.txt and random filler. It
            // has no AndroidManifest.xml and no signature, so Android's package installer cannot
            // install it, unlike the APK a real download host would serve.
            byte[] file = apk();
            long from = 0;
            String range = exchange.getRequestHeaders().getFirst("Range");
            Matcher m = range == null ? null : RANGE.matcher(range.trim());
            if (m != null && m.matches()) {
                from = Long.parseLong(m.group(1));
            }
            if (from >= file.length) {
                status = 416;
                body = new byte[0];
                exchange.getResponseHeaders().set("Content-Range", "bytes */" + file.length);
            } else if (from > 0) {
                status = 206;
                body = java.util.Arrays.copyOfRange(file, (int) from, file.length);
                exchange.getResponseHeaders().set("Content-Range",
                        "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
            } else {
                status = 200;
                body = file;
            }
            exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        }
        System.out.println("[stub-server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /** A zip with the version name and 48 KB of stored filler, so the download has some length. */
    private synchronized byte[] apk() throws IOException {
        if (apk == null) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("assets/version.txt"));
                zip.write(TaskApi.LATEST_VERSION.getBytes(StandardCharsets.UTF_8));
                byte[] filler = new byte[48 * 1024];
                new Random(TaskApi.LATEST_VERSION.hashCode()).nextBytes(filler);
                ZipEntry stored = new ZipEntry("assets/filler.bin");
                stored.setMethod(ZipEntry.STORED);
                stored.setSize(filler.length);
                CRC32 crc = new CRC32();
                crc.update(filler);
                stored.setCrc(crc.getValue());
                zip.putNextEntry(stored);
                zip.write(filler);
            }
            apk = bytes.toByteArray();
        }
        return apk;
    }
}
