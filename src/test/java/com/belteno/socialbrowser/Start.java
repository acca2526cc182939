/*
 * Launches the app the way the system does, for a manual look: the package's launcher intent
 * builds the splash, three seconds of looper time let it start its next activity, and that
 * activity is built from the intent the splash sent. It then prints the screen name, toolbar
 * title, bottom-bar labels and grid names, and draws the decor view into a PNG. Native graphics
 * mode lets draw produce real pixels.
 */
package com.belteno.socialbrowser;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as Android does: the launcher activity, then the activity it starts once the
 * splash has passed. Prints what the main screen shows and writes target/main-screen.png.
 * Run with: mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity splash = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // Three seconds is the splash delay, so the next start is queued by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Activity main = launch(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Screen: " + main.getClass().getSimpleName());
        System.out.println("Toolbar: " + ((Toolbar) main.findViewById(R.id.toolbarmainac)).getTitle());
        ViewGroup bar = main.findViewById(R.id.navigation);
        for (int i = 0; i < bar.getChildCount(); i++) {
            System.out.println("Bottom bar: " + ((TextView) bar.getChildAt(i)).getText());
        }
        // The grid is the first child of the rec_main view.
        ViewGroup grid = (ViewGroup) ((ViewGroup) main.findViewById(R.id.rec_main)).getChildAt(0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.append(i == 0 ? "" : ", ").append(((TextView) grid.getChildAt(i).findViewById(R.id.name)).getText());
        }
        System.out.println("Grid (" + grid.getChildCount() + " sites): " + names);

        View decor = main.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size; the file path is relative to the working
        // directory, so the target folder must exist there.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        // Loads whatever class the intent names, so any launcher target can be built; asSubclass
        // throws ClassCastException if that class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
