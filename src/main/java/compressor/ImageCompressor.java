package compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import compression.CompressCallback;
import imaging.RandomFileNameProvider;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Compresses an image file into a new file in the target folder: decoded with the sample size,
 * scaled down to fit the maximum width and height (aspect kept, never up) and written at the
 * quality, as PNG for a PNG source and JPEG otherwise. The work runs on the scheduler.
 */
public class ImageCompressor {
    public static final ImageCompressor DEFAULT = new ImageCompressor();

    public Task with(Context context, File file) {
        return new Task(context, file);
    }

    public static class Task {
        private final Context context;
        private final File file;
        private CompressCallback callback;
        private int quality = 100;
        private String targetDir;
        /**
         * Defaults to the RxJava io scheduler when setScheduler is not called.
         */
        private Scheduler scheduler = Schedulers.io();
        private int maxWidth;
        private int maxHeight;
        private int sampleSize = 1;

        Task(Context context, File file) {
            this.context = context;
            this.file = file;
        }

        public Task setCallback(CompressCallback callback) {
            this.callback = callback;
            return this;
        }

        public Task setQuality(int quality) {
            this.quality = Math.max(0, Math.min(100, quality));
            return this;
        }

        public Task setTargetDir(String targetDir) {
            this.targetDir = targetDir;
            return this;
        }

        public Task setScheduler(Scheduler scheduler) {
            this.scheduler = scheduler;
            return this;
        }

        public Task setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Task setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Task setSampleSize(int sampleSize) {
            this.sampleSize = sampleSize;
            return this;
        }

        public void start() {
            if (callback != null) {
                callback.onStart();
            }
            Single.fromCallable(this::compress)
                    .subscribeOn(scheduler)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        if (callback != null) {
                            callback.onSuccess(result);
                        }
                    }, error -> {
                        if (callback != null) {
                            callback.onError(error);
                        }
                    });
        }

        private File compress() throws IOException {
            if (file == null || !file.isFile()) {
                throw new IOException("No image file: " + file);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = Math.max(1, sampleSize);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + file);
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            if (maxWidth > 0 && maxHeight > 0 && (width > maxWidth || height > maxHeight)) {
                float scale = Math.min((float) maxWidth / width, (float) maxHeight / height);
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(width * scale)),
                        Math.max(1, Math.round(height * scale)), true);
            }
            Bitmap.CompressFormat format = "image/png".equals(options.outMimeType)
                    ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            File dir = targetDir != null ? new File(targetDir) : context.getCacheDir();
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File out = new File(dir, RandomFileNameProvider.INSTANCE.createFileName(format));
            try (OutputStream stream = new FileOutputStream(out)) {
                if (!bitmap.compress(format, quality, stream)) {
                    throw new IOException("Cannot compress " + file);
                }
            }
            return out;
        }
    }
}
