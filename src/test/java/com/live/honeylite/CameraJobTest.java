package com.live.honeylite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.live.honey.module.genderverification.FaceRecognitionFragment;
import com.live.honey.module.genderverification.GenderVerificationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import router.ActionRouter;

/** Gender verification's camera screen, on a device without a camera. */
@RunWith(RobolectricTestRunner.class)
public class CameraJobTest {
    private ApiServer api;

    @Before
    public void setUp() throws Exception {
        api = ApiServer.start();
        ApiServer.signIn("1001", "Ann", "s1");
        Ui.startedUp();
    }

    @After
    public void tearDown() throws Exception {
        api.stop();
    }

    @Test
    public void faceCheckReportsThatNoCameraCanBeBound() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActionRouter.route(from, "{\"action\":\"gotoGenderVerification\",\"data\":{\"scene\":\"personalAnchor\"}}");
        GenderVerificationActivity verification = Ui.started(GenderVerificationActivity.class);
        verification.findViewById(R.id.next_btn).performClick();
        assertTrue("the camera screen opens", Ui.await(() -> verification.getSupportFragmentManager()
                .findFragmentByTag("FaceRecognitionFragment") instanceof FaceRecognitionFragment));
        // CameraX (configured by camera-camera2) starts on its own threads and finds no camera to bind the preview to
        assertTrue("the camera screen reports it", Ui.await(
                () -> ShadowToast.showedToast("Camera binding failed, please try again later")));
    }
}
