/*
 * Drives both sign-up screens against the local backend. Step one checks the number and asks the
 * server for an SMS code; step two sends that code, stores the returned user and opens the home
 * screen. Each test reads its outcome from toasts, from the next started intent, from the local
 * user store and from the codes the backend recorded. Numbers come from Screens.newNumber, so
 * accounts made in one run never share a number.
 */
package cm.kiama.mykiosk.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.R;
import cm.kiama.mykiosk.Screens;
import cm.kiama.mykiosk.activity_help;
import cm.kiama.mykiosk.ekMainActivity;

import java.util.List;

import newsstand.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J3 and J4: the two sign-up screens against the stand-in, and their number checks. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest {
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Screens.start also makes AsyncTasks run inline, so a click followed by Screens.click's
        // looper idle finishes the whole request before the assertions. It gives back the running
        // server, or a fresh one if a test stopped it.
        backend = Screens.start();
    }

    private static void type(EditText field, String text) {
        // Robolectric's activity keeps its own focused view: the field the user taps.
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
    }

    /**
     * Builds a fresh screen on each call, so earlier text or dialogs never carry over between
     * attempts.
     */
    private InscriptionActivity stepOne(String tel) {
        InscriptionActivity screen = Robolectric.buildActivity(InscriptionActivity.class).setup().get();
        type(screen.findViewById(R.id.input_tel), tel);
        Screens.click(screen, R.id.btn_inscription);
        return screen;
    }

    private InscriptionActivity2 stepTwo(String tel) {
        // Step two gets only a User that holds the number, which is what step one is expected to
        // pass on.
        Intent intent = new Intent().putExtra("user", new User(tel));
        return Screens.open(InscriptionActivity2.class, intent);
    }

    @Test
    public void stepOneRefusesAnEmptyOrWrongNumberWithoutARequest() {
        stepOne("");
        assertEquals("Veuillez fournir un numéro MTN de téléphone svp!", Screens.toast());
        // The 699 prefix is refused locally, so a different toast shows.
        stepOne("699 12 34 56");
        assertEquals("Vérifier le numéro de téléphone svp!", Screens.toast());
        // Neither refused attempt may start step two.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void stepOneSendsAValidNumberAndOpensStepTwo() {
        String tel = Screens.newNumber();
        // The number is typed with a space after its prefix, e.g. "677 000001". Both the intent's
        // number and the backend's code key must come out as the nine digits without spaces.
        stepOne(tel.substring(0, 3) + " " + tel.substring(3));
        Intent next = Screens.nextIntent();
        assertEquals(InscriptionActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals(tel, ((User) next.getSerializableExtra("user")).getTel());
        assertTrue(backend.smsCode(tel) != null);
    }

    @Test
    public void stepOneShowsTheRefusalAndBackOpensTheIntro() {
        // The letter gets this number to the server, which only answers retour true for exactly
        // nine digits, so its refusal gives this toast.
        InscriptionActivity screen = stepOne("67a123456");
        assertEquals(screen.getString(R.string.info_sms), Screens.toast());
        screen.onBackPressed();
        assertEquals(activity_help.class.getName(), Screens.nextIntent().getComponent().getClassName());
    }

    @Test
    public void stepTwoWithTheSmsCodeStoresTheUserAndOpensTheKiosk() throws Exception {
        String tel = Screens.newNumber();
        // Asks for a code directly, as step one would, so step two has one to enter.
        Screens.post("https://registration.example/mtnapi/nuser.php", "utel", tel);
        InscriptionActivity2 screen = stepTwo(tel);
        type(screen.findViewById(R.id.input_code), backend.smsCode(tel));
        Screens.click(screen, R.id.btn_inscription);
        List<User> users = new UtilDao(screen).getAllUsers();
        assertEquals(1, users.size());
        assertEquals(tel, users.get(0).getTel());
        // The backend opens every new account with fonds 0.
        assertEquals("0", users.get(0).getFonds());
        Intent next = Screens.nextIntent();
        assertEquals(ekMainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(users.get(0).getIduser(), ((User) next.getSerializableExtra("user")).getIduser());
    }

    @Test
    public void stepTwoToastsAWrongCodeAndResendsOne() throws Exception {
        String tel = Screens.newNumber();
        Screens.post("https://registration.example/mtnapi/nuser.php", "utel", tel);
        InscriptionActivity2 screen = stepTwo(tel);
        String code = backend.smsCode(tel);
        // Picks a code that is sure to differ from the real one: "1111" if the real one is "0000",
        // otherwise "0000".
        type(screen.findViewById(R.id.input_code), code.equals("0000") ? "1111" : "0000");
        Screens.click(screen, R.id.btn_inscription);
        assertEquals(screen.getString(R.string.info_testcode), Screens.toast());
        type(screen.findViewById(R.id.input_code), "");
        Screens.click(screen, R.id.btn_inscription);
        assertEquals(screen.getString(R.string.info_testcode), Screens.toast());
        // Neither the wrong code nor the empty one may store a user.
        assertTrue(new UtilDao(screen).getAllUsers().isEmpty());

        Screens.click(screen, R.id.btn_reinitialiser);
        assertEquals("Un autre code d'activation vous a été envoyé par SMS.", Screens.toast());
        Screens.click(screen, R.id.textView22);
        assertEquals(Intent.ACTION_SENDTO, Screens.nextIntent().getAction());
    }

    @Test
    public void stepTwoWithoutAnAnswerClosesItsDialogAndSaysSo() throws Exception {
        InscriptionActivity2 screen = stepTwo(Screens.newNumber());
        type(screen.findViewById(R.id.input_code), "1234");
        // With the server stopped, every request fails to connect; the next test's setUp starts a
        // new one.
        Backend.stop();
        Screens.click(screen, R.id.btn_inscription);
        assertFalse(Screens.dialog().isShowing());
        assertEquals("Erreur connexion internet", Screens.toast());
        // Without a reset, the latest toast would still be the first one, and the second check
        // would pass even if the resend showed nothing.
        ShadowToast.reset();
        Screens.click(screen, R.id.btn_reinitialiser);
        assertFalse(Screens.dialog().isShowing());
        assertEquals("Erreur connexion internet", Screens.toast());
    }

    @Test
    public void numberChecksOfBothSteps() {
        InscriptionActivity one = Robolectric.buildActivity(InscriptionActivity.class).setup().get();
        // The accepted prefixes include 650, 654, 680, 683 and 677, and spaces inside the number
        // are ignored.
        for (String tel : new String[] {"650123456", "654123456", "680123456", "683123456", "677 12 34 56", "670000000"}) {
            one.tel = tel;
            assertTrue(tel, one.validate());
        }
        // Prefixes 655, 684 and 699 are refused, and so are eight or ten digits.
        for (String tel : new String[] {"655123456", "684123456", "699123456", "67712345", "6771234567", "67", ""}) {
            one.tel = tel;
            assertFalse(tel, one.validate());
        }
        InscriptionActivity2 two = stepTwo("677123456");
        // Step two also accepts the +237 country code with spaces; the next value has only eight
        // digits after it, so it is refused.
        two.tel = "+237 677 12 34 56";
        assertTrue(two.validate());
        two.tel = "+23767712345";
        assertFalse(two.validate());
        two.tel = "";
        assertFalse(two.validate());
    }
}
