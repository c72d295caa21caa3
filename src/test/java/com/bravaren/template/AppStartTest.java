/*
 * Checks that the manifest's application class is GameApplication and that its launch intent opens
 * MainActivity. That screen must show the four menu buttons with their labels and keep the help
 * panel hidden. The launcher activity is found the way the system finds it, from the package
 * manager's launch intent, rather than by naming a class. With NATIVE graphics mode the decor view
 * is drawn into an ARGB_8888 bitmap and written as a PNG at quality 100.
 */
package com.bravaren.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Button;

import com.bravaren.template.app.GameApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: the manifest's application and launcher activity come up with the stand-in servers
 * running and show the main menu; a screenshot of it is saved as target/main-menu.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends WithServers {

    @Test
    public void launcherShowsMainMenu() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // If the launcher component is not an Activity, asSubclass fails the test with a
        // ClassCastException.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(MainActivity.class, activity.getClass());
        assertEquals("Play", ((Button) activity.findViewById(Ids.start)).getText().toString());
        assertEquals("How to play", ((Button) activity.findViewById(Ids.howto)).getText().toString());
        assertEquals("Get coins", ((Button) activity.findViewById(Ids.get_money)).getText().toString());
        assertEquals("Reset progress", ((Button) activity.findViewById(Ids.reset)).getText().toString());
        // INVISIBLE, not GONE: the help panel is hidden but still takes up layout space.
        assertEquals(View.INVISIBLE, activity.findViewById(Ids.help).getVisibility());

        View root = activity.getWindow().getDecorView();
        // The size comes from Robolectric's layout after setup(). createBitmap throws if either
        // side is 0.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The target directory must already exist, because FileOutputStream does not create it.
        FileOutputStream out = new FileOutputStream(new File("target", "main-menu.png"));
        shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }
}
