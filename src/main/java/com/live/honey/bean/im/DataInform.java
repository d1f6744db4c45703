/*
 * Holds an inform-style IM payload whose text is a list of DataNotice segments, with the link read
 * from JSON gotoUrl.
 */
package com.live.honey.bean.im;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DataInform {

    public String contentIcon;
    public String contentImage;
    public String imageID;
    public String detailGoto;
    @SerializedName("gotoUrl")
    public String mgoto;
    public List<DataNotice> text;

}
