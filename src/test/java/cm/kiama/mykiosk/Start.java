/*
 * Follows the real launch order through the Screens helpers. The backend comes up first, then the
 * launcher, which must start spscreen, whose own thread then starts the screen under test. That
 * screen is opened with the intent it was sent, given time to load, then listed and rendered.
 */
package cm.kiama.mykiosk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as its host does (README: the start command): the backend stand-in, then the
 * launcher; the screen the splash routes to is printed and drawn to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {
    @Test
    public void start() throws Exception {
        Screens.start();
        // setup() runs create, start and resume; the intent the launcher starts stays queued for
        // Screens.next, which asserts it names spscreen.
        Robolectric.buildActivity(check.class).setup();
        Screens.next(spscreen.class);
        Intent intent = Screens.routed();
        // Opened by reflection so that any routing target works, keeping the extras the splash put
        // in its intent.
        Activity screen = Screens.open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // Lets a second pass, on the host's clock too, for what the screen loads (covers, photo).
        for (int step = 0; step < 5; step++) {
            Thread.sleep(200);
            // Five rounds of 200 ms: the sleep gives worker threads real time, and idleFor moves
            // the paused main looper's clock so that delayed posts run too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        print(root);
        // The decor view fills the configured 360x640 dp screen at xhdpi's factor of 2, so about
        // 720x1280 pixels; createBitmap rejects a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Drawn to target/start.png");
    }

    /**
     * Walks the tree depth-first, so texts print in layout order. Buttons and edit fields are
     * TextViews too, and isShown drops any view under a hidden parent.
     */
    private static void print(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
