/*
 * Keeps one Conversation per RequestData in requestMap. The policy's isReusable flag decides
 * whether a lookup returns the cached conversation or replaces it with a new DefaultRequest.
 * getOrCreate chooses the policy, reuseOrCreate applies it, and createAndCache builds and stores
 * the conversation. Because requestMap is a HashMap, lookups depend on RequestData's equals and
 * hashCode.
 */
package request;

import java.util.HashMap;
import java.util.Map;

import response.ResponseListener;
import model.RequestData;
import model.RequestPolicy;
import conversation.Conversation;

public class RequestManager2 {

    public volatile Map<RequestData, Conversation> requestMap = new HashMap<>();

    public volatile Map<Integer, Object> tagMap = new HashMap<>();


    /**
     * 获取实例对象 采用静态内部类的方式
     */
    public static class Holder {
        public static final RequestManager2 instance = new RequestManager2();

        public static RequestManager2 getInstance() {
            return instance;
        }
    }

    public RequestManager2() {
        requestMap.clear();
    }

    public static RequestManager2 getInstance() {
        return Holder.getInstance();
    }


    /**
     * Overwrites any existing entry for the same request. The new conversation gets an anonymous
     * ResponseListener that overrides nothing.
     */
    public final synchronized Conversation createAndCache(RequestData request, RequestPolicy policy) {
        DefaultRequest conversation = new DefaultRequest(request);
        conversation.setPolicy(policy);
        conversation.setListener(new ResponseListener() {
        });
        synchronized (requestMap) {
            requestMap.put(request, conversation);
        }
        return conversation;
    }

    /**
     * When a conversation is cached, its own policy is used. So a cached non-reusable conversation
     * is replaced on every call, and a reusable one is returned unchanged.
     */
    public synchronized Conversation getOrCreate(RequestData requestData) {
        Conversation conversation = requestMap.get(requestData);
        if (conversation == null) {
            return reuseOrCreate(requestData, RequestPolicy.getDefault());
        } else {
            return reuseOrCreate(requestData, conversation.getPolicy());
        }
    }

    public synchronized Conversation reuseOrCreate(RequestData request, RequestPolicy policy) {
        Conversation previousConversation = requestMap.get(request);

        if (previousConversation != null) {
            if (!policy.isReusable()) {
                synchronized (requestMap) {
                    requestMap.remove(request);
                }
                return createAndCache(request, policy);
            } else {
                previousConversation.setPolicy(policy);
                return previousConversation;
            }
        }

        return createAndCache(request, policy);
    }
}
