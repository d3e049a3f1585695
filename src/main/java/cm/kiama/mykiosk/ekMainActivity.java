/*
 * Main screen of the kiosk app. On creation it reads the language and user from the launching
 * intent, sets up the drawer, the bottom bar and a header-topped list, and starts a GetTask with
 * job "post". That task downloads the latest items in the background, groups them into titled
 * sections and swaps a fresh adapter in on the main thread. The drawer's detail item runs the same
 * task with job "info", whose background step fills fondsp and datefond for onPostExecute to show
 * in a dialog and save on the local user. GetTask2 posts the first stored user's id, phone and
 * balance as a form, and its reply is not used. Tapping the avatar leads through onActivityResult
 * to saveImage, which uploads the picture through a Volley queue that is created on first use.
 */
package cm.kiama.mykiosk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.Utilities.GridItem;
import cm.kiama.mykiosk.Utilities.JournauxListViewDataAdapter;
import cm.kiama.mykiosk.Utilities.SectionDataModel;
import cm.kiama.mykiosk.Utilities.Utilitaires;
import cm.kiama.mykiosk.activities.BouquetActivity;
import cm.kiama.mykiosk.activities.CGVUActivity;
import cm.kiama.mykiosk.activities.FAQActivity;
import cm.kiama.mykiosk.activities.MesjournauxActivity;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.coolerfall.download.DownloadManager;
import com.coolerfall.download.Logger;
import com.coolerfall.download.OkHttpDownloader;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.facebook.FacebookSdk;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.StringTokenizer;
import java.util.concurrent.TimeUnit;

import jp.wasabeef.picasso.transformations.RoundedCornersTransformation;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the navigation listener, it takes slider and page callbacks: the slider click and scroll
 * callbacks do nothing, and a page change is only logged.
 */
