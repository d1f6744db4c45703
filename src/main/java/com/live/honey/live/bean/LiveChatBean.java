package com.live.honey.live.bean;

import java.util.List;

/**
 * One line of the room chat as the chat list shows it, built from a chat message: the sender's
 * info and the content as styled text, and the button the line may carry.
 */
public class LiveChatBean implements Cloneable {
    public String uid;
    public int type;
    public int ctrlType;
    public String action;
    public CharSequence userInfoText;
    public CharSequence text;
    public String originText;
    public String bgImg;
    public String avatar;
    public String avatarBorder;
    public String badge;
    public String micBackgroundUrl;
    public String micFontColor;

    public CharSequence buttonText;
    public String buttonIcon;
    public String buttonAction;
    public List<String> buttonBackgroundColors;
    public String src;
    /**
     * The button may be clicked again after its first click.
     */
    public boolean repeatClick;
    /**
     * Cleared by the first click of the button.
     */
    public boolean canClick = true;

    /**
     * A field by field copy, so that a changed line can replace the old one in the list.
     */
    public LiveChatBean copy() {
        try {
            return (LiveChatBean) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
