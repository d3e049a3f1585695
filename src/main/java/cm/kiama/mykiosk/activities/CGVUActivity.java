/*
 * Shows the app's terms of use and pricing conditions as formatted, scrollable text on a
 * full-screen page. onCreate sets up the window, loads a layout, turns one embedded HTML string
 * into styled text and puts it in a TextView. The floating button, the back key and the action
 * bar's up arrow all close the page by calling finish. onPause turns off the transition animation,
 * so the page disappears without one. The order of the window calls in onCreate matters, because
 * window features must be set before any content is attached.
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
 * Static screen with no input and no state to save: everything it shows is built in onCreate and
 * discarded when finish runs.
 */
public class CGVUActivity extends AppCompatActivity {
    private TextView textwiew;
    Context ctxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features can only be requested before the content view exists. This call
        // therefore comes ahead of super.onCreate and setContentView, because requesting a feature
        // after content has been added throws an exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The same constant is passed as both the flag value and the mask, so only the fullscreen
        // bit changes and the status bar is hidden. All other window flags stay as they were.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The superclass is created only after both window adjustments, so they are already in
        // place when it builds the window decor.
        super.onCreate(savedInstanceState);
        // Reuses the layout named activity_apropos. The terms are written into that layout's
        // TextView with the id myTextNoInternet, which stands in for the layout's own text.
        setContentView(R.layout.activity_apropos);
        // Sets the title from a string resource rather than a literal, so it follows the device
        // language whenever a translated resource exists.
        setTitle(getResources().getString(R.string.menu_cgvu));
        ctxt=this;

