/*
 * Base for typed HTTP API calls: a subclass supplies getUrl and its bean type, and the request
 * sends, parses and reports. execute starts doRequestAsync, whose high-priority task runs
 * doBaseRequestSync (initRequest, then a DefaultHttpClient POST or GET). handleResponse then turns
 * the JSON body into an ApiResponse, and performResponse posts onSuccess or onError, then
 * onFinish, to the main thread. mRunning and mCallback are read across those threads and cancel
 * clears both. A static pool keyed by class name lets the single-first and single-last variants
 * keep one live request per subclass.
 */
package com.welvavik.core.api.base;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.live.honeylite.R;
import com.welvavik.core.api.http.DefaultHttpClient;
import com.welvavik.core.api.http.IHttpClient;

import apiconfig.HttpMethod;
import apiconfig.ParamsMap;

import appcontext.AppContextHolder;

import app.http.client.BaseCallback;
import app.http.client.FormFile;
import app.http.client.HttpSettings;

import app.json.GsonParser;
import app.json.JsonHelper;

import life.LifeHoldable;
import life.LifeObserver;

import app.logging2.LogLevel;
import app.logging2.TrackerRegistry;
import app.logging2.LogModule;

import okhttp3.Response;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import task.MainThread;
import task.TaskExecutor;
import task.TaskPriority;

/**
 * Being a LifeObserver lets holdBy tie the request to a holder whose end calls onLifeEnd, which
 * cancels it.
 */
@SuppressWarnings("rawtypes")
public abstract class BaseApiRequest<T extends BaseApiBean> implements LifeObserver {

    //是否执行中
    protected volatile boolean mRunning;
    /**
     * initRequest overwrites this from getHttpMethod, so a subclass picks GET by overriding that
     * method.
     */
    protected HttpMethod mHttpMethod = HttpMethod.POST;
    private String LOG_TAG = getClass().getSimpleName();

    public static final String COOKIE_KEY = "cookie";

    //提前定义一些错误提示
    public static final int EC_UNKNOWN = -1;
    /**
     * handleResponse sets this when a successful HTTP result has an empty body, text that is not
     * JSON, JSON without an ec field, or data that fails to parse.
     */
    public static final int EC_RESPONSE_RROR = -3;
    public static final String FIELD_EC = "ec";
    public static final String FIELD_EM = "em";
    public static final String FIELD_DATA = "data";

    /**
     * Resolved once when the class is first loaded, so AppContextHolder must already hold a
     * context by then.
     */
    public static final String EM_UNKNOWN = AppContextHolder.get().getString(R.string.request_em_unknown);
    public static final String EM_RESPONSE_ERROR = AppContextHolder.get().getString(R.string.request_em_response_error);

    //静态对象池
    protected static HashMap<String, WeakReference<BaseApiRequest>> sSingleRequestPool = new HashMap<>();
    /**
     * Empty until initRequest copies getUrl, so logs and toString before that show an empty URL.
     */
    protected String mUrl = "";
    protected Map<String, String> mParams = new ParamsMap();
    protected Map<String, String> mHeaders = new ParamsMap();
    /**
     * Raw ApiCallback; each perform method checks it for null because cancel sets it to null.
     */
    protected ApiCallback mCallback;
    protected FormFile[] mFiles;
    /**
     * Replaced by each createHttpClient call; cancel stops only the latest one.
     */
    protected IHttpClient mHttpClient;
    private HttpSettings mApiDispose;

    /**
     * Example: ec 0 or 200 pass, while -1 and -3 fail.
     */
    public static boolean isSuccess(int ec) {
        return ec == 200 || ec == 0;
    }

