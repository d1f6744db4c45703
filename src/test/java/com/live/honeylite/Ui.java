package com.live.honeylite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.startup.AppInitializer;

import app.emotion.ImManager;
import com.live.honey.startup.LowStartUpInitializer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * What the job tests do on screen: wait a bounded time for the app's background work (the app reads the wall clock
 * and works on its own threads), and find shown views.
 */
final class Ui {
    private Ui() {
    }

    /** The first non-null, non-false value found while the main looper runs, or null after about 30 s. */
    static <T> T await(Supplier<T> found) {
        for (long end = System.currentTimeMillis() + 30_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T value = found.get();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return null;
    }

    /**
     * Waits for the start-up task that the app runs on a background coroutine (it installs the app's EventBus and
     * toasts), as the app is started long before a screen connects; the start-up registry runs a task once.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void startedUp() {
        AppInitializer.getInstance(RuntimeEnvironment.getApplication()).initializeComponent((Class) LowStartUpInitializer.class);
    }

    /** Lets the IM database work that the app has queued end, and the main-thread work it posts run. */
    static void imWorkDone() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        ImManager.runAsync(done::countDown);
        assertTrue("the IM database work ends", done.await(30, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the condition came true in time. */
    static boolean await(BooleanSupplier condition) {
        return await(() -> condition.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    /** The first shown text view whose text holds the given text, in the laid-out window of the activity. */
    static TextView findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** The first shown text view whose text holds the given text, after laying the tree out on a phone screen. */
    static TextView findText(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return find(root, TextView.class, v -> v.getText().toString().contains(text));
    }

    /** The first shown view of the type with the id (View.NO_ID: any). */
    static <V extends View> V find(View root, Class<V> type, int id) {
        return find(root, type, v -> id == View.NO_ID || v.getId() == id);
    }

    /** The first shown view of the type that passes the test, depth first. */
    static <V extends View> V find(View view, Class<V> type, Predicate<V> which) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (type.isInstance(view) && which.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                V found = find(((ViewGroup) view).getChildAt(i), type, which);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The next screen the app started, once it has. */
    static Intent nextStarted() {
        return await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** The next screen the app started, which must be of the type, built and shown. */
    static <T extends Activity> T started(Class<T> type) {
        Intent intent = nextStarted();
        assertNotNull("a screen was started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view, or its nearest parent, that takes taps. */
    static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
