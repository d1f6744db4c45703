/*
 * Mutable room settings whose string fields start as empty strings rather than null, with type and
 * status at 0 and enabled true. Fields are public and can be set directly; the setters only add
 * behaviour in setName.
 */
package app.audio2;

import android.text.TextUtils;

public final class RoomConfig{

    public String token = "";

    public String url = "";

    public String key = "";

    public String name = "";

    public int type = 0;
    public int status = 0;
    public String title="";
    public String avatar = "";
    public String cover="";
    public String extra="";
    public boolean enabled=true;

    public String getToken() {
        return token;
    }

    public void setExtra(String extra){
        this.extra = extra;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setName(String name) {
        // An empty or null name is ignored, so the previous name (initially "") is kept.
        if (!TextUtils.isEmpty(name)){
            this.name = name;
        }
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
