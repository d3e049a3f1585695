/*
 * Checks how the app starts. The launcher activity check must finish at once, and then the splash
 * spscreen routes by whether a user is stored. With no user it opens the intro. With a stored user
 * it opens the kiosk home, passing that user and the language "fr". Screens.start runs before each
 * test, and both tests go through routed.
 */
package cm.kiama.mykiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the launcher opens the splash, which routes by whether a user is stored. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Before
    public void setUp() throws Exception {
        Screens.start();
    }

    private Intent routed() throws InterruptedException {
        // The launcher finishes, so that back does not land on its empty screen.
        assertTrue(Robolectric.buildActivity(check.class).setup().get().isFinishing());
        // The splash is awaited after the launcher, and routed then returns the intent the splash
        // started.
        Screens.next(spscreen.class);
        return Screens.routed();
    }

    @Test
    public void noStoredUserOpensTheIntro() throws Exception {
        assertEquals(activity_help.class.getName(), routed().getComponent().getClassName());
    }

    @Test
    public void aStoredUserOpensTheKioskInFrench() throws Exception {
        // The user is stored before routing so the splash finds it; its id "7" and phone number
        // come back in the serialized "user" extra.
        new UtilDao(RuntimeEnvironment.getApplication()).addUsert(new User("7", "677000001", "0"));
        Intent intent = routed();
        assertEquals(ekMainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("fr", intent.getStringExtra("lang"));
        assertEquals("677000001", ((User) intent.getSerializableExtra("user")).getTel());
        assertEquals("7", ((User) intent.getSerializableExtra("user")).getIduser());
    }
}
