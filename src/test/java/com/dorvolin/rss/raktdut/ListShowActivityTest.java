/*
 * Checks the donor list screen that a tab of the donors screen opens: its rows, their colours and
 * text, and the call that follows a confirmed dialog. Each test first builds a real
 * RequestShowActivity over the donors seeded by RequestShowActivityTest. It then takes the intent
 * held by that screen's A +tive tab and starts ListShowActivity from it. The expected rows
 * therefore depend on that seeding and on how the tabs are built. answerCallOnRow drives the tap,
 * confirm and dial path, and the nested subclass forces the refused-call branch.
 */
package com.dorvolin.rss.raktdut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListShowActivityTest {

    /** A device that refuses the call for want of permission. */
    public static class CallRefusedListShowActivity extends ListShowActivity {
        /**
         * Every startActivity from this subclass throws, so a confirmed call goes down the path
         * that the test expects to end in a toast rather than a dial intent.
         */
        @Override
        public void startActivity(Intent intent) {
            throw new SecurityException("CALL_PHONE not granted");
        }
    }

    /** The intent that the donors screen puts on its A+ tab, which lists five donors. */
    static Intent aPositiveTab() {
        // The @Before method of the other class is called directly, because it does not run for
        // this class; CALL_PHONE is then granted so the donors screen fills its tabs during setup.
        new RequestShowActivityTest().registerDonors();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(RequestShowActivityTest.CALL);
        RequestShowActivity show = Robolectric.buildActivity(RequestShowActivity.class,
                RequestShowActivityTest.request("A", "+tive")).setup().get();
        return RequestShowActivityTest.tabIntent(show, "A +tive");
    }

    static void answerCallOnRow(ListShowActivity list, int row, int button) {
        // A null convertView makes getView build a fresh row, and clicking its call button should
        // raise the confirmation dialog, read back as the latest AlertDialog.
        list.list.getAdapter().getView(row, null, list.list).findViewById(R.id.btnCall).performClick();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to call Blood Donor?", shadowOf(question).getMessage().toString());
        question.getButton(button).performClick();
        // Dialog button listeners run through a handler message, so idling the main looper is what
        // actually runs the chosen answer.
        shadowOf(list.getMainLooper()).idle();
    }

    @Test
    public void rowsShowDonorsAndCallDialsChosenOne() {
        ListShowActivity list = Robolectric.buildActivity(ListShowActivity.class, aPositiveTab()).setup().get();
        assertEquals(5, list.list.getAdapter().getCount());
        // These are the expected row backgrounds in order; the fifth row takes the first row's
        // colour again.
        String[] colours = {"#f57d52", "#f3cf8f", "#23d1c7", "#65b9e3", "#f57d52"};
        for (int row = 0; row < 5; row++) {
            View view = list.list.getAdapter().getView(row, null, list.list);
            assertEquals(android.graphics.Color.parseColor(colours[row]), ((ColorDrawable) view.getBackground()).getColor());
        }
        // Row 1 is the second entry of the A +tive list that RequestShowActivityTest expects, so
        // its name and city come from that seeded donor.
        View second = list.list.getAdapter().getView(1, null, list.list);
        assertEquals("Chetan", ((TextView) second.findViewById(R.id.fetchName)).getText().toString());
        assertEquals("Pune", ((TextView) second.findViewById(R.id.fetchCity)).getText().toString());

        // Declining must start nothing; only the positive answer yields an ACTION_CALL intent to
        // the row's number.
        answerCallOnRow(list, 1, DialogInterface.BUTTON_NEGATIVE);
        assertNull(shadowOf(list).getNextStartedActivity());
        answerCallOnRow(list, 1, DialogInterface.BUTTON_POSITIVE);
        Intent call = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800000008", call.getDataString());
        RegistrationActivityTest.assertBackGoesToMain(list);
    }

    @Test
    public void refusedCallShowsPermissionMessage() {
        // On row 2 the positive answer reaches the throwing startActivity, and the screen is
        // expected to show the permission toast instead of calling.
        ListShowActivity list = Robolectric.buildActivity(CallRefusedListShowActivity.class, aPositiveTab()).setup().get();
        answerCallOnRow(list, 2, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Some issue in Call permission.Please provide call permission from settings",
                ShadowToast.getTextOfLatestToast());
    }
}
