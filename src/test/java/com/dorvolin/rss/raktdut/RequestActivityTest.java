/*
 * Tests the blood request form. The verified number fills the locked contact field, a blank
 * patient name is refused without any write, and a valid request adds one record under
 * BloodRequest. It then opens the donors screen with the requested group and Rh. requests() reads
 * the whole BloodRequest node, so each count is compared with the size taken before the test acts.
 */
package com.dorvolin.rss.raktdut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class RequestActivityTest {

    static Map<?, ?> requests() {
        Map<?, ?> saved = (Map<?, ?>) RegistrationActivityTest.valueAt("BloodRequest");
        // An absent node reads as null, so it is treated as an empty map.
        return saved == null ? new TreeMap<String, Object>() : saved;
    }

    @Test
    public void requestIsSavedAndDonorsScreenOpened() throws Exception {
        Intent intent = OTPActivityTest.verify(R.id.btnRequest, "9833333333");
        RequestActivity form = Robolectric.buildActivity(RequestActivity.class, intent).setup().get();
        assertEquals("9833333333", form.etxt_contact.getText().toString());
        assertFalse(form.etxt_contact.isEnabled());

        int before = requests().size();
        form.etxt_name.setText("   ");
        form.ButtonRequest.performClick();
        assertEquals("Patient Name is Mandatory.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // The unchanged count shows that the refused submit wrote nothing.
        assertEquals(before, requests().size());

        form.etxt_name.setText("Ravi");
        form.etxt_hospitalName.setText("City Hospital");
        form.etxt_hospitalAddress.setText("MG Road, Pune");
        form.rbt_GrpA.performClick();
        form.rbt_GrpPos.performClick();
        form.ButtonRequest.performClick();
        assertEquals("Recorded", ShadowToast.getTextOfLatestToast());
        Map<String, Object> request = new HashMap<>();
        request.put("reqName", "Ravi");
        request.put("reqContact", "9833333333");
        request.put("reqRHGroup", "+tive");
        request.put("reqBloodGroup", "A");
        request.put("reqHospitalName", "City Hospital");
        request.put("reqHospitalAddress", "MG Road, Pune");
        // reqDate is expected to be the day of the request in dd-MM-yyyy form.
        request.put("reqDate", new SimpleDateFormat("dd-MM-yyyy").format(new Date()));
        assertEquals(before + 1, requests().size());
        // push() keys sort after earlier ones, so the new record comes last.
        assertEquals(request, new ArrayList<Object>(requests().values()).get(before));

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals(RequestShowActivity.class.getName(), next.getComponent().getClassName());
        // The donors screen learns what to match only from these two extras.
        assertEquals("A", next.getStringExtra("BloodGroupRequested"));
        assertEquals("+tive", next.getStringExtra("RHGroupRequested"));

        // A second form from the same intent, filled with only a name, still adds a record: each
        // submit pushes a new one rather than replacing by number.
        form = Robolectric.buildActivity(RequestActivity.class, intent).setup().get();
        form.etxt_name.setText("Sita");
        form.ButtonRequest.performClick();
        assertEquals(before + 2, requests().size());
        RegistrationActivityTest.assertBackGoesToMain(form);
    }
}
