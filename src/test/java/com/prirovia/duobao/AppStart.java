/*
 * Drives the app the way a user would, in three stages. It opens the launcher intent, then follows
 * each activity the current one starts until none appears within twenty rounds of waiting. If the
 * last screen is MainActivity, it waits for that screen's content and switches through two tabs.
 * show prints and captures each screen, numbering the files with a running counter, and the
 * backend started first is stopped in finally even when a step throws.
 */
package com.prirovia.duobao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.prirovia.duobao.app.MainActivity;
import com.prirovia.duobao.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (see README): starts the backend stand-in, launches the manifest's launcher
 * activity under Robolectric and follows the app to its main screen and its tabs, printing each
 * screen and saving a PNG of it under target/screens/. It plays the host's part only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Numbers the screens across the whole run, giving each PNG an ordered prefix.
     */
    private int shown;

    @Test
    public void start() throws IOException {
        Backend backend = Jobs.backend();
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            Activity activity = Jobs.open(launcher);
            show(activity);
            Intent next;
            while ((next = waitForNext(activity)) != null) {
                activity = Jobs.open(next);
                Jobs.until(() -> true);
                show(activity);
            }
            if (activity instanceof MainActivity) {
                final MainActivity main = (MainActivity) activity;
                // More than eight texts on screen is taken as the sign that the main screen has
                // loaded its content.
                Jobs.until(() -> Jobs.texts(main).size() > 8);
                show(main);
                for (String tab : new String[]{MainActivity.TAB_LATEST, MainActivity.TAB_MINE}) {
                    main.setSelectedTab(tab);
                    Jobs.until(() -> true);
                    show(main);
                }
            }
        } finally {
            backend.stop();
        }
    }

    private Intent waitForNext(Activity from) {
        // Gives the activity up to twenty rounds of waiting to start another screen; a null result
        // ends the chain.
        for (int i = 0; i < 20; i++) {
            Jobs.until(() -> true);
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
        }
        return null;
    }

    private void show(Activity activity) throws IOException {
        shown++;
        System.out.println("== screen " + shown + ": " + activity.getClass().getSimpleName()
                + " \"" + activity.getTitle() + "\"");
        System.out.println("   " + Jobs.texts(activity));
        View view = activity.getWindow().getDecorView();
        // Draws the decor view into an ARGB_8888 bitmap of its current size, so the window must
        // already be laid out, because a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        // mkdirs also creates target if it is missing, and does nothing when the folder already
        // exists.
        dir.mkdirs();
        File file = new File(dir, shown + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + file);
    }
}
