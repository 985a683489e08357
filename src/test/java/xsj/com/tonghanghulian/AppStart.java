package xsj.com.tonghanghulian;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import xsj.com.tonghanghulian.ui.main.IMainActivity;

/**
 * The start: `mvn test -Dtest=AppStart` starts the backend replacement, points the app at it,
 * gives the device a location fix, opens IMainActivity, lets the replies arrive, prints the texts
 * of the visible views and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class AppStart extends ScreenTest {

    @Test
    public void start() throws Exception {
        locateDevice();
        IMainActivity activity = Robolectric.buildActivity(IMainActivity.class).setup().get();
        // The start is done once method 10059 has been called and the located city is on screen.
        waitFor(() -> server.lastCall("10059") != null && texts(activity.getWindow().getDecorView()).contains("西安市"));
        // A further 1.5 s of the looper lets the replies still on their way and the images be
        // handled.
        long settled = System.currentTimeMillis() + 1500;
        waitFor(() -> System.currentTimeMillis() > settled);
        View root = activity.getWindow().getDecorView();
        System.out.println("Backend replacement: " + server.url());
        System.out.println("Visible texts: " + texts(root));
        // With the w360dp-h640dp-mdpi qualifiers the density is 1, so the bitmap is 360 by 640
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing starts the images' fade-in; the second, once it is over, shows them.
        root.draw(new Canvas(bitmap));
        long faded = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > faded);
        root.draw(new Canvas(bitmap));
        // Maven's target directory exists during `mvn test`; this path is relative to the working
        // directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
