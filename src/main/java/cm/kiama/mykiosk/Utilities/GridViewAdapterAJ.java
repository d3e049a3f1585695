/*
 * ArrayAdapter for a GridItem grid that works like GridViewAdapter, with mGridData counted and
 * drawn and arraylist as the snapshot that filter and delete read. Here the tile image comes
 * straight from the image field through Picasso with no local-file check. setArraylist2 adds to
 * the snapshot without clearing it, so repeated calls accumulate entries.
 */
package cm.kiama.mykiosk.Utilities;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import cm.kiama.mykiosk.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class GridViewAdapterAJ extends ArrayAdapter<GridItem> implements Filterable {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<GridItem> mGridData = new ArrayList<GridItem>();
	private ArrayList<GridItem> arraylist = new ArrayList<GridItem>(); // var for search
	public GridViewAdapterAJ(Context mContext, int layoutResourceId,
			ArrayList<GridItem> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.mGridData = mGridData;
		// Copied so that clearing mGridData in filter does not also empty the search source.
		this.arraylist.addAll(mGridData); // search text
	}


	public ArrayList<GridItem> getArraylist() {
		return arraylist;
	}

	public void setArraylist(ArrayList<GridItem> arraylist) {
		this.arraylist = arraylist;
	}

	public void setArraylist2(ArrayList<GridItem> itemsData){
		// Appends without clearing: passing the same three items twice leaves six entries, and an
		// empty filter would then show each item twice.
		arraylist.addAll(itemsData);
	}

	
	
	

	@Override
	public int getCount() {
		return mGridData.size();
	}

	@Override
	public GridItem getItem(int position) {
		return mGridData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    /**
     * Replaces the displayed list only; arraylist is untouched, so a later filter restores from
     * the previous snapshot.
     */
    public void setGridData(ArrayList<GridItem> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) {
            // Requires mContext to be an Activity, or the cast throws ClassCastException.
            LayoutInflater inflater = ((Activity) mContext)
                .getLayoutInflater();
            convertView = inflater.inflate(layoutResourceId, parent, false);
            holder = new ViewHolder();
            holder.titleTextView = (TextView) convertView
                .findViewById(R.id.grid_item_title);
            holder.priceTextView = (TextView) convertView
                .findViewById(R.id.grid_item_price);
            holder.imageView = (ImageView) convertView
                .findViewById(R.id.grid_item_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Exceptions during binding are swallowed and the recycled view keeps its previous
        // contents.
        try {
            GridItem item = mGridData.get(position);

            holder.titleTextView
                .setText(Html.fromHtml(item.getTitle()));
            holder.priceTextView
                .setText(Html.fromHtml(item.getPrice()));

            // Load failures show the n_kiosque drawable in place of the remote image.
            Picasso.with(mContext)
                .load(item.getImage())
                .fit()
                .centerCrop()
                .error(mContext.getResources().getDrawable(R.drawable.n_kiosque))
                .into(holder.imageView);

        }catch (Exception e) { }

		return convertView;
	}

	static class ViewHolder {
		TextView titleTextView;
		TextView priceTextView;
		ImageView imageView;
	}


		public void filter(String charText) {
			// Matching is a locale-lowercased substring test on titles; an item with a null title
			// makes this loop throw NullPointerException.
			charText = charText.toLowerCase(Locale.getDefault());
			mGridData.clear();
			if (charText.length() == 0) {
				mGridData.addAll(arraylist);
			}else   {
				for (GridItem wp : arraylist) {
					if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(charText)) {
						mGridData.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}

	public void delete(int nid) {
		// Removes every shown item whose ID equals nid, found through the snapshot, which itself
		// keeps them.
		for (GridItem user: arraylist) {
			int id = user.getID();
			if (id == nid) {
				mGridData.remove(user);
			}
		}
		notifyDataSetChanged();
	}
}