        // Shows the up arrow in the action bar. A tap on it reaches onOptionsItemSelected with the
        // id android.R.id.home. This needs the activity's theme to provide an action bar, because
        // getSupportActionBar returns null when there is none and this call would then throw.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Looked up only after setContentView; before that, findViewById has no view tree to
        // search and returns null.
        TextView tv = findViewById(R.id.myTextNoInternet);
        // Html.fromHtml parses the string as HTML, so the literal newlines and tabs collapse into
        // ordinary whitespace. Line breaks, headings and bold text come only from the p, h5 and
        // STRONG tags. To change the terms, edit the markup and keep the tags balanced, because an
        // unclosed tag makes its style run on into the following text.
        tv.setText(Html.fromHtml("<h5>CONDITIONS GENERALES D’UTILISATION ET INFORMATIONS TARIFAIRES DU SERVICE My Kiosk.</h5>\t\n" +
                "\n" +
                "   <p>PREAMBULE</p>\n" +
                "\t\t\t\t\t\t\n" +
                " \n" +
                "\n" +
                "<p>Il s’agit dans ces Conditions Générales d’Utilisation de déterminer les modalités et conditions dans lesquelles SOCIETE EXEMPLE propose son service d’achat de la presse écrite (journaux/magazines) accessible en ligne sur un site internet dédié et sous la forme d’applications mobiles pour tablettes et smartphones dont les spécifications sont données lors des téléchargements</p>\n" +
                "\n" +
                "\n" +
                "<h5>DEFINITIONS SELON My Kiosk</h5>\n" +
                "\n" +
                "<p>Dans les présentes conditions générales d’utilisation nous avons donné une signification précise aux mots suivants.</p>\n" +
                "\n" +
                "<h5>Abonnement:</h5><p>désigne l’offre de service commercialisée par SOCIETE EXEMPLE visant à la fourniture régulière, sur une base périodique (sans engagement de durée minimum), d’une ou plusieurs Editions Numériques de type presse quotidienne ou hebdomadaire ou magazine, dans la limite du nombre souscrit par le Client, sur le Terminal de l’Utilisateur en contrepartie du paiement d’un prix périodique fixé par SOCIETE EXEMPLE (hors facturation des coûts de connexion).</p>\n" +
                "\n" +
                "\n" +
                "<h5>Achéteur:</h5><p> désigne toute personne physique ou morale ayant installé l'application My Kiosk et ayant souscrit au Service.</p>\n" +
                "\n" +
                "\n" +
                "\n" +
                "<h5>Compte My Kiosk:</h5><p> le numéro de Téléphone MTN qui lui permet de souscrire au service My Kiosk ou de consulter des Editions Numériques.</p>\n" +
                "\n" +
                "\n" +
                "<h5>Editions Numériques :</h5><p>publications numériques à l’instar des journaux ou magazines, obtenus via le Service My Kiosk et qui sont destinés à s’afficher sur les Terminaux aussi fidèlement que possible par rapport au support physique.</p>\n" +
                "\n" +
                "\n" +
                "<h5>Editions Numériques :</h5><p>publications numériques à l’instar des journaux ou magazines, obtenus via le Service My Kiosk et qui sont destinés à s’afficher sur les Terminaux aussi fidèlement que possible par rapport au support physique..</p>\n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "<h5>Lecture en ligne :</h5><p> opération technique consistant à visionner l’Edition Numérique sur un Terminal sans aucune possibilité de téléchargement.</p>\n" +
                "\n" +
                "<h5>Réseaux :</h5> <p>toutes les communications électroniques à partir desquels il est possible d’accéder à internet (LTE,, fibre optique, ADSL, Wi-FIcâble, satellite, GSM, etc).</p>\n" +
                "\n" +
                "<h5>Téléchargement :</h5><p> opération de transmission d’informations aboutissant à la reproduction de l’Edition Numérique dans l’Unité de stockage du Terminal.</p>\n" +
                "\n" +
                "<h5>Terminaux :</h5> <p>Ordinateurs PC, Mobiles, équipement susceptible de se connecter aux Réseaux et capable d’afficher les publications Numériques.</p>\n" +
                "\n" +
                "\n" +
                "<h5>Vente au numéro :</h5><p>offre de service éditée et proposée par SOCIETE EXEMPLE visant à la fourniture d’une seule publication Numérique, par Téléchargement ou Lecture en ligne, sur le Terminal de l’Utilisateur en contrepartie ou non du paiement d’un prix par Edition Numérique (hors facturation des coûts de connexion).<p>\n" +
                "\n" +
                " <h5>MODE D’EMPLOI DU SERVICE My Kiosk</h5>\n" +
                "\n" +
                "<h5>Se connecter au service</h5>\n" +
                "\n" +
                "<p>Une connexion de  l’Utilisateur sur  l’application My Kiosk, le conduit soit :</p>\n" +
                "\n" +
                "<p>– à s’identifier avec un compte My Kiosk</p>\n" +
                "\n" +
                "<p>– Ou à créer un compte My Kiosk pour accéder au Service.</p>\n" +
                "\n" +
                "<p>Le compte My Kiosk est constitué d’un numéro de téléphone.</p>\n" +
                "\n" +
                "<h5>Droits de propriété.</h5>\n" +
                "\n" +
                "<p>Le Site My Kiosk et son application sont protégés par la législation en vigueur sur la vente en ligne au Cameroun et les conventions internationales applicables. La marque My Kiosk et les autres logos et marques de My Kiosk sont des marques déposées. Toute reproduction non autorisée est passible de poursuites. Si l’Utilisateur souhaite afficher sur un site le logo My Kiosk, ou intégrer le contenu de My Kiosk dans la navigation de son site, ou si l’accès aux pages contenant le lien vers le Site de My Kiosk n’est pas gratuit, il doit demander l’autorisation expresse de SOCIETE EXEMPLE en écrivant à : SOCIETE EXEMPLE , BP0000 Villexemple– Cameroun, Le contenu du Site et de l’application, y compris les nouvelles d’actualité, les citations, les données et autres informations, est destiné à l’information personnelle de l’Utilisateur. En se connectant au Site, l’Utilisateur accède à un contenu protégé par la loi. Il peut télécharger et imprimer les extraits du contenu de ce site web pour son usage personnel et à des fins non commerciales uniquement. Il ne bénéficie que d’un droit d’usage privé, non collectif et non exclusif, sur le contenu du Site et de l’application. Sous cette réserve, Il n’est pas autorisé à reproduire, publier, vendre, distribuer ou exploiter commercialement le contenu du site web My Kiosk sans l’accord préalable écrit de sa direction.</p>\n" +
                "\n" +
                "<h5>Protection des données personnelles.</h5>\n" +
                "\n" +
                "<p>La protection des données personnelles de votre vie privée est un principe important pour nous. C’est pourquoi nous recueillons des données personnelles essentiellement afin de permettre une bonne utilisation de notre application. En soumettant des données personnelles sur notre application, vous consentez l’utilisation de vos données personnelles dans les conditions prévues dans la présente politique de confidentialité. Vous pouvez visiter et naviguer sur certaines pages de notre application sans avoir à fournir de données personnelles.</p>\n" +
                "\n" +
                "<p>Nous pouvons collecter des données personnelles de nature diverses. Nous avons besoin de ces données personnelles, notamment afin de permettre la commande d’un journal ou magazine, le paiement. Nous pouvons recueillir des données personnelles lors de votre inscription tels que votre nom, votre sexe, votre adresse email, votre adresse postale, vos numéros de téléphones fixe et mobile, vos informations de paiements.</p>\n" +
                "\n" +
                "<p>Nous stockons et traitons vos données personnelles sur des serveurs protégés. Nous demandons à des organismes tiers de vérifier et certifier nos principes de confidentialité. Nous pouvons transmettre vos coordonnées personnelles à des sociétés tierces avec lesquelles nous sommes en partenariat. Nous pouvons également utiliser vos données personnelles afin de détecter des manquements aux Conditions Générales d’Utilisation, vous envoyer des données personnelles sur notre application ou nos journaux/magazines. Vos données personnelles sont anonymes et ne sont utilisées qu’à des fins statistiques. Nous ne partageons aucune de vos données personnelles avec des sociétés tierces sans votre consentement explicite. De la même manière, nous ne vendons ni ne louons vos données personnelles à des sociétés tierces pour des fins de marketing sans votre consentement explicite.</p>\n" +
                "\n" +
                "<h5>Serment de l’Utilisateur</h5>\n" +
                "\n" +
                "<p>Les Editions Numériques acquises dans le cadre de vente au numéro ou de l’Abonnement particulier sont uniquement destinés à un usage personnel et non commercial, dans le cadre du cercle de famille de l’Utilisateur. L’Utilisateur n’est en aucun cas autorisé à diffuser les Editions Numériques à des tiers, de quelque façon que ce soit. Les Editions Numériques acquises par un Client ou un Utilisateur dans le cadre d’une Offre Entreprise, sont destinés à ses seuls besoins propres, excluant ainsi tout droit de revente, de distribution ou de mise à disposition des Editions Numériques à des tiers. SOCIETE EXEMPLE ne saurait être responsable des agissements de l’Utilisateur contrevenant aux dispositions relatives à la propriété intellectuelle. L’Utilisateur est seul responsable de tout dommage qui pourrait survenir du fait d’une mauvaise utilisation des Editions Numériques achetées via le Service My Kiosk, par lui ou par tout tiers auquel il aurait de quelle que manière que ce soit, permis l’accès à ses Editions Numériques, et leur utilisation. La responsabilité de SOCIETE EXEMPLE ne pourra en aucun cas être recherchée en cas de poursuites judiciaires à l’encontre de l’Utilisateur du fait de l’usage, constitutif d’une infraction, du Service My Kiosk. Le catalogue des Editions Numériques présentes sur le Service My Kiosk est susceptible d’évolutions. L’Utilisateur est invité à consulter régulièrement les Editions Numériques en cours de disponibilité.</p>\n" +
                "\n" +
                "<h5>En cas d’arrêt du Service My Kiosk</h5> \n" +
                "\n" +
                "<p>En cas d’arrêt du Service My Kiosk, les Utilisateurs ainsi que les Clients Entreprises ayant souscrit à un Abonnement Entreprise, seront informés par SOCIETE EXEMPLE qu’ils perdront le bénéfice des téléchargements restants non encore exécutés au titres des présentes avec un préavis de 30 (trente) jours (ci-après le « Préavis »). Pendant le Préavis, SOCIETE EXEMPLE invite par conséquent les Utilisateurs à télécharger les Editions Numériques acquises dans le cadre de la vente au numéro et/ou d’Abonnement auquel ils ont souscrits. Les Clients Entreprises devront procéder aux Téléchargements des Editions Numériques acquises dans le cadre de la vente au numéro et/ou d’Abonnement Entreprise auxquels ils ont droit. Par ailleurs, pendant le Préavis, SOCIETE EXEMPLE invite les Clients Entreprises ayant souscrit à un Abonnement Entreprise à informer leurs Utilisateurs à épuiser le nombre de Téléchargements des Editions Numériques acquises dans le cadre d’Abonnement Entreprise auquel ils ont droit. De même, les Utilisateurs seront invités à épuiser le nombre de Téléchargements acquis dans le cadre de la vente au numéro. Les Utilisateurs sont informés qu’à défaut de procéder aux Téléchargements auxquels ils ont droit, pendant le Préavis, ils perdront la possibilité de le faire et à ce titre ne pourront formuler aucune demande contre SOCIETE EXEMPLE au titre des engagements souscrits aux termes de l’article 3 des présentes Conditions Générales.</p>\n" +
                "\n" +
                "<h5>FACTURATION</h5>\n" +
                "\n" +
                "<p><STRONG>Recharger un compte</STRONG></p>\n" +
                "\n" +
                "<p>Ceci est possible via :<STRONG> MTN MOBILE MONEY </STRONG> : Le client devra renseigner le montant qu’il souhaite recharger sur son compte My Kiosk en utilisant le système de paiement mis à disposition par MTN MOBILE MONEY.</p>\n" +
                "\n" +
                "<p><STRONG>Facturation des ventes au numéro.</STRONG></p>\n" +
                "\n" +
                "<p>Le client paiera le tarif en vigueur affiché sur la fiche descriptive du journal/magazine qu’il souhaite acheter. Une fois qu’il confirme l’achat d’un journal/magazine en validant son panier, le coût du journal/magazine sera débité du solde de son compte My Kiosk si ce dernier est suffisant. A défaut d’un solde suffisant sur le compte My Kiosk, le client aura la possibilité : Soit de recharger son compte My Kiosk avant la validation de l’achat du journal/magazine ; Soit de payer directement le coût de l’achat en numéro du journal/magazine à partir du compte MTN MOBILE MONEY/ MASTERCARD/ VISA / MAESTRO MTN associés au numéro de téléphone rattaché au compte My Kiosk.</p>\n" +
                "\n" +
                "<p><STRONG>Facturation de l’Abonnement.</STRONG></p> \n" +
                "\n" +
                "<p>Le client paiera le tarif en vigueur affiché sur la fiche descriptive du package d’abonnement qu’il souhaite acheter. Une fois que le client confirme l’achat d’un abonnement validant son panier, le coût de l’abonnement sera débité de son compte de rechargement My Kiosk. A défaut d’un solde suffisant sur le compte My Kiosk, le client aura la possibilité Soit de recharger son compte My Kiosk avant la validation de l’achat de l’abonnement ;  Soit de payer directement le coût de l’abonnement à partir du compte MTN MOBILE MONEY/ MASTERCARD/ VISA / MAESTRO associé au numéro de téléphone rattaché au compte My Kiosk</p>\n" +
                "\n" +
                "<h5>MODIFICATION – RESILIATION</h5>\n" +
                "\n" +
                "<p><STRONG>Modification de l’Abonnement.</STRONG></p>\n" +
                "\n" +
                "<p>SOCIETE EXEMPLE se réserve le droit de modifier ses tarifs à tout moment. Ces modifications seront applicables aux contrats en cours. Le Client sera informé par SOCIETE EXEMPLE de toute hausse des tarifs un mois avant son application effective. Il pourra alors mettre fin à son Offre selon les modalités et délais prévus.</p>\n" +
                "\n" +
                "<p><STRONG>Suspension – Résiliation</STRONG></p>\n" +
                "\n" +
                "<p>Résiliation par SOCIETE EXEMPLE : En cas de manquement par le Client ou l’Utilisateur à ses obligations contractuelles non remédiées dans un délai de DIXS (10) jours, le contrat pourra être suspendu ou résilié de plein droit sans aucune formalité préalable.</p>\n" +
                "\n" +
                "<p>Résiliation Par le Client : Le Client peut résilier l’abonnement à l’Offre qu’il a souscrite par simple appel ou envoi d’un mail au service client. La résiliation prend effet à la prochaine date de facturation du Client.</p>\n" +
                "\n" +
                "<p>Effet de la Résiliation : A compter de la prise d’effet de la résiliation, le Client et/ou les Utilisateurs ne bénéficient plus des avantages liés à l’Offre.</p>\n" +
                "\n" +
                "<h5>LITIGES.</h5>\n" +
                "\n" +
                "<p>Le présent contrat est soumis au droit Camerounais. A défaut d’accord amiable dans un délai de TRENTES (30) jours à compter de sa survenance, le litige sera soumis aux tribunaux Camerounais territorialement compétents.</p>\n" +
                "\n" +
                "<h5>CLAUSES FINALES.</h5>\n" +
                "\n" +
                "<p>Les présentes Conditions d’Utilisation peuvent changer à tout moment par exemples en incluant ou excluant des clauses.</p>\n"));
        // Without a movement method, text longer than the view's height is cut off and cannot be
        // reached. ScrollingMovementMethod lets the TextView scroll its own content in response to
        // drag gestures.
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Makes the text visible no matter what visibility the layout gives the view, so the terms
        // always appear once onCreate finishes.
        tv.setVisibility(View.VISIBLE);

