/*
 * A page for one banner: it inflates layout_banner_page, keeps its cover image view, and records
 * the cover string and banner id the adapter assigns. Non-empty covers are loaded into the image
 * through ActivityImageLoader.
 */
package com.live.honey.view.banner;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.live.honey.util.glide.ActivityImageLoader;
import com.live.honeylite.R;

/**
 * Banner PageView
 */
public class BannerView extends FrameLayout {

    public ImageView coverView;
    /**
     * Last value passed to setCover, returned by getCover even when empty.
     */
    public String cover;
    public String bannerId;

    public BannerView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor calls this, so coverView is set before setCover can use it.
     */
    public final void initView(Context context) {
        inflate(context, R.layout.layout_banner_page, this);
        coverView = findViewById(R.id.iv_cover);
    }

    public String getCover() {
        return cover;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    /**
     * An empty cover is stored, but no load is started; the previous image is cleared so a
     * reused view does not keep showing it.
     */
    public void setCover(String cover) {
        this.cover = cover;
        if (TextUtils.isEmpty(cover)) {
            coverView.setImageDrawable(null);
            return;
        }
        // The loader gets this view's context along with the image view and the cover string.
        ActivityImageLoader.banner(getContext(), coverView, cover);
    }
}