    /**
     * If a live request of the same class is pooled, this one is not run: its own callback gets
     * onCancel and false is returned. Otherwise it registers itself and returns true. The weak
     * reference lets a collected request free the slot.
     */
    public boolean applySingleFirst() {
        synchronized (BaseApiRequest.class) {
            Reference<BaseApiRequest> reference = sSingleRequestPool.get(getClass().getName());
            if (reference != null && reference.get() != null) {
                performCancel();
                return false;
            }
            sSingleRequestPool.put(getClass().getName(), new WeakReference<BaseApiRequest>(this));
            return true;
        }
    }

    /**
     * Cancels any live pooled request of the same class, dropping its callback, then registers
     * this one; it always returns true.
     */
    public boolean applySingleLast() {
        synchronized (BaseApiRequest.class) {
            Reference<BaseApiRequest> reference = sSingleRequestPool.get(getClass().getName());
            if (reference != null && reference.get() != null) {
                reference.get().cancel();
                sSingleRequestPool.remove(getClass().getName());
            }
            sSingleRequestPool.put(getClass().getName(), new WeakReference<BaseApiRequest>(this));
            return true;
        }
    }

    public void cancel() {
        // The request itself is stopped only while it is running. Clearing mCallback, which
        // always happens, stops a result that is already queued for the main thread from
        // reaching the caller.
        if (isRunning()) {
            TrackerRegistry.INSTANCE.module(LogModule.CORE).tag(LOG_TAG).log(LogLevel.DEBUG, this + ", cancel");
            endRequest();
            if (mHttpClient != null) {
                mHttpClient.cancel();
            }
        }
        this.mCallback = null;
    }

    /**
     * Removes the entry only when it points at this instance, so a request that ends after a newer
     * one took the slot leaves the newer entry in place.
     */
    public void clearFromPool() {
        synchronized (BaseApiRequest.class) {
            Reference<BaseApiRequest> reference = sSingleRequestPool.get(getClass().getName());
            if (reference != null && reference.get() == this) {
                sSingleRequestPool.remove(getClass().getName());
            }
        }
    }

    /**
     * Each call builds a new client from the current URL, headers, params, files and settings; the
     * warning flags a second execution of one instance.
     */
    public IHttpClient createHttpClient() {
        if (mHttpClient != null) {
            TrackerRegistry.INSTANCE.module(LogModule.CORE).tag(LOG_TAG).log(LogLevel.WARN, "one instance do execute more than once");
        }

        mHttpClient = new DefaultHttpClient(mUrl, mHeaders, mParams, mFiles, mApiDispose);
        return mHttpClient;
    }

    /**
     * Blocks the calling thread for the whole HTTP exchange. endRequest runs before parsing, so a
     * cancel during parsing only drops the callback and no longer reaches the client.
     */
    public IHttpClient.HttpResult doBaseRequestSync() {
        mRunning = true;
        // Must precede createHttpClient, since it fills mUrl and mHttpMethod and calls onStart.
        initRequest();

        IHttpClient.HttpResult httpResult = HttpMethod.POST == mHttpMethod ?
                createHttpClient().post() : createHttpClient().get();

        endRequest();
        return httpResult;
    }

