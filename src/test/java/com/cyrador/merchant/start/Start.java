package com.cyrador.merchant.start;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start, as Android would do it: Robolectric is the host. It starts the stand-in server
 * (stubs/stubserver) and points GlobalConfig.BASE_WEB at it, creates the Application
 * from the manifest, then starts the MAIN/LAUNCHER activity, runs the main looper, follows the
 * activities that the app starts, and prints the screen that shows (activity and visible texts),
 * saving a PNG of it. Run by the README's start command; not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    /**
     * The exit status is 0 only when every test in Start passed, else 1, and each failure's stack
     * trace goes to standard error.
     */
    public static void main(String[] args) {
        System.out.println("Stand-in server: " + stubserver.StubServer.start());
        // Going through JUnitCore lets @RunWith put Robolectric's runner in charge, so the
        // manifest is loaded and the Application is created before start() runs.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = intent.getComponent().getClassName();
        Class<? extends Activity> cls;
        try {
            // A launcher class missing from the classpath ends the run with a message but no
            // failure, while a class that is not an Activity makes asSubclass throw
            // ClassCastException.
            cls = Class.forName(launcher).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher activity " + launcher + " is not in the build yet.");
            return;
        }
        // Each hop lets 8 seconds of main-looper time pass, so work posted with delays up to that
        // runs before the next started activity is looked for.
        Activity shown = Host.run(cls, intent, 8);
        System.out.println("Screen: " + shown.getClass().getName());
        for (String text : Host.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // The folder of this path must already exist, because FileOutputStream does not create it.
        String png = System.getProperty("merchant.png", "target/start.png");
        Host.savePng(shown, png);
        System.out.println("Saved " + png);
    }

    /** The host's part: start an activity, run the looper, follow the activities that it starts. */
    public static class Host {
        /**
         * setup() takes an activity through create, start and resume and makes it visible, and at
         * most 20 hops are followed. For example, a launcher that opens a guide that opens nothing
         * takes two passes of the loop and returns the guide.
         */
        public static Activity run(Class<? extends Activity> cls, Intent intent, int seconds) {
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            Activity current = controller.get();
            for (int step = 0; step < 20; step++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
                Intent next = shadowOf(current).getNextStartedActivity();
                // An implicit intent, one with no component, ends the walk just as no intent at
                // all does.
                if (next == null || next.getComponent() == null) {
                    break;
                }
                try {
                    Class<? extends Activity> nextClass = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                    current = Robolectric.buildActivity(nextClass, next).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            // Runs whatever is due now, such as work posted during the last setup, without moving
            // the clock.
            shadowOf(Looper.getMainLooper()).idle();
            return current;
        }

        public static java.util.List<String> texts(View view) {
            java.util.List<String> out = new java.util.ArrayList<>();
            collect(view, out);
            return out;
        }

        private static void collect(View view, java.util.List<String> out) {
            // isShown is false when the view or any ancestor is not VISIBLE, so text under a
            // hidden parent is never listed.
            if (!view.isShown()) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                // Text is trimmed and blank text is dropped, so an EditText showing only its hint
                // adds nothing, since getText does not return the hint.
                if (text != null && text.toString().trim().length() > 0) {
                    out.add(text.toString().trim());
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), out);
                }
            }
        }

        public static void savePng(Activity activity, String path) throws Exception {
            View root = activity.getWindow().getDecorView();
            // A decor view that has not been laid out yet has size 0, so a 480×800 bitmap is used
            // instead.
            int width = root.getWidth() > 0 ? root.getWidth() : 480;
            int height = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(path)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }
}
