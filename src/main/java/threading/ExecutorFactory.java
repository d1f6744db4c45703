package threading;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import threads.ThreadHelper;

/**
 * Makes a single-thread executor whose thread comes from the given factory and is named after
 * its owner.
 */
public final class ExecutorFactory {

    private ExecutorFactory() {
    }

    public static ExecutorService create(ThreadFactory factory, String owner) {
        return Executors.newSingleThreadExecutor(runnable ->
                ThreadHelper.setThreadName(factory.newThread(runnable), owner));
    }
}
