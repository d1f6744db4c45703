/*
 * Implements app.report.HttpRequester on top of the app's request classes. get and post run
 * GetRequest and PostRequest synchronously and return the response data. upload sends a file as a
 * multipart POST. download fetches with GetRequest and writes the body to the target file.
 * download and upload signal failure by throwing, and download also prints any exception and
 * records it with CrashReporter before rethrowing it.
 */
package http2;

import com.welvavik.core.download.DownloadListener;

import app.http.client.FileDownloadCallback;
import app.http.client.FormFile;
import app.monitor.CrashReporter;
import okhttp3.Response;

import java.io.File;
import java.util.Map;

public class HttpRequester implements app.report.HttpRequester {

    @Override
    public void download(String url, File targetFile, Map<String, String> params, Map<String, String> headers) throws Exception {
        try {
            Response response = new GetRequest(url, params, headers).downLoad();
            // A null response, a missing body or a non-success status counts as failure. The
            // response is closed only when it and its body exist, then the thrown exception
            // reaches the catch below.
            if(response == null || response.body() == null || !response.isSuccessful()) {
                if (response != null && response.body() != null) {
                    response.close();
                }
                throw new Exception("HttpRequester: download file failed: url = " + url);
            }

            // download file
            File file = FileDownloadCallback.downloadFile(targetFile.getParent(), targetFile.getName(), response, new DownloadListener() {
                @Override
                public void onProgress(long progress, long total, float percent, long speed) {
                }

                @Override
                public void onFailed(int errorCode, String errorMessage) {
                }
            });

            // A null file and a file that does not exist both count as a failed save.
            if(file == null) {
                throw new Exception("HttpStore: save file failed: url = " + url);
            }
            if (!file.exists()) {
                throw new Exception("HttpStore: save file failed: url = " + url);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashReporter.INSTANCE.recordException(e);
            throw e;
        }
    }

    @Override
    public String post(String url, Map<String, String> params, Map<String, String> headers) {
        // No files are passed, so FormRequest leaves mFiles as inherited; the call blocks until
        // the response arrives.
        return new PostRequest(url, params, headers, null).doBaseRequestSync().getData();
    }

    @Override
    public String get(String url, Map<String, String> params, Map<String, String> headers) {
        return new GetRequest(url, params, headers).doBaseRequestSync().getData();
    }

    /**
     * Sends the file's bytes as the form part "file", with the params and headers; a request that
     * does not succeed throws.
     */
    @Override
    public void upload(String url, File file, Map<String, String> params, Map<String, String> headers) throws Exception {
        // readAllBytes loads the whole file into memory before the request is built.
        FormFile formFile = new FormFile(file.getName(), java.nio.file.Files.readAllBytes(file.toPath()), "file", null);
        if (!new PostRequest(url, params, headers, new FormFile[]{formFile}).doBaseRequestSync().isSuccess()) {
            throw new Exception("HttpRequester: upload failed: url = " + url);
        }
    }
}
