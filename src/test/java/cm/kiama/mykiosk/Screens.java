package cm.kiama.mykiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;

import newsstand.Backend;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Drives the app's screens as a user does, against the backend stand-in: AsyncTasks run at once,
 * and the main looper runs what they post back.
 */
public final class Screens {
    private static final OkHttpClient http = new OkHttpClient();
    private static int numbers;

    public static Backend start() throws Exception {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return Backend.start();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the check holds (other threads, such as Picasso's, answer). */
    public static void waitFor(BooleanSupplier check) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (check.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the app started last, opened with the intent it was given. */
    public static <T extends Activity> T next(Class<T> screen) {
        Intent intent = nextIntent();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /** Waits for the splash's thread to route, as the screen does after its second. */
    public static Intent routed() throws InterruptedException {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextIntent();
    }

    public static Intent nextIntent() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", intent);
        return intent;
    }

    public static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
        idle();
    }

    /** The dialog shown last, and a click on one of its views. */
    public static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    public static String message() {
        return ((TextView) dialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static void clickInDialog(int id) {
        dialog().findViewById(id).performClick();
        idle();
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** A new 9-digit number (of the accepted 677 prefix) for each user of the run. */
    public static String newNumber() {
        return String.format("677%06d", ++numbers);
    }

    /** Signs a new number up on the stand-in, as the two sign-up screens do, and stores its user. */
    public static User signedUp(Backend backend) throws Exception {
        String tel = newNumber();
        post("https://registration.example/mtnapi/nuser.php", "utel", tel);
        JSONObject user = post("https://registration.example/mtnapi/nuser2.php", "utel", tel, "code", backend.smsCode(tel));
        User stored = new User(user.getString("iduser"), tel, user.getString("fonds"));
        new UtilDao(RuntimeEnvironment.getApplication()).addUsert(stored);
        return stored;
    }

    /** Recharges the user with an offer: asked for as the payment screen does, paid by the test. */
    public static void recharge(Backend backend, User user, int prix) throws Exception {
        String pay = "https://api.newsstand.example/mtnapi/collections/";
        String token = post(pay + "gettoken.php").getString("token");
        post(pay + "getpay.php", "iduser", user.getIduser(), "telephone", user.getTel(), "prix", String.valueOf(prix), "token", token);
        String uuid = backend.lastPayment(user.getIduser());
        backend.markPaid(uuid);
        token = post(pay + "gettoken.php").getString("token");
        post(pay + "checkpay.php", "iduser", user.getIduser(), "telephone", user.getTel(), "token", token, "uuid", uuid, "prix", String.valueOf(prix));
    }

    /** The first element of the answer's "result". */
    public static JSONObject post(String url, String... fields) throws Exception {
        Request.Builder request = new Request.Builder().url(url);
        if (fields.length > 0) {
            FormBody.Builder form = new FormBody.Builder();
            for (int i = 0; i < fields.length; i += 2) {
                form.add(fields[i], fields[i + 1]);
            }
            request.post(form.build());
        }
        String body = http.newCall(request.build()).execute().body().string();
        return new JSONObject(body).getJSONArray("result").optJSONObject(0);
    }
}
