// Small replacement for the Logan log library the app uses, which no registry serves: it keeps the
// day's log lines in a file and hands files to an uploader. Lines are written as plain text; the given
// encryption key and IV are kept but not applied.
package com.dianping.logan;

/** Hears the log writer's status: the command and its result code. */
public interface OnLoganProtocolStatus {
    void loganProtocolStatus(String cmd, int code);
}
