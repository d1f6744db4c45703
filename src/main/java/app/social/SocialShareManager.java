/*
 * Turns a JSON share request into one share action: handleShare parses it, saves its callback id
 * in a shared field and picks a method by target string. Those methods open the system share sheet
 * or a Facebook share dialog, or send intents addressed to Instagram or WhatsApp. Image shares run
 * on TaskExecutor at low priority because they block while the image loader fetches the picture.
 * Each queued task gets the callback copied at queue time, so a later request, which overwrites
 * the field, cannot change which callback a failure reports. Failures post a false
 * SCWebviewCallbackBean through EventBusHelper; nothing is posted on success.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.bumptech.glide.request.RequestOptions;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.live.honey.bean.SCShareParamsBean;
import com.live.honey.bean.SCWebviewCallbackBean;
import com.live.honey.module.login.manager.FacebookLoginManager;
import com.live.honey.util.glide.ImgLoadUtil;

import java.io.File;

import eventbus.EventBusHelper;

import com.facebook.share.widget.ShareDialog;

import task.TaskExecutor;
import task.TaskPriority;

import app.json.JsonHelper;

public class SocialShareManager {

    /**
     * Set by handleShare. Queued tasks take it when they are queued and report that value when
     * they fail.
     */
    public String callback;

    // 单例模式
    public static SocialShareManager instance;

    public static boolean isLoggedIn(Context context){
        // Returns the result of initializing the Facebook SDK with the application context; the
        // Facebook methods treat false as unable to share and report failure.
        return FacebookLoginManager.initFacebookSdk(context.getApplicationContext());
    }

    public static SocialShareManager getInstance() {
        // Created on the first call and reused after that.
        if (instance == null) {
            instance = new SocialShareManager();
        }
        return instance;
    }

    // 执行分享 （调用接口 分享）
    public final void shareFacebookPhoto(Context context, String picPath, String cb){
        try {
            // submit().get() blocks until the bitmap is loaded, which is why callers queue this
            // method off the calling thread.
            Bitmap bitmap = ImgLoadUtil.with(context)
                    .asBitmap()
                    .load(picPath)
                    .submit().get();

            SharePhoto photo = new SharePhoto.Builder().setBitmap(bitmap).build();
            SharePhotoContent content = new SharePhotoContent.Builder().addPhoto(photo).build();
            //开启分享
            ShareDialog.show((Activity) context, content);
        } catch (Exception e) {
            // Load errors, and a context that is not an Activity failing the cast, all end here
            // and report failure with the callback captured when the task was queued.
            EventBusHelper.post(new SCWebviewCallbackBean(cb, false));
        }
    }
    public final void shareFacebookLink(Context context, String url){
        try {
            // Runs on the caller's thread and reports through the current callback field, not a
            // captured copy.
            if(!isLoggedIn(context)){
                EventBusHelper.post(new SCWebviewCallbackBean(callback, false));
            } else {
                ShareLinkContent content = new ShareLinkContent.Builder()
                        .setContentUrl(Uri.parse(url)).build();
                //开启分享
                ShareDialog.show((Activity) context, content);
            }
        } catch (Exception e) {
            EventBusHelper.post(new SCWebviewCallbackBean(callback, false));
        }
    }
    /// share Instagram Feed
    public final void shareToInstagramFeed(Context context, String picPath, String cb){
        try {
            File file = ImgLoadUtil.with(context)
                    .asFile()
                    .load(picPath)
                    .submit().get();
            Intent share = new Intent(Intent.ACTION_SEND);
            // The loaded file is exposed through the app's FileProvider authority, and Instagram
            // is granted read permission on that URI explicitly because the intent is addressed to
            // its package.
            Uri media = FileProvider.getUriForFile(context, "com.live.honeylite.fileprovider", file);
            // Replaces the ACTION_SEND given to the constructor with Instagram's feed action.
            share.setAction("com.instagram.share.ADD_TO_FEED");
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, media);
            share.setPackage("com.instagram.android");
            context.grantUriPermission("com.instagram.android", media, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(share);
        } catch (Exception e) {
            EventBusHelper.post(new SCWebviewCallbackBean(cb, false));
        }
    }
    /// share Instagram Story
    /// @param picPath 图片链接
    /// @param content 分享文本
    /// @param url 分享链接
    public final void shareToInstagramStory(Context context, String picPath, String content, String url, String cb){
        try {
            File file = ImgLoadUtil.with(context)
                    .asFile()
                    .load(picPath)
                    .submit().get();
            Intent intent = new Intent("com.instagram.share.ADD_TO_STORY");
            Uri media = FileProvider.getUriForFile(context, "com.live.honeylite.fileprovider", file);
            intent.setType("image/jpeg");
            // The image goes in as an interactive asset, and content_url carries content and url
            // joined by a space; Java concatenation turns a null part into the text null.
            intent.putExtra("interactive_asset_uri", media);
            intent.putExtra("content_url",content+" "+url);
            context.grantUriPermission("com.instagram.android", media, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } catch (Exception e) {
            EventBusHelper.post(new SCWebviewCallbackBean(cb, false));
        }
    }

    /// whats app分享图片
    public final void shareToWhatsappImage(Context context, String imagePath, String content, String cb){
        try {
            RequestOptions options = new RequestOptions();
            // Asks the loader to encode the cached file as PNG.
            options.encodeFormat(Bitmap.CompressFormat.PNG);

            File file = ImgLoadUtil.with(context)
                    .asFile()
                    .load(imagePath)
                    .apply(options)
                    .submit().get();
            // The cached file is renamed with a .png suffix, and the new path is the one that gets
            // shared.
            String newFileName = file.getAbsolutePath()+".png";
            File file_new = new File(newFileName);
            file.renameTo(file_new);

            Intent share = new Intent();
            share.setAction(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            share.setType("image/*");
            Uri outimage = FileProvider.getUriForFile(context, "com.live.honeylite.fileprovider", file_new);
            share.putExtra(Intent.EXTRA_STREAM, outimage);
            share.putExtra(Intent.EXTRA_TEXT, content);
            // Grants the receiving app read access to the content URI.
            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(share);
        } catch (Exception e) {
            EventBusHelper.post(new SCWebviewCallbackBean(cb, false));
        }
    }

    // 入口函数 （创建分享）
    public void handleShare(Context context, String params) {
        // 解析
        SCShareParamsBean bean = JsonHelper.getInstance().fromJson(params, SCShareParamsBean.class);
        // A null parse result ends the request without posting any callback.
        if (bean == null){
            return;
        }

        // 保存callback 信息
        callback = bean.getCallback();

        // 分多种类型处理
        switch (bean.getTarget()){
            // Targets are matched exactly as spelled; an unknown target does nothing and posts no
            // callback.
            case "systemLink":      /// android系统分享
                shareSystemText(context, bean.getContent(), bean.getLinkUrl());
                break;
            case "fackbookImg":     /// facebook分享 图片
                shareFacebookImage(context, bean.getImgUrl());
                break;
            case "fackbookLink":    /// facebook分享 链接
                shareFacebookLink(context, bean.getLinkUrl());
                break;
            case "insFeed":         /// instagram分享 feed
                queueInstagramFeed(context, bean.getImgUrl());
                break;
            case "insStory":        /// instagram分享 story
                queueInstagramStory(context, bean.getImgUrl(), bean.getContent(), bean.getLinkUrl());
                break;
            case "whatsappImg":
                queueWhatsappImage(context, bean.getImgUrl(), bean.getContent());
                break;
            case "whatsappLink":
                shareWhatsappText(context, bean.getContent(), bean.getLinkUrl());
                break;
            default:
                break;
        }
    }

    public final void shareFacebookImage(Context context, String imgUrl) {
        // The login check runs on the caller's thread; only the blocking load and the dialog are
        // queued.
        if(!isLoggedIn(context)){
            EventBusHelper.post(new SCWebviewCallbackBean(callback, false));
        } else {
            final String cb = callback;
            TaskExecutor.execute(TaskPriority.Low, () -> shareFacebookPhoto(context, imgUrl, cb));
        }
    }

    public final void queueInstagramFeed(Context context, String imgUrl) {
        // Copied now, so the task reports this request's callback even if handleShare runs again
        // before the task starts.
        final String cb = callback;
        TaskExecutor.execute(TaskPriority.Low, () -> shareToInstagramFeed(context, imgUrl, cb));
    }
    public final void queueInstagramStory(Context context, String imgUrl, String mContent, String mUrl) {
        final String cb = callback;
        TaskExecutor.execute(TaskPriority.Low, () -> shareToInstagramStory(context, imgUrl, mContent, mUrl, cb));
    }

    /// 系统分享 text
    public void shareSystemText(Context context, String content, String shareUrl){
        // Not wrapped in try/catch, so an exception from startActivity reaches the caller and no
        // callback is posted.
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, content+" "+shareUrl);
        context.startActivity(share);
    }
    /// whatsapp 分享图片
    public void queueWhatsappImage(Context context, String imagePath, String content){
        final String cb = callback;
        TaskExecutor.execute(TaskPriority.Low, () -> shareToWhatsappImage(context, imagePath, content, cb));
    }

    public void shareWhatsappText(Context context, String content, String shareUrl){
        try {
            Intent share=new Intent(Intent.ACTION_SEND);
            // Restricting the intent to WhatsApp means startActivity throws when no matching app
            // is installed, and the catch reports that as failure.
            share.setPackage("com.whatsapp");
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_TEXT, content+" "+shareUrl);
            context.startActivity(share);
        } catch (Exception e) {
            EventBusHelper.post(new SCWebviewCallbackBean(callback, false));
        }
    }

}
