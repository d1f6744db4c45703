package app.emotion;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Intimacy with one remote user, a row of tb_intimacy keyed by uid.
 */
@Keep
public class Intimacy {
    @NonNull
    public String uid = "";
    public int level;
    public int progress;
    public String bubbleId;
    public String remoteBubbleId;
    public String imBackground;
    public String callBackground;
}
