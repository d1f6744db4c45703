package app.emotion;

import androidx.annotation.Keep;

/**
 * One notice of the inform list, a row of tb_inform. The id is given by the database on insert.
 */
@Keep
public class CachedItem {
    public int id;
    public String avatar;
    public String text;
    public String gotoUrl;
    public long time;
    public String detailGoto;
    public String contentImage;
    public String contentIcon;

    public CachedItem() {
    }

    public CachedItem(String avatar, String text, String gotoUrl, long time, String detailGoto,
                      String contentImage, String contentIcon) {
        this.avatar = avatar;
        this.text = text;
        this.gotoUrl = gotoUrl;
        this.time = time;
        this.detailGoto = detailGoto;
        this.contentImage = contentImage;
        this.contentIcon = contentIcon;
    }

    public String getContent() {
        return text;
    }

    public String getImage() {
        return contentImage;
    }

    public String getIcon() {
        return contentIcon;
    }
}
