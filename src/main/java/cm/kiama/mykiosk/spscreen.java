package cm.kiama.mykiosk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cm.kiama.mykiosk.Dao.UtilDao;
import cm.kiama.mykiosk.Entity.User;

import java.util.List;

/**
 * Splash screen that waits about one second, then routes by whether a user is stored.
 */
public class spscreen extends AppCompatActivity {
    Context ctxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spscreen);
        this.ctxt = this;
        // The wait and the database read run off the main thread.
        new Thread() {
            @Override
            public void run() {
                Intent intent;
                User usr;
                try {
                    try {
                        sleep(1000L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } catch (Throwable th) {
                    List<User> l = new UtilDao(spscreen.this.ctxt).getAllUsers();
                    if (l.isEmpty()) {
                        intent = new Intent(spscreen.this, activity_help.class);
                        spscreen.this.startActivity(intent);
                    } else {
                        // Passes a copy of the first stored row's iduser, tel and fonds.
                        usr = new User(l.get(0).getIduser(), l.get(0).getTel(), l.get(0).getFonds());
                        intent = new Intent(spscreen.this, ekMainActivity.class);
                        intent.putExtra("lang", "fr");
                        intent.putExtra("user", usr);
                        intent.putExtra("exet", true);
                        spscreen.this.startActivity(intent);
                    }
                    throw th;
                }
                // No users goes to the help slideshow; otherwise the first user opens the main
                // screen in French with exet set to true.
                List<User> l = new UtilDao(spscreen.this.ctxt).getAllUsers();
                if (l.isEmpty()) {
                    intent = new Intent(spscreen.this, activity_help.class);
                    spscreen.this.startActivity(intent);
                    return;
                }
                usr = new User(l.get(0).getIduser(), l.get(0).getTel(), l.get(0).getFonds());
                intent = new Intent(spscreen.this, ekMainActivity.class);
                intent.putExtra("lang", "fr");
                intent.putExtra("user", usr);
                intent.putExtra("exet", true);
                spscreen.this.startActivity(intent);
            }
        }.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the splash once the next screen covers it, so Back does not return to it.
        finish();
    }
}
