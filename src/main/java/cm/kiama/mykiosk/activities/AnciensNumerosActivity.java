/*
 * Posts the "id_prod" extra through GetTask on a background thread. Back on the UI thread, each
 * element of the answer's "result" array becomes a GridItem appended to mGridData, and the adapter
 * is told once. The user extra is only carried along to the details screen, and the home arrow
 * closes the screen.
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

import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.R;
import cm.kiama.mykiosk.Utilities.GridItem;
import cm.kiama.mykiosk.Utilities.GridViewAdapterAJ;
import cm.kiama.mykiosk.Utilities.Utilitaires;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The earlier issues of one title; a tap opens the details of that issue.
 */
public class AnciensNumerosActivity extends AppCompatActivity {
    /**
     * The adapter was built on this list, so items added to it appear after notifyDataSetChanged.
     */
    private ArrayList<GridItem> mGridData;
    private GridViewAdapterAJ mGridAdapter;
    private Context ctxt;
    private User user;
    /**
     * Built in onCreate before GetTask runs, and used by GetTask.post.
     */
    OkHttpClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        ctxt = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Each stage of a call may wait up to 50 seconds.
        client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        user = (User) intent.getSerializableExtra("user");

        mGridData = new ArrayList<>();
        mGridAdapter = new GridViewAdapterAJ(this, R.layout.grid_item_layout, mGridData);
        GridView gridView = findViewById(R.id.gridView);
        gridView.setAdapter(mGridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Utilitaires.details(ctxt, mGridAdapter.getItem(position), user);
            }
        });

        GetTask getTask = new GetTask();
        // Without "id_prod" the id is 0, which is posted as "0".
        getTask.setIdp(intent.getIntExtra("id_prod", 0));
        getTask.execute("https://newsstand.example/mtnapi/get_anciens_numeros.php");
    }

    public class GetTask extends AsyncTask<String, Void, String> {
        private int idp;

        public void setIdp(int idp) {
            this.idp = idp;
        }

        /**
         * Runs off the UI thread, so the blocking execute in post is allowed here.
         */
        protected String doInBackground(String... urls) {
            try {
                return post(urls[0], idp);
            } catch (Exception e) {
                // Any failure, whether network or I/O, becomes a null response.
                return null;
            }
        }

        /**
         * A null or malformed response, or one without "result", throws inside the try and is
         * printed, leaving the grid unchanged.
         */
        protected void onPostExecute(String response) {
            try {
                JSONArray jsonArray = new JSONObject(response).optJSONArray("result");
                for (int index = 0; index < jsonArray.length(); index++) {
                    JSONObject obj = jsonArray.optJSONObject(index);
                    // Missing keys give "" or 0. The price gains " FCFA", so "500" shows as "500
                    // FCFA".
                    mGridData.add(new GridItem(obj.optString("image"), obj.optString("title"),
                            obj.optString("price") + " FCFA", obj.optInt("id"), obj.optString("link")));
                }
                // One refresh after the loop, not one per item.
                mGridAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private String post(String url, int idp) throws IOException {
            RequestBody formBody = new FormBody.Builder().add("idp", String.valueOf(idp)).build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            Response response = client.newCall(request).execute();
            // The body is returned whatever the HTTP status; only the parse in onPostExecute tells
            // success.
            return response.body().string();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow finishes this screen and returns to whichever screen opened it.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
