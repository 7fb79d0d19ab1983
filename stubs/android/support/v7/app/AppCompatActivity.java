package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's AppCompatActivity, which cannot be loaded here: a plain
 * framework Activity.
 */
public class AppCompatActivity extends Activity {
}
