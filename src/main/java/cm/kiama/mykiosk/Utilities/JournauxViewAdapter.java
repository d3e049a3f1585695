/*
 * ArrayAdapter for a grid of JournauxItem tiles with a count badge and title search. mGridData is
 * the same list handed to ArrayAdapter, so it is what gets counted and drawn. arraylist starts
 * empty and is filled only by setArraylist, and both filter and delete read it, so the full set
 * has to be loaded there before searching or filter empties the grid. Each tile shows the title as
 * HTML, a badge for counts other than 0 and 1, and an image from a local file if present, else a
 * URL, else the plain image field if that check throws.
 */
package cm.kiama.mykiosk.Utilities;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cm.kiama.mykiosk.R;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class JournauxViewAdapter extends ArrayAdapter<JournauxItem> {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<JournauxItem> mGridData = new ArrayList<JournauxItem>();
    private ArrayList<JournauxItem> arraylist = new ArrayList<JournauxItem>(); // var for search
	public JournauxViewAdapter(Context mContext, int layoutResourceId,
			ArrayList<JournauxItem> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		// No search snapshot is taken here; arraylist stays empty until setArraylist is called.
		this.mGridData = mGridData;
	}

	public ArrayList<JournauxItem> getArraylist() {
		return arraylist;
	}

	public void setArraylist(ArrayList<JournauxItem> arraylist) {
        // Copies the entries, so later changes to the caller's list are not seen by filter or
        // delete.
        this.arraylist.clear();
		this.arraylist.addAll(arraylist);
	}



    /**
     * Copies into the list that ArrayAdapter counts; later changes to the argument are not seen.
     */
    public void setGridData(ArrayList<JournauxItem> mGridData) {
        // Copying first keeps the data when the argument is this.mGridData itself, since clear
        // would otherwise empty the source before addAll.
        ArrayList<JournauxItem> items = new ArrayList<JournauxItem>(mGridData);
        this.mGridData.clear();
        this.mGridData.addAll(items);
        notifyDataSetChanged();
    }


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;

        if (convertView == null) {

            // Requires mContext to be an Activity, or the cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext)
                    .getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);

            holder = new ViewHolder();

            holder.titleTextView = (TextView) convertView
                    .findViewById(R.id.grid_item_title);

            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.grid_item_image);
            holder.badge_count = (TextView) convertView
                    .findViewById(R.id.badge_notification_1);


            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }


        // Exceptions while binding are swallowed and the row keeps what a reused view last showed.
        try {

            JournauxItem item = mGridData.get(position);

            holder.titleTextView
                    .setText(Html.fromHtml(item.getTitle()));


            // Example: count 5 shows "5"; counts 0 and 1 hide the badge with INVISIBLE, which
            // keeps its space in the layout.
            if (item.getCount() != 0 && item.getCount() != 1){
                holder.badge_count.setVisibility(View.VISIBLE);
                holder.badge_count.setText(Html.fromHtml(String.valueOf(item.getCount())));
            } else {
                holder.badge_count.setVisibility(View.INVISIBLE);
            }

            try {
                // A null imageLocal makes new File throw NullPointerException, sending control to
                // the catch, which loads image rather than imageOnline.
                File f = new File(item.getImageLocal());
                if (f.exists()) {
                    Picasso.with(mContext)
                            .load("file://" + item.getImageLocal())
                            .fit()
                            .centerCrop()
                            .error(mContext.getResources().getDrawable(R.drawable.n_kiosque))
                            .into(holder.imageView);
                } else {
					Picasso.with(mContext)
							.load(item.getImageOnline())
							.fit()
							.centerCrop()
							.error(mContext.getResources().getDrawable(R.drawable.n_kiosque))
							.into(holder.imageView);
                }

            } catch (Exception e) {
                Picasso.with(mContext).load(item.getImage()).fit().centerCrop()
                        .error(mContext.getResources().getDrawable(R.drawable.n_kiosque))
                        .into(holder.imageView);
            }

        }catch (Exception e) { }

		return convertView;
	}

	static class ViewHolder {
		TextView titleTextView;
		TextView badge_count;
		ImageView imageView;
	}


		public void filter(String charText) {

			// Example: "Cam" becomes "cam" and keeps titles containing it; an empty query restores
			// every snapshot item, and a null title throws from the loop.
			charText = charText.toLowerCase(Locale.getDefault());
			mGridData.clear();
			if (charText.length() == 0 || charText.isEmpty()) {
                mGridData.addAll(arraylist);
				notifyDataSetChanged();
			}else   {
                for (JournauxItem wp : arraylist) {
                    if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
                        mGridData.add(wp);
                    }
                }
			}
				notifyDataSetChanged();
		}

	public void delete(int nid) {
		// Removes from the shown list every snapshot item whose ID equals nid; arraylist keeps
		// them, so an empty filter restores them.
		for (JournauxItem user: arraylist) {
			int id = user.getID();
			if (id == nid) {
				mGridData.remove(user);
			}
		}
		notifyDataSetChanged();
	}
}
