/*
 * Adapter that draws each row from three parallel lists: names, cities and contacts. The
 * superclass holds the name list, so its size sets the row count. getView inflates a fresh row,
 * fills in name and city, picks a background colour from the position and wires up the call
 * button. Tapping that button stores the row's contact in ContactClicked and shows a Yes/No
 * dialog. A single shared listener then dials that number on Yes.
 */
package com.dorvolin.rss.raktdut;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class MyListView extends ArrayAdapter<String> {

    /**
     * Reassigned on every getView, so after scrolling it points at the button of whichever row was
     * built last.
     */
    Button btnCall;
    /**
     * Holds one number for the whole adapter. Each button tap overwrites it just before the dialog
     * opens, so the dialog always dials the contact of the most recent tap.
     */
    String ContactClicked;
    private final Activity context;
    private ArrayList<String> xNameArray = new ArrayList<String>();
    private ArrayList<String> xCityArray = new ArrayList<String>();
    private ArrayList<String> xContactArray = new ArrayList<String>();

    /**
     * Only BUTTON_POSITIVE acts, so "No" closes the dialog without calling. ACTION_CALL needs call
     * permission; without it a SecurityException is caught and a toast is shown instead.
     */
    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            switch (which){
                case DialogInterface.BUTTON_POSITIVE:
                    //Yes button clicked
                    Intent callIntent = new Intent(Intent.ACTION_CALL);
                    callIntent.setData(Uri.parse("tel:"+ ContactClicked));
                    try{
                        getContext().startActivity(callIntent);
                    }catch (SecurityException ex){
                        Toast.makeText(getContext(), "Some issue in Call permission.Please provide call permission from settings", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };


    public MyListView(Activity context, ArrayList<String> NameArray, ArrayList<String> CityArray, ArrayList<String> ContactArray) {
        // The superclass is given only NameArray, so the city and contact lists must be at least
        // as long as it, or get(position) throws.
        super(context, R.layout.mylist, NameArray);

        this.context=context;
        this.xNameArray=NameArray;
        this.xCityArray=CityArray;
        this.xContactArray=ContactArray;
    }

    public View getView(int position,View view,final ViewGroup parent) {
        LayoutInflater inflater=context.getLayoutInflater();
        // The recycled view argument is ignored and a new row is inflated on every call. With a
        // null root, the attach flag has no effect.
        View rowView=inflater.inflate(R.layout.mylist, null,true);

        // The font is loaded from assets again for every row that is drawn.
        Typeface tf1 = Typeface.createFromAsset(getContext().getAssets(), "fonts/lamborgini.ttf");

        TextView NameText = (TextView) rowView.findViewById(R.id.fetchName);
        TextView CityText = (TextView) rowView.findViewById(R.id.fetchCity);

        NameText.setTypeface(tf1, Typeface.BOLD);
        CityText.setTypeface(tf1, Typeface.BOLD);

        NameText.setText(xNameArray.get(position));
        CityText.setText(xCityArray.get(position));

        // row colour cycles every four rows (position mod 4)
        int whole = position/4;
        double dd1 = (double)position/4;
        // dd1 - whole is the fraction of position/4, which is always a multiple of 0.25 and exact
        // in double, so value equals position % 4. Example: position 6 gives whole=1 and dd1=1.5,
        // so (0.5)*4=2 and the row takes the third colour.
        int value = (int)((dd1 - whole) * 4);

        switch (value) {
            case 0:
                rowView.setBackgroundColor(Color.parseColor("#f57d52"));
                break;
            case 1:
                rowView.setBackgroundColor(Color.parseColor("#f3cf8f"));
                break;
            case 2:
                rowView.setBackgroundColor(Color.parseColor("#23d1c7"));
                break;
            case 3:
                rowView.setBackgroundColor(Color.parseColor("#65b9e3"));
                break;
            default:
                break;
        }

        btnCall =(Button) rowView.findViewById(R.id.btnCall);
        // The tag carries the row index to the listener, which reads it back instead of relying on
        // the position variable captured when the row was built.
        btnCall.setTag(position);
        btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                ContactClicked = xContactArray.get(position);


                // The Activity is used as the context, because an AlertDialog needs an activity
                // window to attach to.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("Do you want to call Blood Donor?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();

            }
        });

        // Applies the same press tint as the main screen's buttons. Returning false lets the click
        // listener above still fire.
        btnCall.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){

                    //shading the pressed button
                    case MotionEvent.ACTION_DOWN:
                        //Touch start
                        v.getBackground().setColorFilter(0xe0f47521,PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;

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

        });


        return rowView;
    }
}
