/*
 * Shows one catalogue item (title, price and a zoomable cover image) passed in through intent
 * extras, and lets the user buy it from their account balance. Tapping the purchase button opens a
 * confirmation dialog. Confirming shows a progress dialog and starts a GetTask, which posts the
 * user id, phone number and item id on a background thread. Back on the UI thread, the task's
 * onPostExecute parses the JSON reply into the shared fields retour and url_read. It then picks a
 * dialog by reply code: "2" or "1" offers to read the issue, and "3" reports an insufficient
 * balance and offers a recharge.
 */
package cm.kiama.mykiosk.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.R;
import cm.kiama.mykiosk.Utilities.TouchImageView;
import cm.kiama.mykiosk.Utilities.Utilitaires;
import cm.kiama.mykiosk.ekMainActivity;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;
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

public class DetailsActivity extends AppCompatActivity {

    private TouchImageView imageView;
    private Button _abonnerButton, _achatButton;
    private ProgressDialog progressDialog;
    private ColorDrawable colorDrawable;

    /**
     * Signed-in user taken from the "user" extra; its id and phone number go into each purchase
     * request, and it is forwarded to the older-issues and recharge screens.
     */
    private User user;

    private Context ctxt;
    private BroadcastReceiver mRegistrationBroadcastReceiver;


    OkHttpClient client ;
    MediaType JSON ;
    /**
     * title may contain "<br/>" markers, which are replaced by spaces for display and split off
     * for the older-issues screen; online is compared with "oui" in onBackPressed.
     */
    String title, image, price, login, pass, online;
    private TextView titleTextView;
    /**
     * Product id, sent to the server as the form field idp.
     */
    int id;
    private static final int ANIM_DURATION = 600;


