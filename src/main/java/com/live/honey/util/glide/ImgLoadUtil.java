/*
 * Static helpers that put every image load, preload, cache action and request pause in this app
 * through Glide's generated API. Each request starts in with(), which picks a RequestManager whose
 * lifetime follows the caller object passed in: a FragmentActivity, Fragment, Context or View, or
 * else the application context. The view-loading helpers set placeholders, sizes and
 * transformations, then call into() inside a try/catch, so a failure is logged and reported
 * instead of thrown. The blocking helpers submit() a request and wait on its future; most wait at
 * most 10 seconds, and most return null when they fail. They must run off the main thread. The
 * remaining helpers trim or clear the Glide and SVGA caches, pass nine-patch work to
 * NinePatchCacheManager, and save a watermarked copy of an image to the gallery.
 */
package com.live.honey.util.glide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;
import com.tortaria.svgaplayer.setting.SVGAEntityCacheLoader;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.transformation.BlurTransformation;
import com.live.honeylite.R;
import com.welvavik.core.toast.Toaster;
import com.welvavik.core.util.utilcode.util.ActivityUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.log.LoganLogger;

import appcontext.AppContextHolder;
import config.AppConfig;
import com.github.piasy.biv.loader.glide.GlideImageLoader;

import task.MainThread;
import task.TaskExecutor;
import task.TaskPriority;

import app.logging2.TrackerRegistry;

public class ImgLoadUtil {

    /**
     * Log tag for the debug lines written by with() and the pause/resume helpers.
     */
    private static final String TAG = "ImgLoadUtil";

    /**
     * Uses the application context, so the preload does not depend on any screen's lifecycle. DATA
     * stores the original downloaded bytes rather than a transformed result. A later load of the
     * same url can then decode from disk whatever size or transformation it asks for.
     */
    public static void preLoadImage(String originUrl) {
        with(AppContextHolder.getContext()).load(originUrl)
                .diskCacheStrategy(DiskCacheStrategy.DATA)
                .preload();
    }

