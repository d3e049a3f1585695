/*
 * BaseAdapter listing Offres entries, with one row per offer showing name, issue count, price,
 * credit and validity as French-labelled text. The list is held by reference: setmOffres swaps it
 * and refreshes the view, and getItemId returns the position.
 */
package cm.kiama.mykiosk.Utilities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cm.kiama.mykiosk.Entity.Offres;
import cm.kiama.mykiosk.R;

import java.util.ArrayList;

public class OffresListAdapter extends BaseAdapter{

    private ArrayList<Offres> mOffres = new ArrayList<Offres>();
    private Context mContext;

    public OffresListAdapter(ArrayList<Offres> mOffres, Context mContext) {
        this.mOffres = mOffres;
        this.mContext = mContext;
    }

    public ArrayList<Offres> getmOffres() {
        return mOffres;
    }

    public void setmOffres(ArrayList<Offres> mOffres) {
        this.mOffres = mOffres;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mOffres.size();
    }

    @Override
    public Object getItem(int position) {
        return mOffres.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This Holder is discarded when a reused view supplies its own through the tag.
        Holder holder =new Holder();

        if (convertView == null) {


            // Requires mContext to be an Activity, or the cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext)
                    .getLayoutInflater();
            convertView = inflater.inflate(R.layout.layout_offre_list_item, parent, false);
            holder.t_offre = (TextView) convertView
                    .findViewById(R.id.t_offre);
            holder.t_nbrenumeros = (TextView) convertView
                    .findViewById(R.id.t_nbrenumeros);
            holder.t_prix = (TextView) convertView
                    .findViewById(R.id.t_prix);
            holder.t_credit = (TextView) convertView
                    .findViewById(R.id.t_credit);
            holder.t_validite = (TextView) convertView
                    .findViewById(R.id.t_validite);


            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // An exception from any getter stops the remaining fields from being filled, so a reused
        // row keeps their earlier text.
        try {
            Offres offres = mOffres.get(position);
            holder.t_offre.setText( offres.getNomoffre());
            holder.t_nbrenumeros.setText("Lisez " + offres.getNbrenumeros());
            // Example: a price of 500 shows "Prix: 500 XAF"; credit uses the same pattern.
            holder.t_prix.setText("Prix: " + String.valueOf(offres.getPrix()) +" XAF");
            holder.t_credit.setText("Crédit: " + String.valueOf(offres.getCredit())+" XAF");
            holder.t_validite.setText("Validité: " + offres.getValidite());

        }catch (Exception e) { }


        return convertView;
    }

    /**
     * Non-static inner class, so each Holder keeps a reference to its adapter.
     */
    public class Holder {
        TextView t_offre;
        TextView t_nbrenumeros;
        TextView t_prix;
        TextView t_credit;
        TextView t_validite;
    }
}
