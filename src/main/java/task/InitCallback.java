package task;

import android.os.AsyncTask;

/**
 * A task that does its work in the background (doInBackground) and hands the result to the
 * main thread (onPostExecute). It can be cancelled while it runs.
 */
@SuppressWarnings("deprecation")
public abstract class InitCallback<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /**
     * Starts the task without parameters. No array is passed: an empty one made here would be an
     * Object[] (Params is erased), which a subclass's typed doInBackground(Void...) can't take.
     */
    @SuppressWarnings("unchecked")
    public final void start() {
        execute((Params[]) null);
    }
}