    /**
     * mRunning is set before the task is queued, so a cancel that arrives first makes the task
     * skip the request entirely.
     */
    public void doRequestAsync() {
        mRunning = true;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (isRunning()) {
                    doRequestSync();
                }
            }
        };
        TaskExecutor.execute(TaskPriority.High, runnable);
    }

    /**
     * Runs the full sequence on the current thread and returns the response as well, so
     * executeSync callers get it directly while any callback still gets posted.
     */
    public ApiResponse<T> doRequestSync() {
        IHttpClient.HttpResult t = doBaseRequestSync();
        ApiResponse<T> tbResponse = handleResponse(t);
        performResponse(tbResponse);
        endRequest();
        return tbResponse;
    }

    /**
     * The download variants run initRequest, so onStart fires, but skip handleResponse and
     * performResponse; results go straight to the given callback or to the caller.
     */
    public void downLoad(BaseCallback callback) {
        initRequest();

        try {
            createHttpClient().enqueue(callback);
        } catch (IOException e) {
            // An IOException from enqueue is reported through onFailure with a null first
            // argument.
            callback.onFailure(null, e);
        }
    }

    public Response downLoad() throws IOException {
        initRequest();
        return createHttpClient().execute();
    }


    /**
     * Clearing the pool frees the single-request slot for this class; clearing mRunning makes a
     * queued async task skip.
     */
    public void endRequest() {
        clearFromPool();
        mRunning = false;

    }

    public void execute(ApiCallback<? extends T> tbApiCallback) {
        this.mCallback = tbApiCallback;
        doRequestAsync();
    }

    /**
     * The callback is stored before the pool check so a rejected request can report onCancel to
     * it.
     */
    public void executeSingleFirst(ApiCallback<? extends T> tbApiCallback) {
        this.mCallback = tbApiCallback;
        if (!applySingleFirst()) {
            return;
        }
        doRequestAsync();
    }

    /**
     * Unlike executeSingleFirst, the newer request always runs and any older live one is
     * cancelled.
     */
    public void executeSingleLast(ApiCallback<? extends T> tbApiCallback) {
        this.mCallback = tbApiCallback;
        applySingleLast();
        doRequestAsync();
    }

    public ApiResponse<T> executeSync() {
        return doRequestSync();
    }

    public HttpMethod getHttpMethod() {
        return mHttpMethod;
    }

    public abstract String getUrl();

    /**
     * Trace: a failed HTTP result copies its code and message. {"ec":0,"em":"","data":{...}} gives
     * code 0, an empty message and data parsed from the data text. A body without ec, or a parse
     * exception, gives -3 with EM_RESPONSE_ERROR.
     */
    public ApiResponse<T> handleResponse(IHttpClient.HttpResult httpResult) {
        ApiResponse<T> response = new ApiResponse<>();
        if (!httpResult.isSuccess()) {
            response.setErrorCode(httpResult.getCode());
            response.setErrorMessage(httpResult.getMessage());
            return response;
        }
        String responseString = httpResult.getData();
        if (TextUtils.isEmpty(responseString)) {
            response.setErrorCode(EC_RESPONSE_RROR);
            response.setErrorMessage(EM_RESPONSE_ERROR);
            return response;
        }
        try {
            TrackerRegistry.INSTANCE.module(LogModule.CORE).tag(LOG_TAG).log(LogLevel.DEBUG, this + ", handle response:" + responseString);

            response.setRawResponse(responseString);

            JSONObject mainNode = new JSONObject(responseString);
            if (mainNode.has("ec")) {
                int ec = mainNode.optInt("ec");
                String em = mainNode.optString("em", "");
                // optString yields a nested object as its JSON text, or an empty string when data
                // is absent; the bean parser receives either.
                String dataNode = mainNode.optString("data", "");
                response.setErrorCode(ec);
                response.setErrorMessage(em);
                response.setData(parseResponseBean(dataNode));
            } else {
                //返回数据结构不正确
                response.setErrorCode(EC_RESPONSE_RROR);
                response.setErrorMessage(EM_RESPONSE_ERROR);
            }

        } catch (Exception e) {
            response.setErrorCode(EC_RESPONSE_RROR);
            response.setErrorMessage(EM_RESPONSE_ERROR);
            TrackerRegistry.INSTANCE.module(LogModule.CORE).tag(LOG_TAG).log(LogLevel.ERROR, e.toString());
        }
        return response;
    }

    /**
     * A null holder, or one without a life holder, leaves the request unbound.
     */
    public BaseApiRequest<T> holdBy(LifeHoldable lifeHoldable) {
        if (lifeHoldable != null && lifeHoldable.getLifeHolder() != null) {
            lifeHoldable.getLifeHolder().register(this);
        }
        return this;
    }

    public void initRequest() {
        mUrl = getUrl();
        mHttpMethod = getHttpMethod();
        performStart();
    }

    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public void onLifeEnd() {
        cancel();
    }

    /**
     * Reads the bean type from the direct superclass's first type argument. Example: class X
     * extends BaseApiRequest<UserBean> yields UserBean. A class without such a type argument gets
     * plain BaseApiBean.
     */
    public T parseResponseBean(String dataNode) {
        try {
            Type superClass = getClass().getGenericSuperclass();
            if (!(superClass instanceof ParameterizedType)) {
                return (T) JsonHelper.getInstance().fromJson(dataNode, BaseApiBean.class);
            }
            Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            try {
                return (T) JsonHelper.getInstance().fromJsonType(dataNode, type);
            } catch (JsonSyntaxException e) {
                // fall back to the second parser when the first one rejects the data
                e.printStackTrace();
                return (T) GsonParser.getInstance().fromJson(dataNode, type);
            }
        } catch (Exception e) {
            // Logs class, URL and raw data, then rethrows so handleResponse turns the failure into
            // -3.
            String tips = "Json 解析错误:" + getClass().getSimpleName() + "\n url:" + mUrl + "\nerror:" + e + "\nresponse:" + dataNode;
            TrackerRegistry.INSTANCE.module(LogModule.CORE).tag(LOG_TAG).log(LogLevel.ERROR, tips);
            throw e;
        }
    }

    public void performCancel() {
        if (mCallback != null) {
            mCallback.onCancel();
        }
    }

    public void performError(int errorCode, String errorMessage) {
        TrackerRegistry.INSTANCE.module(LogModule.CORE).tag(LOG_TAG).log(LogLevel.ERROR, "performError: url=" + mUrl + ", ec=" + errorCode + ", em=" + errorMessage);

        if (mCallback != null) {
            mCallback.onError(errorCode, errorMessage);
        }
    }

    public void performFinish() {
        if (mCallback != null) {
            mCallback.onFinish();
        }
    }

    /**
     * The posted task always calls onFinish after onSuccess or onError, so callbacks run on the
     * main thread in that order.
     */
    public void performResponse(final ApiResponse<T> response) {
        TrackerRegistry.INSTANCE.module(LogModule.CORE).tag(LOG_TAG).log(LogLevel.DEBUG, this + ", perform response, ec:" + response.getErrorCode());

        if (mCallback == null) {
            return;
        }

        MainThread.post(new Runnable() {
            @Override
            public void run() {
                if (response == null) {
                    performError(EC_UNKNOWN, EM_UNKNOWN);
                } else if (response.isSuccessful()) {
                    T data = response.getData();
                    performSuccess(response.getErrorCode(), data);
                } else {
                    performError(response.getErrorCode(), response.getErrorMessage());
                }

                performFinish();

            }
        });
    }

    /**
     * The bundle carries only the URL path under "path", without host or query. ApiCallback keeps
     * it for the error handler. For async requests this runs on the worker thread.
     */
    public void performStart() {
        if (mCallback != null) {
            try {
                Bundle args = new Bundle();
                args.putString("path", Uri.parse(mUrl).getPath());
                mCallback.onStart(args);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void performSuccess(int errorCode, T data) {
        if (mCallback != null) {
            mCallback.onSuccess(errorCode, data);
        }
    }

    /**
     * Must be set before execution, because createHttpClient reads it when building the client.
     */
    public void setApiDispose(HttpSettings apiDispose) {
        this.mApiDispose = apiDispose;
    }

    @Override
    public String toString() {
        // The hash code tells instances apart in the log lines that print this.
        return "Http<" + this.hashCode() + ">, url:"
                + mUrl + ", params:" + mParams.toString()
                + ", headers:" + mHeaders.toString();
    }

    /**
     * Accepts any object; only a LifeHoldable binds the request.
     */
    public BaseApiRequest<T> tryHoldBy(Object object) {
        if (object != null && object instanceof LifeHoldable) {
            return holdBy((LifeHoldable) object);
        }
        return this;
    }

}
