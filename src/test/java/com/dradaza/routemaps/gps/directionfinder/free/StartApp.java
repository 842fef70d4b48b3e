/*
 * Drives the app screen by screen from its launcher intent, for at most five screens. Each step
 * sets up the activity the last intent names, advances the main looper until that activity starts
 * another, and saves a PNG of its window. Only when nothing was started does it click the first
 * button found and wait again. The only thing carried from one step to the next is the next
 * intent.
 */
package com.dradaza.routemaps.gps.directionfinder.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.startup.InitializationProvider;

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

/**
 * Starts the app as its host does, under Robolectric: the manifest's launcher activity, then each
 * activity the app starts in turn, running the main looper. Where a screen waits for the user, it
 * taps the screen's button. Prints each screen's name and writes a PNG of its window to
 * target/screens/. Run with: mvn -B test-compile exec:exec@start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    /**
     * Lets the test run as a plain program; failures print their traces and the exit code is 0
     * only when the run passed.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(StartApp.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Creates the androidx startup provider so the initializers it declares run before the
        // first activity.
        Robolectric.setupContentProvider(InitializationProvider.class);
        File screens = new File("target/screens");
        screens.mkdirs();
        // Null when the package has no launcher activity, in which case the loop body never runs.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The five-step cap ends the run even when screens keep starting new ones.
        for (int step = 1; intent != null && intent.getComponent() != null && step <= 5; step++) {
            // The class is loaded by name, so asSubclass throws if the component is not an
            // Activity; setup takes it through create, start and resume.
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            intent = waitForNextScreen(activity);
            System.out.println("Screen " + step + ": " + activity.getClass().getName());
            writePng(activity, new File(screens, step + "-" + activity.getClass().getSimpleName() + ".png"));
            // A screen that started nothing is taken to wait for the user; with no button, intent
            // stays null and the loop ends.
            if (intent == null) {
                Button button = firstButton(activity.getWindow().getDecorView());
                if (button != null) {
                    button.performClick();
                    intent = waitForNextScreen(activity);
                }
            }
        }
    }

    /**
     * Each of up to 100 rounds advances the looper clock 100 ms and sleeps 20 ms of real time, so
     * work on other threads can post back. That covers 10 s of looper time before it returns null.
     */
    private static Intent waitForNextScreen(Activity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    /**
     * Depth-first in child order, so an early nested button wins over a later top-level one; null
     * when the tree has no Button.
     */
    private static Button firstButton(View view) {
        if (view instanceof Button) return (Button) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = firstButton(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Measuring and laying out at exactly 480 by 800 px fixes the drawing to the bitmap's size,
     * whatever size the view had before.
     */
    private static void writePng(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
