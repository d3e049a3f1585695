/*
 * Shows a list of offers in a ListView, filled first from the offers stored through OffresDao and,
 * when that store is empty or the plus menu item is chosen, from a JSON list fetched by the inner
 * GetTask. GetTask downloads and parses on a background thread and reports a percentage to the
 * progress text. Back on the main thread it hands the parsed list to the adapter, stores offers
 * whose titles are new, and hides the loading views, or shows a no-internet image when the fetch
 * failed. Tapping an offer starts PaiementActivity with that offer's credit, price and validity
 * plus the phone and id of the user from the intent. Every bottom navigation item and the up
 * button finish the activity.
 */
package cm.kiama.mykiosk.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cm.kiama.mykiosk.Dao.OffresDao;
import cm.kiama.mykiosk.Entity.Offres;
import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.R;
import cm.kiama.mykiosk.Utilities.GridItem;
import cm.kiama.mykiosk.Utilities.OffresListAdapter;
import cm.kiama.mykiosk.Utilities.Utilitaires;

import com.coolerfall.download.DownloadCallback;
import com.coolerfall.download.DownloadManager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BouquetActivity extends AppCompatActivity {
    /**
     * List the adapter shows. Each GetTask run reassigns it to a fresh list instead of clearing
     * it.
     */
    private ArrayList<Offres> mOffresData;
    OffresListAdapter list_adapter;
    private ListView tv_offresView;
    private Context ctxt;
    private TextView textwiew;
    private ProgressBar progressBar;
    DownloadManager downloadManager;
    private ImageView imageView;
    private ImageView imview;
    private String lang;
    /**
     * Only read in the credit_acc branch of onPostExecute, where null makes the connection-failure
     * dialog appear.
     */
    private String retour_recharge;
    OkHttpClient client;
    ProgressDialog progressDialog;
    /**
     * Read from the "user" intent extra. It supplies the phone and id sent to PaiementActivity and
     * is passed on by the navigation calls.
     */
    private User user;
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Returning true lets the bottom bar mark the tapped item as selected, and false
            // leaves the selection unchanged for any other id.
            switch (item.getItemId()) {
                case R.id.navigation_home:

                    // Home reports a cancelled result and closes with no transition animation.
                    setResult(Activity.RESULT_CANCELED);
                    overridePendingTransition(0, 0);
                    finish();
                    return true;

                case R.id.navigation_rechargercompte:
                     // The target screen is opened through Utilitaires with the current user and
                     // language, and finish then removes this screen from the back stack.
                     Utilitaires.les_bouquets(ctxt,user,lang);
                     finish();
                    return true;

                case R.id.navigation_mesjournaux:
                    Utilitaires.mes_journaux(ctxt,user,lang);
                    finish();
                    return true;
            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bouquet);
        setTitle(getResources().getString(R.string.menu_recharge));
        ctxt = this;
        // The up arrow arrives in onOptionsItemSelected as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        BottomNavigationView navView = findViewById(R.id.navigation);
        navView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);

        imageView = findViewById(R.id.image_no_internet);
        // This looks up the same bottom bar again so that the recharge item shows as checked while
        // this screen is open.
        BottomNavigationView navtabView = findViewById(R.id.navigation);
        Menu menuNav = navtabView.getMenu();
        MenuItem menuItem = menuNav.findItem(R.id.navigation_rechargercompte);
        menuItem.setChecked(true);
        // client is used by GetTask, with 50-second connect, write and read timeouts.
        client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        LayoutInflater inflaterhead = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewhead = inflaterhead.inflate(R.layout.header_listviewoffre, null, false);
        LayoutInflater inflaterfoot = (LayoutInflater) this
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewfoot = inflaterfoot.inflate(R.layout.footer_listviewoffre, null, false);
        tv_offresView = findViewById(R.id.tv_offres);
        // Header and footer are added before setAdapter, which older ListView versions require.
        // They are not selectable, so a tap on them is no offer.
        tv_offresView.addHeaderView(viewhead, null, false);
        tv_offresView.addFooterView(viewfoot, null, false);
        textwiew = findViewById(R.id.myTextProgress);
        progressBar = findViewById(R.id.progressBar);
        imview = findViewById(R.id.imgwhite);


        // The adapter is built over the stored offers first, so a saved list appears before any
        // network call.
        mOffresData = new ArrayList<>();
        populatedata(mOffresData);
        list_adapter = new OffresListAdapter(mOffresData,ctxt);
        tv_offresView.setAdapter(list_adapter);
        // lang and user are read after the adapter is set. Neither one is used until a tap or a
        // navigation item is chosen.
        Intent intent = getIntent();
        lang = intent.getStringExtra("lang");
        user = (User) intent.getSerializableExtra("user");
        // The network is only asked when nothing is stored. Otherwise only the plus menu item
        // refreshes.
        if(mOffresData.isEmpty()) {
            refresh_mesjournaux();
        }
        tv_offresView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {
                // position counts the header row. getItemAtPosition resolves it through the
                // header-aware adapter, so item is the offer on the tapped row.
                final Offres item = (Offres) parent.getItemAtPosition(position);

                Intent intent = new Intent(ctxt,PaiementActivity.class);

                intent.putExtra("credit", item.getCredit());
                intent.putExtra("prix", item.getPrix());
                intent.putExtra("telephone", user.getTel());
                intent.putExtra("iduser", user.getIduser());
                intent.putExtra("validite", item.getValidite());
                startActivity(intent);


            }
        });
    }

    /**
     * Each call starts a new GetTask. The loading views shown here are hidden again in the bouquet
     * branch of onPostExecute.
     */
    public void refresh_mesjournaux() {
        textwiew.setText(getResources().getString(R.string.text_chargement));
        textwiew.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        imview.setVisibility(View.VISIBLE);
        GetTask getTask2 = new GetTask();
        getTask2.setDjob("bouquet");

        // onPostExecute branches on djob, and "bouquet" selects the branch that refills the list.
        getTask2.execute("https://api.newsstand.example/mtnapi/get_bouquet.php");

    }



    /**
     * Appends a copy of each stored offer to mdata, built without the stored id, and leaves mdata
     * unchanged when the store is empty.
     */
    private void populatedata(ArrayList<Offres> mdata) {
        OffresDao offresDao = new OffresDao(ctxt);
        List<Offres> mylist = offresDao.getAllOffre();
        if (!mylist.isEmpty()) {

            for (Offres fav : mylist
            ) {

                mdata.add(new Offres(fav.getNomoffre(), fav.getPrix(), fav.getCredit(), fav.getValidite(), fav.getNbrenumeros()));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_journaux_list, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:

                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;
            // The plus item reloads the offers from the network even when some are stored.
            case R.id.plus:

                refresh_mesjournaux();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    /**
     * Only onStart does work here, recording the time in startTimestamp.
     */
    private class Callback extends DownloadCallback {
        private long startTimestamp = 0l;
        private long startSize = 0l;

        @Override
        public void onRetry(int id) {

        }

        @Override
        public void onSuccess(int id, String path) {

        }

        @Override
        public void onStart(int id, long totalBytes) {
            startTimestamp = System.currentTimeMillis();

        }

        @Override
        public void onFailure(int id, int statusCode, String errMsg) {

        }

        @Override
        public void onProgress(int id, long progress, long totalBytes) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing zero for both animations turns off the transition when the screen is left.
        overridePendingTransition(0, 0);
    }

    /**
     * Runs the fetch in doInBackground, then uses djob in onPostExecute to decide which screen
     * update to make. setDjob must be called before execute, because onPostExecute reads djob.
     */
    public class GetTask extends AsyncTask<String, Integer, String> {

        private String djob;
        private Exception exception;

        /**
         * Returns the raw body when the whole list parses. Any exception, from network, JSON or a
         * missing field, is kept in exception, and null is returned, which onPostExecute treats as
         * failure.
         */
        protected String doInBackground(String... urls) {
            String response = null;
            try {
                response = get(urls[0]);
                JSONObject jsonObject = new JSONObject(response);
                // optJSONArray gives null when "result" is absent. The length call then throws,
                // and that ends in the null return.
                JSONArray jsonArray = jsonObject.optJSONArray("result");
                // A new list, so that the one the adapter shows is not changed off the main thread;
                // the adapter is handed it in onPostExecute.
                mOffresData = new ArrayList<>();
                // i starts at 10 and is raised before use, so with 40 offers the values go 22, 24
                // and so on up to 100. The check skips any value above 100, which happens when
                // there are few offers, such as 5 offers giving 176. publishProgress(100) after
                // the loop always ends at 100%.
                int i = 10;
                for (int index = 0; index < jsonArray.length(); index++) {
                    ++i;
                    JSONObject obj = jsonArray.optJSONObject(index);
                    // A missing prix becomes 0 through optInt, but getInt throws when credit is
                    // missing or not a number, so one bad offer fails the whole load.
                    Offres offres = new Offres(
                            obj.optString("offre"),
                            obj.optInt("prix"),
                            obj.getInt("credit"),
                            obj.optString("validite"),
                            obj.optString("nbrenum")


                    );

                    if ((float) i / jsonArray.length() * 80 <= 100)
                        publishProgress((int) ((float) i / jsonArray.length() * 80));

                    mOffresData.add(offres);
                }
                publishProgress(100);
            } catch (Exception e) {
                exception = e;

                return null;
            }


            return response;

        }

        protected void onPostExecute(String response) {

            // The credit_acc branch shows a dialog offering the wireless settings when
            // retour_recharge is null, and then always dismisses progressDialog.
            if (this.getDjob().equalsIgnoreCase("credit_acc")) {
                if (retour_recharge == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    View alertLayout = inflater.inflate(R.layout.configurerinternet, null);
                    final AlertDialog alertDialog = new AlertDialog.Builder(ctxt).create();
                    alertDialog.setIcon(android.R.drawable.ic_dialog_info);
                    alertDialog.setCancelable(true);
                    alertDialog.setMessage("Opération echouée, vérifier votre connexion Internet ");

                    final Button btn_ann = alertLayout.findViewById(R.id.btn_annuleri);
                    final Button btn_verifier = alertLayout.findViewById(R.id.btn_verifier);

                    btn_ann.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                        }
                    });

                    btn_verifier.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                        }
                    });

                    alertDialog.setView(alertLayout);
                    alertDialog.show();


                }
                progressDialog.dismiss();

            }
           else if (djob.equalsIgnoreCase("bouquet")) {

                // The adapter is given the list on both outcomes. After a failed download it is the
                // list already shown; after an answer that can't be read, the new list as far as it
                // got.
                list_adapter.setmOffres(mOffresData);
                if(response!=null)
                {
                    list_adapter.setmOffres(mOffresData);
                    // Stores new offers only after a successful parse.
                    updateoffre(mOffresData);
                    imageView.setVisibility(View.GONE);
                }
                else {
                    // The view is looked up again, and Picasso loads the no-wifi image into it
                    // before it is shown with the no-internet text.
                    imageView = findViewById(R.id.image_no_internet);
                    TextView tv_internet = (TextView) findViewById(R.id.myTextNoInternet);
                    Picasso.with(ctxt).load(R.mipmap.no_wifi).into(imageView);
                    imageView.setVisibility(View.VISIBLE);
                    tv_internet.setVisibility(View.VISIBLE);



                }
                textwiew.setVisibility(View.GONE);
                imview.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }

        }


        /**
         * i is each offer's 1-based position in the list and becomes the id of the offer being
         * stored. An offer is added only when OffreexistTitle is false for its title, so stored
         * offers with the same title are neither duplicated nor updated.
         */
        public void updateoffre(ArrayList<Offres> offresArrayList)
        {
            boolean estvide=false;
            OffresDao offresDao = new OffresDao(ctxt);
            int i=0;
           for (Offres off: offresArrayList)
           {
               i=i+1;

                estvide=offresDao.OffreexistTitle(off.getNomoffre());
                if(estvide==false)
               offresDao.addOffre(new Offres(i,String.valueOf(off.getNomoffre()),off.getPrix(),off.getCredit(),off.getValidite(),off.getNbrenumeros()));

           }

        }
        /**
         * Runs the call synchronously on the calling thread, so it belongs in doInBackground.
         * OkHttp returns a body for any HTTP status and throws IOException only when the request
         * itself fails.
         */
        public String get(String url) throws IOException {
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            Response response = client.newCall(request).execute();
            return response.body().string();


        }

        public String getDjob() {
            return djob;
        }

        public void setDjob(String djoptions) {
            this.djob = djoptions;
        }

        @Override
        protected void onPreExecute() {
            // Sets the starting percentage shown before the first progress update arrives.
            textwiew.setText("10%");
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Each published value replaces the text, so the last call to arrive, 100, is what
            // stays shown.
            textwiew.setText(values[0] + "%");

        }


    }

    public void Sabonner(View view, GridItem gridItem) {

    }
}
