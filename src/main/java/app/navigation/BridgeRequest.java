package app.navigation;

import androidx.annotation.NonNull;

/**
 * One goto request: the action name and its data (a JSON text, possibly empty).
 */
public class BridgeRequest {

    private final String action;
    private final String data;

    public BridgeRequest(String action, String data) {
        this.action = action;
        this.data = data;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    @NonNull
    @Override
    public String toString() {
        return "BridgeRequest{action=" + action + ", data=" + data + "}";
    }
}
