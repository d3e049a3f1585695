/*
 * Static helpers, holding no state, that start screens or outside apps from the context they are
 * given. Screens that need the signed-in user receive it as a Serializable "user" extra, which
 * MesjournauxActivity and AnciensNumerosActivity read back under that key.
 */
package cm.kiama.mykiosk.Utilities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.R;
import cm.kiama.mykiosk.activities.AproposActivity;
import cm.kiama.mykiosk.activities.BouquetActivity;
import cm.kiama.mykiosk.activities.DetailsActivity;
import cm.kiama.mykiosk.activities.InscriptionActivity;
import cm.kiama.mykiosk.activities.MesjournauxActivity;

/**
 * The screens and outside apps that several screens open.
 */
public class Utilitaires {

    public static void inscription(Context ctxt) {
        ctxt.startActivity(new Intent(ctxt, InscriptionActivity.class));
    }

    public static void apropos(Context ctxt) {
        ctxt.startActivity(new Intent(ctxt, AproposActivity.class));
    }

    /**
     * Both list screens take the same pair of extras, user and lang, under these keys.
     */
    public static void les_bouquets(Context ctxt, User user, String lang) {
        Intent intent = new Intent(ctxt, BouquetActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("lang", lang);
        ctxt.startActivity(intent);
    }

    public static void mes_journaux(Context ctxt, User user, String lang) {
        Intent intent = new Intent(ctxt, MesjournauxActivity.class);
        intent.putExtra("user", user);
        intent.putExtra("lang", lang);
        ctxt.startActivity(intent);
    }

    /**
     * Opens an issue bought by the user at its reading address.
     */
    public static void lecture(Context ctxt, String url) {
        // ACTION_VIEW lets the system pick the app that opens the address, such as a browser for
        // an https address.
        ctxt.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void contact(Context ctxt) {
        // ACTION_SENDTO with a mailto: address offers only mail apps, addressed to the
        // mail_support string.
        ctxt.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ctxt.getString(R.string.mail_support))));
    }

    /**
     * Opens the details of an issue listed inside the app ("online" is "non", so back only closes
     * them).
     */
    public static void details(Context ctxt, GridItem item, User user) {
        Intent intent = new Intent(ctxt, DetailsActivity.class);
        intent.putExtra("title", item.getTitle());
        intent.putExtra("image", item.getImage());
        intent.putExtra("price", item.getPrice());
        intent.putExtra("id", item.getID());
        intent.putExtra("link", item.getLink());
        intent.putExtra("online", "non");
        // The language is always "fr" here, whatever language the calling screen uses.
        intent.putExtra("lang", "fr");
        intent.putExtra("user", user);
        ctxt.startActivity(intent);
    }
}
