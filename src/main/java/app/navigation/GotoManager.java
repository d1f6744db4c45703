package app.navigation;

import android.content.Context;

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

    /**
     * Hands a goto string to the registered handlers in order until one takes it. A string that
     * names no action goes to the listener as invalid, one that no handler takes as unsupported.
     */
    public static boolean dispatch(Context context, String gotoStr, Object callBack) {
        BridgeRequest request = BridgeRequest.parse(gotoStr);
        Listener l = listener;
        if (request == null) {
            if (l != null) {
                l.onInvalidGoto(gotoStr);
            }
            return false;
        }
        for (BridgeHandler handler : HANDLERS) {
            if (handler.handle(context, request, callBack)) {
                return true;
            }
        }
        if (l != null) {
            l.onUnsupportedGoto(request);
        }
        return false;
    }

    public interface Listener {
        void onInvalidGoto(String action);

        void onUnsupportedGoto(BridgeRequest gotoParser);
    }
}
