/*
 * Takes a Mobile Money offer from the intent extras, shows it, and on the pay button runs four
 * chained requests: a token fetch, a payment request, a second token fetch once the user confirms,
 * and a payment check. Each step is an AsyncTask whose onPostExecute calls a parse method of the
 * activity, and that method starts the next task, so the order is fixed: gettoken, getpay, the
 * user's "terminer" tap, gettoken, checkpay. The stages share the context, the progressDialog
 * field, which each stage shows or dismisses, and the retour field holding the last server
 * verdict. Form values (iduser, telephone, prix, uuid) pass from task to task through setters or
 * constructors, and after getpay they come from the server's answer rather than from the intent.
 */
package cm.kiama.mykiosk.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cm.kiama.mykiosk.R;

import java.io.IOException;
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
 * Pays the offer tapped in BouquetActivity with Mobile Money, through the payment chain below.
 */
public class PaiementActivity extends AppCompatActivity {
    /**
     * The activity itself, kept so the click listeners and the parse methods can build dialogs and
     * toasts from inner classes.
     */
    private Context ctxt;
    OkHttpClient client2;
    /**
     * Verdict of the last getpay or checkpay answer, read from its "retour" key; each parse
     * overwrites it, and only the branch taken right after reading it depends on it.
     */
    Boolean retour;
    /**
     * Reassigned at each stage: created on the pay tap, dismissed when getpay answers, created
     * again on the confirm tap and dismissed when checkpay answers, so each dismiss acts on the
     * dialog shown last.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paiement);
        setTitle(getResources().getString(R.string.menu_recharge));
        ctxt = this;
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // client2 is used by GetTaskPost, with 50-second connect, write and read timeouts.
        client2 = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS)
                .build();
        final Intent intent = getIntent();
        // A missing "prix" extra gives 0, which is then shown and sent as "0".
        final int prix = intent.getIntExtra("prix", 0);
        TextView offre = findViewById(R.id.t_offre);
        // For extras prix 1000, credit 1500, validite "30 jours" and telephone "677000001", the
        // four lines read "Prix: 1000 XAF", "Crédit: 1500 XAF", "Validité: 30 jours" and "Numéro:
        // +237677000001"; a missing string extra prints as "null".
        offre.setText("Prix: " + prix + " XAF\nCrédit: " + intent.getIntExtra("credit", 0) + " XAF\nValidité: "
                + intent.getStringExtra("validite") + "\nNuméro: +237" + intent.getStringExtra("telephone"));
        Button payer = findViewById(R.id.btn_payer);
        payer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog for each tap; its message names the Mobile Money step in progress.
                progressDialog = new ProgressDialog(ctxt, R.style.AppTheme_Dark_Dialog);
                progressDialog.setIndeterminate(true);
                progressDialog.setMessage("Paiement MOMO en cours ...");
                progressDialog.show();
                // First stage: val 0 makes the task's onPostExecute hand the token answer to
                // parseToken. The user fields set here only serve that next step, because the
                // token GET sends none of them.
                GetTaskPost j = new GetTaskPost();
                j.setVal(0);
                j.setIduser(intent.getStringExtra("iduser"));
                j.setTelephone(intent.getStringExtra("telephone"));
                j.setPrix(String.valueOf(prix));
                // doInBackground reads only urls[0], so this URL is the only one used.
                j.execute("https://api.newsstand.example/mtnapi/collections/gettoken.php");
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen;
        // other items go to the default handling.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Second stage: posts the offer and a token to getpay.php and hands the raw answer to
     * parseResult on the main thread.
     */
    public class GetTaskPay extends AsyncTask<String, Void, String> {
        private String iduser;
        private String telephone;
        private String prix;
        private String token;
        private Exception exception;
        private OkHttpClient client3;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getIduser() {
            return iduser;
        }

        public void setIduser(String iduser) {
            this.iduser = iduser;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getPrix() {
            return prix;
        }

        public void setPrix(String prix) {
            this.prix = prix;
        }
        /**
         * The client is the one built in parseToken; this task never uses the activity's client2.
         */
        public GetTaskPay(String iduser, String telephone, String prix, String token, OkHttpClient client) {
            this.iduser = iduser;
            this.telephone = telephone;
            this.prix = prix;
            this.token = token;
            this.client3 = client;
        }

        /**
         * Runs off the main thread; any exception, from the network or otherwise, is caught here,
         * so onPostExecute receives null instead of an error.
         */
        protected String doInBackground(String... urls) {
            try {
                return post(urls[0], getIduser(), getTelephone(), getPrix(), getToken());

            } catch (Exception e) {
                exception = e;

                return null;
            }
        }

        protected void onPostExecute(String response) {
            parseResult(response);
        }

        private String post(String url, String iduser, String telephone, String prix, String token) throws IOException {
            // Sends four urlencoded form fields: iduser, telephone, prix and token. prix is
            // already a string, so String.valueOf leaves it as it is.
            RequestBody formBody = new FormBody.Builder().add("iduser", iduser).add("telephone", telephone).add("prix", String.valueOf(prix)).add("token", token).build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            // execute blocks this background thread until the answer arrives or one of the
            // client's 50-second timeouts fires; the body is read whole as a string, whatever the
            // HTTP status.
            Response response = client3.newCall(request).execute();

            return response.body().string();

        }
    }

