/*
 * Binds each GridItem of one home section to a row inflated from grid_item_layout, showing its
 * title and price as HTML and loading its cover with Picasso. A tap sends the tapped item to
 * Utilitaires.details, together with the "user" extra of the hosting activity's intent, which is
 * read at the moment of the tap.
 */
package cm.kiama.mykiosk.Utilities;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cm.kiama.mykiosk.Entity.User;
import cm.kiama.mykiosk.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The horizontal list of one home section: cover, title and price of each issue; a tap opens its
 * details for the user the home screen was opened with.
 */
public class SectionListDataAdapter extends RecyclerView.Adapter<SectionListDataAdapter.SingleItemRowHolder> {
    /**
     * Held by reference, so getItemCount and taps see any later change the caller makes to this
     * list.
     */
    private ArrayList<GridItem> itemsList;
    /**
     * Must be an Activity, because the row click casts it to read the intent.
     */
    private Context mContext;

    public SectionListDataAdapter(Context context, ArrayList<GridItem> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_layout, viewGroup, false);
        return new SingleItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, int i) {
        GridItem item = itemsList.get(i);
        holder.titleTextView.setText(Html.fromHtml(item.getTitle()));
        holder.priceTextView.setText(Html.fromHtml(item.getPrice()));
        // When the cover fails to load, the n_kiosque drawable is shown instead.
        Picasso.with(mContext)
                .load(item.getImage())
                .error(mContext.getResources().getDrawable(R.drawable.n_kiosque))
                .into(holder.imageView);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    public class SingleItemRowHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        TextView priceTextView;
        ImageView imageView;

        public SingleItemRowHolder(View view) {
            super(view);
            titleTextView = (TextView) view.findViewById(R.id.grid_item_title);
            priceTextView = (TextView) view.findViewById(R.id.grid_item_price);
            imageView = (ImageView) view.findViewById(R.id.grid_item_image);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a "user" extra, null is passed on to details.
                    User user = (User) ((Activity) mContext).getIntent().getSerializableExtra("user");
                    // The position is looked up when the tap happens, so it follows the item bound
                    // to this holder even after the list shifts.
                    Utilitaires.details(mContext, itemsList.get(getAdapterPosition()), user);
                }
            });
        }
    }
}
