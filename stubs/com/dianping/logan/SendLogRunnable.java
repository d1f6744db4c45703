// Small replacement for the Logan log library the app uses, which no registry serves: it keeps the
// day's log lines in a file and hands files to an uploader. Lines are written as plain text; the given
// encryption key and IV are kept but not applied.
package com.dianping.logan;

import java.io.File;

/** Sends one day's log file somewhere. */
public abstract class SendLogRunnable {
    public abstract void sendLog(File logFile);
}
