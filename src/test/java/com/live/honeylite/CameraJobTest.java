/*
 * Each test starts the mock API server, stores a signed-in user and runs Ui.startedUp before the
 * verification screen opens. CAMERA is granted beforehand, so no permission prompt interrupts the
 * flow. The first test enters through ActionRouter with a JSON action and waits for CameraX to
 * fail to bind. The others build the activity through cameraScreen, drive its lifecycle with
 * recreate, pause and resume, and feed results straight into the fragment's callback. The fragment
 * is always looked up by the tag FaceRecognitionFragment.
 */
package com.live.honeylite;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import router.ActionRouter;

/** Gender verification's camera screen, on a device without a camera, and the steps around it. */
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
        // The permission is granted on the shadow application, so the camera permission check
        // passes without a dialog.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // This plain FragmentActivity only serves as the context that the router starts from.
        Activity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ActionRouter.route(from, "{\"action\":\"gotoGenderVerification\",\"data\":{\"scene\":\"personalAnchor\"}}");
        // Ui.started returns the GenderVerificationActivity that the router launched.
        GenderVerificationActivity verification = Ui.started(GenderVerificationActivity.class);
        verification.findViewById(R.id.next_btn).performClick();
        // instanceof also rejects null while the fragment has not been added yet.
        assertTrue("the camera screen opens", Ui.await(() -> verification.getSupportFragmentManager()
                .findFragmentByTag("FaceRecognitionFragment") instanceof FaceRecognitionFragment));
        // CameraX (configured by camera-camera2) starts on its own threads and finds no camera to bind the preview to
        assertTrue("the camera screen reports it", Ui.await(
                () -> ShadowToast.showedToast("Camera binding failed, please try again later")));
    }

    @Test
    public void faceCheckKeepsItsStepWhenTheScreenIsRecreated() {
        ActivityController<GenderVerificationActivity> screen = cameraScreen();
        screen.recreate(); // e.g. a rotation
        // The fragment is looked up again on screen.get(), because recreate replaces the activity
        // and its fragments.
        FaceRecognitionFragment face = Ui.await(() -> face(screen.get()));
        assertNotNull("the camera screen stays", face);
        // Feeds a failed result straight into the verification callback, without going through the
        // camera.
        face.getCallback().onGenderVerificationResult(false, null);
        String failed = RuntimeEnvironment.getApplication().getString(R.string.text_end_verification_fail_title);
        // The failure title from resources must appear in the current activity's views.
        assertNotNull("its result shows", Ui.await(() -> Ui.findText(screen.get(), failed)));
        screen.recreate();
        assertNotNull("the result stays", Ui.await(() -> Ui.findText(screen.get(), failed)));
        // After a failure, next_btn starts the check again.
        screen.get().findViewById(R.id.next_btn).performClick(); // try again
        assertNotNull("a retry opens the camera screen", Ui.await(() -> face(screen.get())));
    }

    @Test
    public void faceCheckShowsAResultThatArrivesWhileTheUserIsAway() {
        ActivityController<GenderVerificationActivity> screen = cameraScreen();
        // The result below is delivered while the activity is paused and not resumed.
        screen.pause(); // the user briefly leaves
        // A passed result, carrying the message Welcome.
        face(screen.get()).getCallback().onGenderVerificationResult(true, "Welcome");
        screen.resume();
        assertNotNull("the result shows on return", Ui.await(() -> Ui.findText(screen.get(), "Welcome")));
    }

    /** The verification screen, moved on from its introduction to the camera screen. */
    private static ActivityController<GenderVerificationActivity> cameraScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scene extra carries the same value the router test puts in its data.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenderVerificationActivity.class).putExtra("scene", "personalAnchor");
        // setup leaves the activity resumed; the controller is returned so that tests can
        // recreate, pause or resume it.
        ActivityController<GenderVerificationActivity> screen = Robolectric.buildActivity(GenderVerificationActivity.class, intent).setup();
        screen.get().findViewById(R.id.next_btn).performClick();
        assertNotNull("the camera screen opens", Ui.await(() -> face(screen.get())));
        return screen;
    }

    private static FaceRecognitionFragment face(GenderVerificationActivity screen) {
        // Returns null when nothing sits under the tag, or when the tag holds another fragment
        // type.
        Fragment shown = screen.getSupportFragmentManager().findFragmentByTag("FaceRecognitionFragment");
        return shown instanceof FaceRecognitionFragment ? (FaceRecognitionFragment) shown : null;
    }
}
