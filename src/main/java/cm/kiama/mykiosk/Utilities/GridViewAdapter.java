/*
 * ArrayAdapter for a grid of GridItem tiles with in-place title search. mGridData is the list that
 * is counted and drawn, while arraylist is a separate snapshot that filter and delete read from,
 * so filter can rebuild mGridData from the full set. Each tile shows title and price parsed as
 * HTML and an image loaded by Picasso, from a local file when it exists and otherwise from a URL,
 * with the n_kiosque drawable on load errors.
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

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

public class GridViewAdapter extends ArrayAdapter<GridItem> implements Filterable {

	private Context mContext;
	private int layoutResourceId;
	private ArrayList<GridItem> mGridData = new ArrayList<GridItem>();
	private ArrayList<GridItem> arraylist = new ArrayList<GridItem>(); // var for search
	public GridViewAdapter(Context mContext, int layoutResourceId,
			ArrayList<GridItem> mGridData) {
		super(mContext, layoutResourceId, mGridData);
		this.layoutResourceId = layoutResourceId;
		this.mContext = mContext;
		this.mGridData = mGridData;
		// mGridData is the caller's own list, which filter later clears and refills; arraylist
		// gets its own copy so the full set survives that clearing.
		this.arraylist.addAll(mGridData); // search text
	}


	public ArrayList<GridItem> getArraylist() {
		return arraylist;
	}

	/**
	 * Keeps the given list itself, so later changes to it alter what filter and delete see;
	 * setArraylist2 copies entries instead.
	 */
	public void setArraylist(ArrayList<GridItem> arraylist) {
		this.arraylist = arraylist;
	}

	public void setArraylist2(ArrayList<GridItem> itemsData){
		arraylist.clear();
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
     * Swaps the list used by getCount, getItem and getView but leaves arraylist alone, so the next
     * filter rebuilds from the older snapshot.
     */
    public void setGridData(ArrayList<GridItem> mGridData) {
        this.mGridData = mGridData;
        notifyDataSetChanged();
    }

    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) {
            // The cast requires mContext to be an Activity; any other Context throws
            // ClassCastException here.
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
        // Any exception while binding is swallowed, so the row is returned still showing whatever
        // a reused view last held.
        try {
            GridItem item = mGridData.get(position);

            holder.titleTextView
                .setText(Html.fromHtml(item.getTitle()));
            holder.priceTextView
                .setText(Html.fromHtml(item.getPrice()));
            try {
                // new File(null) throws NullPointerException, so an item without imagelocal drops
                // to the catch and loads imageOnline instead.
                File f = new File(item.getImagelocal());
                if (f.exists()) {
                    Picasso.with(mContext)
                        .load("file://" + item.getImagelocal())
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
                Picasso.with(mContext).load(item.getImageOnline()).fit().centerCrop()
                    .error(mContext.getResources().getDrawable(R.drawable.n_kiosque))
                    .into(holder.imageView);
            }

        }catch (Exception e) { }

		return convertView;
	}

	static class ViewHolder {
		TextView titleTextView;
		TextView priceTextView;
		ImageView imageView;
	}


		public void filter(String charText) {
			// Example: "Sport" becomes "sport" and keeps an item titled "Le Sport Hebdo"; an empty
			// query restores every snapshot item.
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
		// Matches IDs in the snapshot and removes those objects from the shown list only;
		// arraylist keeps them, so an empty filter brings them back.
		for (GridItem user: arraylist) {
			int id = user.getID();
			if (id == nid) {
				mGridData.remove(user);
			}
		}
		notifyDataSetChanged();
	}
}
