/*
 * Shows the splash layout, waits one second on a background thread, then reads the stored users.
 * With none, it opens the help slideshow; otherwise it copies the first user into a new User and
 * opens the main activity with the extras "lang", "user" and "exet". The activity finishes as soon
 * as it is paused.
 */
package cm.kiama.mykiosk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;

import java.util.List;

public class spscreen extends AppCompatActivity {
    Context ctxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spscreen);
        this.ctxt = this;
        // Runs the wait and the database read off the main thread, so the splash layout can draw.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                List<User> l = new UtilDao(ctxt).getAllUsers();
                if (l.isEmpty()) {
                    Intent intent = new Intent(spscreen.this, activity_help.class);
                    startActivity(intent);
                    return;
                }
                // Only the first stored user is used; any others are ignored.
                User usr = new User(l.get(0).getIduser(), l.get(0).getTel(), l.get(0).getFonds());
                Intent intent = new Intent(spscreen.this, ekMainActivity.class);
                intent.putExtra("lang", "fr");
                intent.putExtra("user", usr);
                intent.putExtra("exet", true);
                startActivity(intent);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps the splash screen off the back stack once the next activity
        // covers it.
        finish();
    }
}
