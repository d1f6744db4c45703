package app.navigation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the goto handlers and the listener told about gotos that are invalid or that no handler
 * takes.
 */
public final class GotoManager {

    private static final List<BridgeHandler> HANDLERS = new CopyOnWriteArrayList<>();
    private static volatile Listener listener;

    private GotoManager() {
    }

    public static void register(BridgeHandler handler) {
        if (handler != null && !HANDLERS.contains(handler)) {
            HANDLERS.add(handler);
        }
    }

    public static void setListener(Listener l) {
        listener = l;
    }

    public interface Listener {
        void onInvalidGoto(String action);

        void onUnsupportedGoto(BridgeRequest gotoParser);
    }
}
