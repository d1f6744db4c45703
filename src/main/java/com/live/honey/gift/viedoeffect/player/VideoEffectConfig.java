/*
 * Bundles the effect model, the matched items, the play count and the sound switch into a config
 * that can only be made by VideoEffectConfigBuilder. The builder starts from defaults, and each
 * setter returns the builder so calls chain. build hands the builder's current values to the
 * private constructor, so later builder changes do not reach a config already built. The match
 * list is passed by reference, not copied.
 */
package com.live.honey.gift.viedoeffect.player;

import com.live.honey.gift.viedoeffect.anim.model.VideoEffectMatchInfo;
import com.live.honey.gift.viedoeffect.anim.model.VideoEffectModel;

import java.util.ArrayList;
import java.util.List;

/**
 * What a {@link VideoEffectView} plays: the effect, the images and texts matched into it, how
 * many times it plays and whether its sound is on.
 */
public class VideoEffectConfig {

    private final VideoEffectModel model;
    private final List<VideoEffectMatchInfo> matchInfos;
    private final int loopCount;
    private final boolean soundEnabled;

    /**
     * Private, so every config comes from VideoEffectConfigBuilder.build.
     */
    private VideoEffectConfig(VideoEffectConfigBuilder builder) {
        model = builder.model;
        matchInfos = builder.matchInfos;
        loopCount = builder.loopCount;
        soundEnabled = builder.soundEnabled;
    }

    public VideoEffectModel getModel() {
        return model;
    }

    public List<VideoEffectMatchInfo> getMatchInfos() {
        return matchInfos;
    }

    /**
     * Read by EffectPlayer.prepare as the number of runs. With 3, the completion handler counts
     * down from 3 to 2 and restarts, then to 1 and restarts, then to 0 and reports completion. The
     * video therefore plays three times.
     */
    public int getLoopCount() {
        return loopCount;
    }

    /**
     * EffectPlayer turns true into full volume and false into silence on both channels.
     */
    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Plays once with sound and no matched items unless set otherwise. Callers name the setters
     * in several forms; each form sets the same value.
     */
    public static class VideoEffectConfigBuilder {
        private VideoEffectModel model;
        /**
         * Starts as an empty list, so a config built without matches has a non-null list.
         * setMatchInfos replaces it with the caller's list as given.
         */
        private List<VideoEffectMatchInfo> matchInfos = new ArrayList<>();
        private int loopCount = 1;
        private boolean soundEnabled = true;

        public VideoEffectConfigBuilder setModel(VideoEffectModel model) {
            this.model = model;
            return this;
        }

        public VideoEffectConfigBuilder setEffectModel(VideoEffectModel model) {
            return setModel(model);
        }

        public VideoEffectConfigBuilder setVideoEffectModel(VideoEffectModel model) {
            return setModel(model);
        }

        public VideoEffectConfigBuilder setMatchInfos(List<VideoEffectMatchInfo> matchInfos) {
            this.matchInfos = matchInfos;
            return this;
        }

        public VideoEffectConfigBuilder setMatchList(List<VideoEffectMatchInfo> matchInfos) {
            return setMatchInfos(matchInfos);
        }

        public VideoEffectConfigBuilder setMatchInfoList(List<VideoEffectMatchInfo> matchInfos) {
            return setMatchInfos(matchInfos);
        }

        public VideoEffectConfigBuilder setLoopCount(int loopCount) {
            this.loopCount = loopCount;
            return this;
        }

        public VideoEffectConfigBuilder setRepeat(int loopCount) {
            return setLoopCount(loopCount);
        }

        public VideoEffectConfigBuilder setPlayCount(int loopCount) {
            return setLoopCount(loopCount);
        }

        public VideoEffectConfigBuilder setSoundEnabled(boolean soundEnabled) {
            this.soundEnabled = soundEnabled;
            return this;
        }

        /**
         * Each call makes a new config from the current values, so one builder can yield several
         * configs.
         */
        public VideoEffectConfig build() {
            return new VideoEffectConfig(this);
        }
    }
}
