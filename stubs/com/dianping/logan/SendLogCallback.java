// Small replacement for the Logan log library the app uses, which no registry serves: it keeps the
// day's log lines in a file and hands files to an uploader. Lines are written as plain text; the given
// encryption key and IV are kept but not applied.
package com.dianping.logan;

/** The outcome of one upload: the HTTP status (or -1) and the response body. */
public interface SendLogCallback {
    void onLogSendCompleted(int statusCode, byte[] data);
}
