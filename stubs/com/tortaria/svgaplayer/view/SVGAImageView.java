// Plain stand-in for the SVGA animation player that the app uses (com.tortaria.svgaplayer), which no
// registry serves. No SVGA file is decoded or drawn: the resource is still fetched through the
// adapters the app registers, and the callbacks are told of start and end so the code around runs.
package com.tortaria.svgaplayer.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.tortaria.svgaplayer.SVGAAnimListenerAdapter;
import com.tortaria.svgaplayer.SVGACallback;
import com.tortaria.svgaplayer.SVGADrawable;
import com.tortaria.svgaplayer.SVGAVideoEntity;
import com.tortaria.svgaplayer.adapter.SVGAResLoadAdapter;
import com.tortaria.svgaplayer.bean.InsertImgBean;
import com.tortaria.svgaplayer.adaptercallback.SVGAResLoadCallBack;
import com.tortaria.svgaplayer.setting.SVGAAdapterContainer;
import com.tortaria.svgaplayer.setting.SVGAEntityCacheLoader;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * A view that "plays" an animation resource: it resolves the resource (a bundled asset name, a
 * local file or a url fetched through the registered SVGAResLoadAdapter), reports start, and for a
 * finite loop count reports the end at once. With loops 0 it counts as playing until stopped.
 */
public class SVGAImageView extends AppCompatImageView {

    protected String mResourceUrl;
    private SVGACallback mCallback;
    private final List<InsertImgBean> mInsertData = new ArrayList<>();
    private boolean mAnimating;
    private int mResCallbackId = -1;
    /** Bumped on every start and stop, so a late load result of an older start is ignored. */
    private int mGeneration;

    public SVGAImageView(Context context) {
        this(context, null);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SVGAImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startSVGAAnim(String url, int loops) {
        startSVGAAnimWithListener(url, loops, null);
    }

    public void startSVGAAnimWithListener(String url, int loops, SVGACallback callback) {
        stopQuietly();
        mResourceUrl = url;
        mCallback = callback;
        final int generation = ++mGeneration;
        if (TextUtils.isEmpty(url)) {
            fail(generation, "empty svga url");
            return;
        }
        if (!isRemote(url)) {
            play(generation, new File(url), loops);
            return;
        }
        SVGAVideoEntity cached = SVGAEntityCacheLoader.get().getEntity(url);
        SVGAResLoadAdapter loader = SVGAAdapterContainer.getResLoadAdapter();
        if (cached != null || loader == null || !SVGAAdapterContainer.getRequestAllow()) {
            if (cached != null) {
                play(generation, cached.getFile(), loops);
            } else {
                fail(generation, loader == null ? "no svga res loader" : "svga request not allowed");
            }
            return;
        }
        mResCallbackId = loader.addSvgaResLoadCallback(new SVGAResLoadCallBack() {
            @Override
            public void onResLoadSuccess(String path) {
                File file = new File(path);
                SVGAEntityCacheLoader.get().put(url, new SVGAVideoEntity(file));
                post(() -> play(generation, file, loops));
            }

            @Override
            public void onResLoadFail() {
                post(() -> fail(generation, "svga res load fail: " + url));
            }
        });
        loader.loadSVGARes(false, url, mResCallbackId);
    }

    /** The json names the resource under "templateUrl"; the slot values in it are not drawn. */
    public void startSVGAAnimWithJson(String json, int loops, Object insertData, SVGACallback callback) {
        String url = null;
        try {
            url = new JSONObject(json).optString("templateUrl", null);
        } catch (JSONException | NullPointerException ignored) {
            // not json: taken as the resource itself
            url = json;
        }
        startSVGAAnimWithListener(url, loops, callback);
    }

    private static boolean isRemote(String url) {
        return url.startsWith("http://") || url.startsWith("https://");
    }

    private void play(int generation, File file, int loops) {
        if (generation != mGeneration) {
            return;
        }
        SVGAVideoEntity entity = new SVGAVideoEntity(file);
        setImageDrawable(new SVGADrawable(entity));
        mAnimating = true;
        SVGACallback callback = mCallback;
        if (callback instanceof SVGAAnimListenerAdapter) {
            ((SVGAAnimListenerAdapter) callback).onLoadSuccess(entity);
            ((SVGAAnimListenerAdapter) callback).onStart();
        }
        if (callback != null) {
            callback.onPlay();
        }
        if (loops > 0) {
            post(() -> {
                if (generation == mGeneration && mAnimating) {
                    mAnimating = false;
                    SVGACallback cb = mCallback;
                    if (cb != null) {
                        cb.onStep(0, 1.0);
                        cb.onFinished();
                    }
                }
            });
        }
    }

    private void fail(int generation, String msg) {
        if (generation != mGeneration) {
            return;
        }
        mAnimating = false;
        SVGACallback callback = mCallback;
        if (callback instanceof SVGAAnimListenerAdapter) {
            ((SVGAAnimListenerAdapter) callback).loadResError(msg);
            ((SVGAAnimListenerAdapter) callback).onFail();
        }
    }

    /** Pictures (or texts) for named slots of the next animation. */
    public void insertBean(InsertImgBean bean) {
        if (bean != null) {
            mInsertData.add(bean);
        }
    }

    public List<InsertImgBean> getInsertData() {
        return mInsertData;
    }

    public void clearInsertData() {
        mInsertData.clear();
    }

    public boolean isAnimating() {
        return mAnimating;
    }

    private void stopQuietly() {
        mGeneration++;
        mAnimating = false;
        SVGAResLoadAdapter loader = SVGAAdapterContainer.getResLoadAdapter();
        if (mResCallbackId != -1 && loader != null) {
            loader.removeSvgaResLoadCallback(mResCallbackId);
        }
        mResCallbackId = -1;
    }

    /** Stops playing and keeps the last frame. */
    public void stopAnimation() {
        boolean wasAnimating = mAnimating;
        stopQuietly();
        if (wasAnimating && mCallback != null) {
            mCallback.onPause();
        }
    }

    /** Stops playing, clears the frame and forgets the callback. */
    public void stopAnimCompletely() {
        stopQuietly();
        setImageDrawable(null);
        mCallback = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopQuietly();
    }
}