    /**
     * Token fetch, used twice: with val 0 before the payment request and with val 1 before the
     * payment check. The user fields and the uuid are held only for the parse method that follows.
     */
    public class GetTaskPost extends AsyncTask<String, Void, String> {
        private String iduser;
        private String telephone;
        private String prix;
        private Exception exception;
        private String uuid;

        /**
         * Stage selector read in onPostExecute; it defaults to 0, so a task on which setVal is
         * never called behaves as the first stage.
         */
        private int val;

        public int getVal() {
            return val;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public void setVal(int val) {
            this.val = val;
        }

        public String getIduser() {
            return iduser;
        }

        public void setIduser(String iduser) {
            this.iduser = iduser;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getPrix() {
            return prix;
        }

        public void setPrix(String prix) {
            this.prix = prix;
        }

        protected String doInBackground(String... urls) {
            try {
                return get(urls[0]);

            } catch (Exception e) {
                exception = e;

                return null;
            }
        }

        protected void onPostExecute(String response) {
            // val 0: request payment, otherwise: check the payment
            if (this.getVal() == 0)
                parseToken(response, getIduser(), getTelephone(), getPrix());
            else
                parseTokenCheck(response, getIduser(), getTelephone(), getUuid(), getPrix());


        }

        private String get(String url) throws IOException {
            Request request = new Request.Builder()
                    .url(url)
                    .build();

            // Plain GET through the activity's client2 with no form body, so the server sees none
            // of the fields held by this task.
            Response response = client2.newCall(request).execute();
            return response.body().string();


        }
    }

    /**
     * Last stage: posts the payment's uuid, the user's fields and a fresh token to checkpay.php,
     * then hands the answer to parseResultcheck.
     */
    public class GetTaskCheckPay extends AsyncTask<String, Void, String> {
        private String uuid;
        private String iduser;
        private String tel;
        private String token;
        private String prix;
        private Exception exception;
        private OkHttpClient client3;

        public String getToken() {
            return token;
        }

        public String getPrix() {
            return prix;
        }

        public void setPrix(String prix) {
            this.prix = prix;
        }

        public void setToken(String token) {
            this.token = token;

        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getIduser() {
            return iduser;
        }

        public void setIduser(String iduser) {
            this.iduser = iduser;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }


        /**
         * The constructor takes (uuid, iduser, tel, token, prix) while post takes (uuid, tel,
         * iduser, token, prix); doInBackground passes each value through its getter, so both
         * orders line up.
         */
        public GetTaskCheckPay(String uuid, String iduser, String tel, String token, String prix, OkHttpClient client) {
            this.uuid = uuid;
            this.iduser = iduser;
            this.tel = tel;
            this.token = token;
            this.prix = prix;
            this.client3 = client;
        }

        protected String doInBackground(String... urls) {
            try {
                return post(urls[0], getUuid(), getTel(), getIduser(), getToken(), getPrix());
            } catch (Exception e) {
                exception = e;
                return null;
            }
        }

        protected void onPostExecute(String response) {
            parseResultcheck(response);


        }

        private String post(String url, String uuid, String tel, String iduser, String token, String prix) throws IOException {
            // Five form fields: iduser, telephone, token, uuid and prix.
            RequestBody formBody = new FormBody.Builder().add("iduser", iduser).add("telephone", tel).add("token", token).add("uuid", uuid).add("prix", String.valueOf(prix)).build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();
            Response response = client3.newCall(request).execute();

            return response.body().string();

        }
    }

    /**
     * Reads the token from the first element of the "result" array and starts GetTaskPay with it;
     * a JSON error is only printed, so the chain stops there.
     */
    private void parseToken(String JsonResponse, String iduser, String tel, String prix) {


        try {
            //on cree un objet json
            String cle = "";
            JSONObject jsonObject = new JSONObject(JsonResponse);

            //on recupere l'array du json object
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            //on recupere le premier element de l'array
            JSONObject obj = jsonArray.optJSONObject(0);
            // getString throws JSONException when the key is absent, which leads to the catch
            // below.
            cle = obj.getString("token");
            // A new client with the same 50-second timeouts; this local shadows the field of the
            // same name and is handed to the task, not stored.
            OkHttpClient client2 = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();

            // prix is already a string, so String.valueOf passes it through unchanged.
            GetTaskPay j = new GetTaskPay(iduser, tel, String.valueOf(prix), cle, client2);
            j.execute("https://api.newsstand.example/mtnapi/collections/getpay.php");

        } catch (JSONException e) {
            e.printStackTrace();


        }
    }

    /**
     * Parses the token the same way as parseToken, but starts the check stage: the token goes with
     * the uuid from the getpay answer into a GetTaskCheckPay.
     */
    private void parseTokenCheck(String JsonResponse, String iduser, String tel, String uuid, String prix) {


        try {
            //on cree un objet json
            String cle = "";
            JSONObject jsonObject = new JSONObject(JsonResponse);

            //on recupere l'array du json object
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            //on recupere le premier element de l'array
            JSONObject obj = jsonArray.optJSONObject(0);
            cle = obj.getString("token");
            OkHttpClient client2 = new OkHttpClient.Builder()
                    .connectTimeout(50, TimeUnit.SECONDS)
                    .writeTimeout(50, TimeUnit.SECONDS)
                    .readTimeout(50, TimeUnit.SECONDS)
                    .build();

            GetTaskCheckPay j = new GetTaskCheckPay(uuid, iduser, tel, cle, prix, client2);
            j.execute("https://api.newsstand.example/mtnapi/collections/checkpay.php");

        } catch (JSONException e) {
            e.printStackTrace();


        }
    }

    /**
     * Handles the getpay answer: a true "retour" replaces the progress dialog with a confirm
     * dialog, and a false one shows a toast and closes the screen.
     */
    private void parseResult(String JsonResponse) {


        try {
            //on cree un objet json
            JSONObject jsonObject = new JSONObject(JsonResponse);

            //on recupere l'array du json object
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            //on recupere le premier element de l'array
            JSONObject obj = jsonArray.optJSONObject(0);
            // In org.json, getBoolean also accepts the strings "true" and "false" in any case; any
            // other value throws JSONException.
            retour = obj.getBoolean("retour");

            if (retour) {
                // These four values come from the server's answer, not from the intent, and the
                // "terminer" listener captures them for the check stage.
                String tel = obj.getString("tel");
                String iduser = obj.getString("iduser");
                String uuid = obj.getString("uuid");
                String prix = obj.getString("prix");
                progressDialog.dismiss();
                LayoutInflater inflater = getLayoutInflater();
                View alertLayout = inflater.inflate(R.layout.confirmmomopay, null);
                final AlertDialog alertDialog = new AlertDialog.Builder(ctxt).create();
                // Shows the server's prix and the steps the user takes on the phone to approve the
                // payment; the check stage starts only when the user taps "terminer".
                alertDialog.setMessage("Nova Online Payment \n\n  Prix : " + prix + "  F CFA \n\n 1.Composer *126# \n 2.Saisir votre code secret \n\n Paiement en cours ... ");

                final Button anuller = (Button) alertLayout.findViewById(R.id.btn_ann);
                final Button terminer = (Button) alertLayout.findViewById(R.id.btn_terminer);
                // Cancelling only dismisses this dialog; the activity stays open and no check is
                // sent.
                anuller.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();
                    }
                });
                terminer.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        progressDialog = new ProgressDialog(ctxt, R.style.AppTheme_Dark_Dialog);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage("Finalisation de la recharge MOMO ...");
                        progressDialog.show();
                        // A fresh token fetch in check mode (val 1), so that parseTokenCheck, not
                        // parseToken, receives the answer.
                        GetTaskPost j = new GetTaskPost();
                        j.setVal(1);
                        j.setUuid(uuid);
                        j.setTelephone(tel);
                        j.setIduser(iduser);
                        j.setPrix(prix);
                        j.execute("https://api.newsstand.example/mtnapi/collections/gettoken.php");

                        // The confirm dialog closes right away, while the progress dialog stays up
                        // until parseResultcheck runs.
                        alertDialog.dismiss();
                    }
                });


