/*
 * Follows the app's launch chain under Robolectric: each screen is built from the intent that
 * started it, printed, given two seconds of main-looper time, and then replaced by the next screen
 * it started.
 */
package com.belmetor.bigo_fans;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, with Robolectric as its host (`mvn -q test -Dtest=Start`): the
 * activity that the manifest marks MAIN/LAUNCHER, then, after two seconds on each screen, what that
 * screen started. It prints what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop ends when a screen starts nothing within its two seconds, because
        // getNextStartedActivity then returns null.
        while (intent != null) {
            // The class is loaded by the component's name; asSubclass throws ClassCastException if
            // it is not an Activity.
            Class<?> screen = Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen.asSubclass(Activity.class), intent).setup().get();
            System.out.println(screen.getSimpleName() + (activity instanceof AppCompatActivity
                    ? ", action bar title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle() : ""));
            print(activity.findViewById(android.R.id.content));
            // Two seconds is longer than the splash's 1600 ms delay, so its start of MainActivity
            // is caught.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Prints the progress bars, texts, buttons and web pages on the screen, and which show. */
    static void print(View view) {
        // Only the view's own flag is read, not its parents'.
        String shown = view.getVisibility() == View.VISIBLE ? "visible" : "hidden";
        if (view instanceof WebView) {
            System.out.println("  web page " + shown + ", asked to load " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ProgressBar || view instanceof TextView) {
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println("  " + view.getClass().getSimpleName() + text + " " + shown);
        } else if (view instanceof ViewGroup && view.getGlobalVisibleRect(new Rect())) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
