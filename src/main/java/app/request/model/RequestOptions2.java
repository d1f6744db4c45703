/*
 * Plain holder for the options of one request: a source, either a URL or a buffered stream, plus
 * headers, a caching flag, an async flag, a weight, and a target file and name. The two
 * constructors differ only in which source they set.
 */
package app.request.model;

import java.io.BufferedInputStream;
import java.io.File;
import java.util.Map;

public class RequestOptions2 {

    /**
     * Set only by the stream constructor; it is null when the options are built from a URL.
     */
    public BufferedInputStream stream;
    public Map<String, String> headers;
    /**
     * Set only by the URL constructor, so getUrl returns null for stream-based options.
     */
    public String url;
    public boolean cacheable;
    public float weight;
    public boolean async;
    public File file;
    public String fileName;

    public RequestOptions2(String url, Map<String, String> headers, boolean cacheable, float weight, boolean async, File file,
                           String fileName) {
        this.url = url;
        this.headers = headers;
        this.cacheable = cacheable;
        this.weight = weight;
        this.async = async;
        this.file = file;
        this.fileName = fileName;
    }

    public File getFile() {
        return this.file;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getFileName() {
        return this.fileName;
    }

    public float getWeight() {
        return this.weight;
    }

    public String getUrl() {
        return this.url;
    }

    public BufferedInputStream getStream() {
        return this.stream;
    }

    public boolean getAsync() {
        return this.async;
    }

    public boolean getCacheable() {
        return this.cacheable;
    }

    public RequestOptions2(BufferedInputStream stream, Map<String, String> headers, boolean cacheable, float weight, boolean async, File file,
                           String fileName) {
        this.headers = headers;
        this.cacheable = cacheable;
        this.weight = weight;
        this.async = async;
        this.file = file;
        this.fileName = fileName;
        this.stream = stream;
    }
}
