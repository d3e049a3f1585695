/*
 * Shows a static "about" page: a full-screen activity without a title bar fills a scrolling
 * TextView with HTML-formatted presentation text and offers three ways to close it. onCreate does
 * all setup in a required order: window feature and flags first, then the layout, then the views
 * looked up in that layout. The floating button, the back key and the action bar's up arrow all
 * end in finish(), the last two by way of onBackPressed. onPause cancels the transition animation
 * whenever the activity pauses, including when it closes.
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

import androidx.appcompat.app.AppCompatActivity;

import cm.kiama.mykiosk.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Read-only screen with no saved state; every visit rebuilds the same text from the constant
 * markup in onCreate.
 */
public class AproposActivity extends AppCompatActivity {

    /**
     * Holds the TextView found by the id myTextNoInternet; the id name does not matter here, only
     * that the layout contains a TextView under it.
     */
    private TextView textwiew;
	Context ctxt;
	
    /**
     * Runs once per creation, including after a configuration change such as rotation, so the HTML
     * is parsed again each time.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	// Window features must be requested before any content is set, so this line and the flags
    	// below come ahead of setContentView; requesting them later makes the platform throw.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Passing the same constant as value and mask sets only the fullscreen bit and leaves the
        // other window flags untouched.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apropos);
        this.setTitle(getResources().getString(R.string.menu_apropos));
        ctxt = this;
        // Shows the up arrow in the action bar; a tap on it arrives in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        textwiew = (TextView)findViewById(R.id.myTextNoInternet);
        textwiew.setText(Html.fromHtml("<h3 style=\"text-align: justify;\"><strong>Pr\u00e9sentation</strong></h3>\n" +
                "<p style=\"text-align: justify;\">NOVALIS Group est implant\u00e9e \u00e0 Yaound\u00e9 depuis 2012. Entreprise dynamique en forte croissance, elle est constitu\u00e9e essentiellement d\u2019ing\u00e9nieurs en informatique, d\u2019ing\u00e9nieurs en r\u00e9seaux et t\u00e9l\u00e9communication, de d\u00e9veloppeurs et de professionnels de la gestion des projets num\u00e9riques. Sp\u00e9cialis\u00e9e dans le domaine du num\u00e9rique, elle est un maillon tr\u00e8s important dans la conception, le d\u00e9veloppement et l\u2019int\u00e9gration des solutions mobiles au Cameroun et dans la sous-r\u00e9gion Afrique Centrale.</p>\n" +
                "<p style=\"text-align: justify;\">NOVALIS touche divers domaines de la soci\u00e9t\u00e9 tels que l\u2019Education, la Sant\u00e9, la Culture, la Communication, le Commerce, le Sport, l\u2019Administration publique et priv\u00e9e&#8230; Bienvenue dans l&#8217;innovation!</p>\n" +
                "<div class=\"paddings \">\n" +
                "<div class=\"container wow fadeInUp\">\n" +
                "<div class=\"row \">\n" +
                "<div class=\"col-sm-4\">\n" +
                "<h2 class=\"vc_custom_heading\" style=\"text-align: left;\">Nos missions</h2>\n" +
                "<div class=\"wpb_text_column wpb_content_element \">\n" +
                "<div class=\"wpb_wrapper\">\n" +
                "<ul>\n" +
                "<li>Etudier les secteurs d&rsquo;activit&eacute;s et les probl&egrave;mes des institutions, entreprises ou organisations;</li>\n" +
                "<li>Rechercher et adapter des solutions innovantes de d&eacute;veloppement;</li>\n" +
                "<li>Offrir des moyens de gestions pratiques, fluides, rentables et peu co&ucirc;teux ;</li>\n" +
                "<li>Suivre l&rsquo;&eacute;volution de ces solutions et les actualiser au moment opportun;</li>\n" +
                "<li>Rendre les entreprises plus performantes;</li>\n" +
                "<li>Am&eacute;liorer les conditions de vie et de travail via les solutions num&eacute;riques adapt&eacute;es aux r&eacute;alit&eacute;s locales</li>\n" +
                "<li>Favoriser le transfert de comp&eacute;tences et de technologie en outillant les b&eacute;n&eacute;ficiaires concern&eacute;s.</li>\n" +
                "</ul>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "<div class=\"col-sm-4\">\n" +
                "<h2 class=\"vc_custom_heading\" style=\"text-align: left;\">Notre vision</h2>\n" +
                "<div class=\"wpb_text_column wpb_content_element \">\n" +
                "<div class=\"wpb_wrapper\">\n" +
                "<p>Notre vision est de vous offrir des solutions qui am&eacute;liorent les proc&eacute;d&eacute;s de gestion et minimisent les co&ucirc;ts op&eacute;rationnels, tout en cr&eacute;ant des valeurs ajout&eacute;es autours des produits, services, projets ou plan d&rsquo;action<strong>. </strong></p>\n" +
                "<p>Nous disposons d&rsquo;une &eacute;quipe d&rsquo;experts et de professionnels dont le r&ocirc;le est de :</p>\n" +
                "<ul>\n" +
                "<li>Vous &eacute;couter ;</li>\n" +
                "<li>Diagnostiquer vos besoins ;</li>\n" +
                "<li>R&eacute;duire vos couts de gestion op&eacute;rationnelle ;</li>\n" +
                "<li>Promouvoir votre image &agrave; l&rsquo;aide d&rsquo;outils innovants</li>\n" +
                "</ul>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "<div class=\"col-sm-4\">\n" +
                "<h2 class=\"vc_custom_heading\" style=\"text-align: left;\">Notre logistique</h2>\n" +
                "<div class=\"wpb_text_column wpb_content_element \">\n" +
                "<div class=\"wpb_wrapper\">\n" +
                "<p><strong>Au-del&agrave; des solutions intellectuelles !</strong></p>\n" +
                "<p style=\"text-align: justify;\">Nous mettons &agrave; votre disposition du mat&eacute;riel logistique entrant dans la mise sur pied des solutions num&eacute;riques, dont le r&ocirc;le est de vous fournir le meilleur sur le march&eacute; &agrave; des co&ucirc;ts tr&egrave;s abordables. A notre actif, nous poss&eacute;dons des plates-formes de gestion num&eacute;rique au niveau local avec des serveurs ainsi que le mat&eacute;riel y aff&eacute;rent.</p>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "<div class=\"content_info\">\n" +
                "<div class=\"paddings border_bottom\">\n" +
                "<div class=\"container \">\n" +
                "<div class=\"row \">\n" +
                "<div class=\"col-sm-7\">\n" +
                "<div class=\"wpb_text_column wpb_content_element \">\n" +
                "<div class=\"wpb_wrapper\">\n" +
                "<h3 style=\"text-align: justify;\"><strong>Nos Atouts</strong></h3>\n" +
                "<p style=\"text-align: justify;\">Nous avons une exp&eacute;rience dans les travaux int&eacute;grant des solutions innovantes dans les domaines des ERP, du TRACKING, de la CR&Eacute;ATION des SITES INTERNET et du VAS &amp; CONTENT.</p>\n" +
                "<p style=\"text-align: justify;\">Une &eacute;quipe de personnes qualifi&eacute;es, dynamiques, jeunes et exp&eacute;riment&eacute;es compos&eacute;e d&rsquo;ing&eacute;nieurs, de consultants, de techniciens et de professionnels qui ont l&rsquo;habitude de travailler sur des projets de grande envergure.</p>\n" +
                "<p style=\"text-align: justify;\">Nous poss&eacute;dons toute la cha&icirc;ne logistique appropri&eacute;e aux types de sol-licitations de notre domaine d&rsquo;activit&eacute;. Cette pr&eacute;disposition permet la rapidit&eacute; d&rsquo;ex&eacute;cution, le suivi int&eacute;gral des travaux &eacute;tape par &eacute;tape et le respect des d&eacute;lais.</p>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>\n" +
                "</div>"));
        // Without a movement method a TextView does not scroll, so text taller than the view would
        // be cut off at the bottom.
        textwiew.setMovementMethod(new ScrollingMovementMethod());
        textwiew.setVisibility(View.VISIBLE);
        // The button only closes the screen; it calls finish() directly instead of going through
        // onBackPressed.
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Adds nothing to the default behaviour; the text is set once in onCreate and is not refreshed
     * here.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the activity with finish(), which returns the user to whatever screen started it.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * The home id is the up arrow enabled in onCreate; it is routed to onBackPressed so that it
     * closes the screen the same way the back key does. Any other item goes to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        // Zero for both the enter and exit animation turns off the transition animation, so the
        // screen disappears without one when it pauses or finishes.
        overridePendingTransition(0, 0);
    }
}
