package app.navigation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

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

    /**
     * Reads a goto string: a JSON object naming the action under "action" (or "goto"), with the
     * action's data under "data" (an object or a JSON text) or, without "data", the object itself;
     * or a bare action name, whose data is empty. Returns null when the text names no action.
     */
    @Nullable
    public static BridgeRequest parse(String gotoStr) {
        String text = gotoStr == null ? "" : gotoStr.trim();
        if (text.isEmpty()) {
            return null;
        }
        if (!text.startsWith("{")) {
            return text.matches("\\w+") ? new BridgeRequest(text, "{}") : null;
        }
        try {
            JSONObject json = new JSONObject(text);
            String action = json.optString("action", json.optString("goto"));
            if (action.isEmpty()) {
                return null;
            }
            Object data = json.opt("data");
            return new BridgeRequest(action, data == null ? json.toString() : data.toString());
        } catch (Exception e) {
            return null;
        }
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
