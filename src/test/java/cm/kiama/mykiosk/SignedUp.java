package cm.kiama.mykiosk;

import android.content.Intent;

import cm.kiama.mykiosk.Entity.User;

import newsstand.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tests run against the stand-in by a user who has just signed up. */
@RunWith(RobolectricTestRunner.class)
public abstract class SignedUp {
    protected Backend backend;
    protected User user;

    @Before
    public void signUp() throws Exception {
        backend = Screens.start();
        user = Screens.signedUp(backend);
    }

    /** A test that stopped the stand-in leaves a new one to the next. */
    @After
    public void restart() throws Exception {
        Screens.start();
    }

    /** The home, as the splash opens it. */
    protected ekMainActivity home() {
        Intent intent = new Intent().putExtra("lang", "fr").putExtra("user", user).putExtra("exet", true);
        return Screens.open(ekMainActivity.class, intent);
    }
}
