/*
 * Draws the launched Installation screen into an ARGB_8888 bitmap of the decor view's laid-out
 * size and saves it as a PNG. Native graphics mode makes the drawing produce real pixels. The
 * qualifiers fix a 360x640dp screen at xhdpi.
 */
package com.example.mcpemodsmapsaddons;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Not a test: starts the app as its launcher does and saves the screen to target/installation.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        View screen = InstallationTest.launch().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and target must already exist. PNG is
        // lossless, so the 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("target/installation.png"));
    }
}