public class ekMainActivity extends AppCompatActivity
        implements BaseSliderView.OnSliderClickListener, NavigationView.OnNavigationItemSelectedListener, ViewPagerEx.OnPageChangeListener {

    /**
     * ListView that shows the sections. Its first row is the header inflated in onCreate, and its
     * adapter is replaced on every load.
     */
    private ListView my_recycler_view;
    private JournauxListViewDataAdapter adapter2;
    /**
     * Defaults to "fr" and is replaced by the "lang" extra when the intent carries one. It is
     * passed on to BouquetActivity and to the journals helper.
     */
    private String lang = "fr";
    /**
     * enkiosque and each "post" GetTask replace this with a new list instead of clearing it, so
     * each adapter keeps the list it was built over.
     */
    public ArrayList<SectionDataModel> allSampleData;
    private Context ctxt;
    /**
     * True only between onResume and onPause. resume() exposes it so that task results show toasts
     * only while the screen is in front.
     */
    private boolean mIsResumed;
    private TextView usertelview;
    private TextView textwiew;
    private ProgressBar progressBar;
    /**
     * client is rebuilt on every GetTask.get call. client2 is built once in onCreate and shared by
     * the download manager and GetTask2.post.
     */
    OkHttpClient client;
    OkHttpClient client2;
    private ImageView imageView;
    private ImageView imview;
    User user;
    private ImageView imageuserview;
    private  boolean refresh;
    /**
     * Request codes given to startActivityForResult for the two photo sources, so onActivityResult
     * can tell the gallery result from the camera result.
     */
    private int GALLERY = 1, CAMERA = 2;
    private static final String IMAGE_DIRECTORY = "/mykiosk";
    DownloadManager downloadManager;
    /**
     * Written by parseResult_info on the background thread and read by the "info" branch of
     * onPostExecute after the task finishes.
     */
    private String fondsp;
    private String datefond;
    private ProgressDialog progressDialog;
    /**
     * Created by the first saveImage call and reused by later uploads.
     */
    RequestQueue rQueue;
    JSONObject jsonObject;
    BottomNavigationView navigation;
    NavigationView navigationView;
    /**
     * Handles bottom bar taps. Home returns true without starting anything, which matters because
     * onResume selects home through this listener. The other two items open their screen for a
     * result with the user attached; the recharge screen also gets lang. Returning true shows the
     * tapped item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected( MenuItem item) {
            Intent intent = new Intent();
            switch (item.getItemId()) {
                case R.id.navigation_home: {
                    return true;
                }
                case R.id.navigation_rechargercompte:
                    intent.putExtra("user",user);
                    intent.putExtra("lang",lang);
                    intent.setClass(ctxt, BouquetActivity.class);
                    startActivityForResult(intent,1);
                    return true;
                case R.id.navigation_mesjournaux:
                    intent.putExtra("user",user);
                    intent.setClass(ctxt, MesjournauxActivity.class);
                    startActivityForResult(intent,1);
                    return true;
                default:
                    return false;
            }
        }
    };
    /**
     * Order matters here: ctxt and the four progress views must be assigned before enkiosque runs,
     * because enkiosque uses them to build the adapter and toggle visibility.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ek_main);
        refresh = false;

        mIsResumed = false;
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Initialises the Facebook SDK with the application context before anything else could use
        // it.
        FacebookSdk.sdkInitialize(getApplicationContext());
        navigation = (BottomNavigationView)findViewById(R.id.navigation1);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        imageView = (ImageView) findViewById(R.id.image_no_internet);
        // Looks up the same bottom bar view as navigation, here only to mark the home item as
        // checked at start.
        BottomNavigationView navigation1 = (BottomNavigationView) findViewById(R.id.navigation1);
        Menu menu = navigation1.getMenu();
        MenuItem item = menu.findItem(R.id.navigation_home);
        item.setChecked(true);
        textwiew = (TextView) findViewById(R.id.myTextProgress);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imview = (ImageView) findViewById(R.id.imgwhite);

        ctxt = this;

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        Intent intent = getIntent();
        // A missing extra gives null, which the next check turns into "fr".
        lang = intent.getStringExtra("lang");

        if(lang==null){
            lang="fr";
        }

        // No null check follows, and the drawer header below reads this user's phone number
        // directly.
        user=(User) intent.getSerializableExtra("user");

        LayoutInflater layoutInflater
                = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View addView = layoutInflater.inflate(R.layout.header_mainjournaux, null, false);

        my_recycler_view = (ListView) findViewById(R.id.la_une);
                // The header is added before any setAdapter call, which older platform versions of
                // ListView require.
                my_recycler_view.addHeaderView(addView);
        allSampleData = new ArrayList<SectionDataModel>();
        // Starts the first section download; its onPostExecute later puts in its own adapter.
        enkiosque();
        // Connect, write and read timeouts are all 50 seconds.
        client2 = new OkHttpClient.Builder().connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS).build();
        // Download manager that runs up to three downloads at once over client2 and sends its log
        // lines to logcat.
        downloadManager = new DownloadManager.Builder().context(this)
                .downloader(OkHttpDownloader.create(client2))
                .threadPoolSize(3)

                .logger(new Logger() {
                    @Override
                    public void log(String message) {
                        Log.d("TAG", message);
                    }
                })
                .build();
        // Builds an adapter over the empty list that enkiosque just made, so the list shows
        // nothing until the "post" task finishes.
        adapter2 = new JournauxListViewDataAdapter(this, allSampleData);
        my_recycler_view.setAdapter(adapter2);
        View header = navigationView.getHeaderView(0);
        imageuserview = (ImageView) header.findViewById(R.id.iv);
        usertelview = (TextView) header.findViewById(R.id.identtel);
        // The stored number has no country code, so "+237" is added in front for display; the same
        // prefix is used when posting the phone in fresh and refresh_enkiosque.
        usertelview.setText("+237"+user.getTel());
        // The avatar URL is keyed by the phone number. The default user image is shown while
        // loading and on failure, with corners rounded by a radius of 12 and a margin of 12.
        Picasso.with(this).load("https://www.newsstand.example/mtnapi/photo/"+user.getTel()+".png").placeholder(R.mipmap.n_user).
                error(R.mipmap.n_user).transform(new RoundedCornersTransformation(12,12)).into(imageuserview);
        // Tapping the avatar opens the gallery-or-camera choice.
        imageuserview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPictureDialog();
            }
        });
    }

    /**
     * Replaces the action bar title with a centered, bold, white TextView at size 20 that fills
     * the width, set as the custom view.
     */
    public void setTitle(String title){
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView tv= new TextView(this);
        tv.setText(title);
        tv.setTextSize(20);
        tv.setTypeface(null, Typeface.BOLD);
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColor(R.color.white));
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(tv);
    }
    /**
     * Clears the flag so that results arriving while the screen is hidden do not show toasts.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mIsResumed = false;
    }

    public boolean  resume() {
        return mIsResumed;
    }

    /**
     * Selects home again each time the screen returns, so coming back from a bottom bar screen
     * highlights home. Because the home case returns without starting anything, this does not
     * loop.
     */
    @Override
    public void onResume() {
        super.onResume();
        mIsResumed = true;
        navigation.setSelectedItemId(R.id.navigation_home);
    }

    /**
     * Picks from the external image store; the chosen content URI comes back in the GALLERY
     * result.
     */
    public void choosePhotoFromGallary() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        startActivityForResult(galleryIntent, GALLERY);
    }

    /**
     * No output URI is given, so the camera app returns only a small thumbnail bitmap in the
     * "data" extra, which the CAMERA branch reads.
     */
    private void takePhotoFromCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(intent, CAMERA);
    }
    /**
     * Item index 0 opens the gallery and 1 opens the camera; any other index does nothing.
     */
    private void showPictureDialog(){
        AlertDialog.Builder pictureDialog = new AlertDialog.Builder(this);
        pictureDialog.setTitle("Select Action");
        String[] pictureDialogItems = {
                "Select photo from gallery",
                "Capture photo from camera" };
        pictureDialog.setItems(pictureDialogItems,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                choosePhotoFromGallary();
                                break;
                            case 1:
                                takePhotoFromCamera();
                                break;
                        }
                    }
                });
        pictureDialog.show();
    }

    /**
     * Opens the given address in whatever app handles ACTION_VIEW, in a new task.
     */
    private void redirectStore(String updateUrl) {
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    public void onSliderClick(BaseSliderView slider) {

    }
    /**
     * Only logs the index of the page that became selected.
     */
    @Override
    public void onPageSelected(int position) {
        Log.d("Slider Demo", "Page Changed: " + position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * An open drawer is closed first. Otherwise the app asks before quitting.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {

            // The Yes and No buttons share this listener, but only BUTTON_POSITIVE finishes the
            // activity; No just lets the dialog close.
            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    switch (which){
                        case DialogInterface.BUTTON_POSITIVE:
                            finish();
                    }
                }
            };
            AlertDialog.Builder builder = new AlertDialog.Builder(ctxt);
            builder.setMessage(getResources().getString(R.string.text_quit)).
                    setPositiveButton(ctxt.getString(R.string.oui), dialogClickListener).
                    setNegativeButton(ctxt.getString(R.string.non),
                            dialogClickListener).show();
        }
    }

    /**
     * Reads only the first object of the "result" array. For
     * {"result":[{"fonds":"","datefonds":"null"}]} it leaves fondsp "0" and datefond "--". Parse
     * errors are printed and the fields keep their old values. Other exceptions, such as a missing
     * array, pass up to doInBackground, which then returns null.
     */
    private void parseResult_info(String response) {
        try {
            JSONObject response_get = new JSONObject(response);
            JSONArray  jsonArraygetbilan = response_get.optJSONArray("result");
            JSONObject jsonObjectbilan = jsonArraygetbilan.optJSONObject(0);
            fondsp=jsonObjectbilan.optString("fonds");
            datefond=jsonObjectbilan.optString("datefonds");
            if(fondsp.isEmpty()){fondsp="0";}
            if(datefond.isEmpty() || datefond.equalsIgnoreCase("null")){datefond="--";}

        } catch (JSONException e) {
            e.printStackTrace();

        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Makes the drawer's detail item visible each time the options menu is built.
        // navigationView must already be assigned in onCreate.
        MenuItem nav_item = navigationView.getMenu().findItem(R.id.detail);
        nav_item.setVisible(true);
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.ek_main, menu);
        // Both menu resources go into the same action bar menu, in this order.
        getMenuInflater().inflate(R.menu.menu_journaux_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The "plus" action reloads the sections; any other item goes to the default handling.
        if (id == R.id.plus) {

            refresh_enkiosque();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Finishes and restarts with the launching intent, carrying the new language and no transition
     * animation, so onCreate runs again and reads the new "lang" extra.
     */
    public void restartApp(String lang){
        Intent intent = getIntent();
        intent.putExtra("lang",lang);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }

    /**
     * Tries the store app's page for this package first. It falls back to the web store page when
     * no app handles the market scheme.
     */
    public void notez_nous(){
        Uri uri = Uri.parse("market://details?id=" + ctxt.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id=cm.kiama.mykiosk")));
        }

    }

    /**
     * Every branch ends with the drawer closed and returns true so the tapped item shows as
     * selected. An id that matches no branch only closes the drawer.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.detail) {
            // Blocking indeterminate dialog; the "info" branch of GetTask.onPostExecute dismisses
            // it.
            progressDialog = new ProgressDialog(ctxt, R.style.AppTheme_Dark_Dialog);
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getResources().getString(R.string.text_infos_acc));
            progressDialog.show();
            // The user id goes in the query string; the reply's first result holds the balance and
            // the expiry.
            String uri1= "https://newsstand.example/mtnapi/get_info_user.php?iduser="+user.getIduser();
            GetTask getTask = new GetTask();
            // The job must be set before execute, because doInBackground and onPostExecute both
            // branch on it.
            getTask.setDjob("info");
            getTask.execute(uri1);

            overridePendingTransition(0, 0);
        } else if (id == R.id.jourmag) {

            Utilitaires.mes_journaux(ctxt,user,lang);
            overridePendingTransition(0, 0);

        } else if (id == R.id.apropos) {
            Utilitaires.apropos(ctxt);
            overridePendingTransition(0, 0);
        } else if (id == R.id.faq) {
            startActivity(new Intent(ctxt, FAQActivity.class));
            overridePendingTransition(0, 0);
        } else if (id == R.id.cgvu) {
            startActivity(new Intent(ctxt, CGVUActivity.class));
            overridePendingTransition(0, 0);
        }else if(id == R.id.n_avis){
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=cm.kiama.mykiosk"));
            startActivity(intent);
        } else if (id == R.id.contact) {
            Utilitaires.contact(ctxt);
            overridePendingTransition(0, 0);
        } else if (id == R.id.partage) {
            // Plain-text share through the system chooser, with a fixed recommendation message and
            // the store link.
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT," Y’ello! \n\n  J’utilise l’application My Kiosk pour lire mes journaux et magazines préférés. \n\n Je te recommande cette application. Tu peux la télécharger via le lien: https://play.google.com/store/apps/details?id=cm.kiama.mykiosk");
            startActivity(Intent.createChooser(sharingIntent, "Partager My Kiosk"));
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
    /**
     * One task type for two jobs, chosen by djob. "post" builds the section list from the latest
     * items, and "info" fetches the account balance and expiry. Any other value only downloads the
     * reply and does nothing with it.
     */
    public class GetTask extends AsyncTask<String, Integer, String> {

        private String djob;
        private Exception exception;

        public String getDjob() {
            return djob;
        }

        public void setDjob(String djob) {
            this.djob = djob;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before the download and shows a starting value in the
            // progress text.
            textwiew.setText("10%");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Shows the published value followed by a percent sign, for example 100 becomes
            // "100%".
            textwiew.setText(""+values[0]+"%");

        }

        /**
         * Returns the raw reply, which onPostExecute uses only as a success flag; null means
         * failure. When get returns null, the JSON constructor throws and the catch turns that
         * into null as well.
         */
        protected String doInBackground(String... urls) {
            try {

                String response_get = get(urls[0]);
                if(djob.equalsIgnoreCase("post")){
                    JSONObject response_get_json = new JSONObject(response_get);
                    JSONArray jsonArrayget = response_get_json.optJSONArray("result");
                    // a new list, so that the one the shown adapter holds is not changed off the main thread
                    allSampleData = new ArrayList<SectionDataModel>();
                    // the first entry holds the section count and the '#'-separated section titles
                    JSONObject jsonObject1 = jsonArrayget.optJSONObject(0);
                    // "number" sets how many sections are built and "element" must hold at least
                    // that many titles. For number 2 and element "A#B", items with pos 1 go under
                    // "A" and items with pos 2 under "B". Items whose pos is outside 1 to number
                    // appear in no section. Too few titles make nextToken throw, so the run
                    // returns null and shows the connection-error dialog.
                    int unite =jsonObject1.optInt("number");
                    String element=jsonObject1.optString("element");
                    StringTokenizer tokenizer = new StringTokenizer(element,"#");
                    for (int i = 1; i<=unite;i++) {
                    SectionDataModel dm = new SectionDataModel();
                    ArrayList<GridItem> singleItem = new ArrayList<GridItem>();
                    dm.setHeaderTitle(tokenizer.nextToken());
                        // items whose "pos" matches this section
                        for (int j = 0; j < jsonArrayget.length(); j++) {
                            JSONObject jsonObjectres = jsonArrayget.optJSONObject(j);
                            if(jsonObjectres.optInt("pos")==i){
                                // The price gets " FCFA" appended, so "500" becomes "500 FCFA".
                                // The "url" value is passed in two positions, and two positions
                                // get empty strings.
                                singleItem.add(new GridItem(jsonObjectres.optString("url"), jsonObjectres.optString("title"),
                                        jsonObjectres.optString("price")+" FCFA", jsonObjectres.optInt("ID"),jsonObjectres.optString("link"),"",jsonObjectres.optString("id_cat"),"",jsonObjectres.optString("url")));
                            }
                        }
                        dm.setAllItemsInSection(singleItem);
                        allSampleData.add(dm);
                        // Sent after each section, so the text jumps from 10% to 100% once the
                        // first section is done.
                        publishProgress(100);

                    }
                }else  if(djob.equalsIgnoreCase("info")){
                    // Fills fondsp and datefond here, off the main thread, for onPostExecute to
                    // read.
                    parseResult_info(response_get);

                }
                return response_get;
            } catch (Exception e) {
                this.exception = e;

                return null;
            }
        }

        /**
         * Runs on the main thread, so the views and the adapter swap are safe to touch here. Any
         * exception thrown in it ends in the generic connection toast at the bottom.
         */
        protected void onPostExecute(String response) {
            try {
                if(djob.equalsIgnoreCase("post")){
                    if(response!=null) {
                        // The list that doInBackground just filled is shown through a new adapter,
                        // not by notifying the old one.
                        adapter2 = new JournauxListViewDataAdapter(ctxt, allSampleData);
                        my_recycler_view.setAdapter(adapter2);

                        if (resume()) {
                            Toast.makeText(getBaseContext(), getResources().getString(R.string.text_une_jour), Toast.LENGTH_LONG).show();
                        }

                    }else {
                        // A failed load shows a dialog with a cancel button and a button that
                        // opens wireless settings. The settings button leaves the dialog open.
                        LayoutInflater layoutInflater= getLayoutInflater();
                        final View addView = layoutInflater.inflate(R.layout.configurerinternet, null);
                        final AlertDialog alertDialog1 = new AlertDialog.Builder(ctxt).create();
                        alertDialog1.setIcon(android.R.drawable.ic_dialog_info);
                        alertDialog1.setCancelable(true);
                        alertDialog1.setMessage("Opération echouée, vérifier votre connexion Internet ");
                        Button annuleri = (Button) addView.findViewById(R.id.btn_annuleri);
                        Button verifier = (Button) addView.findViewById(R.id.btn_verifier);
                        annuleri.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog1.dismiss();
                            }
                        });
                        verifier.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                            }
                        });
                        alertDialog1.setView(addView);
                        alertDialog1.show();

                    }
                    // The progress views are hidden whether the load worked or not.
                    textwiew.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    imview.setVisibility(View.GONE);
                    imageView.setVisibility(View.GONE);

                }else if(djob.equalsIgnoreCase("info")){

                    if(response!=null){
                        UtilDao utilDao = new UtilDao(ctxt);
                        // Saves the balance locally with a "Principal:" prefix, so a balance of
                        // 1500 is stored as "Principal:1500".
                        user.setFonds("Principal:"+fondsp);
                        utilDao.updateUser(user);
                        LayoutInflater layoutInflater= getLayoutInflater();
                        final View addView = layoutInflater.inflate(R.layout.demandeinfouser, null);
                        final AlertDialog alertDialog1 = new AlertDialog.Builder(ctxt).create();
                        alertDialog1.setIcon(android.R.drawable.ic_dialog_info);
                        alertDialog1.setCancelable(true);
                        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // "--" stands for no expiry date and is shown as it is.
                        String expiration = datefond;
                        if (!datefond.equals("--")) {
                            // The value must match yyyy-MM-dd HH:mm:ss and is shown as
                            // day/month/year followed by hour:minute. A value in another form
                            // throws ParseException, which ends in the generic toast.
                            Date date = format1.parse(datefond);
                            DateFormat format2=new SimpleDateFormat("HH:mm");
                            DateFormat format3=new SimpleDateFormat("dd/MM/yyyy");

                            String hour=format2.format(date);
                            String time=format3.format(date);
                            expiration = time+", "+hour;
                        }
                        alertDialog1.setMessage(" SOLDE :  "+fondsp+" F CFA \n DATE D'EXPIRATION : "+expiration);
                        Button resendcode = (Button) addView.findViewById(R.id.btn_ok);
                        resendcode.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog1.dismiss();
                            }
                        });
                        alertDialog1.setView(addView);
                        alertDialog1.show();
                    }else{
                        // On failure the user gets a short toast, but only while the screen is
                        // resumed.
                        if (resume()) {
                            Toast.makeText(ctxt, getResources().getString(R.string.text_pb_connexion), Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Closes the dialog that onNavigationItemSelected opened for this job.
                    progressDialog.dismiss();
                }
            }catch (Exception ex){
                Toast.makeText(ctxt,"Erreur connexion Internet!", Toast.LENGTH_LONG).show();
            }
        }

        /**
         * Builds a new client on every call and stores it in the outer field. Returns the body
         * text without checking the HTTP status, so an error page's body comes back as text. An
         * IOException gives null.
         */
        public String get(String url){
            Request request = new Request.Builder().url(url).build();
            client = new OkHttpClient.Builder().connectTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS).readTimeout(50, TimeUnit.SECONDS).build();
            try {
                String response = client.newCall(request).execute().body().string();
                return response;
            } catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }
    /**
     * Posts one user's id, phone and balance as a form. The fields are filled through the setters
     * before execute, and nothing is done with the reply on the main thread.
     */
    public class GetTask2 extends AsyncTask<String, Integer, String> {
        private String iduser;
        private String tel;
        private String fonds;
        private String token;

        public String getIduser() {
            return iduser;
        }

        public void setIduser(String iduser) {
            this.iduser = iduser;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getFonds() {
            return fonds;
        }

        public void setFonds(String fonds) {
            this.fonds = fonds;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        private Exception exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);

        }

        protected String doInBackground(String... urls) {
            try {
                // Returns the reply only when it is a JSON object; anything else, or a network
                // error, gives null.
                String values = post(urls[0],getIduser(),getTel(),getFonds(),getToken());
                // fails into the catch when the reply is not JSON
                new JSONObject(values);
                return values;
            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }

        protected void onPostExecute(String response) {


        }

        /**
         * Maps the values to the form fields login (id), idwc (phone), fonds and token. Uses the
         * shared client2 with its 50-second timeouts and returns the body whatever the status.
         */
        private String post(String url, String iduser, String tel, String fonds, String token) throws IOException {
            RequestBody formBody = new FormBody.Builder()
                    .add("login", iduser)
                    .add("idwc", tel)
                    .add("fonds", fonds)
                    .add("token", token)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            okhttp3.Response response = client2.newCall(request).execute();
            return response.body().string();
        }
    }

    /**
     * Shows the progress views over the current list and starts a new section download. If the
     * local store holds a user, it also posts that user's details through GetTask2.
     */
    public void fresh(){
        imageView.setVisibility(View.GONE);
        adapter2 = new JournauxListViewDataAdapter(ctxt, allSampleData);
        my_recycler_view.setAdapter(adapter2);
        // setAdapter already draws the new adapter, so this notify only asks for another redraw.
        adapter2.notifyDataSetChanged();
        textwiew.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        imview.setVisibility(View.VISIBLE);

        GetTask ab = new GetTask();
        ab.setDjob("post");
        ab.execute("https://newsstand.example/mtnapi/get_last_post.php");

        GetTask2 ab2 = new GetTask2();
        List<User> users = new UtilDao(this).getAllUsers();
        if(!users.isEmpty()){
            // Only the first stored user is sent. Its phone gets the same "+237" prefix used in
            // the drawer header.
            User user1 = new User( users.get(0).getIduser(),users.get(0).getTel(),users.get(0).getFonds());
            ab2.setTel("+237"+user1.getTel());
            ab2.setIduser(user1.getIduser());
            ab2.setFonds(user1.getFonds());
            ab2.execute("https://notify.example/user.php");
        }
    }

    /**
     * Shows an empty list with the progress views, then starts the "post" download. That task's
     * onPostExecute hides the views again and puts in the filled adapter.
     */
    public void  enkiosque(){
        imageView.setVisibility(View.GONE);
        allSampleData = new ArrayList<SectionDataModel>();
        if(allSampleData.isEmpty()){
        adapter2 = new JournauxListViewDataAdapter(ctxt, allSampleData);
        my_recycler_view.setAdapter(adapter2);
        textwiew.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        imview.setVisibility(View.VISIBLE);

        GetTask afe = new GetTask();
        afe.setDjob("post");
        afe.execute("https://newsstand.example/mtnapi/get_last_post.php");
        }else{

                    adapter2 = new JournauxListViewDataAdapter(ctxt, allSampleData);
                    my_recycler_view.setAdapter(adapter2);
                    adapter2.notifyDataSetChanged();

        }

    }

    /**
     * Reload from the options menu. It first posts the first stored user's details, if there is
     * one, then keeps showing the current sections behind the progress views while a new "post"
     * download runs.
     */
    public void  refresh_enkiosque(){
        GetTask2 ab2 = new GetTask2();
        List<User> users = new UtilDao(this).getAllUsers();
        if(!users.isEmpty()){
            User user1 = new User( users.get(0).getIduser(),users.get(0).getTel(),users.get(0).getFonds());
            ab2.setIduser(user1.getIduser());
            ab2.setTel("+237"+user1.getTel());
            ab2.setFonds(user1.getFonds());
            ab2.execute("https://notify.example/user.php");
        }
        adapter2 = new JournauxListViewDataAdapter(ctxt, allSampleData);
        my_recycler_view.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();
        textwiew.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        imview.setVisibility(View.VISIBLE);

        GetTask ab = new GetTask();
        ab.setDjob("post");
        ab.execute("https://newsstand.example/mtnapi/get_last_post.php");

    }

    /**
     * A cancelled result returns early for every request code, so both branches below see only
     * results that were not cancelled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == this.RESULT_CANCELED) {
            return;
        }
        if (requestCode == GALLERY) {
            if (resultCode == this.RESULT_CANCELED) {
                BottomNavigationView navigation1 = (BottomNavigationView) findViewById(R.id.navigation1);
                Menu menu = navigation1.getMenu();
                MenuItem item = menu.findItem(R.id.navigation_home);
                item.setChecked(true);
            }
            if (data != null) {
                Uri contentURI = data.getData();
                try {
                    // Decodes the full-size image behind the chosen URI. A read error is printed,
                    // and the avatar and the upload are skipped.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), contentURI);
                    saveImage(bitmap);
                    imageuserview.setImageBitmap(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } else if (requestCode == CAMERA) {
            // The camera returns its thumbnail in the "data" extra; it is shown at once and then
            // uploaded.
            Bitmap thumbnail = (Bitmap) data.getExtras().get("data");
            imageuserview.setImageBitmap(thumbnail);
            saveImage(thumbnail);
        }
    }
    /**
     * Compresses the bitmap to JPEG at quality 100, encodes it as Base64 with the DEFAULT flag
     * (which wraps lines), and sends it as JSON with the phone number under "name". The request
     * queue is created on first use and kept for later uploads.
     */
    public void saveImage(Bitmap bitmap){
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        final String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        try {
            jsonObject = new JSONObject();
            jsonObject.put("name", user.getTel());
            jsonObject.put("image", encodedImage);
        } catch (JSONException e) {
            Log.e("JSONObject Here", e.toString());
        }
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                com.android.volley.Request.Method.POST,"https://newsstand.example/mtnapi/photo/index.php"  , jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("aaaaaaa", response.toString());
                        // Clears the queue's response cache after a successful upload and then
                        // confirms with a toast; a failed upload is only logged.
                        rQueue.getCache().clear();
                        Toast.makeText(getApplication(), "Image Uploaded Successfully", Toast.LENGTH_SHORT).show();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("aaaaaaa", error.toString());

            }
        });
        if (rQueue == null) {
            rQueue = Volley.newRequestQueue(ekMainActivity.this);
        }
        rQueue.add(jsonObjectRequest);
    }
}
