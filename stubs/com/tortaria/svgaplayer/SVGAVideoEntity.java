// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer;

import java.io.File;

/** A loaded animation resource: only the local file it was read from. */
public class SVGAVideoEntity {
    private final File file;

    public SVGAVideoEntity(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
