/*
 * Checks the navigation drawer on the kiosk home screen. The about, FAQ and terms items must each
 * open their screen, show that screen's text, and close through the floating button, back and the
 * up arrow. The store, contact and share items are checked only by the intents they start. Every
 * tap goes through the private drawer helper. It opens the drawer without animation, runs the menu
 * action, draws frames until the drawer has closed, and only then reads the started intent.
 */
package cm.kiama.mykiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.activities.AproposActivity;
import cm.kiama.mykiosk.activities.CGVUActivity;
import cm.kiama.mykiosk.activities.FAQActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** J14 and J15: the drawer's screens and outside apps. */
public class DrawerTest extends SignedUp {
    /**
     * The home screen every helper acts on; it is set before each test, so each test starts from a
     * freshly opened instance.
     */
    private ekMainActivity home;

    @Before
    public void openHome() {
        home = home();
    }

    /** Opens the drawer, taps the item; the drawer closes and the intent the app started is returned. */
    private Intent drawer(int item) {
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        // Passing false skips the opening animation, so the drawer is already open when the menu
        // action runs.
        drawer.openDrawer(GravityCompat.START, false);
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        // The drawer slides while it is drawn, and Robolectric draws nothing by itself.
        View decor = home.getWindow().getDecorView();
        // Gives draw() a target the size of the decor view, so each pass through the loop below
        // advances the drawer's slide.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // The loop stops after at most 100 frames of 20 ms, which is 2 seconds of looper time. A
        // drawer that never closes then fails the assertion below instead of hanging the test.
        for (int frame = 0; frame < 100 && drawer.isDrawerOpen(GravityCompat.START); frame++) {
            decor.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // The intent is read only after the close check, so a drawer that stays open is reported
        // first.
        return Screens.nextIntent();
    }

    private void closes(Class<? extends Activity> screen, int title, String words) {
        // Maps the title resource to its drawer item: about to apropos, FAQ to faq, and any other
        // title to cgvu. A new screen needs its own branch here, or the terms item would be
        // tapped.
        Intent intent = drawer(title == R.string.menu_apropos ? R.id.apropos : title == R.string.menu_faq ? R.id.faq : R.id.cgvu);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The screen is built from the very intent the app started, so any extras the app put in
        // that intent reach it.
        Activity fixed = Screens.open(screen, intent);
        assertEquals(fixed.getString(title), fixed.getTitle().toString());
        assertTrue(((TextView) fixed.findViewById(R.id.myTextNoInternet)).getText().toString().contains(words));
        Screens.click(fixed, R.id.fab);
        assertTrue(fixed.isFinishing());
        // Back and up each need a fresh instance, because the previous one is already finishing.
        // Both are built from the same intent.
        Activity back = Robolectric.buildActivity(screen, intent).setup().get();
        back.onBackPressed();
        assertTrue(back.isFinishing());
        Activity up = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertTrue(up.isFinishing());
    }

    @Test
    public void aboutFaqAndTermsShowTheirTextAndClose() {
        closes(AproposActivity.class, R.string.menu_apropos, "Nos missions");
        closes(FAQActivity.class, R.string.menu_faq, "Mobile Money");
        closes(CGVUActivity.class, R.string.menu_cgvu, "CONDITIONS GENERALES");
    }

    @Test
    public void storeContactAndShareOpenOutsideApps() {
        Intent store = drawer(R.id.n_avis);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=cm.kiama.mykiosk", store.getDataString());
        Intent mail = drawer(R.id.contact);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + home.getString(R.string.mail_support), mail.getDataString());
        // Sharing goes through a chooser, so the shared text sits in the wrapped intent under
        // EXTRA_INTENT and not on the chooser itself.
        Intent share = drawer(R.id.partage);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).contains("Je te recommande cette application"));
    }
}
