// Small replacement for the Logan log library the app uses, which no registry serves: it keeps the
// day's log lines in a file and hands files to an uploader. Lines are written as plain text; the given
// encryption key and IV are kept but not applied.
package com.dianping.logan;

public final class LoganConfig {
    final String cachePath;
    final String path;
    final byte[] encryptKey16;
    final byte[] encryptIv16;

    private LoganConfig(Builder b) {
        cachePath = b.cachePath;
        path = b.path;
        encryptKey16 = b.encryptKey16;
        encryptIv16 = b.encryptIv16;
    }

    public static final class Builder {
        private String cachePath;
        private String path;
        private byte[] encryptKey16;
        private byte[] encryptIv16;

        public Builder setCachePath(String cachePath) {
            this.cachePath = cachePath;
            return this;
        }

        /** The folder that holds one log file per day. */
        public Builder setPath(String path) {
            this.path = path;
            return this;
        }

        public Builder setEncryptKey16(byte[] key) {
            this.encryptKey16 = key;
            return this;
        }

        public Builder setEncryptIV16(byte[] iv) {
            this.encryptIv16 = iv;
            return this;
        }

        public LoganConfig build() {
            if (path == null || path.isEmpty()) {
                throw new IllegalArgumentException("log path is required");
            }
            return new LoganConfig(this);
        }
    }
}
