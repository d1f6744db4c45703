package com.live.honey.bean.im;

import java.util.List;

import annotation.DebugKey;

public class DataInform {

    public String contentIcon;
    public String contentImage;
    public String imageID;
    public String detailGoto;
    @DebugKey("gotoUrl")
    public String mgoto;
    public List<DataNotice> text;

}
