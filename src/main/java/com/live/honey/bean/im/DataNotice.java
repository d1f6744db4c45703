/*
 * A text segment with its colour, type and a link read from JSON key gotoUrl.
 */
package com.live.honey.bean.im;

import com.google.gson.annotations.SerializedName;

public class DataNotice {
    public String text;
    public String color;
    public int type;
    @SerializedName("gotoUrl")
    public String mgoto;
}
