/*
 * Collects a donor's details after phone verification and writes them to two Firebase Realtime
 * Database paths keyed by the verified number. onCreate binds the form, fills and locks the
 * primary contact field from the VerifyNumber extra, and opens a date picker from the birth-date
 * field. The submit handler requires a name and a well-formed email if one is given. It then calls
 * SavetoString, which copies the form into a BloodDonar and a DonarCatagory, and savetoFirebase
 * writes them under BloodData and CatagoryListing. The second write starts from the first write's
 * completion, and its callbacks open SuccessActivity with StatusReg "1" or "0". Back returns to
 * MainActivity.
 */
package com.dorvolin.rss.raktdut;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.iid.FirebaseInstanceId;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RegistrationActivity extends AppCompatActivity {

     EditText etxt_name;
    EditText etxt_email;
    EditText etxt_contact1;
    EditText etxt_contact2;
    EditText etxt_city;
    EditText etxt_dob;
    TextView txt_name,txt_email,txt_contact1,txt_contact2,txt_city,txt_dob,txtBloodGroup,txtRHGroup;
    TextView txtMain;
    Button ButtonSubmit;
    RadioGroup rdg_bloodgroup,rdg_rhgroup;
    RadioButton rbt_bloodgroup,rbt_rhgroup;
    RadioButton rbt_GrpA,rbt_GrpB,rbt_GrpAB,rbt_GrpO,rbt_GrpPos,rbt_GrpNeg;
    /**
     * Snapshot of the form taken in SavetoString. dnr_contact1 is also the key under both database
     * paths.
     */
    String dnr_name,dnr_email,dnr_contact1,dnr_contact2,dnr_city,dnr_dob,dnr_bloodgroup,dnr_rhgroup,dnr_token;
    /**
     * Outcome of the donor-data write, set by its success or failure listener. It is null until
     * one of them runs, and the category write's success listener reads it.
     */
    Boolean BloodDataAdd;
    /**
     * Outcome of the category write, set just before the result screen is chosen.
     */
    Boolean IndexingAdd;
    // Google mAuth instance
    private FirebaseAuth mAuth;

    // Google auth state change listener
    private FirebaseAuth.AuthStateListener mAuthListener;
    Calendar c_start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        etxt_name = (EditText) findViewById(R.id.txtEditDonarName);
        etxt_email = (EditText) findViewById(R.id.txtEditEmailAddress);
        etxt_contact1 = (EditText) findViewById(R.id.txtEditCntNo);
        etxt_contact2 = (EditText) findViewById(R.id.txtEditEmergencyNo);
        etxt_city = (EditText) findViewById(R.id.txtEditCity);
        etxt_dob = (EditText) findViewById(R.id.txtEditDOB);
        ButtonSubmit =(Button)findViewById(R.id.btnSubmit);
        rdg_bloodgroup = (RadioGroup)findViewById(R.id.radioBloodGroup);
        rdg_rhgroup = (RadioGroup)findViewById(R.id.radioBloodRH);
        txt_name = (TextView)findViewById(R.id.txtDonarName);
        txt_email = (TextView)findViewById(R.id.txtEmailAddress);
        txt_contact1 = (TextView)findViewById(R.id.txtCntNo);
        txt_contact2 = (TextView)findViewById(R.id.txtEmergencyNo);
        txt_city = (TextView)findViewById(R.id.txtCity);
        txt_dob = (TextView)findViewById(R.id.txtDOB);
        txtBloodGroup = (TextView)findViewById(R.id.txtGroup);

        txtRHGroup = (TextView)findViewById(R.id.txtGroup2);
        txtMain = (TextView)findViewById(R.id.bldRegistrationFrm);
        rbt_GrpA = (RadioButton)findViewById(R.id.radioA);
        rbt_GrpB = (RadioButton)findViewById(R.id.radioB);
        rbt_GrpAB = (RadioButton)findViewById(R.id.radioAB);
        rbt_GrpO = (RadioButton)findViewById(R.id.radioO);
        rbt_GrpPos = (RadioButton)findViewById(R.id.radioPostive);
        rbt_GrpNeg = (RadioButton)findViewById(R.id.radioNegetive);

        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/lamborgini.ttf");
        txtMain.setTypeface(tf1,Typeface.BOLD);
        txt_name.setTypeface(tf1,Typeface.BOLD);
        txt_email.setTypeface(tf1,Typeface.BOLD);
        txt_contact1.setTypeface(tf1,Typeface.BOLD);
        txt_contact2.setTypeface(tf1,Typeface.BOLD);
        txt_city.setTypeface(tf1,Typeface.BOLD);
        txt_dob.setTypeface(tf1,Typeface.BOLD);
        txtBloodGroup.setTypeface(tf1,Typeface.BOLD);
        txtRHGroup.setTypeface(tf1,Typeface.BOLD);
        rbt_GrpA.setTypeface(tf1,Typeface.BOLD);
        rbt_GrpB.setTypeface(tf1,Typeface.BOLD);
        rbt_GrpAB.setTypeface(tf1,Typeface.BOLD);
        rbt_GrpO.setTypeface(tf1,Typeface.BOLD);
        rbt_GrpPos.setTypeface(tf1,Typeface.BOLD);
        rbt_GrpNeg.setTypeface(tf1,Typeface.BOLD);
        ButtonSubmit.setOnClickListener(clickHandler);
        ButtonSubmit.setOnTouchListener(touchHandler);
        Intent itn=getIntent();
        Bundle b=itn.getExtras();
        // The launching intent must carry extras. The field is then disabled, so the database key
        // is always the verified number and the user cannot edit it.
        etxt_contact1.setText(b.getString("VerifyNumber"));
        etxt_contact1.setEnabled(false);
        // TYPE_NULL stops keyboard input, so the birth date comes only from the picker opened on
        // click.
        etxt_dob.setInputType(InputType.TYPE_NULL);
        c_start = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                c_start.set(Calendar.YEAR, year);
                c_start.set(Calendar.MONTH, monthOfYear);
                c_start.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                String myFormat = "dd/MMM/yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);
                etxt_dob.setText(sdf.format(c_start.getTime()));
            }
        };
        etxt_dob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens on today's date every time, not on the date chosen before.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dpd = new DatePickerDialog(RegistrationActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based, hence the +1. For example, 5 March
                        // 1990 arrives as (1990, 2, 5) and shows as 5-3-1990, without zero
                        // padding.
                        etxt_dob.setText(dayOfMonth + "-" +(monthOfYear+1) + "-" +year);
                    }
                }, mYear, mMonth, mDay);
                // Capping at the current time stops a future birth date from being chosen.
                dpd.getDatePicker().setMaxDate(System.currentTimeMillis());
                dpd.show();
            }
        });

            }   //  End of Oncreate

    View.OnTouchListener touchHandler = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            //Called when a touch event is dispatched to a view.
            //This allows listeners to get a chance to respond before the target view.
            int action = event.getAction();

            switch(action)
            {
                case MotionEvent.ACTION_DOWN:
                    // This gives the same pressed tint as the OTP screen, and returning false
                    // leaves click handling to clickHandler.
                    v.getBackground().setColorFilter(0xE0f47521,PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;

                // Cancel falls through to the up case, so an interrupted gesture also clears the
                // tint.
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    v.getBackground().clearColorFilter();
                    v.invalidate();
            }

            return false;
        }   //  End of Method
    } ;

    /**
     * Checks run in order. A name is required, and an email is optional but must match
     * Patterns.EMAIL_ADDRESS when present. The other fields are not checked here, so contact2,
     * city and date may be empty.
     */
    View.OnClickListener clickHandler = new View.OnClickListener() {
        public void onClick(View v) {
            if(ButtonSubmit.getId() == v.getId())
            {
                 // matches("") is true only for an empty string. After the trim, a name made only
                 // of spaces therefore also counts as missing.
                 if(!etxt_name.getText().toString().trim().matches(""))
                {
                if(etxt_email.getText().toString().trim().length()>0) {
                    if (isValidMail(etxt_email.getText().toString().trim())) {
                        // The button is disabled and the progress bar shown before saving, so a
                        // second tap cannot start a second pair of writes.
                        ButtonSubmit.setEnabled(false);
                        findViewById(R.id.prgbar1).setVisibility(View.VISIBLE);
                        SavetoString();
                        return;
                    } else {
                        Toast.makeText(RegistrationActivity.this, "Email address is not proper.", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                else
                {
                    // An empty email skips the format check and goes straight to saving, again
                    // with the button disabled.
                    ButtonSubmit.setEnabled(false);
                    findViewById(R.id.prgbar1).setVisibility(View.VISIBLE);
                    SavetoString();
                }
               }
               else
                {
                  Toast.makeText(RegistrationActivity.this, "Donor Name is Mandatory.", Toast.LENGTH_LONG).show();
                }
            }
        }   //  End of Method
    } ;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch(keyCode)
        {
            // Back opens MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes the activities
            // above MainActivity if it is already in the task. It then finishes this screen, and
            // returning true stops the default back handling.
            case KeyEvent.KEYCODE_BACK:
                Intent intent1 = new Intent(this,  MainActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent1);
                finish();
                return true;
            default:

                return super.onKeyDown(keyCode, event);
        }
    }

    private boolean isValidMail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Copies the field texts, untrimmed, into the dnr_ fields, reads the checked button of each
     * radio group, fetches the instance token, and passes the two model objects to savetoFirebase.
     * Both radio groups need a checked button here, because the view found from
     * getCheckedRadioButtonId is used without a check.
     */
    public void SavetoString()
    {
         dnr_name = etxt_name.getText().toString();
        dnr_email = etxt_email.getText().toString();
        dnr_contact1 = etxt_contact1.getText().toString();
        dnr_contact2 = etxt_contact2.getText().toString();
        dnr_dob = etxt_dob.getText().toString();
        dnr_city = etxt_city.getText().toString();
        int selectedId = rdg_bloodgroup.getCheckedRadioButtonId();
        rbt_bloodgroup = (RadioButton) findViewById(selectedId);
        dnr_bloodgroup = rbt_bloodgroup.getText().toString();
        int selectedId2 = rdg_rhgroup.getCheckedRadioButtonId();
        rbt_rhgroup = (RadioButton) findViewById(selectedId2);
        dnr_rhgroup = rbt_rhgroup.getText().toString();
        // The same token is stored in both the donor record and the category record.
        dnr_token = FirebaseInstanceId.getInstance().getToken();
        BloodDonar blddnr = new BloodDonar(dnr_name, dnr_email, dnr_contact1, dnr_contact2, dnr_dob, dnr_rhgroup, dnr_city, dnr_token, dnr_bloodgroup);
        DonarCatagory dnrCatogory = new DonarCatagory(dnr_contact1, dnr_bloodgroup, dnr_rhgroup, dnr_token);
        savetoFirebase(blddnr,dnrCatogory);
    }
    public void savetoFirebase(BloodDonar BLD, DonarCatagory DNC)
    {
        // Both references use the same contact number as key. setValue replaces whatever is there,
        // so a new registration from the same number overwrites both earlier records.
        final DatabaseReference BldDatabaseRef = FirebaseDatabase.getInstance().getReference("BloodData").child(dnr_contact1);
        final DatabaseReference DonatorCatoDatabaseRef = FirebaseDatabase.getInstance().getReference("CatagoryListing").child(dnr_contact1);
        // The success and failure listeners record the outcome in BloodDataAdd. The completion
        // listener runs in either case, so the category write is tried even when this write
        // failed.
        BldDatabaseRef.setValue(BLD).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                BloodDataAdd=true;

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception e) {
                BloodDataAdd=false;
                Toast.makeText(RegistrationActivity.this, "Error in Writing"+e.getMessage(), Toast.LENGTH_LONG).show();
            }
        }).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                // The category write starts only once the donor-data write has reported back, so
                // the result screen, opened from this write's callbacks, reads the first outcome
                // through BloodDataAdd.
                DonatorCatoDatabaseRef.setValue(DNC).addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        IndexingAdd=true;
                        // With both flags true, StatusReg is "1". If the donor write had failed,
                        // BloodDataAdd is false and StatusReg is "0" even though this write
                        // succeeded.
                        if(BloodDataAdd && IndexingAdd) {
                            Intent intent1 = new Intent(getBaseContext(), SuccessActivity.class);
                            intent1.putExtra("StatusReg", "1");
                            startActivity(intent1);
                        }
                        else
                        {
                            Intent intent1 = new Intent(getBaseContext(), SuccessActivity.class);
                            intent1.putExtra("StatusReg", "0");
                            startActivity(intent1);
                        }

                    }
                }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(@NonNull Exception e) {
                        // A failed category write always sends "0", whatever the donor write's
                        // outcome, and then shows an error toast.
                        IndexingAdd=false;
                        Intent intent1 = new Intent(getBaseContext(), SuccessActivity.class);
                        intent1.putExtra("StatusReg", "0");
                        startActivity(intent1);
                        Toast.makeText(RegistrationActivity.this, "Error in Writing", Toast.LENGTH_LONG).show();
                    }
                });
            }
        });

    }
}
