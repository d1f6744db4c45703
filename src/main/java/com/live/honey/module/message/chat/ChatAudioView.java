/*
 * A chat voice-message bubble that plays one audio clip on click and counts its seconds down while
 * it plays. Subclasses supply the layout through initLayout, and each constructor then looks up
 * the time text and the play animation view. A click toggles playback on the shared AudioPlayer
 * singleton, and playingUrl is compared with url to tell whether this bubble's clip is the one
 * playing. A remote url is first looked up in, or downloaded into, a cache directory under a name
 * hashed from the URL. The PlayListener callbacks start the one-second countdown in handler and
 * forward play and stop events to the optional PlayerListener.
 */
package com.live.honey.module.message.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tortaria.svgaplayer.view.SVGARVImageView;
import com.live.honey.util.AndroidUtils;
import com.live.honey.util.glide.GlideLoadRequest;
import com.live.honeylite.R;
import com.welvavik.core.util.utilcode.util.FileUtil;

import app.http.client.FileDownloadCallback;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import app.log.LoganLogger;

import media.audio.AudioCacheDir;

import device.util.FileHasher;
import device.util.StringUtils;

import audio.AudioPlayer;
import audio.PlayListener;

public abstract class ChatAudioView extends FrameLayout implements View.OnClickListener {
   /**
    * Clip length in seconds, set by showDuration or setDuring; it sizes the bubble and is the
    * value the countdown starts from and returns to.
    */
   public long duration;
   /**
    * Seconds still to show in the countdown; onStart sets it to duration and each handler tick
    * lowers it by one.
    */
   public long remaining;
   public String url;
   public TextView timeView;
   public SVGARVImageView playView;
   /**
    * Set to url once the player reports onPrepared, and set to "" by reset, onCompletion and
    * onStop; togglePlay compares it with url.
    */
   public String playingUrl;
   /**
    * When true, url is treated as a local file path and played directly, with no cache lookup or
    * download.
    */
   public boolean local;
   public PlayerListener playerListener;
   // Counts the remaining seconds down once per second while playing.
   public Handler handler = new Handler(new Handler.Callback() {
      public boolean handleMessage(Message message) {
         ChatAudioView view = ChatAudioView.this;
         view.remaining = view.remaining - 1L;
         // Ends the tick chain: at zero the full duration is shown again and no further tick is
         // scheduled. Example with duration 3: onStart sets remaining to 3, and the ticks then
         // show 2, 1 and finally 3 again.
         if (ChatAudioView.this.remaining <= 0L) {
            ChatAudioView.this.setTime(ChatAudioView.this.duration);
            return false;
         } else {
            ChatAudioView.this.setTime(ChatAudioView.this.remaining);
            ChatAudioView.this.scheduleTick();
            return false;
         }
      }
   });

   public ChatAudioView(@NonNull Context context) {
      super(context);
      this.initViews(context);
   }

   public ChatAudioView(@NonNull Context context, AttributeSet attrs) {
      super(context, attrs);
      this.initViews(context);
   }

