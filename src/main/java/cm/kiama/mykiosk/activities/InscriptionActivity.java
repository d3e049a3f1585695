/*
 * Collects a phone number, checks it against a fixed set of prefixes and a length of nine, and
 * posts it as the form field utel to the registration endpoint. The click listener calls
 * inscription, which runs validate on the field tel. If that passes, inscription disables the
 * button, shows a modal progress dialog and starts GetTask. GetTask sends the request off the main
 * thread and hands the body to parseResult, which opens InscriptionActivity2 with the number when
 * the server's retour flag is true. The button comes back through a three-second timer, not
 * through the response.
 */
package cm.kiama.mykiosk.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.R;
import cm.kiama.mykiosk.Utilities.GridItem;
import cm.kiama.mykiosk.activity_help;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InscriptionActivity extends AppCompatActivity {


    private static final int PERMISSIONS_REQUEST_RECEIVE_SMS = 0;
    private EditText _telText;
    private Button _inscriptionButton;

    /**
     * Built once in onCreate and shared by every GetTask this screen starts.
     */
    OkHttpClient client;
    MediaType JSON;

    String tel;
    private TextView textwiew;
    private ArrayList<GridItem> mGridData;

    String codeOtp = "";
    ProgressDialog  progressDialog2;
    Boolean retour;

    private Context ctxt;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inscription);
        setTitle(getResources().getString(R.string.menu_register_mail));



        ctxt = this;


        // Connect, write and read may each take up to 50 seconds, so a stalled server keeps the
        // progress dialog up that long per phase before the connection-error toast appears.
        client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        JSON = MediaType.parse("application/json; charset=utf-8");

        Intent data = getIntent();

        // ajouter un pavé de retour
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);


        _telText = (EditText) findViewById(R.id.input_tel);

        _telText.setSelection(_telText.getText().length());//Pour rendre le foccus  last element

        _inscriptionButton = (Button) findViewById(R.id.btn_inscription);

        textwiew = findViewById(R.id.myTextProgress);


        _inscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Read into the field tel on each click; validate later edits that field in place.
                tel = _telText.getText().toString();

                // Only an empty field is caught here; any other bad input goes to validate, and
                // onInscriptionFailed shows a different message.
                if (tel.isEmpty()) {
                    Toast toast;
                    toast = Toast.makeText(ctxt, "Veuillez fournir un numéro MTN de téléphone svp!", Toast.LENGTH_LONG);
                    toast.show();

                } else {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                    imm.hideSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);

                    inscription(tel);

                }

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    public void inscription(String tel) {

        // On failure nothing is sent and the button stays enabled.
        if (!validate()) {
            onInscriptionFailed();
            return;
        }

        _inscriptionButton.setEnabled(false);

        // Back and outside touches cannot close it; it is dismissed only in GetTask.onPostExecute,
        // on both the success and the error path.
        progressDialog2 = new ProgressDialog(ctxt,
                R.style.AppTheme_Dark_Dialog);
        progressDialog2.setIndeterminate(true);
        progressDialog2.setMessage(getResources().getString(R.string.text_inscription));
        progressDialog2.setCancelable(false);
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.show();


        User user = new User();
        user.setTel(tel);


        // A new instance on each call, since an AsyncTask can be executed only once.
        GetTask taskek = new GetTask();
        taskek.setTel(tel);

        // The URL reaches doInBackground as urls[0].
        taskek.execute("https://registration.example/mtnapi/nuser.php");

        // réactive le bouton après 3 secondes
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Fires 3000 ms after the request starts, whether or not it has finished;
                        // the response path never touches the button.
                        onInscriptionSuccess();

                    }
                }, 3000);
    }


    public void onInscriptionSuccess() {
        _inscriptionButton.setEnabled(true);

    }

    public void onInscriptionFailed() {
        Toast toast;
        toast = Toast.makeText(ctxt, "Vérifier le numéro de téléphone svp!", Toast.LENGTH_LONG);
        toast.show();

        _inscriptionButton.setEnabled(true);


    }


    /**
     * Strips spaces from the field tel, then accepts it only if it starts with 650 to 654, 680 to
     * 683 or 67 and is exactly nine characters long. For example, "650 12 34 56" becomes
     * "650123456", with prefix 650 and length 9, so it is valid; "690123456" fails on its prefix.
     * The length >= 3 test comes first so substring never throws on shorter input.
     */
    public boolean validate() {
        boolean valid = true;

        tel =tel.replace(" ","");

        if (tel.length() >= 3 && (tel.substring(0, 3).equalsIgnoreCase("650") || tel.substring(0, 3).equalsIgnoreCase("651") || tel.substring(0, 3).equalsIgnoreCase("652") || tel.substring(0, 3).equalsIgnoreCase("653")
                || tel.substring(0, 3).equalsIgnoreCase("654") || tel.substring(0, 3).equalsIgnoreCase("680") || tel.substring(0, 3).equalsIgnoreCase("681") || tel.substring(0, 3).equalsIgnoreCase("682")
                || tel.substring(0, 3).equalsIgnoreCase("683")|| tel.substring(0, 2).equalsIgnoreCase("67"))
        ) {

            // Prefix and length are checked separately: "6501234" passes the prefix but fails here
            // with length 7.
            if (tel.length() == 9) {
                _telText.setError(null);

                valid = true;

            } else {
                _telText.setError(getResources().getString(R.string.text_mail2));
                _telText.setError(null);

                valid = false;

            }


        } else
        {
            _telText.setError(getResources().getString(R.string.text_mail2));
            _telText.setError(null);

            valid = false;
        }

        return valid;
    }




    /**
     * Posts one number and returns the raw response body; setTel must be called before execute.
     */
    public class GetTask extends AsyncTask<String, Void, String> {

        private Exception exception;
        private String tel;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;

        }

        /**
         * Runs off the main thread. Any exception, a timeout included, is kept in exception and
         * turned into a null result.
         */
        protected String doInBackground(String... urls) {
            try {
                String resultToDisplay = post(urls[0], getTel());

                return resultToDisplay;
            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }

        /**
         * Runs on the main thread. An exception escaping parseResult lands in the catch below, so
         * the progress dialog is dismissed on every path.
         */
        protected void onPostExecute(String result) {

            try {


                parseResult(result);

                progressDialog2.dismiss();


            } catch (Exception e) {
                progressDialog2.dismiss();

                Toast toast;

                toast = Toast.makeText(ctxt, "Erreur connexion internet", Toast.LENGTH_LONG);
                toast.show();


            }

        }


        /**
         * Form-encoded POST with utel only. It blocks until the whole body is read as a string;
         * the HTTP status code is not examined.
         */
        private String post(String url, String tel) throws IOException {


            RequestBody formBody = new FormBody.Builder()
                    .add("utel", tel)
                    .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            Response response = client.newCall(request).execute();
            return response.body().string();
        }
    }


    /**
     * Expects a JSON object whose result array holds at least one object with a boolean retour,
     * e.g. {"result":[{"retour":true}]}. True opens InscriptionActivity2 with a User built from
     * the stripped number and closes this screen; false shows the info_sms message. A
     * JSONException gives the connection-error toast here, while other exceptions, such as a
     * missing result array, reach the catch in onPostExecute.
     */
    private void parseResult(String result) {
        try {
            JSONObject response = new JSONObject(result);
            JSONArray posts = response.optJSONArray("result");

            JSONObject post = posts.optJSONObject(0);
            retour = post.getBoolean("retour");

            if (retour == true) {


                User user = new User(tel);

                Intent intent = new Intent();
                intent.putExtra("user", user);
                intent.setClass(ctxt, InscriptionActivity2.class);
                startActivity(intent);
                // Removes this screen, so going back from the next screen does not return here.
                finish();


            } else {


                Toast toast;
                toast = Toast.makeText(getBaseContext(), getResources().getString(R.string.info_sms), Toast.LENGTH_LONG);
                toast.show();

            }

        } catch (JSONException e) {
            e.printStackTrace();
            Toast.makeText(getBaseContext(), "Erreur connexion internet", Toast.LENGTH_LONG).show();
        }
    }




    @Override
    public void onBackPressed() {

        Intent i = new Intent(ctxt,activity_help.class);
        startActivity(i);

        return;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Respond to the action bar's Up/Home button
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }








    @Override

    protected void onPause() {
        super.onPause();
       //  on desactive l'animation
        overridePendingTransition(0, 0);

    }


}
