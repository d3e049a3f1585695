/*
 * Posts the user's id through GetTask and rebuilds the grid from the answer on the UI thread.
 * parseResult writes each issue received to the journal table through JournalDao. When the request
 * failed, it uses the table's rows instead, so the list shown is either the server's or the last
 * one stored. mGridData is cleared and refilled from those Journal objects, and a tap hands the
 * item's reading address to Utilitaires.lecture.
 */
package cm.kiama.mykiosk.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import cm.kiama.mykiosk.Dao.JournalDao;
import cm.kiama.mykiosk.Entity.Journal;
import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.R;
import cm.kiama.mykiosk.Utilities.JournauxItem;
import cm.kiama.mykiosk.Utilities.JournauxViewAdapter;
import cm.kiama.mykiosk.Utilities.Utilitaires;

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

/**
 * The user's library: the issues bought, from the server, kept in the journal table so that they
 * are still listed without a connection. A tap reads the issue.
 */
public class MesjournauxActivity extends AppCompatActivity {
    /**
     * Taps index this list directly, and the adapter was built on it, so positions line up.
     */
    private ArrayList<JournauxItem> mGridData;
    private JournauxViewAdapter mGridAdapter;
    private Context ctxt;
    private User user;
    OkHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        setTitle(getResources().getString(R.string.menu_bibliotheque));
        ctxt = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each stage of a call may wait up to 50 seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        Intent intent = getIntent();
        user = (User) intent.getSerializableExtra("user");

        mGridData = new ArrayList<>();
        mGridAdapter = new JournauxViewAdapter(this, R.layout.grid_item_layout, mGridData);
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The reading address of the tapped issue is opened by whatever app handles it.
                Utilitaires.lecture(ctxt, mGridData.get(position).getUrl_read());
            }
        });

        GetTask getTask = new GetTask();
        // A user must be present, because its id is read here before any request is made.
        getTask.setIduser(user.getIduser());
        getTask.execute("https://newsstand.example/mtnapi/get_mes_journaux.php");
    }

    /**
     * Stores each issue of the answer in the journal table (added when its title is new, else
     * updated) and returns them; without an answer, returns what the table holds.
     */
    private List<Journal> parseResult(String result) {
        // A fresh JournalDao is created on the activity context for each call.
        JournalDao journalDao = new JournalDao(ctxt);
        // GetTask passes null after any failed request, so the stored rows stand in for the server
        // list.
        if (result == null) {
            return journalDao.getAllJournal();
        }
        List<Journal> journals = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONObject(result).optJSONArray("result");
            // A malformed answer ends in the catch, which returns the journals parsed so far,
            // possibly none, instead of the stored ones.
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject obj = jsonArray.optJSONObject(index);
                // Missing keys give "" or 0; the two null arguments are not read from the answer.
                Journal journal = new Journal(obj.optInt("id"), obj.optString("title"), null,
                        obj.optString("url_read"), null, obj.optString("image"), obj.optString("url_swf"),
                        obj.optInt("cat_id"), obj.optString("cat_name"));
                // Rows are matched by title: an issue whose title is already stored is updated,
                // and any other is added.
                if (journalDao.Journalexist(journal.getTitle())) {
                    journalDao.updateJounal(journal);
                } else {
                    journalDao.addJournal(journal);
                }
                // Each journal is returned whether it was added or updated.
                journals.add(journal);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return journals;
    }

    public class GetTask extends AsyncTask<String, Void, String> {
        private String iduser;

        public void setIduser(String iduser) {
            this.iduser = iduser;
        }

        protected String doInBackground(String... urls) {
            try {
                return post(urls[0], iduser);
            } catch (Exception e) {
                return null;
            }
        }

        protected void onPostExecute(String response) {
            // Cleared first so that a rerun replaces the grid instead of appending to it.
            mGridData.clear();
            for (Journal journal : parseResult(response)) {
                // The online image address is passed twice, as the first and the sixth arguments.
                mGridData.add(new JournauxItem(journal.getUrlImgOnline(), journal.getTitle(), journal.getUrlReadOnline(),
                        journal.getUrlswf(), journal.getUrlImgLocal(), journal.getUrlImgOnline(), journal.getCat_id(),
                        journal.getCat_name(), true));
            }
            mGridAdapter.notifyDataSetChanged();
        }

        private String post(String url, String iduser) throws IOException {
            // FormBody rejects a null value, so a user without an id makes the request fail in
            // doInBackground, and the stored list is shown.
            RequestBody formBody = new FormBody.Builder().add("iduser", iduser).build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            Response response = client.newCall(request).execute();
            // The body is returned whatever the HTTP status.
            return response.body().string();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow finishes this screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
