/*
 * Collects a blood request from a form, stores it in the Firebase Realtime Database and then opens
 * a screen showing the requested group. onCreate binds the views, applies one asset font to the
 * labels and radio buttons, and fills the contact field from the "VerifyNumber" intent extra,
 * locked against editing. Tapping submit checks that a patient name is present, disables the
 * button and shows a progress bar. SavetoString then reads the fields and the checked radio
 * buttons into a BloodRequest stamped with today's date, and savetoFirebase writes it under a new
 * push key in "BloodRequest". The back key returns to MainActivity instead of the previous screen.
 */
package com.dorvolin.rss.raktdut;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RequestActivity extends AppCompatActivity {


    /**
     * rbt_bloodgroup and rbt_rhgroup are not bound in onCreate; SavetoString sets them to
     * whichever button is checked in each group at submit time.
     */
    RadioButton rbt_GrpNeg, rbt_GrpPos, rbt_GrpA, rbt_GrpB, rbt_GrpAB, rbt_GrpO, rbt_bloodgroup, rbt_rhgroup ;
    Button ButtonRequest ;
    TextView txt_name, txt_contact, txtHospitalName, txtHospitalAddress, txtBloodGroup, txtRHGroup, txtMain;
    EditText etxt_name, etxt_contact, etxt_hospitalName, etxt_hospitalAddress;
    RadioGroup  rdg_bloodgroup, rdg_rhgroup;

    /**
     * Filled by SavetoString and read again by savetoFirebase for the intent extras, so
     * SavetoString has to run before the navigation step.
     */
    String req_name, req_contact, req_hospitalName, req_hospitalAddress, req_bloodgroup, req_rhgroup ;

    private FirebaseAuth.AuthStateListener mAuthListener;
    private FirebaseAuth mAuth;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);

        etxt_name = (EditText)findViewById(R.id.txtEditRequesterName);
        etxt_contact = (EditText)findViewById(R.id.txtEditReqCntNo);
        etxt_hospitalName = (EditText)findViewById(R.id.txtEditHospitalName);
        etxt_hospitalAddress = (EditText)findViewById(R.id.txtEditHospitalAddress);

        ButtonRequest = (Button)findViewById(R.id.btnReqSubmit);

        rdg_bloodgroup = (RadioGroup)findViewById(R.id.radioReqBloodGroup);
        rdg_rhgroup = (RadioGroup)findViewById(R.id.radioreqBloodRH);

        txt_name = (TextView)findViewById(R.id.txtRequesterName);
        txt_contact = (TextView)findViewById(R.id.txtReqCntNo);
        txtHospitalName = (TextView)findViewById(R.id.txtHospitalName);
        txtHospitalAddress = (TextView)findViewById(R.id.txtHospitalAddress);
        txtBloodGroup = (TextView)findViewById(R.id.txtReqGroup);
        txtRHGroup = (TextView)findViewById(R.id.txtreqGroup2);
        txtMain = (TextView)findViewById(R.id.bldRequestFrm);

        rbt_GrpA = (RadioButton)findViewById(R.id.reqradioA);
        rbt_GrpB = (RadioButton)findViewById(R.id.reqradioB);
        rbt_GrpAB = (RadioButton)findViewById(R.id.reqradioAB);
        rbt_GrpO = (RadioButton)findViewById(R.id.reqradioO);
        rbt_GrpPos = (RadioButton)findViewById(R.id.radioreqPostive);
        rbt_GrpNeg = (RadioButton)findViewById(R.id.radioreqNegetive);

        // One Typeface is loaded from assets and shared by every styled view rather than loaded
        // per view.
        final Typeface tf1 =Typeface.createFromAsset(getAssets(), "fonts/lamborgini.ttf");
        txtMain.setTypeface(tf1, Typeface.BOLD);
        txt_name.setTypeface(tf1, Typeface.BOLD);
        txt_contact.setTypeface(tf1, Typeface.BOLD);
        txtHospitalName.setTypeface(tf1, Typeface.BOLD);
        txtHospitalAddress.setTypeface(tf1, Typeface.BOLD);
        txtBloodGroup.setTypeface(tf1, Typeface.BOLD);
        txtRHGroup.setTypeface(tf1, Typeface.BOLD);
        rbt_GrpA.setTypeface(tf1,Typeface.BOLD);
        rbt_GrpB.setTypeface(tf1, Typeface.BOLD);
        rbt_GrpAB.setTypeface(tf1, Typeface.BOLD);
        rbt_GrpO.setTypeface(tf1, Typeface.BOLD);
        rbt_GrpPos.setTypeface(tf1, Typeface.BOLD);
        rbt_GrpNeg.setTypeface(tf1, Typeface.BOLD);


        // Both listeners sit on the same button; the touch handler only changes the look and
        // leaves the click handling to clickHandler.
        ButtonRequest.setOnClickListener(clickHandler);
        ButtonRequest.setOnTouchListener(touchHandler);


        Intent itn =getIntent();
        Bundle b = itn.getExtras();
        // The contact number arrives as the "VerifyNumber" extra from the launching screen and the
        // field is then disabled, so the number sent is always the one passed in.
        etxt_contact.setText(b.getString("VerifyNumber"));
        etxt_contact.setEnabled(false);
    }  // END of onCreate

    View.OnTouchListener touchHandler = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {

            // Only press, release and cancel are handled; moves and other actions leave the
            // current tint as it is.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {

                    // Tints the button background while it is pressed; ACTION_UP or ACTION_CANCEL
                    // clears the tint so the button's normal look comes back.
                    v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();

                    break;
                } // end of ACTION_DOWN
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {

                    v.getBackground().clearColorFilter();
                    v.invalidate();

                    break;
                }
            }// end of switch
            // Returning false leaves the event unconsumed, so the button's normal touch processing
            // still runs and onClick still fires on release.
            return false;
        } // end of onTouch
    };  //end of touchHandler

    View.OnClickListener clickHandler = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ButtonRequest.getId() == v.getId()) {
                // The name is trimmed first, so a name of only spaces, such as "   ", is rejected
                // the same as an empty one.
                if (etxt_name.getText().toString().trim().matches("")) {
                    Toast.makeText(RequestActivity.this, "Patient Name is Mandatory.", Toast.LENGTH_LONG).show();

                } else {

                    // The button is disabled before saving so a second tap cannot start another
                    // write while this one is in progress.
                    ButtonRequest.setEnabled(false);
                    findViewById(R.id.prgbar2).setVisibility(View.VISIBLE);

                    SavetoString();
                }
            }

        }
    };// End clickHandler

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Starts as true so a handled back press is reported as consumed; other keys take the
        // superclass result.
        boolean result =true;
        switch (keyCode){
            case KeyEvent.KEYCODE_BACK: {
                Intent intent =new Intent(this, MainActivity.class);
                // CLEAR_TOP reuses an existing MainActivity in the task and removes the activities
                // above it; finish() then closes this screen as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            } break;
            default: result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
    public void SavetoString() {


        req_name = etxt_name.getText().toString();
        req_contact = etxt_contact.getText().toString();
        req_hospitalName =etxt_hospitalName.getText().toString();
        req_hospitalAddress = etxt_hospitalAddress.getText().toString();

        // The group stores the checked button's view id; looking that id up again gives the button
        // whose visible label becomes the stored blood group text.
        int selectedId = rdg_bloodgroup.getCheckedRadioButtonId();
        rbt_bloodgroup = (RadioButton)findViewById(selectedId);
        req_bloodgroup = rbt_bloodgroup.getText().toString();

        // The RH group is read the same way, so the stored value is the label text of the checked
        // positive or negative button.
        int selectedId2 = rdg_rhgroup.getCheckedRadioButtonId();
        rbt_rhgroup = (RadioButton)findViewById(selectedId2);
        req_rhgroup =rbt_rhgroup.getText().toString();

        // Formats the current date as two-digit day, two-digit month and four-digit year joined by
        // hyphens, in the device's default locale.
        String req_Date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        // The RH value is passed before the blood group here, so the argument order matters when
        // this call is edited.
        BloodRequest bldreq = new BloodRequest(req_name,req_contact,req_rhgroup,req_bloodgroup,req_hospitalName,req_hospitalAddress,req_Date);

        savetoFirebase(bldreq);


    }

    public void savetoFirebase(BloodRequest BLD) {
        DatabaseReference reference;
        reference = FirebaseDatabase.getInstance().getReference("BloodRequest");
        // push() creates a new unique child key on the client, so each request is written under
        // its own key and never replaces an earlier one.
        String unqKey = reference.push().getKey();
        // setValue writes the BloodRequest object under the new key; the listeners only report the
        // outcome with a toast and do not change the screen.
        reference.child(unqKey).setValue(BLD)
                .addOnSuccessListener(new OnSuccessListener<Void>()
                {
                    @Override
                    public void onSuccess(Void aVoid) {

                        Toast.makeText(RequestActivity.this, "Recorded", Toast.LENGTH_LONG).show();
                    }

                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e)
                    {
                        Toast.makeText(RequestActivity.this, "Error in Writing"+ e.getMessage(),Toast.LENGTH_LONG).show();

                    }
                });

        // The next screen is started right after the write is issued, without waiting for either
        // listener, so the success or error toast may appear after navigation.
        Intent intent = new Intent(getBaseContext(),RequestShowActivity.class);
        // The extras carry the label text taken from the checked radio buttons.
        intent.putExtra("BloodGroupRequested", req_bloodgroup);
        intent.putExtra("RHGroupRequested", req_rhgroup);
        startActivity(intent);
    }
}
