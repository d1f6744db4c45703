// Small replacement for the Logan log library the app uses, which no registry serves: it keeps the
// day's log lines in a file and hands files to an uploader. Lines are written as plain text; the given
// encryption key and IV are kept but not applied.
package com.dianping.logan;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/** Posts a log file to a url with the given request headers and reports the response. */
public class SendLogDefaultRunnable extends SendLogRunnable {

    private String url;
    private final Map<String, String> headers = new HashMap<>();
    private SendLogCallback callback;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setRequestHeader(Map<String, String> requestHeaders) {
        headers.clear();
        if (requestHeaders != null) {
            headers.putAll(requestHeaders);
        }
    }

    public void setSendLogCallback(SendLogCallback callback) {
        this.callback = callback;
    }

    @Override
    public void sendLog(File logFile) {
        int status = -1;
        byte[] body = new byte[0];
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "binary/octet-stream");
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            try (OutputStream out = connection.getOutputStream(); InputStream in = new FileInputStream(logFile)) {
                copy(in, out);
            }
            status = connection.getResponseCode();
            InputStream response = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (response != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                try (InputStream in = response) {
                    copy(in, bytes);
                }
                body = bytes.toByteArray();
            }
        } catch (IOException | RuntimeException e) {
            status = -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback != null) {
            callback.onLogSendCompleted(status, body);
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
