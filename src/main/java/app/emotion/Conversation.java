package app.emotion;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * One song of the live room playlist, a row of tb_music keyed by musicId.
 */
@Keep
public class Conversation {
    @NonNull
    public String musicId = "";
    public String title;
    public String album;
    public String artist;
    public String url;
    public String path;
    public String lyricPath;
    public String lyricUrl;
    public String displayName;
    public String year;
    public int duration;
    public long size;
    public int state;
    public int type;
    public String cover;
}
