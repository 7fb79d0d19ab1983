/*
 * Drives phone verification: entering a number, asking for a code, reading the sent code back out
 * of the log, and entering it to move on. verify() runs that whole path from a main-screen button,
 * and the registration and request tests reach their forms through it. It relies on codes being
 * logged as "SMS to <number>: <code>" and on the +91 prefix. The two tests cover the success path
 * and the refusals for empty, non-numeric, rejected and wrong input.
 */
package com.dorvolin.rss.raktdut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OTPActivityTest {

    /** Phone verification as the main screen's button opens it. */
    static OTPActivity openFrom(int mainButton) throws Exception {
        MainActivity main = MainActivityTest.launch();
        // Going through the main screen's button yields the intent with the TypeSelect extra,
        // which picks the screen opened after verification.
        main.findViewById(mainButton).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(OTPActivity.class, intent).setup().get();
    }

    /** The last code that the sign-in stand-in sent to the number, read from the log. */
    static String codeSentTo(String number) {
        String code = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Later matches overwrite earlier ones, so the most recent code for the number wins;
            // null means no code was logged for it. The code is whatever follows the last space.
            if (item.msg.startsWith("SMS to " + number + ": ")) {
                code = item.msg.substring(item.msg.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** Verifies the number from the given main-screen button and returns the screen opened next. */
    static Intent verify(int mainButton, String number) throws Exception {
        OTPActivity otp = openFrom(mainButton);
        otp.etxtMobileNo.setText(number);
        otp.GetVerficationCode.performClick();
        // The code is looked up under the +91 form of the number, while the field holds the bare
        // ten digits.
        otp.etxtVerfyCode.setText(codeSentTo("+91" + number));
        otp.VerifyCode.performClick();
        return shadowOf(otp).getNextStartedActivity();
    }

    @Test
    public void sentCodeVerifiesAndOpensNextScreen() throws Exception {
        OTPActivity otp = openFrom(R.id.btnRegister);
        otp.etxtMobileNo.setText("9876543210");
        otp.GetVerficationCode.performClick();
        assertEquals("Verification Code Sent to Mobile Number", ShadowToast.getTextOfLatestToast());
        // After a send, the button label changes, the code field, its label and the verify button
        // become visible, and the number field is locked.
        assertEquals("OTP Sent", otp.GetVerficationCode.getText().toString());
        assertEquals(View.VISIBLE, otp.etxtVerfyCode.getVisibility());
        assertEquals(View.VISIBLE, otp.txtVerify.getVisibility());
        assertEquals(View.VISIBLE, otp.VerifyCode.getVisibility());
        assertFalse(otp.etxtMobileNo.isEnabled());

        String code = codeSentTo("+919876543210");
        // Codes are expected to be exactly six digits.
        assertTrue(code.matches("[0-9]{6}"));
        otp.etxtVerfyCode.setText(code);
        otp.VerifyCode.performClick();
        assertEquals("Verification Completed", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(otp).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), next.getComponent().getClassName());
        // The verified number is passed on bare, without +91, as the VerifyNumber extra.
        assertEquals("9876543210", next.getStringExtra("VerifyNumber"));

        // The request button leads to RequestActivity instead, with the same extra.
        next = verify(R.id.btnRequest, "9876543211");
        assertEquals(RequestActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("9876543211", next.getStringExtra("VerifyNumber"));
    }

    @Test
    public void badNumberOrCodeIsRefused() throws Exception {
        OTPActivity otp = openFrom(R.id.btnRegister);
        for (String number : new String[] {"", "abc"}) {
            otp.etxtMobileNo.setText(number);
            otp.GetVerficationCode.performClick();
            assertEquals("Please Enter Correct Mobile Number.", ShadowToast.getTextOfLatestToast());
            assertTrue(otp.GetVerficationCode.isEnabled());
        }
        // The non-numeric number must be stopped before any code is sent for it.
        assertNull(codeSentTo("+91abc"));

        // The screen lets a dash through; the sign-in service refuses the number.
        otp.etxtMobileNo.setText("98765-43210");
        otp.GetVerficationCode.performClick();
        assertTrue(otp.GetVerficationCode.isEnabled());
        assertEquals("GET OTP", otp.GetVerficationCode.getText().toString());
        // A rejected send leaves the screen as it started, with its label reset and the verify
        // button still hidden.
        assertEquals(View.INVISIBLE, otp.VerifyCode.getVisibility());

        otp.etxtMobileNo.setText("9876543212");
        otp.GetVerficationCode.performClick();
        // Verifying with an empty code field is refused before any comparison with the sent code.
        otp.VerifyCode.performClick();
        assertEquals("Please Enter Verification Code", ShadowToast.getTextOfLatestToast());
        // The wrong code is built from the real one by adding one, wrapping at a million and
        // padding to six digits, so 999999 becomes 000000; it always differs but keeps the
        // six-digit form.
        String wrong = String.format("%06d", (Integer.parseInt(codeSentTo("+919876543212")) + 1) % 1000000);
        otp.etxtVerfyCode.setText(wrong);
        otp.VerifyCode.performClick();
        assertEquals("Entered code is Invalid..Please Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(otp).getNextStartedActivity());
    }
}
