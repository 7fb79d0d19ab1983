/*
 * Verifies a mobile number with a one-time SMS code through Firebase phone authentication, then
 * forwards the number to the next screen. onCreate hides the code-entry row. Tapping the first
 * button checks the number and calls sendVerificationCode. The callbacks in mCallbacks then either
 * show the code row and store the verification id in CodeSent, or re-enable the number input on
 * failure. Tapping the verify button builds a credential from CodeSent and the typed code and
 * signs in. On success, or when Firebase completes verification before a code was sent, TypeSelect
 * picks RegistrationActivity or RequestActivity, and that screen receives the typed number as
 * VerifyNumber.
 */
package com.dorvolin.rss.raktdut;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidCredentialsException;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;

import java.util.concurrent.TimeUnit;

public class OTPActivity extends AppCompatActivity {

    EditText etxtMobileNo;
    EditText etxtVerfyCode;

    TextView txtMain,txtMobile,txtVerify;
    Button GetVerficationCode;
    Button VerifyCode;
    private FirebaseAuth mAuth;
    /**
     * Verification id delivered by onCodeSent and null before that. verifyTheCode passes it to
     * getCredential, and the verify button only becomes visible once onCodeSent has set it.
     */
    String CodeSent;
    /**
     * False from onCreate until onCodeSent sets it true. onVerificationCompleted checks it, so
     * automatic completion after a code has gone out does not also navigate.
     */
    Boolean IsOTPSend;
    /**
     * Only "REG" and "REQ" lead anywhere after verification. With any other value the user stays
     * on this screen.
     */
    String TypeSelect;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        IsOTPSend = false;
        mAuth = FirebaseAuth.getInstance();
        etxtMobileNo = (EditText)findViewById(R.id.txtEditOTPMobileNo);
        etxtVerfyCode = (EditText)findViewById(R.id.txtEditVerificationCode);
        txtMain = (TextView)findViewById(R.id.otpVerification);
        txtMobile = (TextView)findViewById(R.id.txtOTPMobileNo);
        txtVerify = (TextView)findViewById(R.id.txtVerficationCode);
        Typeface tf1 = Typeface.createFromAsset(getAssets(), "fonts/lamborgini.ttf");
        txtMain.setTypeface(tf1,Typeface.BOLD);
        txtMobile.setTypeface(tf1,Typeface.BOLD);
        txtVerify.setTypeface(tf1,Typeface.BOLD);
        GetVerficationCode = (Button)findViewById(R.id.btnGetVerificatioCode);
        VerifyCode = (Button)findViewById(R.id.btnVerify);
        GetVerficationCode.setOnClickListener(clickHandler);
        VerifyCode.setOnClickListener(clickHandler);
        GetVerficationCode.setOnTouchListener(touchHandler);
        VerifyCode.setOnTouchListener(touchHandler);
        // The code label, field and verify button stay hidden until onCodeSent, so a code cannot
        // be submitted before a verification id exists.
        txtVerify.setVisibility(View.INVISIBLE);
        etxtVerfyCode.setVisibility(View.INVISIBLE);
        VerifyCode.setVisibility(View.INVISIBLE);
        Intent itn=getIntent();
        // The launching intent must carry an extras bundle, because getString is called on it
        // directly.
        TypeSelect = itn.getExtras().getString("TypeSelect");
    }

    /**
     * Tints the button background while a finger is down and clears the tint on release. Returning
     * false leaves the event unconsumed, so the button's normal click still reaches clickHandler.
     */
    View.OnTouchListener touchHandler = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            //Called when a touch event is dispatched to a view.
            //This allows listeners to get a chance to respond before the target view.
            int action = event.getAction();

            switch(action)
            {
                case MotionEvent.ACTION_DOWN:
                    v.getBackground().setColorFilter(0xE0f47521,PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                    break;

                // Cancel falls through to the up case, so an interrupted gesture also removes the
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
     * Both buttons share this listener. It compares the clicked view's id with each button's id to
     * choose between requesting a code and checking one.
     */
    View.OnClickListener clickHandler = new View.OnClickListener() {
        public void onClick(View v) {
            if(GetVerficationCode.getId() ==
                    v.getId())
            {
                    if(etxtMobileNo.getText().toString().trim() !="" && isValidMobile(etxtMobileNo.getText().toString().trim()))
                        {
                        // Disabled before the request so repeated taps do not start a second
                        // verification. onVerificationFailed enables it again, while onCodeSent
                        // leaves it disabled.
                        GetVerficationCode.setEnabled(false);
                        // The trimmed text goes out with "+91" in front, so typing 9876543210
                        // sends +919876543210.
                        sendVerificationCode("+91"+etxtMobileNo.getText().toString().trim());
                    } else
                      {
                            Toast.makeText(OTPActivity.this,"Please Enter Correct Mobile Number." ,Toast.LENGTH_LONG).show();
                    }
            } else
                if(VerifyCode.getId() ==
                        v.getId())
                {
                // Only emptiness is checked here. A wrong code is reported later by the sign-in
                // callback.
                if(!etxtVerfyCode.getText().toString().trim().isEmpty()) {
                    verifyTheCode(etxtVerfyCode.getText().toString().trim());
                } else
                {
                    Toast.makeText(OTPActivity.this,"Please Enter Verification Code" ,Toast.LENGTH_LONG).show();
                }
                }
        }   //  End of Method
    } ;


    /**
     * Pairs the stored verification id with the typed code. Whether the code matches is decided by
     * the sign-in, not here.
     */
    private void verifyTheCode(String verificationCodeEntered){
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(CodeSent, verificationCodeEntered);
        signInWithPhoneAuthCredential(credential);
    }

    /**
     * The completion listener is bound to this activity, so Firebase drops it once the activity
     * stops. A successful sign-in leads to the same screens as onVerificationCompleted. A failure
     * shows a message only when it is a FirebaseAuthInvalidCredentialsException.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Toast.makeText(OTPActivity.this,"Verification Completed" ,Toast.LENGTH_LONG).show();
                            // Both branches pass the trimmed number without the prefix. onCodeSent
                            // disabled the number field, so it still holds the number the code was
                            // sent to.
                            if(TypeSelect.equals("REG")) {
                                Intent intent1 = new Intent(getBaseContext(), RegistrationActivity.class);
                                intent1.putExtra("VerifyNumber", etxtMobileNo.getText().toString().trim());
                                startActivity(intent1);
                            } else
                                if(TypeSelect.equals("REQ")) {
                                Intent intent1 = new Intent(getBaseContext(), RequestActivity.class);
                                intent1.putExtra("VerifyNumber", etxtMobileNo.getText().toString().trim());
                                startActivity(intent1);
                                }
                        } else {
                            if (task.getException() instanceof FirebaseAuthInvalidCredentialsException) {
                                Toast.makeText(OTPActivity.this,"Entered code is Invalid..Please Try Again" ,Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private boolean isValidMobile(String phone) {
        return Patterns.PHONE.matcher(phone).matches();
    }

    /**
     * The button text shows progress while the request runs. verifyPhoneNumber returns at once,
     * and its outcome arrives later through mCallbacks, bound to this activity.
     */
    private void sendVerificationCode(String  phoneNumber) {
        GetVerficationCode.setText("OTP Sending....");
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                phoneNumber,        // Phone number to verify
                60,                 // Timeout duration
                TimeUnit.SECONDS,   // Unit of timeout
                this,               // Activity (for callback binding)
                mCallbacks);        // OnVerificationStateChangedCallbacks
    }

    /**
     * Receives the outcome of verifyPhoneNumber. onVerificationCompleted runs when Firebase
     * verifies without a typed code, onCodeSent runs when an SMS goes out, and
     * onVerificationFailed runs on errors.
     */
    PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

        @Override
        public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {
            // Once a code has been sent, the user finishes through the verify button and this path
            // does nothing. Before that, it navigates the same way a successful sign-in does.
            if(IsOTPSend) return;
                Toast.makeText(OTPActivity.this, "Verification Completed", Toast.LENGTH_LONG).show();
                if(TypeSelect.equals("REG")) {
                    Intent intent1 = new Intent(getBaseContext(), RegistrationActivity.class);
                    intent1.putExtra("VerifyNumber", etxtMobileNo.getText().toString().trim());
                    startActivity(intent1);
                } else
                if(TypeSelect.equals("REQ")) {
                    Intent intent1 = new Intent(getBaseContext(), RequestActivity.class);
                    intent1.putExtra("VerifyNumber", etxtMobileNo.getText().toString().trim());
                    startActivity(intent1);
                }

        }
        @Override
        public void onVerificationFailed(FirebaseException e) {
            System.out.println(e);
            Toast.makeText(OTPActivity.this, "Verification Failed: " + e.getMessage(), Toast.LENGTH_LONG).show();
            // Restores the input state so the user can correct the number and ask again.
            txtMobile.setEnabled(true);
            etxtMobileNo.setEnabled(true);
            GetVerficationCode.setEnabled(true);
            GetVerficationCode.setText("GET OTP");
        }  @Override
        public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
            super.onCodeSent(s, forceResendingToken);
            //storing the verification id that is sent to the user
            Toast.makeText(OTPActivity.this,"Verification Code Sent to Mobile Number" ,Toast.LENGTH_LONG).show();
            // Setting the flag here turns off the automatic-completion navigation from now on.
            IsOTPSend = true;
            GetVerficationCode.setText("OTP Sent");
            txtVerify.setVisibility(View.VISIBLE);
            etxtVerfyCode.setVisibility(View.VISIBLE);
            VerifyCode.setVisibility(View.VISIBLE);
            // Locking the number field keeps the VerifyNumber passed on equal to the number the
            // code was sent to.
            txtMobile.setEnabled(false);
            etxtMobileNo.setEnabled(false);
            GetVerficationCode.setEnabled(false);
            // verifyTheCode later pairs this id with the code the user types.
            CodeSent = s;
        }
        };
}
