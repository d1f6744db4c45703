package com.live.honey.gift.viedoeffect.anim.model;

import java.io.File;

/**
 * A video effect unpacked into a directory: its config file and its video.
 */
public class VideoEffectModel {
    private static final String CONFIG_NAME = "config.json";
    private static final String VIDEO_SUFFIX = ".mp4";

    private String videoPath;

    public static String getConfigPath(String dir) {
        return dir + File.separator + CONFIG_NAME;
    }

    /**
     * Null unless the directory holds the config file and a video.
     */
    public static VideoEffectModel parseByPath(String dir) {
        if (!new File(getConfigPath(dir)).exists()) {
            return null;
        }
        File[] videos = new File(dir).listFiles((d, name) -> name.endsWith(VIDEO_SUFFIX));
        if (videos == null || videos.length == 0) {
            return null;
        }
        VideoEffectModel model = new VideoEffectModel();
        model.videoPath = videos[0].getAbsolutePath();
        return model;
    }

    public String getVideoPath() {
        return videoPath;
    }
}
