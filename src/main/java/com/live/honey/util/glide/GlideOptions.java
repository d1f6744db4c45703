/*
 * Extends Glide's RequestOptions so every builder call returns GlideOptions, letting chains keep
 * the subtype. Static factories start a fresh instance with one setting applied. Six no-argument
 * factories instead build a shared instance on first call, store it in a private static field and
 * mark it autoClone, so later builder calls on it work on a copy. Each override only delegates to
 * the parent and casts the result. The cast holds because the parent returns either this object or
 * a clone, and a clone keeps the runtime class.
 */
package com.live.honey.util.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * Adds no state of its own; every setting lives in the parent's fields.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {

    /**
     * Returns a new instance each call, so the caller may keep changing it.
     */
    @NonNull
    public static GlideOptions bitmapTransform(@NonNull Transformation<Bitmap> transformation) {
        return new GlideOptions().transform(transformation);
    }

    @NonNull
    public static GlideOptions centerCropTransform() {
        // Null until the first call. After that the same shared object is returned, and autoClone
        // keeps a caller's further builder calls from changing it.
        if (centerCropTransform2 == null) {
            centerCropTransform2 = new GlideOptions().centerCrop().autoClone();
        }
        return centerCropTransform2;
    }

    @NonNull
    public static GlideOptions centerInsideTransform() {
        // Same lazy pattern as centerCropTransform, backed by centerInsideTransform1.
        if (centerInsideTransform1 == null) {
            centerInsideTransform1 = new GlideOptions().centerInside().autoClone();
        }
        return centerInsideTransform1;
    }

    @NonNull
    public static GlideOptions circleCropTransform() {
        // Cached in circleCropTransform3; it is built once and shared by every later caller.
        if (circleCropTransform3 == null) {
            circleCropTransform3 = new GlideOptions().circleCrop().autoClone();
        }
        return circleCropTransform3;
    }

    @NonNull
    public static GlideOptions decodeTypeOf(@NonNull Class<?> resourceClass) {
        // Sets the resource class the load decodes into, such as Bitmap.
        return new GlideOptions().decode(resourceClass);
    }

    @NonNull
    public static GlideOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
        // Fresh instance that only sets how the disk cache stores data for this load.
        return new GlideOptions().diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    public static GlideOptions downsampleOf(@NonNull DownsampleStrategy strategy) {
        // Fresh instance with the given rule for scaling the decoded image down.
        return new GlideOptions().downsample(strategy);
    }

    @NonNull
    public static GlideOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
        // Format used when Glide encodes bitmaps into its disk cache.
        return new GlideOptions().encodeFormat(format);
    }

    @NonNull
    public static GlideOptions encodeQualityOf(int value) {
        // Quality paired with encodeFormatOf when bitmaps are written to the disk cache.
        return new GlideOptions().encodeQuality(value);
    }

    @NonNull
    public static GlideOptions errorOf(Drawable drawable) {
        // Drawable overload; errorOf(int) takes a resource ID instead.
        return new GlideOptions().error(drawable);
    }

    @NonNull
    public static GlideOptions fitCenterTransform() {
        // Lazily built fit-center options, held in fitCenterTransform0.
        if (fitCenterTransform0 == null) {
            fitCenterTransform0 = new GlideOptions().fitCenter().autoClone();
        }

        return fitCenterTransform0;
    }

    @NonNull
    public static GlideOptions formatOf(@NonNull DecodeFormat format) {
        // Sets the bitmap decode format, such as DecodeFormat.PREFER_RGB_565.
        return new GlideOptions().format(format);
    }

    @NonNull
    public static GlideOptions frameOf(long value) {
        // The value is a frame time in microseconds, as the frame override names it.
        return new GlideOptions().frame(value);
    }

    @NonNull
    public static GlideOptions noAnimation() {
        // Shared no-animation options, created on first call and cached in noAnimation5.
        if (noAnimation5 == null) {
            noAnimation5 = new GlideOptions().dontAnimate().autoClone();
        }
        return noAnimation5;
    }

    @NonNull
    public static GlideOptions noTransformation() {
        // Shared options that drop transformations, cached in noTransformation4.
        if (noTransformation4 == null) {
            noTransformation4 = new GlideOptions().dontTransform().autoClone();
        }
        return noTransformation4;
    }

    @NonNull
    public static <T> GlideOptions option(@NonNull Option<T> option, @NonNull T value) {
        // Pairs a typed Option key with a value of the matching type.
        return new GlideOptions().set(option, value);
    }

    @NonNull
    public static GlideOptions overrideOf(int width, int height) {
        // Targets an exact width and height; overrideOf(int) uses one size for both.
        return new GlideOptions().override(width, height);
    }

    @NonNull
    public static GlideOptions placeholderOf(Drawable drawable) {
        return new GlideOptions().placeholder(drawable);
    }

    @NonNull
    public static GlideOptions priorityOf(@NonNull Priority priority) {
        // Fresh instance whose only setting is the load priority.
        return new GlideOptions().priority(priority);
    }

    @NonNull
    public static GlideOptions signatureOf(@NonNull Key signature) {
        // The signature Key becomes part of the cache key, so changing it bypasses entries cached
        // under an earlier one.
        return new GlideOptions().signature(signature);
    }

    @NonNull
    public static GlideOptions sizeMultiplierOf(float value) {
        // Scales the target size by this factor.
        return new GlideOptions().sizeMultiplier(value);
    }

    @NonNull
    public static GlideOptions skipMemoryCacheOf(boolean skipMemoryCache) {
        // True makes the load skip the memory cache.
        return new GlideOptions().skipMemoryCache(skipMemoryCache);
    }

    @NonNull
    public static GlideOptions timeoutOf(int value) {
        // Network timeout in milliseconds.
        return new GlideOptions().timeout(value);
    }

    @NonNull
    public static GlideOptions errorOf(int resourceId) {
        return new GlideOptions().error(resourceId);
    }

    @NonNull
    public static GlideOptions overrideOf(int size) {
        // One value used as both width and height.
        return new GlideOptions().override(size);
    }

    @NonNull
    public static GlideOptions placeholderOf(int resourceId) {
        // Resource ID overload of placeholderOf.
        return new GlideOptions().placeholder(resourceId);
    }

    @Override
    @NonNull
    public GlideOptions apply(@NonNull BaseRequestOptions<?> o) {
        // Merges the settings of o into this object.
        return (GlideOptions) super.apply(o);
    }

    @Override
    @NonNull
    public GlideOptions autoClone() {
        // After this, builder calls on the object return a modified copy instead of changing it,
        // which the shared cached instances rely on.
        return (GlideOptions) super.autoClone();
    }

    @Override
    @NonNull
    public GlideOptions centerCrop() {
        // Scales to fill the target and crops the overflow; centerCropTransform is built from
        // this.
        return (GlideOptions) super.centerCrop();
    }

    @Override
    @NonNull
    public GlideOptions centerInside() {
        return (GlideOptions) super.centerInside();
    }

    @Override
    @NonNull
    public GlideOptions circleCrop() {
        return (GlideOptions) super.circleCrop();
    }

    @Override
    @NonNull
    public GlideOptions decode(@NonNull Class<?> resourceClass) {
        return (GlideOptions) super.decode(resourceClass);
    }

    @Override
    @NonNull
    public GlideOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of the hardware config, for code that must read their pixels.
        return (GlideOptions) super.disallowHardwareConfig();
    }

    @Override
    @NonNull
    public GlideOptions diskCacheStrategy(@NonNull DiskCacheStrategy strategy) {
        return (GlideOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    @NonNull
    public GlideOptions dontAnimate() {
        return (GlideOptions) super.dontAnimate();
    }

    @Override
    @NonNull
    public GlideOptions dontTransform() {
        return (GlideOptions) super.dontTransform();
    }

    @Override
    @NonNull
    public GlideOptions downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideOptions) super.downsample(strategy);
    }

    @Override
    @NonNull
    public GlideOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideOptions) super.encodeFormat(format);
    }

    @Override
    @NonNull
    public GlideOptions encodeQuality(int quality) {
        return (GlideOptions) super.encodeQuality(quality);
    }

    @Override
    @NonNull
    public GlideOptions fitCenter() {
        // Scales to fit inside the target while keeping the aspect ratio.
        return (GlideOptions) super.fitCenter();
    }

    @Override
    @NonNull
    public GlideOptions format(@NonNull DecodeFormat format) {
        return (GlideOptions) super.format(format);
    }

    @Override
    @NonNull
    public GlideOptions frame(long frameTimeMicros) {
        return (GlideOptions) super.frame(frameTimeMicros);
    }

    @Override
    @NonNull
    public GlideOptions lock() {
        // Locks the options; the parent rejects later changes unless autoClone is on.
        return (GlideOptions) super.lock();
    }

    @Override
    @NonNull
    public GlideOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true, the load uses only cached data and fails rather than fetching.
        return (GlideOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @Override
    @NonNull
    public GlideOptions optionalCenterCrop() {
        // The optional variants skip resource types the transformation does not support instead of
        // failing.
        return (GlideOptions) super.optionalCenterCrop();
    }

    @Override
    @NonNull
    public GlideOptions optionalCenterInside() {
        return (GlideOptions) super.optionalCenterInside();
    }

    @Override
    @NonNull
    public GlideOptions optionalCircleCrop() {
        return (GlideOptions) super.optionalCircleCrop();
    }

    @Override
    @NonNull
    public GlideOptions optionalFitCenter() {
        return (GlideOptions) super.optionalFitCenter();
    }

    @Override
    @NonNull
    public GlideOptions priority(@NonNull Priority priority) {
        return (GlideOptions) super.priority(priority);
    }

    @Override
    @NonNull
    public <Y> GlideOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        // Same typed set as option(); the cast keeps the chain on GlideOptions.
        return (GlideOptions) super.set(option, value);
    }

    @Override
    @NonNull
    public GlideOptions signature(@NonNull Key signature) {
        return (GlideOptions) super.signature(signature);
    }

    @Override
    @NonNull
    public GlideOptions sizeMultiplier(float sizeMultiplier) {
        return (GlideOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @Override
    @NonNull
    public GlideOptions skipMemoryCache(boolean skipMemoryCache) {
        return (GlideOptions) super.skipMemoryCache(skipMemoryCache);
    }

    @Override
    @NonNull
    public GlideOptions theme(Resources.Theme theme) {
        // Theme used when loading drawable resources by ID.
        return (GlideOptions) super.theme(theme);
    }

    @Override
    @NonNull
    public GlideOptions timeout(int timeout) {
        return (GlideOptions) super.timeout(timeout);
    }

    @Override
    @Deprecated
    @NonNull
    @SafeVarargs
    public final GlideOptions transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideOptions) super.transforms(transformations);
    }

    @Override
    @NonNull
    public GlideOptions useAnimationPool(boolean useAnimationPool) {
        return (GlideOptions) super.useAnimationPool(useAnimationPool);
    }

    @Override
    @NonNull
    public GlideOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideOptions) super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @Override
    public GlideOptions clone() {
        // The cast holds because the copy keeps this object's runtime class.
        return (GlideOptions) super.clone();
    }

    @Override
    @NonNull
    public GlideOptions error(Drawable errorDrawable) {
        return (GlideOptions) super.error(errorDrawable);
    }

    @Override
    @NonNull
    public GlideOptions fallback(Drawable fallbackDrawable) {
        // Drawable shown when the requested model is null.
        return (GlideOptions) super.fallback(fallbackDrawable);
    }

    @Override
    @NonNull
    public GlideOptions optionalTransform(@NonNull Transformation<Bitmap> transformation) {
        // Applies the bitmap transformation only where it fits the loaded resource type.
        return (GlideOptions) super.optionalTransform(transformation);
    }

    @Override
    @NonNull
    public GlideOptions override(int width, int height) {
        return (GlideOptions) super.override(width, height);
    }

    @Override
    @NonNull
    public GlideOptions placeholder(Drawable drawable) {
        return (GlideOptions) super.placeholder(drawable);
    }

    @Override
    @NonNull
    public GlideOptions error(int resourceId) {
        return (GlideOptions) super.error(resourceId);
    }

    @Override
    @NonNull
    public GlideOptions fallback(int resourceId) {
        return (GlideOptions) super.fallback(resourceId);
    }

    @Override
    @NonNull
    public <Y> GlideOptions optionalTransform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.optionalTransform(resourceClass, transformation);
    }

    @Override
    @NonNull
    public GlideOptions override(int size) {
        return (GlideOptions) super.override(size);
    }

    @Override
    @NonNull
    public GlideOptions placeholder(int resourceId) {
        return (GlideOptions) super.placeholder(resourceId);
    }

    @Override
    @NonNull
    public GlideOptions transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideOptions) super.transform(transformation);
    }

    @Override
    @NonNull
    @SafeVarargs
    public final GlideOptions transform(@NonNull Transformation<Bitmap>... transformations) {
        // The varargs form applies the transformations in order as one combined transformation.
        return (GlideOptions) super.transform(transformations);
    }

    @Override
    @NonNull
    public <Y> GlideOptions transform(@NonNull Class<Y> resourceClass, @NonNull Transformation<Y> transformation) {
        return (GlideOptions) super.transform(resourceClass, transformation);
    }

    /**
     * Backing field for centerInsideTransform; null until that factory first runs.
     */
    private static GlideOptions centerInsideTransform1;


    /**
     * Cache for fitCenterTransform.
     */
    private static GlideOptions fitCenterTransform0;


    /**
     * Cache for centerCropTransform.
     */
    private static GlideOptions centerCropTransform2;



    /**
     * Cache for circleCropTransform.
     */
    private static GlideOptions circleCropTransform3;


    /**
     * Cache for noTransformation.
     */
    private static GlideOptions noTransformation4;

    /**
     * Cache for noAnimation.
     */
    private static GlideOptions noAnimation5;
}
