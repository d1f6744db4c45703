// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tortaria.svgaplayer.SVGACallback;
import com.tortaria.svgaplayer.bean.InsertImgBean;

import java.util.List;

/** An animation view that is laid against one edge of its parent. */
public class LayUpSVGAImageView extends SVGAImageView {

    public enum LayoutType {
        ALIGN_PARENT_TOP, ALIGN_PARENT_BOTTOM, CENTER
    }

    private LayoutType layoutType = LayoutType.CENTER;

    public LayUpSVGAImageView(Context context) {
        super(context);
    }

    public LayUpSVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayUpSVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayoutType getLayoutType() {
        return layoutType;
    }

    public void setLayoutType(LayoutType layoutType) {
        this.layoutType = layoutType == null ? LayoutType.CENTER : layoutType;
        setScaleType(this.layoutType == LayoutType.ALIGN_PARENT_TOP ? ScaleType.FIT_START
                : this.layoutType == LayoutType.ALIGN_PARENT_BOTTOM ? ScaleType.FIT_END : ScaleType.FIT_CENTER);
    }

    /** Like startSVGAAnimWithJson, with the slot pictures given or inserted before. */
    public void startSVGAAnimWithLayJson(String json, int loops, List<InsertImgBean> insert, SVGACallback callback) {
        if (insert != null) {
            for (InsertImgBean bean : insert) {
                insertBean(bean);
            }
        }
        startSVGAAnimWithJson(json, loops, getInsertData(), callback);
    }
}
