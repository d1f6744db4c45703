package com.live.honey.module.transcoder;

import java.io.File;

import app.log.LoganLogger;
import nativelib.NativeLibLoader;

/**
 * WebP 转码和图片探测工具类
 */
public class WebpTranscoder {

    static {
        try {
            NativeLibLoader.INSTANCE.load("webp_transcoder");
            LoganLogger.INSTANCE.debug("WebpTranscoder", "libwebp_transcoder loaded successfully");
        } catch (Throwable e) {
            LoganLogger.INSTANCE.error("WebpTranscoder", "Failed to load webp_transcoder library", e);
        }
    }

    /**
     * Native 方法: WebP转码参数(文件类型入参)
     *
     * @param inputPath      输入文件路径
     * @param outputPath     显式输出文件路径
     * @param requiredFormat 文件格式要求
     * @param width          输出文件 realWidth
     * @param duration       输出文件 realDuration
     * @param quality        WebP 质量
     * @return result
     */
    @Deprecated
    public static native boolean nativeWebpConvertFromFile(
            String inputPath,
            String outputPath,
            int requiredFormat,
            int width,
            float duration,
            int quality
    );

    /**
     * Native 方法: 获取图片完整信息（一次性获取所有信息）
     *
     * @param imagePath 图片文件路径
     * @param info      输出参数，用于接收图片信息
     * @return 图片格式
     */
    private static native int nativeProbeImageInfo(
            String imagePath,
            ImageFileInfo info
    );

    /**
     * 对图片文件进行探测，返回 {@link ImageFileInfo}
     *
     * @param imageFile 输入图片文件
     * @return 探测结果，无效时返回 null
     */
    public static ImageFileInfo probeImage(File imageFile) {
        if (imageFile == null || !imageFile.exists()) {
            return null;
        }
        ImageFileInfo info = new ImageFileInfo();
        int format = nativeProbeImageInfo(imageFile.getAbsolutePath(), info);
        if (!info.isValid()) {
            return null;
        }
        // 检查格式是否匹配
        if (info.format != format) {
            LoganLogger.INSTANCE.fatal("WebpTranscoder", "Format mismatch: info.format=%d, returned=%d",
                    info.format, format);
        }
        return info;
    }
}
