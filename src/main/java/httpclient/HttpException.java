package httpclient;

/**
 * A failed API call: code is the client's error code (-1001 HTTP status, -1002 no network,
 * -1003 out of retries, -1004 bad retry setting, -1005 host not allowed) and showMsg the text
 * shown to the user.
 */
public class HttpException extends Exception {

    public final int code;
    public final String showMsg;
    public final String url;

    public HttpException(int code, Throwable cause, String showMsg, String url) {
        super("[" + code + "] " + showMsg + " " + url, cause);
        this.code = code;
        this.showMsg = showMsg;
        this.url = url;
    }
}
