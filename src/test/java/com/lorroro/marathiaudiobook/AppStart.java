/*
 * Renders the first screen to PNG files for a person to inspect; the test asserts nothing.
 * Screens.launch brings the app to the dashboard, and draw paints the window's decor view into a
 * bitmap and writes it out. Then the drawer opens and the view is drawn a second time. NATIVE
 * graphics mode is what makes drawing produce real pixels. The fixed qualifiers set a 360 by 640
 * dp screen at xhdpi, so the images keep the same size from run to run.
 */
package com.lorroro.marathiaudiobook;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.lorroro.marathiaudiobook.Activity.DashBoardActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn -B -ntp test -Dtest=AppStart): runs the app from its launcher
 * under Robolectric against the web service stand-in, which Screens starts and points the app
 * at, and draws the dashboard that a person sees first into target/screens/dashboard.png, and
 * with its drawer open into target/screens/dashboard-drawer.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws IOException {
        DashBoardActivity dashboard = Screens.launch();
        draw(dashboard, "dashboard.png");
        ((DrawerLayout) dashboard.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        Screens.idle();
        draw(dashboard, "dashboard-drawer.png");
    }

    private static void draw(DashBoardActivity activity, String name) throws IOException {
        View screen = activity.getWindow().getDecorView();
        // Width and height are the decor view's laid-out size. An unlaid view would report 0, and
        // createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File file = new File("target/screens", name);
        // mkdirs creates target/screens when it is missing and does nothing on later runs.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The absolute path is printed so the test output shows where each image was written.
        System.out.println("[start] " + file.getAbsolutePath());
    }
}
