/*
 * Drives the kiosk home screen ekMainActivity against the test backend. It covers the section
 * list, the refresh item, bottom navigation, the quit dialog, and the failure dialog when the
 * backend is stopped. It also covers buying an issue in DetailsActivity, the earlier issues of a
 * title, and the grid adapter's filter and delete. The helpers chain: row takes a section row from
 * the home list, details lays out that row's recycler and taps its first cell, and buy taps
 * purchase and then confirm. Tests that stop the backend do so just before the step whose failure
 * they check.
 */
package cm.kiama.mykiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.Utilities.GridItem;
import cm.kiama.mykiosk.Utilities.GridViewAdapterAJ;
import cm.kiama.mykiosk.activities.AnciensNumerosActivity;
import cm.kiama.mykiosk.activities.BouquetActivity;
import cm.kiama.mykiosk.activities.DetailsActivity;
import cm.kiama.mykiosk.activities.MesjournauxActivity;

import java.util.ArrayList;
import java.util.Arrays;

import newsstand.Backend;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** J5 to J8: the kiosk home, an issue's details and buying, earlier issues, reading. */
public class KioskTest extends SignedUp {
    private static View row(ekMainActivity home, int section) {
        ListView list = home.findViewById(R.id.la_une);
        // The list is wrapped with a header at position 0, so section n sits at position n + 1;
        // for example, section 2 is at position 3.
        return list.getAdapter().getView(section + 1, null, list);
    }

    /** Taps the first issue of the first section, and opens the details it starts. */
    private DetailsActivity details(ekMainActivity home) throws InterruptedException {
        RecyclerView cells = row(home, 0).findViewById(R.id.recycler_view_list);
        // A RecyclerView creates no children until it is measured and laid out, and Robolectric
        // lays out nothing by itself. Without these two calls getChildAt(0) would have nothing to
        // return; a 1000 by 400 pixel box leaves room for the first cell.
        cells.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        cells.layout(0, 0, 1000, 400);
        cells.getChildAt(0).performClick();
        return Screens.next(DetailsActivity.class);
    }

    private void buy(DetailsActivity details) {
        Screens.click(details, R.id.btn_achat);
        Screens.clickInDialog(R.id.btn_confirm);
    }

