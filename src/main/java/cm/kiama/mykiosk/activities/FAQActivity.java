/*
 * Shows a fixed French FAQ page in full screen. A hard-coded HTML string with five questions and
 * their answers is rendered into a scrollable text view. The floating button, the action-bar up
 * arrow and the back button all simply close the activity.
 */
package cm.kiama.mykiosk.activities;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import cm.kiama.mykiosk.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FAQActivity extends AppCompatActivity{

    private TextView textwiew;
    Context ctxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features and flags are set before super.onCreate and setContentView, since window
        // features must be requested before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_apropos);

        setTitle(getResources().getString(R.string.menu_faq));
        ctxt = this;

        ActionBar actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(true);

        TextView mytext = (TextView) findViewById(R.id.myTextNoInternet);

        // Questions and answers are two ordered lists in the same order, so the nth answer matches
        // the nth question; entities such as &nbsp; are decoded by Html.fromHtml.
        String content_html =
                "<p style=\"text-align: center;\"><strong>FOIRE&nbsp; AUX QUESTIONS</strong></p>\n" +
                "<p><span style=\"text-decoration: underline;\"><strong>Questions</strong></span>:&nbsp;</p>\n" +
                "<ol>\n" +
                "<li>Quels sont les modes de paiement des journaux sur MyKiosk ?</li>\n" +
                "<li>Quels sont les modes de recharge du compte Mykiosk ?</li>\n" +
                "<li>Ou sont logés les journaux achetés sur MyKiosk ?</li>\n" +
                "<li>Comment consulter son solde sur MyKiosk ?</li>\n" +
                "<li>Je n'ai pas reçu le SMS de MOMO pour la recharge du compte, Que faire ?</li>\n" +
                "</ol>\n" +
                "<p><span style=\"text-decoration: underline;\"><strong>Réponses</strong></span>:&nbsp;</p>\n" +
                "<ol>\n" +
                "<li>Le paiement des journaux se fait uniquement via le compte MyKiosk</li>\n" +
                "<li>La recharge se fait grâce à Mobile Money (MOMO)</li>\n" +
                "<li>Les journaux achetés se retrouvent dans la section Ma bibliothèque</li>\n" +
                "<li>Glisser la main vers la droite et tapotez sur Mon compte.</li>\n" +
                "<li>Vérifier que votre compte MOMO possède assez de fonds pour la recharge, ou vérifiez votre numéro de téléphone.</li>\n" +
                "</ol>";



        mytext.setText(Html.fromHtml(content_html));
        // Lets the text view scroll its own content when the FAQ is taller than the view.
        mytext.setMovementMethod(new ScrollingMovementMethod());
        mytext.setVisibility(View.VISIBLE);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Closing this activity returns to whichever screen opened it.
                FAQActivity.this.finish();
           }
        });


    }
    @Override
    public void onResume() {
        super.onResume();


    }
    @Override
    public void onBackPressed() {

        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home: {
                // The up arrow is routed through onBackPressed, so both paths end in finish.
                onBackPressed();
                return true;
            }

            default: {
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Disables the transition animation when leaving this screen.
        overridePendingTransition(0, 0);
    }

}
