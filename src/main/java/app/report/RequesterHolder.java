/*
 * Holds one process-wide HttpRequester in a lazily created singleton. Only the first non-null
 * requester passed to setRequester is kept, and getRequester throws IllegalArgumentException until
 * one is installed.
 */
package app.report;

public class RequesterHolder {

    public static volatile RequesterHolder instance;

    public volatile HttpRequester requester;

    public static RequesterHolder getInstance() {
        if (instance == null){
            // Double-checked locking: the volatile instance field makes the constructed holder
            // visible to other threads.
            synchronized (RequesterHolder.class) {
                if (instance == null){
                    instance = new RequesterHolder();
                }
            }
        }
        return instance;
    }

    public HttpRequester getRequester() {
        if (requester == null){
            throw new IllegalArgumentException("请初始化IHttpRequester");
        }
        return requester;
    }

    public boolean hasRequester(){
        return requester != null;
    }

    public void setRequester(HttpRequester requester) {
        if (this.requester == null){
            this.requester = requester;
        }
    }
}
