package app.thread;

/**
 * A thread named after the class that starts it; the naming itself is {@link threads.ThreadHelper}'s.
 */
public class ThreadHelper extends Thread {

    public ThreadHelper(Runnable runnable, String name, String owner) {
        super(runnable, threads.ThreadHelper.makeThreadName(name, owner));
    }

    public static <T extends Thread> T setThreadName(T thread, String owner) {
        return threads.ThreadHelper.setThreadName(thread, owner);
    }
}