    /**
     * Uses the feed placeholder for all three Glide states: placeholder while loading, error on
     * failure, and fallback when url is null. A null url therefore shows the drawable without a
     * network request.
     */
    public static void loadIntoView(Object object, ImageView target, String url) {
        if (object == null) {
            return;
        }
        if (target == null) {
            return;
        }
        // into() can throw, for example when the owning activity is already destroyed or when it
        // is called off the main thread. The catch turns that into a log line plus a failure
        // report.
        try {
            ImgLoadUtil.with(object).load(url)
                    .placeholder(R.drawable.bg_rectangle_feed_image)
                    .error(R.drawable.bg_rectangle_feed_image)
                    .fallback(R.drawable.bg_rectangle_feed_image)
                    .into(target);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            // The label string tags where the failure came from in the exception report.
            ImageLoaderReporter.exceptionCompat(object, "loadIntoView.3", url, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * Passing isCircle as false gives a plain load with no placeholder and no transformation.
     */
    public static void loadIntoView(final Object object, ImageView target, String url, boolean isCircle) {
        if (object == null || target == null) {
            return;
        }
        try {
            if (isCircle) {
                ImgLoadUtil.with(object).load(url).apply(RequestOptions
                        .bitmapTransform(new CircleCrop())).into(target);
            } else {
                ImgLoadUtil.with(object).load(url).into(target);
            }
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }
    }

    /**
     * A roundCorner of 0 gives CenterCrop applied twice, which is just a square center-crop. Any
     * other value center-crops first and then rounds the corners by that many pixels. This is the
     * opposite of the url overload below, where 0 means a circle.
     */
    public static void loadIntoViewUri(final Object object, ImageView target, Uri uri, int roundCorner) {
        if (object == null || target == null) {
            return;
        }
        try {
            RequestBuilder<Drawable> requestBuilder = with(object).load(uri)
                    .placeholder(R.drawable.bg_rectangle_feed_image)
                    .error(R.drawable.bg_rectangle_feed_image)
                    .fallback(R.drawable.bg_rectangle_feed_image);
            // The transformation is picked before the request runs, and transform() below always
            // puts CenterCrop first.
            BitmapTransformation transformation = roundCorner == 0 ? new CenterCrop() : new RoundedCorners(roundCorner);
            requestBuilder.transform(new CenterCrop(), transformation).into(target);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }
    }

    /**
     * Loads a local Uri with no placeholder. The circle crop is added only when asked for.
     */
    public static void loadIntoViewFromLocal(Object object, ImageView target, Uri uri, boolean isCircle) {
        if (object == null || target == null) {
            return;
        }
        try {
            RequestBuilder<Drawable> requestBuilder = ImgLoadUtil.with(object).load(uri);
            if (isCircle) {
                // apply() on a RequestBuilder changes that same builder, so the return value need
                // not be reassigned before into().
                requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
            }
            requestBuilder.into(target);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }
    }

    /**
     * A non-zero roundCorner rounds the corners by that many pixels, and 0 crops to a circle. This
     * overload therefore always transforms the image.
     */
    public static void loadIntoViewFromLocal(Object object, ImageView target, Uri uri, int roundCorner) {
        if (object == null || target == null) {
            return;
        }
        try {
            ImgLoadUtil.with(object).load(uri)
                    .apply(RequestOptions.bitmapTransform(roundCorner != 0 ? new RoundedCorners(roundCorner) : new CircleCrop()))
                    .into(target);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }
    }

    /**
     * Loads a drawable resource id, optionally cropped to a circle. Glide decides whether the
     * resource is a bitmap or an animated image.
     */
    public static void loadIntoViewFromLocal(Object object, ImageView target, int resId, boolean isCircle) {
        if (object == null || target == null) {
            return;
        }
        try {
            RequestBuilder<Drawable> requestBuilder = ImgLoadUtil.with(object).load(resId);
            if (isCircle) {
                requestBuilder.apply(RequestOptions.bitmapTransform(new CircleCrop()));
            }
            requestBuilder.into(target);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }
    }

    /**
     * A positive roundCorner takes priority over isCircle. Traces: isCircle=true with
     * roundCorner=8 gives 8 px corners; isCircle=true with 0 gives a circle; isCircle=false with 0
     * gives no transformation. A negative roundCorner is handled the same as 0.
     */
    public static void loadIntoViewFromLocal(Object object, ImageView target, int resId, boolean isCircle, int roundCorner) {
        if (object == null || target == null) {
            return;
        }
        try {
            // This is built even when it goes unused. It only takes effect when the condition
            // below passes.
            BitmapTransformation transformation = roundCorner > 0 ? new RoundedCorners(roundCorner) : new CircleCrop();
            RequestBuilder<Drawable> requestBuilder = ImgLoadUtil.with(object).load(resId);
            if (isCircle || roundCorner > 0) {
                requestBuilder.apply(RequestOptions.bitmapTransform(transformation));
            }
            requestBuilder.into(target);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }
    }

    /**
     * Plain load of a local Uri with no placeholder or transformation.
     */
    public static void loadIntoViewFromLocal(Object object, ImageView target, Uri uri) {
        if (object == null || target == null) {
            return;
        }
        try {
            ImgLoadUtil.with(object).load(uri).into(target);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }
    }

    /**
     * Same as loadIntoView without placeholders, so the view keeps whatever it showed until the
     * new image arrives or the request fails.
     */
    public static void loadIntoViewNone(Object object, ImageView imageView, String url) {
        if (object == null || imageView == null) {
            return;
        }
        try {
            ImgLoadUtil.with(object).load(url).into(imageView);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "loadIntoViewNone.3", url, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * 设置XX像素的圆角图片
     */
    public static void loadIntoViewWithCorner(Object object, ImageView imageView, @DrawableRes final int placeHolderRes, final String url, int cornerRadius) {
        if (object == null || imageView == null) {
            return;
        }

        try {
            // thumbnail(.5f) loads a half-size copy of the same url alongside the full request and
            // shows it first if it finishes earlier. Both copies get the center-crop and corners.
            ImgLoadUtil.with(object)
                    .load(url)
                    .placeholder(placeHolderRes)
                    .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                    .thumbnail(.5f)
                    .into(imageView);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }

    }

    /**
     * @param cornerRadius   设置像素
     */
    public static void loadIntoViewWithCorner(Object object, ImageView imageView, @DrawableRes final int placeHolderRes, final String url, int imageWidth, int imageHeight, int cornerRadius) {
        if (object == null || imageView == null) {
            return;
        }

        try {
            // override() fixes the decode size whatever the view's size is. The corner radius is
            // therefore measured against imageWidth×imageHeight, not the laid-out view.
            ImgLoadUtil.with(object)
                    .load(url)
                    .override(imageWidth, imageHeight)
                    .placeholder(placeHolderRes)
                    .transform(new CenterCrop(), new RoundedCorners(cornerRadius))
                    .into(imageView);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }

    }

    /**
     * A roundCorner of 0 means a circle crop here; any other value means rounded corners of that
     * many pixels after a center-crop. DATA caches the source bytes so that a different corner
     * radius can reuse them.
     */
    public static void loadIntoView(Object object, ImageView imageView, String url, int roundCorner) {
        if (object == null || imageView == null) {
            return;
        }
        try {

            RequestBuilder<Drawable> requestBuilder = ImgLoadUtil.with(object)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .placeholder(R.drawable.bg_rectangle_feed_image).error(R.drawable.bg_rectangle_feed_image).fallback(
                            R.drawable.bg_rectangle_feed_image);
            // Example: roundCorner=12 gives CenterCrop then RoundedCorners(12), while
            // roundCorner=0 gives CenterCrop then CircleCrop.
            BitmapTransformation transformation = roundCorner == 0 ? new CircleCrop() : new RoundedCorners(roundCorner);
            requestBuilder.transform(new CenterCrop(), transformation).into(imageView);

        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "loadIntoView.4", url, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * Decodes at exactly imageWidth×imageHeight, with the feed placeholder for loading, error and
     * null url. No transformation is applied.
     */
    public static void loadIntoView(Object object, ImageView imageView, String url, int imageWidth, int imageHeight) {
        if (object == null || imageView == null) {
            return;
        }
        try {
            ImgLoadUtil.with(object)
                    .load(url)
                    .placeholder(R.drawable.bg_rectangle_feed_image).error(R.drawable.bg_rectangle_feed_image).fallback(
                            R.drawable.bg_rectangle_feed_image)
                    .override(imageWidth, imageHeight)
                    .into(imageView);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "loadIntoView.5", url, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * Combines a fixed decode size with the 0-means-circle rule used by the other url overloads.
     */
    public static void loadIntoView(Object object, ImageView imageView, String url, int imageWidth, int imageHeight, int roundCorner) {
        if (object == null || imageView == null) {
            return;
        }

        try {
            BitmapTransformation transformation = roundCorner == 0 ? new CircleCrop() : new RoundedCorners(roundCorner);
            ImgLoadUtil.with(object)
                    .load(url)
                    .placeholder(R.drawable.bg_rectangle_feed_image).error(R.drawable.bg_rectangle_feed_image).fallback(
                            R.drawable.bg_rectangle_feed_image)
                    .override(imageWidth, imageHeight)
                    .transform(new CenterCrop(), transformation)
                    .into(imageView);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "loadIntoView.6", url, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * Unlike the other url overloads, a roundCorner of 0 here means a plain center-crop, not a
     * circle. The blur object is created on both paths, but only the isAddBlur path uses it.
     */
    public static void loadIntoView(Object object, ImageView imageView, String url, int roundCorner, boolean isAddBlur, float blurRadius) {
        if (object == null || imageView == null) {
            return;
        }
        try {
            BitmapTransformation transformation = roundCorner == 0 ? new CenterCrop() : new RoundedCorners(roundCorner);
            BlurTransformation blurTransformation = new BlurTransformation(blurRadius);

            if (isAddBlur) {
                // Transformations run in the order given. The image is cropped, then blurred, then
                // its corners are rounded, so the rounded edge cuts through the blurred pixels.
                ImgLoadUtil.with(object).load(url)
                        .placeholder(R.drawable.bg_rectangle_feed_image).error(R.drawable.bg_rectangle_feed_image).fallback(
                                R.drawable.bg_rectangle_feed_image)
                        .transform(new CenterCrop(), blurTransformation, transformation).into(imageView);
            } else {
                ImgLoadUtil.with(object).load(url)
                        .placeholder(R.drawable.bg_rectangle_feed_image).error(R.drawable.bg_rectangle_feed_image).fallback(
                                R.drawable.bg_rectangle_feed_image)
                        .transform(new CenterCrop(), transformation).into(imageView);
            }
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "loadIntoView.6.blur", url, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * RESOURCE caches the decoded result rather than the source, since the file is already on
     * local storage. Glide holds the anonymous wrapper, not customTarget. Only onResourceReady is
     * forwarded, so the caller never hears about a failed or cleared load.
     */
    public static void loadIntoViewFromFile(final Object object, File file, CustomTarget<Drawable> customTarget) {
        if (object == null || file == null) {
            return;
        }

        try {
            ImgLoadUtil.with(object)
                    .load(file)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(new CustomTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            customTarget.onResourceReady(resource, transition);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }

    }

    /**
     * The resource goes through the default Drawable pipeline, which lets Glide decode an animated
     * GIF into an animated drawable.
     */
    public static void loadIntoViewLocalGif(Object object, ImageView imageView, int resId) {

        if (object == null || imageView == null) {
            return;
        }

        try {
            ImgLoadUtil.with(object)
                    .load(resId)
                    .into(imageView);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }

    }

    /**
     * A placeholderRes of 0 falls back to the default loader and its feed placeholder. Otherwise
     * the request manager comes from the view's own context rather than from object. object is
     * then only checked for null.
     */
    public static void loadWithPlaceHolder(Object object, ImageView imageView, String url, int placeholderRes) {
        if (object == null || imageView == null) {
            return;
        }

        if (placeholderRes == 0) {
            ImgLoadUtil.loadIntoView(object, imageView, url);
            return;
        }

        try {
            ImgLoadUtil.with(imageView.getContext())
                    .load(url)
                    .placeholder(placeholderRes)
                    .into(imageView);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }

    }

    /**
     * PREFER_RGB_565 asks for 2 bytes per pixel instead of 4. For example, a 200×200 avatar needs
     * 80,000 bytes instead of 160,000. src may be any model Glide accepts, and a null src shows
     * the avatar fallback.
     */
    public static void avatar(Object object, ImageView avatar, Object src) {
        if (object == null || avatar == null) {
            return;
        }
        try {
            ImgLoadUtil.with(object).load(src)

                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.bg_avatar)
                    .error(R.drawable.bg_avatar)
                    .fallback(R.drawable.bg_avatar)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatar);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "avatar", src, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * Plain load with no crop, placeholder or format hint. The name suggests a frame image is
     * drawn around an avatar, which would explain the missing circle crop.
     */
    public static void avatarBorder(Object object, ImageView avatar, Object src) {
        if (object == null || avatar == null) {
            return;
        }
        try {
            ImgLoadUtil.with(object)
                    .load(src)
                    .into(avatar);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "avatarBorder", src, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * Circle avatar without placeholders, so the view keeps its current content while the image
     * loads.
     */
    public static void avatarNone(Object object, ImageView avatar, String src) {
        if (object == null || avatar == null) {
            return;
        }

        try {
            ImgLoadUtil.with(object).load(src)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(avatar);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "avatarNone", src, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * Only the view is null-checked. A null object reaches with(), which falls back to the
     * application context. sizeMultiplier(.5f) halves the override size. For example, if the 60 dp
     * conversion returns 180 px, the gift is decoded at 90×90 before the circle crop.
     */
    public static void gift(Object object, ImageView gift, String src) {
        if (gift == null) {
            return;
        }
        try {
            ImgLoadUtil.with(object).load(src)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.bg_avatar)
                    .error(R.drawable.bg_avatar)
                    .fallback(R.drawable.bg_avatar)
                    .sizeMultiplier(.5f)
                    .override(AndroidUtils.dpFloatToPx(60), AndroidUtils.dpFloatToPx(60))
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(gift);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "gift", src, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * Unlike the other helpers, null arguments throw here instead of returning silently. A caller
     * whose activity or fragment is no longer alive is skipped without starting a request.
     */
    public static void show(Object object, ImageView view, Object model, OptionsApplier optionsApplier) {
        if (object == null || view == null) {
            throw new IllegalArgumentException("object is null or imageview is null");
        }
        if (!isTargetAlive(object)) {
            return;
        }
        RequestBuilder<Drawable> requestBuilder = with(object).load(model);

        // 设置动画类型
        if (optionsApplier.getApplyAnimationStrategy() && AppConfig.INSTANCE.isAnimationEnabled()) {
            // Cross-fade is used only when both the applier and the app-wide setting allow
            // animation. Otherwise the transition is set to none explicitly.
            requestBuilder.transition(Options.INSTANCE.transitionCrossFade());
        } else {
            requestBuilder.transition(Options.INSTANCE.transitionNothing());
        }

        // 缓存签名
        requestBuilder.signature(new ObjectKey(optionsApplier.getApplierSignature()));

        // Thumbnail
        if (optionsApplier.getApplyThumbnailStrategy()) {
            float thumbnail = optionsApplier.getThumbnail();
            // Only multipliers below 1 add a thumbnail. For example, 0.25 first shows a
            // quarter-size copy, while 1 or more adds nothing.
            if (thumbnail < 1.f) {
                requestBuilder.thumbnail(thumbnail);
            }
        }

        // Applied last, so any option set in the target options replaces the transition, signature
        // or thumbnail settings made above.
        requestBuilder.apply(optionsApplier.getTargetOptions());
        requestBuilder.into(view);

    }


    /**
     * Runs under the application context. The DATA strategy is set after the applier's options, so
     * it replaces any disk strategy those options carry.
     */
    public static void preload(Object model, OptionsApplier optionsApplier) {
        RequestBuilder<Drawable> requestBuilder = with(AppContextHolder.getContext()).load(model);
        requestBuilder = requestBuilder.apply(optionsApplier.getTargetOptions());
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA);
        requestBuilder.preload();
    }

    /**
     * Each url becomes its own independent preload request.
     */
    public static void preLoadImage(String[] originUrl) {
        for (String url : originUrl) {
            preLoadImage(url);
        }
    }

    /**
     * asFile() downloads the model into Glide's disk cache and gives back the cached file. get()
     * blocks for up to 10 seconds and throws on timeout or failure. Glide refuses get() on the
     * main thread. optionsApplier does not take part in the request.
     */
    public static File asFile(Object src, Object model, OptionsApplier optionsApplier) throws InterruptedException, ExecutionException, TimeoutException {
        FutureTarget<File> future = with(src).asFile().load(model).submit();
        return future.get(10, TimeUnit.SECONDS);
    }

    public static void asFilePreload(Object src, Object model, OptionsApplier optionsApplier) {
        // submit() starts the download into the disk cache right away. Nothing waits on the
        // future.
        FutureTarget<File> future = with(src).asFile().load(model).submit();
    }

    /**
     * Blocks the calling thread for up to 10 seconds, so it cannot run on the main thread. Errors
     * are passed to the caller instead of becoming null.
     */
    public static Bitmap asBitmap(Object src, Object load, OptionsApplier optionsApplier) throws InterruptedException, ExecutionException, TimeoutException {
        RequestBuilder<Bitmap> requestBuilder = with(src).asBitmap().load(load);
        requestBuilder = requestBuilder.apply(optionsApplier.getTargetOptions());
        FutureTarget<Bitmap> future = requestBuilder.submit();
        return future.get(10, TimeUnit.SECONDS);
    }

    public static void clear(View view) {
        try {
            // Clearing is skipped for a view whose activity is no longer alive, so no request
            // manager is looked up for a destroyed screen.
            if (view == null || !isTargetAlive(view)) {
                return;
            }
            with(view.getContext()).clear(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This get() has no timeout, so the calling thread waits as long as the load takes. A null
     * object or an empty url returns null before any request is made.
     */
    public static Bitmap loadBitmap(Object object, String url) {
        if (object == null || TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            return with(object).asBitmap().load(url).submit().get();
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.imageLoadEvent(false);
        }
        return null;
    }

    public static Bitmap loadBitmap(Object object, int resId) {
        // Android never hands out 0 as a resource id, so 0 is treated as "no image" and returns
        // null.
        if (object == null || resId == 0) {
            return null;
        }
        try {
            return with(object).asBitmap().load(resId).submit().get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "loadBitmap", resId, e);
            ImageLoaderReporter.imageLoadEvent(false);
        }
        return null;
    }

    /**
     * override() comes before load() but still applies to the request. The bitmap is decoded at
     * imageWidth×imageHeight, and as in the first overload there is no timeout.
     */
    public static Bitmap loadBitmap(Object object, String url, int imageWidth, int imageHeight) {
        if (object == null || TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            return with(object).asBitmap().override(imageWidth, imageHeight).load(url).submit().get();
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.imageLoadEvent(false);
        }
        return null;
    }

    /**
     * Despite the name, only completion and failure reach the listener; no progress is reported.
     * SimpleTarget asks for the original size, so the bitmap is not scaled down to any view.
     */
    public static void loadIntoViewWithProgress(Object object, final String url, OnImageRequestListener onImageRequestListener) {
        if (object == null) {
            return;
        }

        try {
            with(object)
                    .asBitmap()
                    .load(url)
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The listener is optional. It is checked on every callback because it
                            // may be null.
                            if (onImageRequestListener != null) {
                                onImageRequestListener.onError();
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            if (onImageRequestListener != null) {
                                onImageRequestListener.onImageReady(resource);
                            }
                        }
                    });
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "loadIntoViewWithProgress", url, e);
            ImageLoaderReporter.imageShowEvent(false);
        }
    }

    /**
     * 保存到相册
     */
    public static void saveImage(String imgUrl) {
        // The url's hashCode is used as the request id. The loader downloads the image to a file
        // and reports back through the callback below. Only onSuccess and onFail act; the other
        // callbacks are left empty on purpose.
        GlideImageLoader.with(AppContextHolder.getContext())
                .loadImage(imgUrl.hashCode(), Uri.parse(imgUrl), new com.github.piasy.biv.loader.ImageLoader.Callback() {
                    @Override
                    public void onCacheHit(int requestHash, File file) {

                    }

                    @Override
                    public void onCacheMiss(int requestHash, File file) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onFinish() {

                    }

                    @Override
                    public void onSuccess(File destFile) {
                        if (destFile == null) {
                            return;
                        }

                        // The logo is decoded from resources each time a save happens and handed
                        // to WatermarkUtil. Only the watermarked file it returns is written to the
                        // gallery.
                        WatermarkUtil.getInstance().createWatermarkBitmap(destFile, BitmapFactory.decodeResource(AppContextHolder.getContext().getResources(), R.drawable.icon_logo_watermark), new WatermarkListener() {
                            @Override
                            public void onSuccess(File data) {
                                try {
                                    // insertImage returns the new gallery entry's content URI as a
                                    // string, or null when the insert fails. It throws if the file
                                    // cannot be read, which the outer catch turns into the failure
                                    // toast.
                                    String insertImage = MediaStore.Images.Media.insertImage(AppContextHolder.getContext().getContentResolver(), data.getAbsolutePath(), data.getName(), "");
                                    if (!TextUtils.isEmpty(insertImage)) {
                                        // The media-scanner broadcast for the new URI asks the
                                        // system to index the saved picture so gallery apps can
                                        // list it.
                                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                                        Uri uri = Uri.parse(insertImage);
                                        intent.setData(uri);
                                        try {
                                            AppContextHolder.getContext().sendBroadcast(intent);
                                            Toaster.show(R.string.tips_msg_save_photo_succeed);
                                        } catch (Exception e) {
                                            TrackerRegistry.INSTANCE.getDefaultTracker().logError(e, "[ImgLoadUtil] failed to send broadcast");
                                            Toaster.show(R.string.tips_msg_save_photo_failure);
                                        }
                                    } else {
                                        Toaster.show(R.string.tips_msg_save_photo_failure);
                                    }
                                } catch (Exception e) {
                                    Toaster.show(R.string.tips_msg_save_photo_failure);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(Exception e) {
                        Toaster.show(R.string.tips_msg_save_photo_failure);
                    }
                });
    }

    /**
     * 清除图片磁盘缓存
     */
    public static void clearDiskCache() {
        // Glide only allows a disk-cache wipe off the main thread, so the work is queued on the
        // task executor.
        TaskExecutor.execute(TaskPriority.Normal, () -> {
            try {
                GlideApp.get(AppContextHolder.getContext()).clearDiskCache();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 清除内存缓存
     */
    public static void clearMemoryCache() {
        try {
            // Glide's clearMemory must run on the main thread; a call from another thread ends in
            // the catch. Each cache is cleared in its own try, so one failure does not stop the
            // next.
            GlideApp.get(AppContextHolder.getContext()).clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            SVGAEntityCacheLoader.Companion.get().clearMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Nine-patch backgrounds have their own cache and are cleared along with the image caches.
        NinePatchCacheManager.clearCache();
    }

    /**
     * 加载图片并设置为 View 的背景
     *
     * @param object     调用者
     */
    public static void loadIntoBackground(Object object, final WeakReference<View> viewGroup, String urlAddress) {
        // The view is held through a WeakReference so that a pending request does not keep a
        // closed screen's view in memory.
        if (object == null) {
            return;
        }

        if (viewGroup == null || viewGroup.get() == null) {
            return;
        }

        try {
            ImgLoadUtil.with(object)
                    .load(urlAddress)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .into(new CustomTarget<Drawable>() {
                        // The drawable is taken off the view when Glide clears the request, since
                        // its bitmap may then be reused.
                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            View view = viewGroup.get();
                            if (view != null) {
                                view.setBackground(placeholder);
                            }
                        }

                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // The view may have been collected while the image was loading, so the
                            // reference is checked again before use.
                            if (viewGroup == null || viewGroup.get() == null) {
                                return;
                            }
                            viewGroup.get().setBackground(resource);
                        }
                    });
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }

    }

    /**
     * 子线程中加载图片 RequestBuilder 方式使用，异步获取图片
     */
    public static void loadIntoTextView(Object object, final TextView textView, String url, int position, int padding) {
        // The loading runs on a background task because loadDrawable blocks. The weak reference is
        // checked before loading and again on the main thread, since the view can go away in
        // between.
        WeakReference<TextView> viewReference = new WeakReference<>(textView);
        TaskExecutor.execute(TaskPriority.Normal, () -> {
            if (viewReference.get() == null) {
                return;
            }

            // The drawable is requested at the size AndroidUtils gives for 16, so every compound
            // icon shares one fixed square size.
            Drawable drawable = loadDrawable(object, url, AndroidUtils.dpToPx(16), AndroidUtils.dpToPx(16));

            MainThread.post(() -> {
                if (viewReference.get() == null) {
                    return;
                }

                if (drawable == null) {
                    return;
                }
                // position follows the argument order of setCompoundDrawablesWithIntrinsicBounds:
                // 0 left, 1 top, 2 right, 3 bottom. Any other value sets no drawable, but the
                // padding below is still applied.
                switch (position) {
                    case 0:
                        viewReference.get().setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                        break;
                    case 1:
                        viewReference.get().setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                        break;
                    case 2:
                        viewReference.get().setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        break;
                    case 3:
                        viewReference.get().setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
                        break;
                    default:
                        break;

                }
                if (padding > 0) {
                    viewReference.get().setCompoundDrawablePadding(padding);
                }
            });
        });
    }

    /**
     * 子线程中加载图片 RequestBuilder 方式使用，同步获取
     */
    public static Drawable loadDrawable(Object object, String url, int imgWidth, int imgHeight) {
        // Blocks for up to 10 seconds at the given size and returns null on a null object, an
        // empty url, a timeout or a failure. The url is put in the log line so failures can be
        // traced.
        if (object == null || TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            return with(object).asDrawable().load(url).override(imgWidth, imgHeight).submit().get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "url = " + url, e);
            ImageLoaderReporter.exceptionCompat(object, "loadDrawable", url, e);
            ImageLoaderReporter.imageLoadEvent(false);
        }
        return null;
    }

    /**
     * 子线程中加载图片 RequestBuilder 方式使用，同步获取
     */
    public static Drawable loadDrawable(Object object, String url) {
        if (object == null || TextUtils.isEmpty(url)) {
            return null;
        }

        try {
            // No override, so Glide picks the size itself because no view is attached.
            return with(object).asDrawable().load(url).submit().get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "url = " + url, e);
            ImageLoaderReporter.exceptionCompat(object, "loadDrawable", url, e);
            ImageLoaderReporter.imageLoadEvent(false);
        }
        return null;
    }

    public static Drawable loadDrawableFromFile(Object object, File file, int imgWidth, int imgHeight) {
        if (object == null || file == null) {
            return null;
        }

        try {
            // Decodes a local file at imgWidth×imgHeight. Failures are logged but not reported,
            // unlike the url versions.
            return with(object).asDrawable().override(imgWidth, imgHeight).load(file).submit().get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
        }
        return null;
    }

    /**
     * override() with one argument sets both width and height to circleRadius, so the value is
     * used as the side length. For example, 96 gives a 96×96 square that is then cut to a circle.
     */
    public static Bitmap loadCircleBitmap(Object object, String url, int circleRadius) {
        if (object == null || TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return with(object)
                    .asBitmap()
                    .load(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .override(circleRadius)
                    .submit()
                    .get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            LoganLogger.INSTANCE.error("img-LoadError", "", e);
            ImageLoaderReporter.exceptionCompat(object, "loadCircleBitmap", url, e);
            ImageLoaderReporter.imageLoadEvent(false);
        }

        return null;
    }

    /**
     * 9.png格式的背景
     */
    public static void loadNinePatchBackground(Object object, WeakReference<View> weakReference, String backgroundUrl) {
        // All nine-patch loading happens in NinePatchCacheManager; these overloads only pick the
        // arguments.
        NinePatchCacheManager.loadNinePatchBackground(object, weakReference, backgroundUrl);
    }

    /**
     * 设置九宫格
     */
    public static void loadNinePatchBackground(Object object, WeakReference<View> weakReference, String backgroundUrl, int showWidth) {
        NinePatchCacheManager.loadNinePatchBackground(object, weakReference, backgroundUrl, showWidth);
    }

    /**
     * 设置九宫格，显示宽度为 320
     */
    public static void loadNinePatchBackground(Object object, WeakReference<View> weakReference, String backgroundUrl, boolean isNoLog) {
        // The width is fixed at 320, and isNoLog is passed through.
        NinePatchCacheManager.loadNinePatchBackground(object, weakReference, backgroundUrl, 320, isNoLog);
    }

    /**
     * 低内存的时候调用
     */
    public static void onLowMemory() {
        // The Glide and SVGA caches each get the low-memory signal in separate try blocks, so a
        // failure in one still lets the other trim.
        try {
            GlideApp.get(AppContextHolder.getContext()).onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SVGAEntityCacheLoader.Companion.get().onLowMemory();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * level is the system trim level, passed unchanged to both caches so each decides how much to
     * drop.
     */
    public static void onTrimMemory(int level) {
        try {
            GlideApp.get(AppContextHolder.getContext()).onTrimMemory(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            SVGAEntityCacheLoader.Companion.get().onTrimMemory(level);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isPaused() is checked first, so a repeated call neither pauses again nor adds another log
     * line. Pausing acts on the request manager that with() picks for object.
     */
    public static void pauseRequestsIfNecessary(Object object) {
        try {
            RequestManager requestManager = with(object);
            if (!requestManager.isPaused()) {
                requestManager.pauseRequests();
                LoganLogger.INSTANCE.debug(TAG, "[pauseRequests] " + object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mirror of pauseRequestsIfNecessary: it only resumes and logs when the manager is
     * actually paused.
     */
    public static void resumeRequestsIfNecessary(Object object) {
        try {
            RequestManager requestManager = with(object);
            if (requestManager.isPaused()) {
                requestManager.resumeRequests();
                LoganLogger.INSTANCE.debug(TAG, "[resumeRequests] " + object);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order of checks matters. A FragmentActivity is also a Context, so it must be matched
     * first to get a manager tied to its lifecycle. A plain Activity goes to the Context branch.
     * null or any other type gets the application-wide manager, whose requests are not cancelled
     * by a screen closing.
     */
    public static RequestManager with(Object object) {
        LoganLogger.INSTANCE.debug(TAG, "with object = " + object);
        if (object instanceof FragmentActivity) {
            return GlideApp.with(((FragmentActivity) object));
        }

        if (object instanceof Fragment) {
            return GlideApp.with((Fragment) object);
        }

        if (object instanceof Context) {
            return GlideApp.with((Context) object);
        }

        if (object instanceof View) {
            return GlideApp.with((View) object);
        }
        return GlideApp.with(AppContextHolder.getContext());
    }

    /**
     * A context that resolves to no activity, such as the application context, counts as alive.
     */
    private static boolean isContextAlive(Context context) {
        Activity activity = ActivityUtils.getActivityByContext(context);
        if (activity != null) {
            return ActivityUtils.isActivityAlive(activity);
        }
        return true;
    }

    /**
     * A Fragment with no host activity counts as not alive, and so does a null object. Types not
     * listed, such as a plain model object, count as alive.
     */
    private static boolean isTargetAlive(Object object) {
        if (object == null) {
            return false;
        }

        if (object instanceof Activity) {
            return ActivityUtils.isActivityAlive((Activity) object);
        }

        if (object instanceof Fragment) {
            FragmentActivity activity = ((Fragment) object).getActivity();
            return activity != null && ActivityUtils.isActivityAlive(activity);
        }

        if (object instanceof View) {
            return isContextAlive(((View) object).getContext());
        }

        if (object instanceof Context) {
            return isContextAlive(((Context) object));
        }

        return true;
    }

}
