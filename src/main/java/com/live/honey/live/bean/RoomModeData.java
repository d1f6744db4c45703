package com.live.honey.live.bean;

/**
 * One entry of the room mode list; selected marks the entry of the current mode (null counts as
 * not selected).
 */
public class RoomModeData {
    private String title;
    private String image;
    private String activeTag;
    private Boolean selected;
    private ModeDetail modeDetail;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getActiveTag() {
        return activeTag;
    }

    public void setActiveTag(String activeTag) {
        this.activeTag = activeTag;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public ModeDetail getModeDetail() {
        return modeDetail;
    }

    public void setModeDetail(ModeDetail modeDetail) {
        this.modeDetail = modeDetail;
    }
}
