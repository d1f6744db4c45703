/*
 * Holds one recently used emotion as public fields; Builder fills them in a single chain and hands
 * back the object it built.
 */
package app.emotion;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * A recently used emotion, one row of tb_chat_emotion. The id is the scene followed by the emotion
 * id, e.g. "imchat_12".
 */
@Keep
public class ChatEmotion {
    /**
     * Builder.id turns null into an empty string, so the non-null key holds for every row that
     * comes through the builder.
     */
    @NonNull
    public String id = "";
    public long time;
    public String scene;
    public String name;
    public String icon;
    public String body;
    public String type;
    public int showTime;
    public int resultShowTime;
    public String tagUrl;
    public String authKey;

    /**
     * Builder works on the one instance created with it: build() returns that same object each
     * time, so setter calls made after build() still change the emotion already handed out.
     */
    public static class Builder {
        private final ChatEmotion emotion = new ChatEmotion();

        public Builder id(String id) {
            emotion.id = id == null ? "" : id;
            return this;
        }

        public Builder time(long time) {
            emotion.time = time;
            return this;
        }

        public Builder scene(String scene) {
            emotion.scene = scene;
            return this;
        }

        public Builder name(String name) {
            emotion.name = name;
            return this;
        }

        public Builder icon(String icon) {
            emotion.icon = icon;
            return this;
        }

        public Builder body(String body) {
            emotion.body = body;
            return this;
        }

        public Builder type(String type) {
            emotion.type = type;
            return this;
        }

        public Builder showTime(int showTime) {
            emotion.showTime = showTime;
            return this;
        }

        public Builder resultShowTime(int resultShowTime) {
            emotion.resultShowTime = resultShowTime;
            return this;
        }

        public Builder tagUrl(String tagUrl) {
            emotion.tagUrl = tagUrl;
            return this;
        }

        public Builder authKey(String authKey) {
            emotion.authKey = authKey;
            return this;
        }

        /**
         * Nothing is validated or copied here; fields never set keep their defaults, 0 or null,
         * and id stays empty.
         */
        public ChatEmotion build() {
            return emotion;
        }
    }
}