    /**
     * retour holds the code of the latest purchase reply and url_read its reading link;
     * parseResult_achat writes both, and onPostExecute and the read-button listeners read them.
     */
    private String retour, url_read,link,lang, sous_compte;
    private boolean cacher;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_view);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        retour="";
        ctxt = this;

        // Each phase of a request may wait up to 50 seconds; a request that throws makes
        // doInBackground return null instead of a body.
        client = new OkHttpClient.Builder()
                .connectTimeout(50, TimeUnit.SECONDS)
                .writeTimeout(50, TimeUnit.SECONDS)
                .readTimeout(50, TimeUnit.SECONDS).build();

        JSON =MediaType.parse("application/json; charset=utf-8");


        // The starting intent must carry a Bundle of extras, and title and price are used
        // unchecked a few lines below, so both must be present.
        Bundle bundle = getIntent().getExtras();

        title = bundle.getString("title");
        image = bundle.getString("image");
        price = bundle.getString("price");
        online = bundle.getString("online");
        id = bundle.getInt("id");

        login = bundle.getString("login");
        pass = bundle.getString("pass");
        link = bundle.getString("link");

        Intent intent=  this.getIntent();
        lang=intent.getStringExtra("lang");
        user = (User) intent.getSerializableExtra("user");
        cacher = intent.getBooleanExtra("cacher", false);

        titleTextView = (TextView) findViewById(R.id.title);
        // For example, title "Le Journal<br/>N° 12" with price "500 FCFA" is shown as "Le Journal
        // N° 12 (500 FCFA)".
        titleTextView.setText(title.replace("<br/>", " ")+" ("+ price+")");


        colorDrawable = new ColorDrawable(Color.BLACK);

        imageView = (TouchImageView) findViewById(R.id.grid_item_image);
        // Picasso fetches the cover URL asynchronously and fills the zoomable view when it
        // arrives.
        Picasso.with(ctxt).load(image).into(imageView);


        //achats
        _achatButton = (Button) findViewById(R.id.btn_achat);
        _achatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                LayoutInflater factory = LayoutInflater.from(DetailsActivity.this);
                // The confirmachat layout supplies the cancel and confirm buttons, and the dialog
                // message repeats the item and its price.
                final View view = factory.inflate(R.layout.confirmachat, null);

                final AlertDialog alertDialog = new AlertDialog.Builder(ctxt).create();
                alertDialog.setCancelable(true);

                alertDialog.setMessage(title.replace("<br/>", " ") +" \n\n "+price+" \n\n "+ "Achat à partir du compte \n My Kiosk");

                Button btn_annuler = (Button) view.findViewById(R.id.btn_annu);
                Button btn_valider = (Button) view.findViewById(R.id.btn_confirm);

                // annulation
                btn_annuler.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        alertDialog.dismiss();
                    }
                });

                //achat
                btn_valider.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Kept in a field so that onPostExecute and onDestroy can dismiss it
                        // later.
                        progressDialog = new ProgressDialog(ctxt,
                                R.style.AppTheme_Dark_Dialog);
                        progressDialog.setIndeterminate(true);
                        progressDialog.setMessage(getResources().getString(R.string.text_achat_process));
                        progressDialog.show();

                        // A new task is built on each confirmation because an AsyncTask instance
                        // can be executed only once.
                        GetTask ob = new GetTask();

                        // The setters must run before execute, because doInBackground reads these
                        // values on the worker thread.
                        ob.setIduser(user.getIduser());
                        ob.setTel(user.getTel());
                        ob.setIdp(id);
                        // "achat" routes the reply into the purchase branch of onPostExecute.
                        ob.setDjob("achat");

                        ob.execute("https://newsstand-api.example/mtnapi/get_buy_product.php");

                        // The confirmation closes at once, while the progress dialog stays up
                        // until the reply has been handled.
                        alertDialog.dismiss();

                    }
                });


                alertDialog.setView(view);
                alertDialog.show();
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the progress window if the activity goes away while a request is still pending.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.detail_activity_menu, menu);



        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onBackPressed() {


        // With "oui", this screen does not finish. It rebuilds a user from the first locally
        // stored user (so at least one must exist) and starts the main screen with lang "fr" and
        // the "exet" flag.
        if (online.equalsIgnoreCase("oui")){

            List<User> lUser =new UtilDao(ctxt).getAllUsers();
            User free_user = new User(lUser.get(0).getIduser(),lUser.get(0).getTel(),lUser.get(0).getFonds());

            Intent i = new Intent(ctxt, ekMainActivity.class);
            i.putExtra("lang","fr");
            i.putExtra("user",free_user);
            i.putExtra("exet", true);

            startActivity(i);

        }else{
            finish();
        }
    }



    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            // The action-bar up arrow behaves exactly like the back button.
            case android.R.id.home: {
                onBackPressed();
                return true;
            }

            case R.id.plus: {
                Intent intent = new Intent();
                intent.putExtra("user", user);
                intent.putExtra("id_prod", id);
                // Only the text before the first "<br/>" is passed, e.g. "Le Journal<br/>N° 12"
                // becomes "Le Journal"; this screen then finishes.
                intent.putExtra("title", title.split("<br/>")[0]);
                intent.setClass(ctxt, AnciensNumerosActivity.class);
                startActivity(intent);

                finish();
                return true;
            }
            default: {
            }
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Expects a reply shaped {"result":[{"retour":..., "url_read":...}]} and reads only the first
     * array element.
     */
    private void parseResult_achat(String result) {

        try {

            JSONObject response = new JSONObject(result);
            JSONArray maj_array = response.optJSONArray("result");

            JSONObject maj_messageObject = maj_array.optJSONObject(0);
            retour = maj_messageObject.getString("retour");
            url_read = maj_messageObject.getString("url_read");



        } catch (JSONException e) {

            // no outcome, rather than the previous purchase's
            retour = "";
            e.printStackTrace();
        }


    }


    /**
     * Same reply shape, but it carries a whole item (title, image, id, price, link), which
     * overwrites this screen's fields; a JSON error closes the activity.
     */
    private void parseResult_precedent(String result) {

        try {

            JSONObject response = new JSONObject(result);
            JSONArray maj_array = response.optJSONArray("result");

            JSONObject maj_messageObject = maj_array.optJSONObject(0);

            title = maj_messageObject.getString("title");
            image = maj_messageObject.getString("image");
            id = maj_messageObject.getInt("id");
            price = maj_messageObject.getString("price");
            link = maj_messageObject.getString("link");


        } catch (JSONException e) {


            e.printStackTrace();
            finish();
        }


    }




    public void soldeinsuffisant(){


    }









    /**
     * Posts a form to the URL given to execute and hands the raw reply body, or null if the
     * request threw, to onPostExecute; djob selects how that reply is handled.
     */
    public class GetTask extends AsyncTask<String, Void, String> {

        private String iduser;
        private int idp;
        private String djob;
        private String tel;



        public String getIduser() {
            return iduser;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getTel() {
            return tel;
        }

        public void setIduser(String iduser) {
            this.iduser = iduser;
        }

        public int getIdp() {
            return idp;
        }

        public void setIdp(int idp) {
            this.idp = idp;
        }

        public String getDjob() {
            return djob;
        }

        public void setDjob(String djob) {
            this.djob = djob;
        }

        private Exception exception;

        /**
         * Only the first URL argument is used.
         */
        protected String doInBackground(String... urls) {
            try {


                return post(urls[0],getIduser(),getIdp(),getTel());

            } catch (Exception e) {

                exception = e;

                return null;
            }
        }

        /**
         * Runs on the UI thread, so it can update dialogs and the shared fields directly.
         */
        protected void onPostExecute(String result) {


            try {

                if(djob.equalsIgnoreCase("achat")){


                    parseResult_achat(result);


                    // Code "2" offers to read the issue with the text_lect_cours message. The read
                    // button opens url_read through Utilitaires.lecture, and either button closes
                    // this screen.
                    if(retour.equalsIgnoreCase("2")){

                        LayoutInflater factory = LayoutInflater.from(DetailsActivity.this);
                        final View view = factory.inflate(R.layout.confirmlecture, null);

                        final AlertDialog alerter = new AlertDialog.Builder(ctxt).create();
                        alerter.setIcon(android.R.drawable.ic_dialog_info);
                        alerter.setCancelable(true);

                        alerter.setMessage(getResources().getString(R.string.text_lect_cours));

                        Button btn_lire = (Button) view.findViewById(R.id.btn_lire);

                        Button btn_lerr = (Button) view.findViewById(R.id.btn_allerune);

                        btn_lire.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Utilitaires.lecture(ctxt,url_read);


                                DetailsActivity.this.finish();

                            }
                        });

                        btn_lerr.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alerter.dismiss();
                                DetailsActivity.this.finish();

                            }
                        });


                        alerter.setView(view);
                        alerter.show();



                    }else
                    if(retour.equalsIgnoreCase("1")){
                        if(!url_read.isEmpty()){

                            LayoutInflater factory = LayoutInflater.from(DetailsActivity.this);
                            final View view = factory.inflate(R.layout.confirmlecture, null);


                            final AlertDialog alerter = new AlertDialog.Builder(ctxt).create();
                            alerter.setIcon(android.R.drawable.ic_dialog_info);
                            alerter.setCancelable(true);

                            alerter.setMessage("L'achat a été effectué avec succès  \n\n Vous pouvez aussi relire le numéro dans le menu Ma Bibliothèque  ");

                            Button btn_lire = (Button) view.findViewById(R.id.btn_lire);

                            Button btn_lerr = (Button) view.findViewById(R.id.btn_allerune);

                            btn_lire.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Utilitaires.lecture(ctxt,url_read);


                                    DetailsActivity.this.finish();

                                }
                            });

                            btn_lerr.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    alerter.dismiss();
                                    DetailsActivity.this.finish();

                                }
                            });


                            alerter.setView(view);
                            alerter.show();

                        }

                    }else
                    if(retour.equalsIgnoreCase("3")){



                        LayoutInflater factory = LayoutInflater.from(DetailsActivity.this);
                        final View view = factory.inflate(R.layout.confirmrecharge, null);

                        final AlertDialog alertDialog = new AlertDialog.Builder(ctxt).create();
                        alertDialog.setCancelable(true);

                        alertDialog.setMessage(title.replace("<br/>", " ") +" \n\n "+price+" \n\n "+ " Solde My Kiosk insuffisant. Recharger votre compte ");

                        Button btn_annuler = (Button) view.findViewById(R.id.btn_annuler);
                        Button btn_allerrecharge = (Button) view.findViewById(R.id.btn_allerrecharge);

                        // annulation
                        btn_annuler.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                alertDialog.dismiss();
                                DetailsActivity.this.finish();
                            }
                        });

                        // recharge
                        btn_allerrecharge.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Utilitaires.les_bouquets(ctxt,user,lang);

                                alertDialog.dismiss();
                            }
                        });


                        alertDialog.setView(view);
                        alertDialog.show();

                    }



                }
                else if(djob.equalsIgnoreCase("precedent")){

                    // The reply is parsed before the null check, so the fields may already have
                    // changed when a missing reply is reported.
                    parseResult_precedent(result);

                    if (result == null) {
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.text_pb_connexion), Toast.LENGTH_LONG).show();
                        DetailsActivity.this.finish();
                    } else {



                        // Reopens this same activity on the item just parsed; " FCFA " is appended
                        // to its price, and login and pass are carried over.
                        Intent intent = new Intent();
                        intent.putExtra("title", title);
                        intent.putExtra("image", image);
                        intent.putExtra("id", id);
                        intent.putExtra("price", price +" "+"FCFA ");
                        intent.putExtra("link", link);

                        intent.putExtra("login", login);
                        intent.putExtra("pass", pass);



                        intent.setClass(getBaseContext(), DetailsActivity.class);

                        startActivity(intent);
                        DetailsActivity.this.finish();
                    }



                }



                // Reached after every branch, so the progress dialog closes whatever the reply
                // code was.
                progressDialog.dismiss();
            }
            catch (Exception e){

                // Any exception while handling the reply closes the progress dialog and shows the
                // exception message as a toast.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(ctxt, e.getMessage(), Toast.LENGTH_LONG).show();
                System.out.println(e.getMessage());
            }
        }


        /**
         * Sends only the product id as the form field idp and returns the whole reply body as a
         * string.
         */
        public String post2(String url, int idp) throws IOException {


            RequestBody formBody = new FormBody.Builder()
                    .add("idp", String.valueOf(idp))
                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            Response response = client.newCall(request).execute();

            return response.body().string();
        }

        /**
         * Builds a form-encoded body with iduser, idp (as decimal text) and tel, posts it
         * synchronously, and reads the whole reply body into a string.
         */
        private String post(String url,String iduser,int idp, String tel) throws IOException {
             RequestBody formBody = new FormBody.Builder()
                    .add("iduser", iduser)
                    .add("idp", String.valueOf(idp))
                    .add("tel",tel)

                    .build();

            Request request = new Request.Builder()
                    .url(url)
                    .post(formBody)
                    .build();

            Response response = client.newCall(request).execute();

            return response.body().string();
        }

    }


    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }



    @Override
    protected void onPause() {
        // Unregisters the local broadcast receiver held in mRegistrationBroadcastReceiver before
        // the superclass pause runs.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
        // Passing 0 for both animations makes the screen change without a transition.
        overridePendingTransition(0, 0);
    }
}
