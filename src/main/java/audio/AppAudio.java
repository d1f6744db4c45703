/*
 * Registers an AudioStorage implementation with CacheUtil at start-up and passes the context and
 * debug flag through. The storage resolves files through FileUtils.createAudioFile. Its write and
 * delete callbacks do nothing, and setBufferSize only logs the value it receives.
 */
package audio;

import android.content.Context;

import app.cache.api.AudioStorage;
import app.storage.CacheUtil;
import com.live.honey.util.FileUtils;

import java.io.File;

public class AppAudio {
    public static void start(Context context, boolean debug) {
        CacheUtil.init(context, debug, new AppAudioCallback());
    }

    public static class AppAudioCallback implements AudioStorage {
        public boolean active;

        public AppAudioCallback() {
            this.active = false;
        }

        @Override // app.cache.api.AudioStorage
        public void writeFile(String fileName, byte[] data) {
        }

        @Override // app.cache.api.AudioStorage
        public File getFile(String fileName) {
            return FileUtils.createAudioFile(fileName);
        }

        @Override // app.cache.api.AudioStorage
        public void deleteFile(String fileName) {
        }

        @Override // app.cache.api.AudioStorage
        public void setBufferSize(int bufferSize) {
            // The value is logged under the label "type" and is not stored.
            CacheUtil.logInfo("AppAudioCallback", "type = " + bufferSize);
        }
    }
}
