/*
 * Shows a slideshow of three drawables in a ViewPager with a circle indicator, advancing one slide
 * every three seconds. A Timer ticks on its own thread and posts each advance to a Handler made on
 * the main thread, so the pager is only changed there. The timer and the page listener share the
 * static currentPage, which always holds the next slide to show. The registration button stops the
 * slideshow and starts registration only when no user is stored, and onDestroy cancels the timer.
 */
package cm.kiama.mykiosk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Utilities.SlidingImage_Adapter;
import cm.kiama.mykiosk.Utilities.Utilitaires;

import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class activity_help extends AppCompatActivity {
    /**
     * The order of this array sets the slide order, and its length sets NUM_PAGES.
     */
    private static final Integer[] IMAGES = {R.drawable.one, R.drawable.two, R.drawable.three};
    /**
     * Static, so the page count and current page are shared by every instance of this activity.
     */
    private static int NUM_PAGES = 0;
    private ViewPager mPager = null;
    private static int currentPage = 0;
    Context ctxt;
    private ArrayList<Integer> ImagesArray = new ArrayList<>();
    Timer swipeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.ctxt = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        init();
    }

    private void init() {
        for (Integer image : IMAGES) {
            this.ImagesArray.add(image);
        }
        mPager = (ViewPager) findViewById(R.id.pager);
        final Button inscrt = (Button) findViewById(R.id.btn_inscription);
        inscrt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the automatic advance; the later cancel in onDestroy then has no further
                // effect.
                swipeTimer.cancel();
                // When a user already exists, the click only stops the slideshow.
                if (new UtilDao(ctxt).getAllUsers().isEmpty()) {
                    Utilitaires.inscription(ctxt);
                }
            }
        });
        mPager.setAdapter(new SlidingImage_Adapter(this, this.ImagesArray));
        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        float density = getResources().getDisplayMetrics().density;
        // Turns 5 dp into pixels, so a density of 2.0 gives a 10 px radius.
        indicator.setRadius(5.0f * density);
        NUM_PAGES = IMAGES.length;
        // The pager opens on the first slide, so the first tick shows the second.
        currentPage = 1;
        final Handler handler = new Handler();
        // Advances to the next slide, wrapping back to the first one
        final Runnable Update = new Runnable() {
            @Override
            public void run() {
                // With 3 pages: a tick with currentPage 2 shows slide 2 and leaves 3, so the next
                // tick resets to 0 and shows the first slide.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // The first tick comes 3000 ms after start, then every 3000 ms; posting to the handler
        // moves the page change onto the main thread.
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000L, 3000L);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int pos) {
                // Records the page after the one shown, swiped to or set by a tick, for the
                // next tick to show.
                currentPage = pos + 1;
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, ticks would keep posting page changes after the activity is destroyed.
        swipeTimer.cancel();
    }
}