                // The buttons were wired on the inflated layout before it became the dialog's
                // view, so they respond once the dialog is shown.
                alertDialog.setView(alertLayout);
                alertDialog.show();
            } else {
                // The payment request was refused: the screen shows a toast, then closes.
                Toast.makeText(ctxt, "Echec de la Transaction", Toast.LENGTH_LONG).show();
                finish();
            }


        } catch (JSONException e) {
            e.printStackTrace();


        }
    }

    /**
     * Handles the checkpay answer: true dismisses the progress dialog and shows a success toast,
     * leaving the activity open; false dismisses it, shows a failure toast and closes the screen.
     */
    private void parseResultcheck(String JsonResponse) {


        try {
            //on cree un objet json

            JSONObject jsonObject = new JSONObject(JsonResponse);

            //on recupere l'array du json object
            JSONArray jsonArray = jsonObject.optJSONArray("result");
            //on recupere le premier element de l'array
            JSONObject obj = jsonArray.optJSONObject(0);
            retour = obj.getBoolean("retour");

            if (retour) {
                // getString throws JSONException when "fonds" is absent, which skips the dismiss
                // and the toast below.
                obj.getString("fonds");
                progressDialog.dismiss();
                Toast.makeText(ctxt, "Recharge effectuée avec SUCCÈS. Redirection en cours", Toast.LENGTH_LONG).show();
            } else {
                progressDialog.dismiss();
                Toast.makeText(ctxt, "Echec de la Transaction", Toast.LENGTH_LONG).show();
                finish();
            }


        } catch (JSONException e) {
            e.printStackTrace();


        }
    }
}
