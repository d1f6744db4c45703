package scheduler;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Hands out the schedulers that background work runs on.
 */
public class SchedulerProvider {
    public static final SchedulerProvider DEFAULT = new SchedulerProvider();

    public Scheduler io() {
        return Schedulers.io();
    }
}
