/*
 * An image reference known by its url, by its stored filename, or by its url together with a pixel
 * size. Equality and hashing use only url and filename. So two instances with the same url and
 * filename count as equal even when their sizes or thumbnails differ, and their hash codes stay
 * consistent with equals.
 */
package com.live.honey.bean;

import java.io.Serializable;

/**
 * 图片（动态、大图浏览）。
 */
public class ImageFile implements Serializable {
    public String url;
    public String thumbUrl;
    public String filename;
    public int width;
    public int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
    public ImageFile() {
    }
    
    /**
     * An uploaded file known by its stored name (album pictures).
     */
    public ImageFile(String filename) {
        this.filename = filename;
    }

    /**
     * Builds a remote image of known size; filename and thumbUrl stay null.
     */
    public ImageFile(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }
    
    /** The same picture: the preview finds the tapped image among the moment's own (separately delivered) copies. */
    @Override
    public boolean equals(Object o) {
        return o instanceof ImageFile && java.util.Objects.equals(url, ((ImageFile) o).url)
                && java.util.Objects.equals(filename, ((ImageFile) o).filename);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(url, filename);
    }

    @Override
    public String toString() {
        // Prints only url and size, leaving out filename and thumbUrl.
        return "ImageFile{url=" + url + ", width=" + width + ", height=" + height + "}";
    }
}
