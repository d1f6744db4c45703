package threads;

/**
 * Names threads after the class that starts them, so a thread dump tells who made each one.
 */
public final class ThreadHelper {

    /** The mark that starts a name made here; such a name is not prefixed again. */
    public static final String MARK = "\u200b";

    private ThreadHelper() {
    }

    /** Gives the thread a name made from its own and the owner's, and returns it. */
    public static <T extends Thread> T setThreadName(T thread, String owner) {
        thread.setName(makeThreadName(thread.getName(), owner));
        return thread;
    }

    /** The owner's name followed by "#" and the given name; a name made here stays as it is. */
    public static String makeThreadName(String name, String owner) {
        if (name == null || name.isEmpty()) {
            return owner;
        }
        if (name.startsWith(MARK) || owner == null) {
            return name;
        }
        return owner + "#" + name;
    }
}
