package app.report;

import java.io.File;
import java.util.Map;

/**
 * Installed through RequesterHolder. get and post return a String, and upload and download can
 * throw a checked exception.
 */
public interface HttpRequester {

    String post(String url, Map<String, String> params, Map<String, String> headers);

    String get(String url, Map<String, String> params, Map<String, String> headers);

    void upload(String url, File file, Map<String, String> params, Map<String, String> headers) throws Exception;

    void download(String url, File targetFile, Map<String, String> params, Map<String, String> headers) throws Exception;
}
