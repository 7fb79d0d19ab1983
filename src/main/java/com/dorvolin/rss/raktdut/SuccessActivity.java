package com.dorvolin.rss.raktdut;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Result screen of a donor registration. RegistrationActivity passes "StatusReg", "1" when both
 * records were saved and "0" otherwise.
 */
public class SuccessActivity extends AppCompatActivity {

    TextView txtStatusReg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        txtStatusReg = (TextView) findViewById(R.id.txtStatusReg);
        // A missing extra gives null, and any value but "1" counts as failure, so an absent or bad
        // status shows the failure text.
        if ("1".equals(getIntent().getStringExtra("StatusReg"))) {
            txtStatusReg.setText(R.string.registration_saved);
        } else {
            txtStatusReg.setText(R.string.registration_failed);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back returns to the main screen, as on the other screens.
            case KeyEvent.KEYCODE_BACK:
                Intent intent1 = new Intent(this, MainActivity.class);
                // CLEAR_TOP reuses an existing main screen and closes the screens above it, so
                // Back never stacks another main screen.
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
