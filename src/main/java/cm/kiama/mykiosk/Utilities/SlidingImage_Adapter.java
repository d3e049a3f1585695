/*
 * Gives a ViewPager one center-cropped ImageView per drawable id in IMAGES. The pager calls
 * instantiateItem and destroyItem as pages come into range and leave it.
 */
package cm.kiama.mykiosk.Utilities;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

/**
 * The intro slides: one full-size picture per drawable id.
 */
public class SlidingImage_Adapter extends PagerAdapter {
    private ArrayList<Integer> IMAGES;
    private Context context;

    public SlidingImage_Adapter(Context context, ArrayList<Integer> IMAGES) {
        this.context = context;
        this.IMAGES = IMAGES;
    }

    @Override
    public int getCount() {
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {
        ImageView imageView = new ImageView(context);
        // CENTER_CROP fills the whole page and cuts the picture's edges when its ratio differs
        // from the page's.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(IMAGES.get(position));
        // The view is added to the container and also returned as the page's key object, which
        // isViewFromObject compares against.
        view.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Undoes the addView done in instantiateItem.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
