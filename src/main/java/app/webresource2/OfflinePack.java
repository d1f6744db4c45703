package app.webresource2;

import java.io.File;

/**
 * An offline pack of a web project: the unpacked files of its pages under one local folder.
 */
public class OfflinePack {

    private final String packUrl;
    private final File localDir;

    public OfflinePack(String packUrl, File localDir) {
        this.packUrl = packUrl;
        this.localDir = localDir;
    }

    public String getPackUrl() {
        return packUrl;
    }

    public String getLocalPath() {
        return localDir.getAbsolutePath();
    }
}
