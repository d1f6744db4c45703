package app.webresource2;

import request.RequestConfig;

/**
 * Runnable that hands the value and key to DataFetcher.request, with results reported through
 * resultListener.
 */
public final class DecryptTask implements Runnable {
    public final DataFetcher owner;
    public final String key;
    public final DataFetcher.ResultListener resultListener;
    public final String value;

    public DecryptTask(DataFetcher owner, String value, String key, RequestConfig config, DataFetcher.ResultListener resultListener) {
        this.owner = owner;
        this.value = value;
        this.key = key;
        this.resultListener = resultListener;
    }

    @Override
    public final void run() {
        // the request is issued without a config
        DataFetcher.request(this.owner, this.value, this.key, null, this.resultListener);
    }
}
