// Plain stand-in for the native Opus file decoder the app uses (com.immomo.momo.audio.opus), which
// no registry serves. It recognises an Ogg Opus file and reads its channel count from the OpusHead
// header, but decodes no audio: openOpusFile reports failure, so the player takes its error path.
package com.immomo.momo.audio.opus;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class OpusHelper {

    private int debugLevel;
    private int channelCount;
    private boolean finished = true;

    public void debugger(int level) {
        this.debugLevel = level;
    }

    /** 1 when the file starts with an Ogg page that holds an OpusHead header, else 0. */
    public int isOpusFile(String path) {
        return readHead(path) ? 1 : 0;
    }

    /** Always 0: there is no decoder behind this stand-in. */
    public int openOpusFile(String path) {
        readHead(path);
        finished = true;
        return 0;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /** No samples are ever decoded; -1 marks the end. */
    public int readOpusFile(ByteBuffer buffer, int size) {
        return -1;
    }

    public int getFinished() {
        return finished ? 1 : 0;
    }

    public void closeOpusFile() {
        finished = true;
    }

    private boolean readHead(String path) {
        byte[] head = new byte[64 + 255 + 19];
        int n;
        try (InputStream in = new FileInputStream(path)) {
            n = in.read(head);
        } catch (IOException | RuntimeException e) {
            return false;
        }
        if (n < 27 || !"OggS".equals(new String(head, 0, 4, StandardCharsets.US_ASCII))) {
            return false;
        }
        int segments = head[26] & 0xFF;
        int body = 27 + segments;
        if (n < body + 10 || !"OpusHead".equals(new String(head, body, 8, StandardCharsets.US_ASCII))) {
            return false;
        }
        channelCount = head[body + 9] & 0xFF;
        return true;
    }
}
