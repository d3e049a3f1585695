/*
 * Vertical list adapter in which each row is one SectionDataModel: a header title above a
 * horizontal RecyclerView of that section's GridItem entries, fed by a new SectionListDataAdapter.
 * The list is kept by reference and getItemId returns the position.
 */
package cm.kiama.mykiosk.Utilities;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cm.kiama.mykiosk.R;

import java.util.ArrayList;

public class JournauxListViewDataAdapter extends BaseAdapter{

    private Context mContext;
    private ArrayList<SectionDataModel> dataList = new ArrayList<>();

    public JournauxListViewDataAdapter(Context mContext,ArrayList<SectionDataModel> dataList) {
        this.dataList = dataList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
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
            convertView = inflater.inflate(R.layout.list_item, parent, false);
            holder.itemTitle = (TextView) convertView
                    .findViewById(R.id.itemTitle);
            holder.recycler_view_list = (RecyclerView) convertView.findViewById( R.id.recycler_view_list);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Exceptions while binding are swallowed, leaving a reused row with its previous title and
        // inner list.
        try {

            SectionDataModel singleItem = dataList.get(position);

            holder.itemTitle
                    .setText(singleItem.getHeaderTitle());

            ArrayList <GridItem> singleSectionItems = dataList.get(position).getAllItemsInSection();

            // A new inner adapter and layout manager are made on every bind, including for reused
            // rows, so the horizontal list always shows this position's section.
            SectionListDataAdapter itemListDataAdapter = new SectionListDataAdapter(mContext, singleSectionItems);

            holder.recycler_view_list.setLayoutManager( new LinearLayoutManager( mContext,RecyclerView.HORIZONTAL,false));

            holder.recycler_view_list.setAdapter( itemListDataAdapter );

        }catch (Exception e) { }


        return convertView;
    }
/**
 * A non-static inner class, so each Holder keeps a reference to the adapter that created it.
 */
public class Holder {
    TextView itemTitle;
    RecyclerView recycler_view_list;
}




}
