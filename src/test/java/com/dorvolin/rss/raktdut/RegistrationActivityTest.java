/*
 * Tests the donor form from verification through to the saved records and the result screen.
 * openForm reaches the form through OTPActivityTest.verify, register fills every field and
 * submits, and valueAt reads back what was written. assertBackGoesToMain is shared with the tests
 * of the other screens and holds them all to the same Back behaviour. The expected maps fix the
 * exact field names under BloodData and CatagoryListing.
 */
package com.dorvolin.rss.raktdut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {

    /** What the database replacement holds at the path. */
    static Object valueAt(String path) {
        // A one-element array lets the anonymous listener hand out the value. The method returns
        // without waiting, so the value must arrive before addListenerForSingleValueEvent returns,
        // or null comes back.
        final Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                value[0] = dataSnapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        return value[0];
    }

    /** The donor form as phone verification opens it for the number. */
    static RegistrationActivity openForm(String number) throws Exception {
        Intent intent = OTPActivityTest.verify(R.id.btnRegister, number);
        return Robolectric.buildActivity(RegistrationActivity.class, intent).setup().get();
    }

    /** Fills in and submits the form; returns the screen opened next. */
    static Intent register(RegistrationActivity form, String name, String email, String city, int group, int rh) {
        form.etxt_name.setText(name);
        form.etxt_email.setText(email);
        // The second contact is fixed, while the first comes from the verified number and cannot
        // be edited.
        form.etxt_contact2.setText("9000000000");
        form.etxt_city.setText(city);
        // Blood group and Rh factor are chosen by clicking their radio buttons by id.
        form.findViewById(group).performClick();
        form.findViewById(rh).performClick();
        form.ButtonSubmit.performClick();
        // This is null when validation stopped the submit, since nothing was started.
        return shadowOf(form).getNextStartedActivity();
    }

    static void assertBackGoesToMain(Activity activity) {
        // The key event is passed straight to onKeyDown, so this checks the activity's override
        // and not the system's Back handling.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // The flags must equal FLAG_ACTIVITY_CLEAR_TOP with nothing else set, and the screen must
        // finish itself.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void donorIsSavedAndResultShown() throws Exception {
        RegistrationActivity form = openForm("9811111111");
        assertEquals("9811111111", form.etxt_contact1.getText().toString());
        assertFalse(form.etxt_contact1.isEnabled());

        // Clicking the date field opens a DatePickerDialog whose max date is the current time,
        // within a minute, so no future birth date can be picked.
        form.etxt_dob.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(Math.abs(picker.getDatePicker().getMaxDate() - System.currentTimeMillis()) < 60000);
        // Picker months are zero-based, so month 2 is March; the field shows day-month-year
        // without zero padding, giving 5-3-1990.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(form.getMainLooper()).idle();
        assertEquals("5-3-1990", form.etxt_dob.getText().toString());

        Intent result = register(form, "Asha", "asha@mail.example", "Pune", R.id.radioB, R.id.radioNegetive);
        // Submitting is expected to disable the button and show the progress bar.
        assertFalse(form.ButtonSubmit.isEnabled());
        assertEquals(View.VISIBLE, form.findViewById(R.id.prgbar1).getVisibility());
        // Both records carry the token from FirebaseInstanceId, so the expected maps read it at
        // run time rather than fixing it.
        String token = FirebaseInstanceId.getInstance().getToken();
        Map<String, Object> donor = new HashMap<>();
        donor.put("clsName", "Asha");
        donor.put("clsEmail", "asha@mail.example");
        donor.put("clsContact1", "9811111111");
        donor.put("clsContact2", "9000000000");
        donor.put("clsDOB", "5-3-1990");
        // Rh is stored as the text +tive or -tive, and the group as its letter.
        donor.put("clsRHGroup", "-tive");
        donor.put("clsCity", "Pune");
        donor.put("clsToken", token);
        donor.put("clsBloodGroup", "B");
        // Both records are keyed by the first contact number: a full donor record under BloodData
        // and a smaller one with group, Rh and token under CatagoryListing.
        assertEquals(donor, valueAt("BloodData/9811111111"));
        Map<String, Object> category = new HashMap<>();
        category.put("dncContact1", "9811111111");
        category.put("dncBloodGroup", "B");
        category.put("dncRHGroup", "-tive");
        category.put("dncToken", token);
        assertEquals(category, valueAt("CatagoryListing/9811111111"));

        assertEquals(SuccessActivity.class.getName(), result.getComponent().getClassName());
        // StatusReg 1 is what makes SuccessActivity show the saved message.
        assertEquals("1", result.getStringExtra("StatusReg"));
        SuccessActivity success = Robolectric.buildActivity(SuccessActivity.class, result).setup().get();
        assertEquals(success.getString(R.string.registration_saved), success.txtStatusReg.getText().toString());

        assertBackGoesToMain(form);
        assertBackGoesToMain(success);
    }

    @Test
    public void formRulesDecideWhatIsSaved() throws Exception {
        RegistrationActivity form = openForm("9822222222");
        // A blank or spaces-only name is refused before the email is checked, and register returns
        // null because nothing was started.
        for (String name : new String[] {"", "   "}) {
            assertNull(register(form, name, "", "Pune", R.id.radioA, R.id.radioPostive));
            assertEquals("Donor Name is Mandatory.", ShadowToast.getTextOfLatestToast());
        }
        // A malformed email is refused, nothing is written, and the submit button stays usable for
        // a retry.
        assertNull(register(form, "Ravi", "ravi@", "Pune", R.id.radioA, R.id.radioPostive));
        assertEquals("Email address is not proper.", ShadowToast.getTextOfLatestToast());
        assertNull(valueAt("BloodData/9822222222"));
        assertTrue(form.ButtonSubmit.isEnabled());

        // An empty email is saved as it is; registering again replaces both records.
        assertEquals("1", register(form, "Ravi", "", "Pune", R.id.radioA, R.id.radioPostive).getStringExtra("StatusReg"));
        // A second pass through verification with the same number gives a fresh form, and its
        // submit overwrites both records rather than adding new ones.
        form = openForm("9822222222");
        register(form, "Ravi K", "", "Nashik", R.id.radioO, R.id.radioNegetive);
        Map<?, ?> donor = (Map<?, ?>) valueAt("BloodData/9822222222");
        assertEquals("", donor.get("clsEmail"));
        assertEquals("Ravi K", donor.get("clsName"));
        assertEquals("Nashik", donor.get("clsCity"));
        assertEquals("O", ((Map<?, ?>) valueAt("CatagoryListing/9822222222")).get("dncBloodGroup"));
    }
}
