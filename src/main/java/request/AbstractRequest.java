/*
 * Base class for a request conversation. It holds the request data, the source request and a
 * response listener. Interceptors, filters and options are forwarded to a RequestDispatcher that
 * the constructor builds for this request. withInterceptor and withFilter return this, so calls
 * can be chained.
 */
package request;

import java.io.Serializable;

import model.RequestData;
import app.download.listener.DownloadListener;
import response.ResponseListener;
import dispatch.RequestDispatcher;
import conversation.Conversation;

public abstract class AbstractRequest implements Conversation {

    public RequestDispatcher dispatcher;

    public RequestData request;

    public RequestData sourceRequest;

    public ResponseListener listener;

    public AbstractRequest(RequestData request, RequestData sourceRequest) {
        this.request = request;
        this.sourceRequest = sourceRequest;
        dispatcher = new RequestDispatcher(request, this);
    }

    @Override
    public RequestData getRequest() {
        // Returns request.clone() rather than the stored object, or null when no request was
        // given.
        return request != null ? request.clone() : null;
    }

    @Override
    public Conversation withInterceptor(final DownloadListener listener) {
        dispatcher.addInterceptor(listener);
        return this;
    }

    @Override
    public Conversation withFilter(final DownloadListener listener) {
        dispatcher.addFilter(listener);
        return this;
    }

    public void removeOption(String key) {
        dispatcher.removeOption(key);
    }

    public void putOption(String key, Serializable options) {
        dispatcher.putOption(key, options);
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

}