        // The floating button is the page's on-screen close control. Its listener holds no state
        // and does only what the back key does.
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish removes this activity from the back stack, so the previous screen shows
                // again. The system then calls onPause, which suppresses the closing animation.
                finish();
            }
        });


    }

    /**
     * Only passes on to the superclass. Everything the page shows is set once in onCreate, so
     * nothing is reloaded when the page comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Ends the activity directly instead of relying on the default back handling. The up arrow is
     * sent here too, so both paths close the page the same way.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Handles clicks on the action bar. Only the up arrow is handled here; every other item id
     * goes to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read once and compared with the framework's home id, which the action bar uses
        // for the up arrow enabled in onCreate.
        int id = item.getItemId();
        // Returning true after handling the home id stops further dispatch, so the superclass does
        // not also try to navigate up.
        if(id == android.R.id.home){
            onBackPressed();
            return true;
        }
        // Any id other than home is left to the superclass, which returns false when no fragment
        // or menu handler takes the item.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs whenever the page leaves the foreground. That covers closing it with finish, and also
     * another activity being opened on top of it.
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Passing 0 for both the enter and exit animation resources means the switch away from
        // this page, when finish has been called, happens with no animation. The call comes after
        // super.onPause so the superclass's pause work finishes before the transition is
        // overridden.
        overridePendingTransition(0,0);
    }
}
