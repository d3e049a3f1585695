/*
 * Checks the library of bought issues in MesjournauxActivity. The library is filled from the
 * backend and copied into the local journal table, so it still lists the issue after Backend.stop.
 * It also checks the profile photo picked from the gallery or the camera on the home screen and
 * its upload, the JournalDao and JournauxViewAdapter rules, and the cover fallback. library opens
 * the screen with the signed-up user and "fr". photoStatus asks the server for the photo named
 * after the user's phone, which separates 404 before the upload from 200 after it.
 */
package cm.kiama.mykiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cm.kiama.mykiosk.Dao.JournalDao;
import cm.kiama.mykiosk.Entity.Journal;
import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.Utilities.JournauxItem;
import cm.kiama.mykiosk.Utilities.JournauxViewAdapter;
import cm.kiama.mykiosk.activities.MesjournauxActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import newsstand.Backend;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** J12 and J13: the library of bought issues, and the profile photo. */
public class LibraryTest extends SignedUp {
    private MesjournauxActivity library() {
        // Each call builds a new activity, so the second call in the offline test reads the list
        // afresh with the backend stopped.
        return Screens.open(MesjournauxActivity.class, new Intent().putExtra("user", user).putExtra("lang", "fr"));
    }

    private int photoStatus() throws Exception {
        URL url = new URL("https://www.newsstand.example/mtnapi/photo/" + user.getTel() + ".png");
        return ((HttpURLConnection) url.openConnection()).getResponseCode();
    }

    @Test
    public void theLibraryListsBoughtIssuesAndKeepsThemOffline() throws Exception {
        // The account is recharged first so that the purchase posted next can succeed; idp 3202 is
        // the issue that is read later.
        Screens.recharge(backend, user, 1000);
        Screens.post("https://newsstand-api.example/mtnapi/get_buy_product.php", "iduser", user.getIduser(), "idp", "3202", "tel", user.getTel());
        GridView grid = library().findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Sport Mag<br/>N° 18 du 15/12/2026", ((JournauxItem) grid.getAdapter().getItem(0)).getTitle());
        // The issue is stored locally under its grid title, <br/> included.
        assertTrue(new JournalDao(RuntimeEnvironment.getApplication()).Journalexist("Sport Mag<br/>N° 18 du 15/12/2026"));

        // With the backend stopped, the one issue must come from the local table and still open
        // the read link for id 3202.
        Backend.stop();
        grid = library().findViewById(R.id.gridView);
        assertEquals(1, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent read = Screens.nextIntent();
        assertEquals(Intent.ACTION_VIEW, read.getAction());
        assertEquals("https://newsstand.example/mtnapi/lire.php?id=3202", read.getDataString());
    }

    @Test
    public void aPickedPhotoIsShownAndUploaded() throws Exception {
        ekMainActivity home = home();
        assertEquals("+237" + user.getTel(), ((TextView) home.findViewById(R.id.identtel)).getText().toString());
        // A 404 before the pick shows that the 200 afterwards comes from this upload.
        assertEquals(404, photoStatus());

        home.findViewById(R.id.iv).performClick();
        // Item 0 of the choice dialog starts the gallery pick; item 1 below starts the camera.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // An 8 by 8 PNG is registered on the content URI, so the activity reads a real image
        // stream when the pick result arrives.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(home.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Screens.waitFor(() -> "Image Uploaded Successfully".equals(Screens.toast()));
        assertEquals(200, photoStatus());

        home.findViewById(R.id.iv).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent camera = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Clears the toast from the first upload, so the wait below only passes on the toast from
        // the camera upload.
        ShadowToast.reset();
        // The camera result carries the bitmap in the "data" extra, and the ImageView must then
        // show that exact bitmap.
        shadowOf(home).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        assertEquals(picture, ((BitmapDrawable) ((ImageView) home.findViewById(R.id.iv)).getDrawable()).getBitmap());
        Screens.waitFor(() -> "Image Uploaded Successfully".equals(Screens.toast()));
    }

    @Test
    public void journalTableAndLibraryFilterRules() {
        JournalDao dao = new JournalDao(RuntimeEnvironment.getApplication());
        dao.addJournal(new Journal(20, "Sport Mag N° 18", null, "read/20", null, "img/20", "", 32, "Sport Mag"));
        dao.addJournal(new Journal(10, "Santé N° 43", null, "read/10", null, "img/10", "", 31, "Santé"));
        assertTrue(dao.Journalexist("Sport Mag N° 18"));
        // Lookup compares the whole title, so "Sport Mag" alone does not match "Sport Mag N° 18".
        assertFalse(dao.Journalexist("Sport Mag"));
        // update returns the number of rows changed: 1 for the stored id 20, and 0 for the absent
        // id 99.
        assertEquals(1, dao.updateJounal(new Journal(20, "Sport Mag N° 18", null, "read/20b", null, "img/20", "", 32, "Sport Mag")));
        assertEquals(0, dao.updateJounal(new Journal(99, "Absent", null, "", null, "", "", 0, "")));
        // The list puts id 10 before id 20, even though 20 was added first; the second row carries
        // the updated link and category 32.
        assertEquals(10, dao.getAllJournal().get(0).getIdjnal());
        assertEquals("read/20b", dao.getAllJournal().get(1).getUrlReadOnline());
        assertEquals(32, dao.getAllJournal().get(1).getCat_id());

        JournauxItem sport = new JournauxItem(null, "Sport Mag", "r1", "");
        JournauxItem sante = new JournauxItem(null, "Santé Plus", "r2", "");
        ArrayList<JournauxItem> shown = new ArrayList<>(Arrays.asList(sport, sante));
        JournauxViewAdapter adapter = new JournauxViewAdapter(library(), R.layout.grid_item_layout, shown);
        // The filter on "sport" leaves nothing, because it draws on the list set by setArraylist
        // and not on the one given to the constructor. setArraylist must be called before any
        // filter can find items.
        adapter.filter("sport");
        assertEquals(0, shown.size());
        adapter.setArraylist(new ArrayList<>(Arrays.asList(sport, sante)));
        // The match ignores case even on the accented letter: "SANTÉ" finds "Santé Plus".
        adapter.filter("SANTÉ");
        assertEquals(Arrays.asList(sante), shown);
        adapter.filter("");
        assertEquals(Arrays.asList(sport, sante), shown);
        // setGridData swaps the data that getCount and getItem read.
        adapter.setGridData(new ArrayList<>(Arrays.asList(sante)));
        assertEquals(1, adapter.getCount());
        assertEquals(sante, adapter.getItem(0));
    }

    @Test
    public void anIssueWithoutItsLocalCoverShowsTheOnlineOne() throws Exception {
        GridView grid = library().findViewById(R.id.gridView);
        // The local path "/absent.png" does not exist, so the adapter has to load the online cover
        // instead.
        JournauxItem issue = new JournauxItem(null, "Sport Mag", "r1", "", "/absent.png", "https://newsstand.example/mtnapi/covers/3202.png", 3202);
        grid.setAdapter(new JournauxViewAdapter((Activity) grid.getContext(), R.layout.grid_item_layout, new ArrayList<>(Arrays.asList(issue))));
        // Each poll advances the main looper by 100 ms so the image load's callbacks can run. The
        // wait ends once the first cell's image has a drawable.
        Screens.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0).findViewById(R.id.grid_item_image)).getDrawable() != null;
        });
    }
}
