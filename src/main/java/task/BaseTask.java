package task;

/**
 * A base task.
 */
public class BaseTask implements Runnable {

    /**
     * Empty body, so running a plain BaseTask has no effect.
     */
    @Override
    public void run() {
    }
}
