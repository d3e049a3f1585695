/*
 * Second registration step: confirms the number received from the first screen with a code, then
 * stores the resulting user locally. The User arrives as the extra named user, and its number,
 * prefixed with +237, fills the phone field. The confirm button validates the field and sends the
 * User's number plus the typed code to nuser2.php through GetTask; parseResult turns the answer
 * into a stored User and a move to ekMainActivity. The reset button sends the number alone to
 * nuser.php through GetTaskInit, and parseResult2 reports the answer. Each request has its own
 * progress dialog: progressDialog2 for confirming and progressDialog3 for resending.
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

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.R;
import cm.kiama.mykiosk.Utilities.GridItem;
import cm.kiama.mykiosk.Utilities.Utilitaires;
import cm.kiama.mykiosk.ekMainActivity;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class InscriptionActivity2 extends AppCompatActivity {


    private EditText _telText;
    private Button _inscriptionButton;
    private Button _resetButton;



    OkHttpClient client;
    MediaType JSON;
    /**
     * Read from the code field on each confirm click and passed to GetTask by inscription.
     */
    String code;
    String tel;
    /**
     * The User passed by the first screen; both requests send its number, not the text of the
     * phone field.
     */
    User user;



    private TextView textwiew;
    private ArrayList<GridItem> mGridData;

    ProgressDialog progressDialog2;
    ProgressDialog progressDialog3;

    Boolean retour;

    private Context ctxt;
    private EditText _codeText;
    private TextView textView22;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inscription2);
        setTitle(getResources().getString(R.string.menu_register_mail));

        ctxt = this;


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
        _telText.setText("+237");
        _telText.setSelection(_telText.getText().length());//Pour rendre le foccus  last element

        _codeText = (EditText) findViewById(R.id.input_code);


        textView22 = (TextView) findViewById(R.id.textView22);

        _inscriptionButton = (Button) findViewById(R.id.btn_inscription);

        _resetButton = (Button) findViewById(R.id.btn_reinitialiser);

        textwiew = findViewById(R.id.myTextProgress);

        // The caller must put a User under the key user; if it is absent, user is null and the
        // next line throws.
        user = (User) data.getSerializableExtra("user");
        // The +237 prefix plus a nine-character number gives the 13 characters that validate
        // requires, e.g. +237650123456.
        _telText.setText("+237"+user.getTel());


        _inscriptionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                tel = _telText.getText().toString();

                code = _codeText.getText().toString();


                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                imm.hideSoftInputFromInputMethod(getCurrentFocus().getWindowToken(), 0);

                inscription(tel);


            }
        });


        _resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A separate dialog from progressDialog2, so resend and confirm each track their
                // own; parseResult2 dismisses this one.
                progressDialog3 = new ProgressDialog(ctxt,
                        R.style.AppTheme_Dark_Dialog);
                progressDialog3.setIndeterminate(true);
                progressDialog3.setMessage("Reinitialisation...");
                progressDialog3.setCancelable(false);
                progressDialog3.setCanceledOnTouchOutside(false);
                progressDialog3.show();


                GetTaskInit taskek = new GetTaskInit();
                // Resends for the number from the first screen, whatever the phone field currently
                // shows.
                taskek.setTel(user.getTel());

                taskek.execute("https://registration.example/mtnapi/nuser.php");


            }
        });

        textView22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utilitaires.contact(ctxt);

            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }


    public void inscription2(String tel, String code) {

        progressDialog2 = new ProgressDialog(ctxt,
                R.style.AppTheme_Dark_Dialog);
        progressDialog2.setIndeterminate(true);
        progressDialog2.setMessage(getResources().getString(R.string.text_inscription));
        progressDialog2.setCancelable(false);
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.show();


        GetTask taskek = new GetTask();
        taskek.setTel(user.getTel());
        taskek.setCode(code);

        taskek.execute("https://registration.example/mtnapi/nuser2.php");


    }

    public void inscription(String tel) {

        // The check runs on the field text, but the number sent below is user.getTel(). Editing
        // the field therefore only changes whether validation passes.
        if (!validate()) {
            onInscriptionFailed();
            return;
        }

        // Turned back on only by the 3000 ms timer below or by onInscriptionFailed.
        _inscriptionButton.setEnabled(false);

        progressDialog2 = new ProgressDialog(ctxt,
                R.style.AppTheme_Dark_Dialog);
        progressDialog2.setIndeterminate(true);
        progressDialog2.setMessage(getResources().getString(R.string.text_inscription));
        progressDialog2.setCancelable(false);
        progressDialog2.setCanceledOnTouchOutside(false);
        progressDialog2.show();



        GetTask taskek = new GetTask();
        taskek.setTel(user.getTel());
        taskek.setCode(code);

        taskek.execute("https://registration.example/mtnapi/nuser2.php");

        // réactive le bouton après 3 secondes
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        // Runs 3000 ms after the send, regardless of the answer.
                        onInscriptionSuccess();

                    }
                }, 3000);
    }


    public void onInscriptionSuccess() {
        _inscriptionButton.setEnabled(true);

    }


    public void onInscriptionFailed() {
        Toast toast;
        toast = Toast.makeText(ctxt, getResources().getString(R.string.text_echec_inscip), Toast.LENGTH_LONG);
        toast.show();

        _inscriptionButton.setEnabled(true);


    }


    /**
     * Removes spaces from the field tel and accepts it only at exactly 13 characters. For example,
     * "+237 650 123 456" becomes "+237650123456", which is 13 characters and valid, while a bare
     * "650123456" (9) fails. Only the length is checked, not the characters.
     */
    public boolean validate() {
        boolean valid = true;

        tel = tel.replace(" ", "");

        if (!tel.isEmpty() && tel.length()==13) {
            _telText.setError(null);
            valid = true;

        } else {

            _telText.setError(null);
            _telText.setError(getResources().getString(R.string.text_mail2));

            valid = false;
        }

        return valid;
    }

    /**
     * Asks for a new code. The response is parsed in onPostExecute, on the main thread, where its
     * toast can show.
     */
    public class GetTaskInit extends AsyncTask<String, Void, String> {

        private Exception exception;
        private String tel;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;

        }

        /**
         * Exceptions from the request end up in exception and give a null result, which
         * parseResult2 reports.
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




        protected void onPostExecute(String result) {
            parseResult2(result);
        }


        /**
         * Form-encoded POST carrying only utel. It blocks until the full body is read and returns
         * it without examining the HTTP status.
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
     * Posts the number and code to nuser2.php. As in GetTaskInit, parseResult runs in
     * onPostExecute.
     */
    public class GetTask extends AsyncTask<String, Void, String> {

        private Exception exception;
        private String tel;
        private String code;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;

        }


        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;

        }

        /**
         * Any exception, a timeout included, becomes a null result, which parseResult reports with
         * the connection-error toast.
         */
        protected String doInBackground(String... urls) {
            try {
                String resultToDisplay = post(urls[0], getTel(), getCode());

                return resultToDisplay;
            } catch (Exception e) {
                this.exception = e;
                return null;
            }
        }




        protected void onPostExecute(String result) {
            parseResult(result);
        }


        /**
         * Form-encoded POST carrying utel and code. It blocks until the whole body is read as a
         * string.
         */
        private String post(String url, String tel, String code) throws IOException {


            RequestBody formBody = new FormBody.Builder()
                    .add("utel", tel)
                    .add("code", code)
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
     * Success needs result[0].retour to be true; the same object then supplies iduser, tel and
     * fonds for the new User. That User is saved through UtilDao before ekMainActivity starts with
     * it, and finish removes this screen. Every path dismisses progressDialog2, including a null
     * or malformed body caught below.
     */
    private void parseResult(String result) {
        try {
            JSONObject response = new JSONObject(result);
            JSONArray posts = response.optJSONArray("result");

            JSONObject post = posts.optJSONObject(0);
            retour = post.getBoolean("retour");

            if (retour == true) {

                String id = post.optString("iduser");
                String tel1 = post.optString("tel");
                String fonds = post.optString("fonds");

                User user = new User(id, tel1, fonds);
                UtilDao utilDao=new UtilDao(ctxt);
                utilDao.addUsert(user);

                Intent intent = new Intent();
                intent.putExtra("user", user);
                intent.setClass(ctxt, ekMainActivity.class);
                startActivity(intent);
                progressDialog2.dismiss();
                finish();


            } else {

                progressDialog2.dismiss();
                Toast toast;
                toast = Toast.makeText(ctxt, getResources().getString(R.string.info_testcode), Toast.LENGTH_LONG);
                toast.show();

            }

        } catch (Exception e) {
            e.printStackTrace();
            // no answer, or not the expected one
            progressDialog2.dismiss();
            Toast.makeText(ctxt, "Erreur connexion internet", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Handles the resend answer. progressDialog3 is dismissed in every case.
     */
    private void parseResult2(String result) {
        try {
            JSONObject response = new JSONObject(result);
            JSONArray posts = response.optJSONArray("result");

            JSONObject post = posts.optJSONObject(0);
            retour = post.getBoolean("retour");

            // False shows the same info_sms text that the first screen shows when its retour is
            // false.
            if (retour == true) {
                progressDialog3.dismiss();


                Toast toast;
                toast = Toast.makeText(ctxt, "Un autre code d'activation vous a été envoyé par SMS.", Toast.LENGTH_LONG);
                toast.show();
            } else {

                progressDialog3.dismiss();
                Toast toast;
                toast = Toast.makeText(ctxt, getResources().getString(R.string.info_sms), Toast.LENGTH_LONG);
                toast.show();

            }

        } catch (Exception e) {
            e.printStackTrace();
            // no answer, or not the expected one
            progressDialog3.dismiss();
            Toast.makeText(ctxt, "Erreur connexion internet", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBackPressed() {

        // With no user stored through UtilDao, Utilitaires.inscription is called before this
        // screen closes. With at least one stored user, the screen just finishes. super is not
        // called, and the Up arrow also comes through here.
        UtilDao utilDao = new UtilDao(ctxt);
        List<User> users = utilDao.getAllUsers();
        if (users.isEmpty()) {
            Utilitaires.inscription(ctxt);

        }

        finish();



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
        // enlever l'animation d'entree et de sortie
        overridePendingTransition(0, 0);

    }


}
