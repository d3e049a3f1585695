/*
 * Covers the offers in BouquetActivity, which are fetched from the backend, stored in the offres
 * table and shown offline. It also covers paying the first offer through PaiementActivity and the
 * operator dialog, which fails or succeeds depending on whether the backend has marked the payment
 * paid. The account info dialog and the UtilDao user table rules are checked too. offers opens the
 * screen, pay taps the first offer and the pay button, and balance reads "fonds" from the backend,
 * so the payment tests check the money that actually moved.
 */
package cm.kiama.mykiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import cm.kiama.mykiosk.Dao.OffresDao;
import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.activities.BouquetActivity;
import cm.kiama.mykiosk.activities.MesjournauxActivity;
import cm.kiama.mykiosk.activities.PaiementActivity;

import newsstand.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** J9 to J11: the offers, paying one with Mobile Money, the account info. */
public class MoneyTest extends SignedUp {
    private BouquetActivity offers() {
        Intent intent = new Intent().putExtra("user", user).putExtra("lang", "fr");
        return Screens.open(BouquetActivity.class, intent);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int balance() throws Exception {
        // "fonds" is read as an int: 0 after an unpaid payment and 500 after a paid one.
        return Integer.parseInt(Screens.post("https://newsstand.example/mtnapi/get_info_user.php?iduser=" + user.getIduser()).getString("fonds"));
    }

    /** Taps the first offer (500 XAF) and pays it: the confirm dialog of the operator shows. */
    private PaiementActivity pay() {
        ListView list = offers().findViewById(R.id.tv_offres);
        // Position 1 is the first offer, because position 0 is a header.
        list.performItemClick(null, 1, 1);
        PaiementActivity payment = Screens.next(PaiementActivity.class);
        Screens.click(payment, R.id.btn_payer);
        // The dialog text doubles as the failure message, so a mismatch shows what was displayed.
        assertTrue(Screens.message(), Screens.message().contains("Prix : 500  F CFA"));
        return payment;
    }

    @Test
    public void offersAreFetchedStoredOnceAndShownOffline() {
        BouquetActivity screen = offers();
        ListView list = screen.findViewById(R.id.tv_offres);
        // Four offers plus one header row and one footer row.
        assertEquals(4 + 2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Découverte", text(row, R.id.t_offre));
        assertEquals("Lisez 2 numéros", text(row, R.id.t_nbrenumeros));
        assertEquals("Prix: 500 XAF", text(row, R.id.t_prix));
        assertEquals("Crédit: 500 XAF", text(row, R.id.t_credit));
        assertEquals("Validité: 7 jours", text(row, R.id.t_validite));
        shadowOf(screen).clickMenuItem(R.id.plus);
        Screens.idle();
        // After a refresh the table still holds 4 offers, so fetching again does not store them
        // twice.
        assertEquals(4, new OffresDao(screen).getAllOffre().size());
        assertEquals("Découverte", new OffresDao(screen).getOffre(1).getNomoffre());
        // Header and footer rows are no offers: a tap on them selects nothing.
        assertFalse(list.getAdapter().isEnabled(0));
        assertFalse(list.getAdapter().isEnabled(4 + 1));

        // Offline, the list is still built from the stored offers, and the no-internet image
        // appears only once the refresh fails.
        Backend.stop();
        BouquetActivity offline = offers();
        list = offline.findViewById(R.id.tv_offres);
        assertEquals(4 + 2, list.getAdapter().getCount());
        assertEquals(View.GONE, offline.findViewById(R.id.image_no_internet).getVisibility());
        shadowOf(offline).clickMenuItem(R.id.plus);
        Screens.idle();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.image_no_internet).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.progressBar).getVisibility());

        offline.findViewById(R.id.navigation_mesjournaux).performClick();
        assertEquals(MesjournauxActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());
        BouquetActivity again = offers();
        again.findViewById(R.id.navigation_home).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void anUnpaidPaymentFails() throws Exception {
        PaiementActivity payment = pay();
        Screens.clickInDialog(R.id.btn_terminer);
        assertEquals("Echec de la Transaction", Screens.toast());
        assertTrue(payment.isFinishing());
        assertEquals(0, balance());
    }

    @Test
    public void aPaidPaymentRechargesTheBalance() throws Exception {
        PaiementActivity payment = pay();
        // Marking the latest payment paid before tapping finish makes the check succeed; the
        // screen then stays open while it redirects.
        backend.markPaid(backend.lastPayment(user.getIduser()));
        Screens.clickInDialog(R.id.btn_terminer);
        assertEquals("Recharge effectuée avec SUCCÈS. Redirection en cours", Screens.toast());
        assertFalse(payment.isFinishing());
        assertEquals(500, balance());
    }

    @Test
    public void cancellingTheOperatorDialogClosesIt() {
        pay();
        Screens.clickInDialog(R.id.btn_ann);
        assertFalse(Screens.dialog().isShowing());
    }

    private void accountInfo(ekMainActivity home) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.detail, 0);
        Screens.idle();
    }

    @Test
    public void accountInfoShowsTheBalanceAndStoresIt() throws Exception {
        ekMainActivity home = home();
        // An account never recharged has no expiry date.
        accountInfo(home);
        // A zero balance is shown with "--" in place of an expiry date.
        assertEquals(" SOLDE :  0 F CFA \n DATE D'EXPIRATION : --", Screens.message());
        Screens.recharge(backend, user, 1000);
        accountInfo(home);
        // Only the prefix is compared, because an expiry date follows it; the stored funds carry a
        // "Principal:" prefix.
        assertTrue(Screens.message(), Screens.message().startsWith(" SOLDE :  1100 F CFA \n DATE D'EXPIRATION : "));
        assertEquals("Principal:1100", new UtilDao(home).getAllUsers().get(0).getFonds());
    }

    @Test
    public void userTableRules() {
        UtilDao dao = new UtilDao(RuntimeEnvironment.getApplication());
        // Adding a second user replaces the first, so one row remains and it holds id "2".
        dao.addUsert(new User("1", "677000001", "0"));
        dao.addUsert(new User("2", "677000002", "0"));
        assertEquals(1, dao.getAllUsers().size());
        assertEquals("2", dao.getAllUsers().get(0).getIduser());

        // Updates match on id: id "1" is no longer stored, so 0 rows change; id "2" changes 1 row
        // and takes the new phone number.
        assertEquals(0, dao.updateUser(new User("1", "677000002", "500")));
        assertEquals(1, dao.updateUser(new User("2", "677000009", "500")));
        assertEquals("677000009", dao.getAllUsers().get(0).getTel());

        // After both tables are dropped, the later calls still work and find them empty, so the
        // tables are present again by the time journal is queried.
        SQLiteDatabase db = dao.getWritableDatabase();
        db.execSQL("DROP TABLE journal");
        db.execSQL("DROP TABLE offres");
        assertEquals(1, dao.getUserCount());
        assertEquals(0, new OffresDao(RuntimeEnvironment.getApplication()).getAllOffre().size());
        assertEquals(0, db.rawQuery("SELECT * FROM journal", null).getCount());
    }
}
