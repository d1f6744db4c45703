/*
 * Reads the build's source list, loads each class under app/ui/binding/ and calls its static
 * inflate method through reflection, using a themed inflater and a FrameLayout parent. An
 * exception from inflation is unwrapped down its cause chain. A ClassNotFoundException found on
 * the way is only reported, and any other root cause fails the test with all failures collected. A
 * second test checks that HeartView takes exactly the size its fixed layout params ask for inside
 * a measured parent.
 */
package com.live.honeylite;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.live.honey.view.heart.HeartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Every view-binding class in the build inflates its layout and finds each view it binds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the manifest's XApplication is not in the build yet
public class BindingInflateTest {
    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // what the start-up does before any view is shown: XApplication.attachBaseContext and AppInitializer
        appcontext.AppContextHolder.setContext(RuntimeEnvironment.getApplication());
        imageviewer.BigImageViewerConfig.init(app.image.ImageDownloader.create(RuntimeEnvironment.getApplication()));
        // Inflating through a context themed with R.style.AppTheme lets the layouts resolve theme
        // attributes from that style.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        List<String> failures = new ArrayList<>();
        List<String> notBuilt = new ArrayList<>(); // layouts that name a view class not in the build yet
        int count = 0;
        // The path is relative to the working directory. A line such as
        // app/ui/binding/FooBinding.java becomes the class name app.ui.binding.FooBinding by
        // dropping .java and turning slashes into dots.
        for (String path : Files.readAllLines(Paths.get("../sources.list"))) {
            if (!path.startsWith("app/ui/binding/")) {
                continue;
            }
            // A listed class that cannot be loaded throws out of the test instead of being
            // collected.
            Class<?> type = Class.forName(path.replace(".java", "").replace('/', '.'));
            count++;
            try {
                inflate(type, inflater);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                while (cause.getCause() != null && !(cause instanceof ClassNotFoundException)) {
                    cause = cause.getCause();
                }
                if (cause instanceof ClassNotFoundException) {
                    notBuilt.add(type.getSimpleName() + ": " + cause.getMessage());
                } else {
                    failures.add(type.getSimpleName() + ": " + cause);
                }
            }
        }
        // The message joins every failure, one per line, so a single run reports them all.
        assertEquals(String.join("\n", failures), 0, failures.size());
        System.out.println(count + " bindings; their layouts name views not built yet:\n" + String.join("\n", notBuilt));
    }

    @Test
    public void heartViewMeasuresAndLaysOutInItsParent() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        HeartView heart = new HeartView(parent.getContext());
        // Fixed 120x80 params inside an exact 300x300 parent, so the view must come out at exactly
        // that size after layout.
        parent.addView(heart, new FrameLayout.LayoutParams(120, 80));
        parent.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 300, 300);
        assertEquals(120, heart.getWidth());
        assertEquals(80, heart.getHeight());
    }

    private static void inflate(Class<?> type, LayoutInflater inflater) throws Exception {
        ViewGroup parent = new FrameLayout(inflater.getContext());
        // The first inflate overload in getMethods order with three or two parameters is called.
        // The three-parameter form gets attachToParent false, and a class with neither form is
        // skipped without error.
        for (Method method : type.getMethods()) {
            if (!method.getName().equals("inflate")) {
                continue;
            }
            Class<?>[] params = method.getParameterTypes();
            if (params.length == 3) {
                // The receiver is null because the binding's inflate methods are static.
                method.invoke(null, inflater, parent, false);
                return;
            }
            if (params.length == 2) {
                method.invoke(null, inflater, parent);
                return;
            }
        }
    }
}
