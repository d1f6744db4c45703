package app.eventbus.index;

import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;

/**
 * Index for the app's subscribers outside ComponentSubscriberIndex. It lists none, so EventBus
 * finds their @Subscribe methods by reflection, with the same result.
 */
public class AppSubscriberIndex implements SubscriberInfoIndex {
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        return null;
    }
}
