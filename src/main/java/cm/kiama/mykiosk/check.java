package cm.kiama.mykiosk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Only opens the splash screen and finishes; it sets no layout of its own.
 */
public class check extends AppCompatActivity {
    Context ctxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.ctxt = this;
        Intent intent = new Intent(this, spscreen.class);
        startActivity(intent);
        finish();
    }
}
