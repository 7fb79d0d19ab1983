/*
 * Covers the launcher screen: its texts and buttons, the two buttons that open phone verification
 * with a type extra, and the popup menu's dialogs and policy links. launch() is shared by the
 * other test classes, which start every flow from here. A change to the launcher entry or to this
 * screen's fields therefore breaks them too.
 */
package com.dorvolin.rss.raktdut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Starts the app as the launcher does: the manifest's launcher activity. */
    static MainActivity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The activity is taken from the package's launcher intent rather than named, so the test
        // fails if the manifest's launcher stops being MainActivity; asSubclass throws if it names
        // another class.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<?> activity = Class.forName(launcher.getComponent().getClassName());
        return (MainActivity) Robolectric.buildActivity(activity.asSubclass(MainActivity.class), launcher).setup().get();
    }

    @Test
    public void launcherShowsMainScreen() throws Exception {
        MainActivity main = launch();
        assertEquals("Raktdoot", main.txtappName.getText().toString());
        // Only non-empty text is required of these five labels, so their wording can change
        // without breaking the test.
        for (int id : new int[] {R.id.textTemp7, R.id.textTemp1, R.id.textTemp3, R.id.textTemp4, R.id.textTemp8}) {
            assertTrue(((TextView) main.findViewById(id)).getText().length() > 0);
        }
        assertEquals(View.VISIBLE, main.imgbtnMain.getVisibility());
        assertEquals("Register as Donor", main.ButtonRegstration.getText().toString());
        assertEquals("Request Blood", main.ButtonRequest.getText().toString());
    }

    @Test
    public void buttonsOpenPhoneVerificationWithType() throws Exception {
        MainActivity main = launch();
        // Each button is expected to start OTPActivity with a TypeSelect extra, REG for
        // registration and REQ for request, which later decides the screen reached after
        // verification.
        main.ButtonRegstration.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("REG", next.getStringExtra("TypeSelect"));
        main.ButtonRequest.performClick();
        assertEquals("REQ", shadowOf(main).getNextStartedActivity().getStringExtra("TypeSelect"));
    }

    @Test
    public void menuShowsDialogsAndPolicyPages() throws Exception {
        MainActivity main = launch();
        main.imgbtnMain.performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        Menu menu = popup.getMenu();
        // There are four items: About and Contact open dialogs, while the other two fire
        // ACTION_VIEW intents for two different policy pages.
        assertEquals(4, menu.size());

        // Items are fired by id through the popup's menu, without any touch on the popup itself.
        menu.performIdentifierAction(R.id.action_settings1, 0);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("About", shadowOf(about).getTitle().toString());
        // The About body is the dialog's custom view, which must be a TextView carrying the
        // version string; any other view type fails the cast.
        assertTrue(((TextView) shadowOf(about).getView()).getText().toString().contains("(Version 1.1)"));
        Button ok = about.getButton(AlertDialog.BUTTON_POSITIVE);
        assertEquals("OK", ok.getText().toString());
        ok.performClick();
        // The OK listener runs through a handler message, so the looper is idled before the dialog
        // is checked as closed.
        shadowOf(main.getMainLooper()).idle();
        assertTrue(!about.isShowing());

        menu.performIdentifierAction(R.id.action_settings4, 0);
        AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Contact", shadowOf(contact).getTitle().toString());
        assertTrue(((TextView) shadowOf(contact).getView()).getText().toString().contains("support@mail.example"));

        menu.performIdentifierAction(R.id.action_settings2, 0);
        // getNextStartedActivity takes started intents off in order, so each page is read right
        // after its own item fires.
        Intent terms = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("https://policy-pages.example/p/privacy-policy-built-raktdoot-app-as_2.html", terms.getDataString());
        menu.performIdentifierAction(R.id.action_settings3, 0);
        assertEquals("https://policy-pages.example/p/privacy-policy-built-raktdoot-app-as.html",
                shadowOf(main).getNextStartedActivity().getDataString());
    }
}
