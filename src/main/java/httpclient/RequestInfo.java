package httpclient;

/**
 * What is known of one HTTP call for tracking: its tag (the kind of request), method, URL and
 * when the call was made.
 */
public class RequestInfo {

    public String tag;
    public String method;
    public String url;
    public long startTime;
}
