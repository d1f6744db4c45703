package app.webresource2;

/**
 * Runnable that hands the value and key to DataFetcher.fetchPack, with results reported through
 * resultListener.
 */
public final class DecryptTask implements Runnable {
    public final DataFetcher owner;
    public final String key;
    public final DataFetcher.ResultListener resultListener;
    public final String value;

    public DecryptTask(DataFetcher owner, String value, String key, Object config, DataFetcher.ResultListener resultListener) {
        this.owner = owner;
        this.value = value;
        this.key = key;
        this.resultListener = resultListener;
    }

    @Override
    public final void run() {
        // the request is issued without a config
        this.owner.fetchPack(this.value, this.key, null, this.resultListener);
    }
}
