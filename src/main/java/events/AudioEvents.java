package events;

import app.event2.TypeEvent;
import eventbus.EventBusHelper;

/**
 * Posts audio playback and recording state changes as a {@link TypeEvent} carrying the state code.
 */
public final class AudioEvents {

    private AudioEvents() {
    }

    public static void post(int type) {
        EventBusHelper.post(new TypeEvent(type));
    }
}
