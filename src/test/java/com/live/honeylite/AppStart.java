/*
 * Checks that each class named in START_CHAIN can be loaded. If all of them load, it runs the
 * nested OnRobolectric class through JUnitCore, so the launch happens under the Robolectric runner
 * even though start itself runs under plain JUnit. OnRobolectric.launch resolves the launcher
 * activity through the package manager, drives it through setup and idles the main looper. It then
 * prints the visible view tree depth-first and renders the decor view into a 1080 by 1920 bitmap,
 * which it saves as a PNG.
 */
package com.live.honeylite;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command (not one of the tests): does the host's part of starting the app under Robolectric.
 * Robolectric creates the Application that the manifest names; this starts the launcher activity with its
 * MAIN/LAUNCHER intent, lets the main looper run, prints the visible views and texts and writes a PNG of the
 * screen. While the start-up chain is not in the build it prints which classes are not built yet.
 */
public class AppStart {
    /**
     * Fully qualified names that are probed in this order; the order only decides the order of
     * names in the printed list.
     */
    static final String[] START_CHAIN = {
            "com.live.honey.XApplication", "com.live.honey.startup.LiteStartup",
            "com.live.honey.module.login.LoginActivity"};

    @Test
    public void start() {
        List<String> missing = new ArrayList<>();
        for (String name : START_CHAIN) {
            try {
                // Passing false for initialize loads the class without running its static
                // initializers, so the probe runs none of the app's code.
                Class.forName(name, false, getClass().getClassLoader());
            } catch (ClassNotFoundException e) {
                missing.add(name);
            }
        }
        // The method returns without asserting, so the outer test passes while any name fails to
        // load; only the names that failed are printed.
        if (!missing.isEmpty()) {
            System.out.println("The app can't start yet: not built yet (not on build/sources.list): " + missing);
            return;
        }
        // A nested run is needed because this class has no @RunWith, and the launch needs
        // Robolectric's runner and its Application.
        Result result = JUnitCore.runClasses(OnRobolectric.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Each failure's stack trace from the inner run is printed first, and then this assertion
        // fails the outer test.
        assertTrue(result.wasSuccessful());
    }

    /**
     * NATIVE graphics mode makes draw produce real pixels, so the PNG shows the rendered screen.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class OnRobolectric {
        @Test
        public void launch() throws Exception {
            Application app = RuntimeEnvironment.getApplication();
            System.out.println("Application: " + app.getClass().getName());
            // setPackage limits the lookup to this app's own MAIN/LAUNCHER activity.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(app.getPackageName());
            // resolveActivity returns null when the manifest declares no matching activity, and
            // the next line then throws NullPointerException.
            ResolveInfo launcher = app.getPackageManager().resolveActivity(main, 0);
            // The intent is made explicit, so the activity that buildActivity creates receives the
            // same component a launcher would start.
            main.setClassName(app, launcher.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launcher.activityInfo.name);
            // setup drives the activity through create, start, post-create, resume and visible.
            Activity activity = Robolectric.buildActivity(type, main).setup().get();
            // Advances the paused main looper by three seconds of simulated time, running tasks
            // that are posted or become due within it.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            System.out.println("Launcher activity: " + activity.getClass().getName());
            View root = activity.getWindow().getDecorView();
            print(root, "");
            // The decor view is measured and laid out explicitly at 1080x1920 pixels, so the
            // drawing matches the bitmap size.
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            Bitmap screen = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            // The relative path resolves against the working directory; if the target directory
            // does not exist, FileOutputStream throws FileNotFoundException.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                screen.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen written to " + png.getAbsolutePath());
        }

        private static void print(View view, String indent) {
            // Invisible and gone views are skipped together with their whole subtree.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // Only TextView and its subclasses print their text, in quotes.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            String id = "";
            if (view.getId() != View.NO_ID) {
                try {
                    // getResourceEntryName throws for ids that have no resource entry, such as
                    // generated ones, so such an id is printed in hex instead.
                    id = " #" + view.getResources().getResourceEntryName(view.getId());
                } catch (RuntimeException unnamed) {
                    id = " #" + Integer.toHexString(view.getId());
                }
            }
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    // Each level of nesting adds two spaces of indent.
                    print(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
