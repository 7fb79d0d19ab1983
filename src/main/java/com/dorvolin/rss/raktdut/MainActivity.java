/*
 * Builds the start screen with two buttons that both open OTPActivity, differing only in a
 * "TypeSelect" extra of "REG" or "REQ". An image button opens a popup menu whose items show About
 * or Contact dialogs or open two web pages. A shared touch listener tints each button while it is
 * pressed. onCreate must find the views before the listeners and fonts are attached to them.
 */
package com.dorvolin.rss.raktdut;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class MainActivity extends AppCompatActivity implements PopupMenu.OnMenuItemClickListener {

    TextView txtOm;
    TextView txtRSS;
    TextView txtappName;
    TextView txtGen1;
    TextView txtGen2;
    TextView txtGen3;
    ImageButton imgbtnMain ;
    Button ButtonRegstration ;
    Button ButtonRequest ;

    /**
     * Returning false leaves the touch event unconsumed, so the click listener still receives the
     * tap after the tint is applied or cleared.
     */
    View.OnTouchListener touchHandler = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()){

                //shading the pressed button
                case MotionEvent.ACTION_DOWN:
                    //Touch start
                    v.getBackground().setColorFilter(0xe0f47521,PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;

                // A cancelled gesture clears the tint as a release does.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    //Touch end
                    //Clear color and invalidate view

                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    break;
                default:
                    break;
            }
            return false;
        }

    };

    /**
     * Chooses the action by comparing view ids, so it works only for the two buttons it is
     * registered on. Any other id does nothing.
     */
    View.OnClickListener clickHandler = new View.OnClickListener() {
        public void onClick(View v) {

            if (ButtonRegstration.getId()==v.getId())
            {
                //For donar
                Intent x = new Intent(MainActivity.this.getBaseContext(),OTPActivity.class);
                x.putExtra("TypeSelect", "REG");
                MainActivity.this.startActivity(x);
            }else if (ButtonRequest.getId()==v.getId()){

                //For request

                Intent x = new Intent(MainActivity.this.getBaseContext(),OTPActivity.class);
                x.putExtra("TypeSelect", "REQ");
                MainActivity.this.startActivity(x);

            }

        }
    };

    /**
     * Forwards the image button tap to showMenu, which anchors the popup to that view.
     */
    View.OnClickListener menuHandler = new View.OnClickListener() {
        public void onClick(View v) {
            showMenu(v);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        txtOm = (TextView) findViewById(R.id.textTemp7);
        txtRSS = (TextView) findViewById(R.id.textTemp1);
        txtappName = (TextView) findViewById(R.id.textTemp2);
        txtGen1 = (TextView) findViewById(R.id.textTemp3);
        txtGen2 = (TextView) findViewById(R.id.textTemp4);
        txtGen3 = (TextView) findViewById(R.id.textTemp8);

        imgbtnMain = (ImageButton)findViewById(R.id.imgBtnMain);

        ButtonRegstration = (Button) findViewById(R.id.btnRegister);
        ButtonRequest = (Button)findViewById(R.id.btnRequest);
        // One click listener serves both buttons and tells them apart inside onClick. Each button
        // also gets the touch listener, and because that listener returns false, taps still reach
        // onClick.
        ButtonRegstration.setOnClickListener(clickHandler);
        ButtonRequest.setOnClickListener(clickHandler);
        imgbtnMain.setOnClickListener(menuHandler);

        ButtonRegstration.setOnTouchListener(touchHandler);
        ButtonRequest.setOnTouchListener(touchHandler);
        imgbtnMain.setOnTouchListener(touchHandler);

        //Update fonts seetings
        //Sanskrit2003
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/Sanskrit2003.ttf");
        txtRSS.setTypeface(tf, Typeface.BOLD);
        txtappName.setTypeface(tf, Typeface.BOLD);
        txtOm.setTypeface(tf, Typeface.BOLD);

        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/lamborgini.ttf");
        txtGen1.setTypeface(tf1, Typeface.BOLD);
        txtGen2.setTypeface(tf1, Typeface.BOLD);
        txtGen3.setTypeface(tf1, Typeface.BOLD);

    }


    /**
     * Creates a fresh popup on every call, anchored to the tapped view. Because this activity is
     * the item listener, selections go to onMenuItemClick.
     */
    public void showMenu(View v) {
        PopupMenu popup = new PopupMenu(this, v);

        // This activity implements OnMenuItemClickListener
        popup.setOnMenuItemClickListener(this);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.main, popup.getMenu());
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_settings1) {

            // A TextView is used as the dialog's custom view so the text can be centred, coloured
            // black and sized at 20 scaled pixels.
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
            alertDialog.setTitle("About");
            TextView myMsg = new TextView(this);
            myMsg.setTextColor(Color.BLACK);
            myMsg.setTextSize(20);
            myMsg.setText("Raktdoot\n"+"(Version 1.1)\n\n\nCopyright@2019");
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            alertDialog.setView(myMsg);
            // The OK listener is empty; the positive button still dismisses the dialog on its own.
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
            alertDialog.show();
        } else if(id==R.id.action_settings3){
            // ACTION_VIEW with an https URI hands the page to whatever app handles web links. If
            // none is installed, startActivity throws ActivityNotFoundException.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy-pages.example/p/privacy-policy-built-raktdoot-app-as.html"));
            startActivity(browserIntent);

        }else if(id==R.id.action_settings2){
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy-pages.example/p/privacy-policy-built-raktdoot-app-as_2.html"));
            startActivity(browserIntent);
        }else if(id==R.id.action_settings4){
            AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
            alertDialog.setTitle("Contact");
            TextView myMsg = new TextView(this);
            myMsg.setTextColor(Color.BLACK);
            myMsg.setTextSize(20);
            myMsg.setText("You can connect with us on below mail address\n\nsupport@mail.example");
            myMsg.setGravity(Gravity.CENTER_HORIZONTAL);
            alertDialog.setView(myMsg);
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                    new DialogInterface.OnClickListener()
                    {
                        public void onClick(DialogInterface dialog, int which)
                        {
                        }
                    });
            alertDialog.show();
        }




        // Returning true marks every menu selection as handled, including unmatched ids.
        return true;
    }



}