    @Test
    public void homeListsTheLatestIssueOfEachTitleBySection() {
        ekMainActivity home = home();
        assertEquals(3, home.allSampleData.size());
        View row = row(home, 0);
        assertEquals("Quotidiens", ((TextView) row.findViewById(R.id.itemTitle)).getText().toString());
        assertEquals("Magazines", ((TextView) row(home, 2).findViewById(R.id.itemTitle)).getText().toString());
        GridItem first = home.allSampleData.get(0).getAllItemsInSection().get(0);
        // The grid title keeps a <br/> between name and issue number; the details screen later
        // shows the same issue on one line with its price.
        assertEquals("Le Quotidien du Centre<br/>N° 4122 du 14/12/2026", first.getTitle());
        assertEquals("300 FCFA", first.getPrice());
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.recycler_view_list)).getAdapter().getItemCount());
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.myTextProgress).getVisibility());

        // The refresh item must install a new wrapped adapter, and the section count staying at 3
        // shows that refreshing does not add sections twice.
        Object before = ((HeaderViewListAdapter) ((ListView) home.findViewById(R.id.la_une)).getAdapter()).getWrappedAdapter();
        shadowOf(home).clickMenuItem(R.id.plus);
        Screens.idle();
        Object after = ((HeaderViewListAdapter) ((ListView) home.findViewById(R.id.la_une)).getAdapter()).getWrappedAdapter();
        assertNotSame(before, after);
        assertEquals(3, home.allSampleData.size());

        home.findViewById(R.id.navigation_rechargercompte).performClick();
        Intent offers = Screens.nextIntent();
        assertEquals(BouquetActivity.class.getName(), offers.getComponent().getClassName());
        // The offers screen receives the signed-up user as a serialized "user" extra.
        assertEquals(user.getIduser(), ((User) offers.getSerializableExtra("user")).getIduser());
        home.findViewById(R.id.navigation_mesjournaux).performClick();
        assertEquals(MesjournauxActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

        // Back does not leave at once: it shows the quit dialog, and only its positive button
        // finishes the activity.
        home.onBackPressed();
        assertEquals(home.getString(R.string.text_quit), Screens.message());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeWithoutAnAnswerAsksToCheckTheConnection() {
        // The backend is stopped before the screen opens, so the very first load fails.
        Backend.stop();
        ekMainActivity home = home();
        assertEquals("Opération echouée, vérifier votre connexion Internet ", Screens.message());
        assertTrue(Screens.dialog().findViewById(R.id.btn_verifier) != null);
        assertEquals(View.GONE, home.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void buyingAnIssueAnswersByBalance() throws Exception {
        ekMainActivity home = home();
        DetailsActivity details = details(home);
        assertEquals("Le Quotidien du Centre N° 4122 du 14/12/2026 (300 FCFA)",
                ((TextView) details.findViewById(R.id.title)).getText().toString());

        // With no money on the account, the 300 FCFA issue is refused and the dialog offers a way
        // to the recharge screen.
        buy(details);
        assertTrue(Screens.message().contains("Solde My Kiosk insuffisant"));
        Screens.clickInDialog(R.id.btn_allerrecharge);
        assertEquals(BouquetActivity.class.getName(), Screens.nextIntent().getComponent().getClassName());

        // 500 covers the 300 FCFA price, so the second attempt succeeds and its read button opens
        // the issue by its id.
        Screens.recharge(backend, user, 500);
        buy(details);
        assertTrue(Screens.message().startsWith("L'achat a été effectué avec succès"));
        Screens.clickInDialog(R.id.btn_lire);
        Intent read = Screens.nextIntent();
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals("https://newsstand.example/mtnapi/lire.php?id=1103", read.getDataString());

        // Buying the same issue a third time gets the text_lect_cours message, and its button back
        // to the front page finishes the details screen.
        buy(details);
        assertEquals(details.getString(R.string.text_lect_cours), Screens.message());
        Screens.clickInDialog(R.id.btn_allerune);
        assertTrue(details.isFinishing());
    }

    @Test
    public void aPurchaseWithoutAnAnswerClosesItsProgressDialog() throws Exception {
        DetailsActivity details = details(home());
        // The backend is stopped only after the details screen is open, so the failure hits the
        // purchase request and not the home load.
        Backend.stop();
        buy(details);
        assertFalse(Screens.dialog().isShowing());
    }

    @Test
    public void earlierIssuesOfATitleOpenTheirDetails() throws Exception {
        DetailsActivity details = details(home());
        shadowOf(details).clickMenuItem(R.id.plus);
        Intent intent = Screens.nextIntent();
        assertEquals("Le Quotidien du Centre", intent.getStringExtra("title"));
        AnciensNumerosActivity earlier = Screens.open(AnciensNumerosActivity.class, intent);
        GridView grid = earlier.findViewById(R.id.gridView);
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Le Quotidien du Centre<br/>N° 4121 du 13/12/2026", ((GridItem) grid.getAdapter().getItem(0)).getTitle());
        // Position 1 is the second earlier issue, N° 4120, one issue older than the N° 4121 shown
        // at position 0.
        grid.performItemClick(null, 1, 1);
        DetailsActivity older = Screens.next(DetailsActivity.class);
        assertEquals("Le Quotidien du Centre N° 4120 du 12/12/2026 (300 FCFA)",
                ((TextView) older.findViewById(R.id.title)).getText().toString());
        older.onBackPressed();
        assertTrue(older.isFinishing());
    }

    @Test
    public void gridFilterAndDeleteRules() {
        GridItem a = new GridItem("a.png", "Le Quotidien du Centre", "300 FCFA", 1);
        GridItem b = new GridItem("b.png", "Sport Mag", "800 FCFA", 2);
        ArrayList<GridItem> shown = new ArrayList<>(Arrays.asList(a, b));
        // The adapter filters the very list passed in, so the test checks shown after each call.
        GridViewAdapterAJ adapter = new GridViewAdapterAJ(home(), R.layout.grid_item_layout, shown);
        // Matching ignores case, since "SPORT" finds "Sport Mag", and an empty query brings back
        // every item.
        adapter.filter("SPORT");
        assertEquals(Arrays.asList(b), shown);
        adapter.filter("");
        assertEquals(Arrays.asList(a, b), shown);
        // delete(1) removes a, whose last constructor argument is 1. The later filter for
        // "quotidien" shows a again, so filtering draws on a list that still holds a.
        adapter.delete(1);
        assertEquals(Arrays.asList(b), shown);
        adapter.filter("quotidien");
        assertEquals(Arrays.asList(a), shown);
    }
}
