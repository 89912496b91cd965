/*
 * Runs under Robolectric with native graphics and a fixed 360x640dp xhdpi screen, so the drawn
 * window has real pixels and a known size. The steps depend on order. StubServer has to be up
 * before the activity's setup starts its requests. The looper rounds give queued callbacks time to
 * run before the view tree is printed and drawn.
 */
package com.example.light_year;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.light_year.stub.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test (no surefire include matches its name): `mvn -B test -Dtest=AppStart`.
 * Brings up the stand-in server, starts MainActivity as the launcher does, runs the main looper through
 * start-up, prints what the screen shows and writes the window to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        StubServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Twenty rounds of 100 ms simulated time plus 50 ms real sleep, about 2 s and 1 s in
        // total. idleFor advances the paused main looper, and the sleep gives any work outside
        // that looper real time before the next round.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("== screen of " + activity.getClass().getSimpleName() + " ==");
        print(decor);
        // The decor's size comes from the configured screen qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== window written to " + png.getAbsolutePath() + " ==");
    }

    /**
     * A depth-first walk that skips a hidden view together with its whole subtree. It prints the
     * text of each non-empty TextView, which includes its subclasses such as buttons, in child
     * order.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
