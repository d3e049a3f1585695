/*
 * Checks the intro slideshow in activity_help. A first instance is built and destroyed, to show
 * that its timer stops moving its pager. A second instance is set to page 1 and watched as it
 * ticks on to 2 and wraps to 0. The sign-up button is then tapped twice: with a stored user it
 * must start nothing, and once the user is deleted it opens InscriptionActivity.
 */
package cm.kiama.mykiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.viewpager.widget.ViewPager;

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.activities.InscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** J2: the intro slides move on by themselves, follow a swipe, and lead to sign-up. */
@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Test
    public void slidesAdvanceEveryThreeSecondsAndSignUpOpensOnlyWithoutAUser() throws Exception {
        ActivityController<activity_help> left = Robolectric.buildActivity(activity_help.class).setup();
        ViewPager leftPager = left.get().findViewById(R.id.pager);
        // The first instance is destroyed before the second starts. Its pager must still be on
        // page 0 after the second pager has ticked twice.
        left.pause().stop().destroy();
        activity_help intro = Robolectric.buildActivity(activity_help.class).setup().get();
        ViewPager pager = intro.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Stands in for a swipe; the automatic ticks must carry on from this page rather than from
        // page 0.
        pager.setCurrentItem(1);
        // The ticks after the swipe move on from the page swiped to, and wrap.
        Screens.waitFor(() -> pager.getCurrentItem() != 1);
        assertEquals(2, pager.getCurrentItem());
        Screens.waitFor(() -> pager.getCurrentItem() != 2);
        assertEquals(0, pager.getCurrentItem());
        // A slideshow left behind no longer moves.
        assertEquals(0, leftPager.getCurrentItem());

        // A stored user blocks sign-up. The user is deleted again so that the second tap can open
        // InscriptionActivity.
        new UtilDao(intro).addUsert(new User("1", "677000001", "0"));
        Screens.click(intro, R.id.btn_inscription);
        assertNull(shadowOf(intro).getNextStartedActivity());
        new UtilDao(intro).deleteAllUser();
        Screens.click(intro, R.id.btn_inscription);
        assertEquals(InscriptionActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }
}