   public ChatAudioView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.initViews(context);
   }

   /**
    * Each constructor calls this. initLayout must add the children with ids audio_time and
    * audio_play before the lookups that follow, and it runs before subclass field initializers, so
    * it must not rely on subclass fields.
    */
   public final void initViews(Context context) {
      this.initLayout(context);
      this.timeView = this.findViewById(R.id.audio_time);
      this.playView = this.findViewById(R.id.audio_play);
      this.setOnClickListener(this);
   }

   public abstract void initLayout(Context context);

   public abstract void updateView();

   /**
    * width is the base bubble width in pixels; zero or less falls back to the chat_audio_width
    * dimension.
    */
   public void showDuration(int width, long during) {
      this.duration = during;
      this.setTime(during);
      this.setLength(width);
   }

   /**
    * Same as showDuration, but always with the default base width.
    */
   public void setDuring(long during) {
      this.duration = during;
      this.setTime(during);
      this.setLength(0);
   }

   // Every started 10 seconds beyond the first 20 widen the bubble by another 30dp.
   private void setLength(int width) {
      int steps = 0;
      long length = this.duration;
      if (length <= 20L) {
         steps = 0;
      } else {
         // Rounds the seconds beyond 20 up to whole steps of 10. Example: duration 35 gives 15/10
         // = 1 with remainder 5, so 2 steps and base + 60dp; duration 30 gives exactly 1 step;
         // duration 20 or less gives none.
         steps = (int)((length - 20L) / 10L);
         if ((length - 20L) % 10L > 0L) {
            ++steps;
         }
      }

      int defaultWidth = AndroidUtils.getDimensionPixelSize2(R.dimen.chat_audio_width);
      width = steps * AndroidUtils.dpToPx(30) + (width > 0 ? width : defaultWidth);
      // The view must already have layout params, from a parent or set earlier, because the new
      // width is written into them.
      ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
      layoutParams.width = width;
      this.setLayoutParams(layoutParams);
   }

   private void setTime(long seconds) {
      if (this.timeView != null) {
         // Locale.ENGLISH keeps the digits ASCII whatever the device locale; the resource format
         // receives the seconds as a long.
         this.timeView.setText(String.format(Locale.ENGLISH, AndroidUtils.getString(R.string.text_record_time_format), seconds));
      }
   }

   public void onClick(View view) {
      this.togglePlay();
   }

   public void setUrl(String url) {
      this.url = url;
   }

   public void setLocal(boolean local) {
      this.local = local;
   }

   /**
    * Three cases. If the player is busy with this bubble's url, stop it. If it is busy with
    * another clip, stop that clip and start this one. If it is idle, just start this one.
    */
   public final void togglePlay() {
      if (AudioPlayer.getInstance().isPlaying()) {
         if (TextUtils.equals(this.playingUrl, this.url)) {
            this.stopPlayback();
         } else {
            this.reset();
            this.play();
         }
      } else {
         this.play();
      }

   }

   /**
    * A local flag plays the path as is; otherwise the url goes through the cache or a download
    * first.
    */
   public final void play() {
      if (this.local) {
         this.startPlayback(new File(this.url));
      } else {
         this.downloadAndPlay(this.url);
      }

   }

   /**
    * An empty URL returns without doing anything. The cache name is the hash of the URL, so repeat
    * plays reuse the file. A miss downloads into a temp name with a nanoTime suffix and a .tmp
    * extension, so two downloads of the same URL never write to the same file.
    */
   public final void downloadAndPlay(final String audioUrl) {
      if (!StringUtils.isNotEmpty(audioUrl)) {
         return;
      }

      String fileName = FileHasher.hash(audioUrl);
      File file = this.findCachedFile(fileName);
      if (file != null) {
         this.startPlayback(file);
      } else {
         // createCacheFile also creates the cache directory if needed, so the download target
         // exists up front.
         final File tempFile = this.createCacheFile(fileName + "." + System.nanoTime() + ".tmp");
         final File cacheFile = new File(AudioCacheDir.audioCachePath, fileName);
         LoganLogger logger = LoganLogger.INSTANCE;
         StringBuilder builder = new StringBuilder();
         builder.append("ChatAudioView: mUrl = ");
         builder.append(audioUrl);
         logger.warn("OkHttpUrl", builder.toString());
         (new GlideLoadRequest(audioUrl)).downLoad(new FileDownloadCallback(tempFile) {
            public void onProgress(long currentSize, long totalSize, float progress, long speed) {
               LoganLogger progressLogger = LoganLogger.INSTANCE;
               StringBuilder progressBuilder = new StringBuilder();
               progressBuilder.append("ChatAudioView: currentSize = ");
               progressBuilder.append(currentSize);
               progressBuilder.append(", totalSize = ");
               progressBuilder.append(totalSize);
               progressBuilder.append(", progress = ");
               progressBuilder.append(progress);
               progressLogger.debug("OkHttpUrl", progressBuilder.toString());
            }

            public void onError(int code, String msg, Throwable error) {
               LoganLogger errorLogger = LoganLogger.INSTANCE;
               StringBuilder errorBuilder = new StringBuilder();
               errorBuilder.append("ChatAudioView: code = ");
               errorBuilder.append(code);
               errorBuilder.append(", msg = ");
               errorBuilder.append(msg);
               errorLogger.info("OkHttpUrl", errorBuilder.toString());
               // A failed download removes its partial temp file, so nothing is left in the cache
               // and the next click downloads again.
               tempFile.delete();
            }

            public void onSuccess(File downloaded) {
               LoganLogger successLogger = LoganLogger.INSTANCE;
               StringBuilder successBuilder = new StringBuilder();
               successBuilder.append("ChatAudioView: file = ");
               successBuilder.append(downloaded.getAbsolutePath());
               successLogger.warn("OkHttpUrl", successBuilder.toString());
               // Renaming to the plain hash name is what lets findCachedFile hit next time. If the
               // rename fails, the temp file is still played but will not be found later.
               if (downloaded.renameTo(cacheFile)) {
                  ChatAudioView.this.startPlayback(cacheFile);
               } else {
                  ChatAudioView.this.startPlayback(downloaded);
               }
            }
         });
      }

   }

   /**
    * Scans the cache directory for an exact name match. It returns null when the directory is
    * missing, empty or cannot be listed. Temp files end in .tmp, so they never match a bare hash
    * name.
    */
   public final File findCachedFile(String fileName) {
      File file = new File(AudioCacheDir.audioCachePath);
      if (file.exists()) {
         File[] files = file.listFiles();
         if (files != null && files.length != 0) {
            int count = files.length;

            for(int index = 0; index < count; ++index) {
               file = files[index];
               if (TextUtils.equals(file.getName(), fileName)) {
                  return file;
               }
            }
         }
      }

      return null;
   }

   /**
    * Creates the directory and an empty file if needed. An IOException is only printed, and the
    * File is returned either way.
    */
   public final File createCacheFile(String fileName) {
      String dir = AudioCacheDir.audioCachePath;
      if (!FileUtil.exists(dir)) {
         FileUtil.createDir(dir);
      }

      File file = new File(dir, fileName);

      try {
         if (!file.exists()) {
            file.createNewFile();
         }
      } catch (IOException e) {
         e.printStackTrace();
      }

      return file;
   }

   /**
    * Each play call registers a fresh listener that writes back into this bubble's fields.
    */
   public final void startPlayback(File file) {
      AudioPlayer.getInstance().play(file, new PlayListener() {
         public void onPrepared() {
            ChatAudioView.this.playingUrl = ChatAudioView.this.url;
         }

         public void onStart() {
            // The countdown starts when audio actually starts, not at prepare, so the shown
            // seconds follow the sound.
            ChatAudioView.this.remaining = ChatAudioView.this.duration;
            ChatAudioView.this.scheduleTick();
            if (ChatAudioView.this.playerListener != null) {
               ChatAudioView.this.playerListener.onPlay(ChatAudioView.this.url);
            }
         }

         public void onCompletion() {
            ChatAudioView.this.playingUrl = "";
            if (ChatAudioView.this.playerListener != null) {
               ChatAudioView.this.playerListener.onStop();
            }
         }

         public void onStop() {
            ChatAudioView.this.playingUrl = "";
            if (ChatAudioView.this.playerListener != null) {
               ChatAudioView.this.playerListener.onStop();
            }
         }

         public void onError() {
            if (ChatAudioView.this.playerListener != null) {
               ChatAudioView.this.playerListener.onStop();
            }
         }
      });
   }

   /**
    * Posts one empty message after one second; each tick schedules the next one until remaining
    * reaches zero.
    */
   public final void scheduleTick() {
      this.handler.sendEmptyMessageDelayed(0, 1000L);
   }

   /**
    * Stops whatever the shared player is playing, not only this bubble's clip, and then tells the
    * listener.
    */
   public final void stopPlayback() {
      AudioPlayer.getInstance().stopIfPlaying();
      if (this.playerListener != null) {
         this.playerListener.onStop();
      }

   }

   /**
    * Used by togglePlay when another clip is playing: it clears this bubble's playingUrl and stops
    * the player before play starts this clip.
    */
   public final void reset() {
      this.playingUrl = "";
      this.stopPlayback();
   }

   /**
    * Removing callbacks and messages with a null token drops every pending tick, and the label
    * goes back to the full duration.
    */
   public void release() {
      this.setTime(this.duration);
      this.handler.removeCallbacksAndMessages(null);
   }

   public void setPlayerListener(PlayerListener listener) {
      this.playerListener = listener;
   }
}
