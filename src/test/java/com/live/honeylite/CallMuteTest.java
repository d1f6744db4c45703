/*
 * Serves a call on channel ch-c1 through StartupJobsTest.serveCall, then joins that channel with a
 * second RTC engine acting as the caller. That engine records the volume it reports for uid 1001.
 * Once the app has answered, each tap on the mute button is checked through that reported level: 0
 * after muting and above 0 after unmuting.
 */
package com.live.honeylite;

import static org.junit.Assert.assertTrue;

import com.live.honey.module.voice.views.VoiceCallingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicInteger;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.RtcEngine;
import io.agora.rtc2.RtcEngineConfig;

/** The microphone of an answered voice call: the call screen's mute button silences what the engine records. */
@RunWith(RobolectricTestRunner.class)
public class CallMuteTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void muteButtonSilencesTheCallersHearing() throws Exception {
        StartupJobsTest.serveCall(api, "ch-c1", "app-1", 1);
        // The caller's side is in the call's channel and takes volume reports: the level it hears of the user.
        AtomicInteger heard = new AtomicInteger(-1);
        RtcEngineConfig caller = new RtcEngineConfig();
        caller.mContext = RuntimeEnvironment.getApplication();
        caller.mAppId = "app-1";
        caller.mEventHandler = new IRtcEngineEventHandler() {
            @Override
            public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
                for (AudioVolumeInfo speaker : speakers) {
                    // Reports for other speakers are ignored, so heard stays -1 until a report for
                    // uid 1001 arrives.
                    if (speaker.uid == 1001) {
                        heard.set(speaker.volume);
                    }
                }
            }
        };
        RtcEngine callerEngine = RtcEngine.create(caller);
        // Asks for volume reports every 200 ms with a smoothing factor of 3.
        callerEngine.enableAudioVolumeIndication(200, 3, true);
        // The caller joins with uid 55 and token key-55 before the app answers, so it is already
        // in the channel when the app's audio starts.
        callerEngine.joinChannel("key-55", "ch-c1", 55, new ChannelMediaOptions());

        VoiceCallingActivity calling = StartupJobsTest.answerCall();

        calling.findViewById(R.id.mute_btn).performClick();
        // Because heard starts at -1, this only holds once a report for uid 1001 has actually
        // arrived with a volume of 0.
        assertTrue("the caller hears silence", Ui.await(() -> heard.get() == 0));
        calling.findViewById(R.id.mute_btn).performClick();
        assertTrue("and the user again once unmuted", Ui.await(() -> heard.get() > 0));
    }
}
