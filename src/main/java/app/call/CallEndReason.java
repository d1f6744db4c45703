/*
 * Maps each way a call can end to a string resource and a numeric type code, and lets callers look
 * a constant up by that code.
 */
package app.call;

import com.live.honeylite.R;

public enum CallEndReason {
    NOT_ANSWERED(R.string.call_end_text_no_answered, 1),
    CANCEL(R.string.call_end_text_cancelled, 2),
    FAILED(R.string.call_end_text_failed, 3),
    HANG_UP(R.string.call_end_text_with_args, 4),
    ;

    public final int resId;
    public final int type;

    private CallEndReason(int resId, int type) {
        this.resId = resId;
        this.type = type;
    }

    public static CallEndReason[] getAll() {
        return new CallEndReason[]{NOT_ANSWERED, CANCEL, FAILED, HANG_UP};
    }

    /**
     * Scans values() in declaration order and returns the first match, so codes 1 to 4 give a
     * constant and any other code, such as 0, gives null.
     */
    public static CallEndReason typeOf(int type) {
        for (CallEndReason reason : CallEndReason.values()) {
            if (reason.type == type) {
                return reason;
            }
        }
        return null;
    }
}
