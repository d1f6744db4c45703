package task;

import android.os.AsyncTask;

/**
 * A task that does its work in the background (doInBackground) and hands the result to the
 * main thread (onPostExecute). It can be cancelled while it runs.
 */
@SuppressWarnings("deprecation")
public abstract class InitCallback<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {

    /** Starts the task without parameters. */
    public final void start() {
        execute();
    }
}
