/*
 * Tests the donors screen that follows a request: which group tabs it shows for each requested
 * group and Rh, which seeded donors each tab lists, and what happens when the call permission is
 * refused. registerDonors clears BloodData and writes nine donors before each test, and
 * ListShowActivityTest also calls it directly. The helpers walk the TabHost and read each tab's
 * ListShowActivity intent. That intent's ListValueArray extra holds the rows as name|city|number
 * strings.
 */
package com.dorvolin.rss.raktdut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TabHost;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RequestShowActivityTest {

    static final String[] CALL = {Manifest.permission.CALL_PHONE};

    @Before
    public void registerDonors() {
        DatabaseReference donors = FirebaseDatabase.getInstance().getReference("BloodData");
        // Clearing the node first keeps donors written by other tests out of the tabs.
        donors.setValue(null);
        // Columns are name, city, number, group and Rh, and the number is also the child key. Five
        // A +tive donors in mixed order test the sorting, and the B +tive and AB +tive donors test
        // which groups get tabs.
        String[][] rows = {
                {"Kiran", "Pune", "9800000001", "A", "+tive"},
                {"Anil", "Mumbai", "9800000002", "A", "+tive"},
                {"Meena", "Nashik", "9800000003", "A", "-tive"},
                {"Omkar", "Thane", "9800000004", "O", "-tive"},
                {"Bela", "Satara", "9800000005", "B", "+tive"},
                {"Abha", "Sangli", "9800000006", "AB", "+tive"},
                {"Esha", "Wai", "9800000007", "A", "+tive"},
                {"Chetan", "Pune", "9800000008", "A", "+tive"},
                {"Divya", "Karad", "9800000009", "A", "+tive"}};
        for (String[] row : rows) {
            // Email and second contact are passed empty, and every donor gets the same birth date
            // and token.
            donors.child(row[2]).setValue(new BloodDonar(row[0], "", row[2], "", "1-1-1990", row[4], row[1], "token", row[3]));
        }
    }

    static Intent request(String group, String rh) {
        return new Intent(RuntimeEnvironment.getApplication(), RequestShowActivity.class)
                .putExtra("BloodGroupRequested", group).putExtra("RHGroupRequested", rh);
    }

    /** Tabs for a request once the call permission is granted, as on a later visit. */
    static List<String> tabsFor(String group, String rh) {
        // With the permission granted before the build, the tabs can be read straight after setup,
        // with no permission answer to give.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CALL);
        return tabTags(Robolectric.buildActivity(RequestShowActivity.class, request(group, rh)).setup().get());
    }

    /** Opens the donors screen and answers its call permission request. */
    static RequestShowActivity open(Intent intent, boolean grant) {
        RequestShowActivity show = Robolectric.buildActivity(RequestShowActivity.class, intent).setup().get();
        // Lacking the permission, the screen is expected to ask for CALL_PHONE alone, with request
        // code 101.
        assertEquals(101, shadowOf(show).getLastRequestedPermission().requestCode);
        assertEquals(Arrays.asList(CALL), Arrays.asList(shadowOf(show).getLastRequestedPermission().requestedPermissions));
        if (grant) {
            // The shadow's permission state is updated as well as the result array, so a later
            // permission check also sees the grant.
            shadowOf(show.getApplication()).grantPermissions(CALL);
        }
        // The result callback is invoked by hand, because Robolectric does not answer a permission
        // request on its own.
        show.onRequestPermissionsResult(101, CALL, new int[] {
                grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        return show;
    }

    static TabHost tabHost(RequestShowActivity show) {
        return (TabHost) show.findViewById(android.R.id.tabhost);
    }

    static List<String> tabTags(RequestShowActivity show) {
        TabHost host = tabHost(show);
        List<String> tags = new ArrayList<>();
        // Tabs are visited by index until the current tag reads null, collecting tags in the order
        // the screen added them.
        for (int i = 0; ; i++) {
            host.setCurrentTab(i);
            if (host.getCurrentTabTag() == null) {
                return tags;
            }
            tags.add(host.getCurrentTabTag());
        }
    }

    static Intent tabIntent(RequestShowActivity show, String tag) {
        // The tab's content intent is read from its spec without starting it, and must target
        // ListShowActivity.
        Intent list = shadowOf(shadowOf(tabHost(show)).getSpecByTag(tag)).getContentAsIntent();
        assertEquals(ListShowActivity.class.getName(), list.getComponent().getClassName());
        return list;
    }

    static List<String> listOfTab(RequestShowActivity show, String tag) {
        return tabIntent(show, tag).getStringArrayListExtra("ListValueArray");
    }

    @Test
    public void matchingDonorsAreListedByGroup() throws Exception {
        Intent intent = OTPActivityTest.verify(R.id.btnRequest, "9844444444");
        RequestActivity form = Robolectric.buildActivity(RequestActivity.class, intent).setup().get();
        form.etxt_name.setText("Ravi");
        form.ButtonRequest.performClick();
        RequestShowActivity show = open(shadowOf(form).getNextStartedActivity(), true);

        // An A +tive request gets these three tabs in this order; the B +tive and AB +tive donors
        // get none.
        assertEquals(Arrays.asList("A +tive", "A -tive", "O -tive"), tabTags(show));
        // Rows are expected sorted by name, not in seeding order.
        assertEquals(Arrays.asList("Anil|Mumbai|9800000002", "Chetan|Pune|9800000008", "Divya|Karad|9800000009",
                "Esha|Wai|9800000007", "Kiran|Pune|9800000001"), listOfTab(show, "A +tive"));
        assertEquals(Arrays.asList("Meena|Nashik|9800000003"), listOfTab(show, "A -tive"));
        assertEquals(Arrays.asList("Omkar|Thane|9800000004"), listOfTab(show, "O -tive"));
        // The progress bar is gone once the tabs are loaded.
        assertEquals(View.GONE, show.findViewById(R.id.prgbar).getVisibility());
        RegistrationActivityTest.assertBackGoesToMain(show);
    }

    @Test
    public void onlyCompatibleGroupsGetTabs() {
        // Each expected list holds only compatible groups that have a seeded donor: AB +tive gets
        // all five seeded groups, while O +tive gets only O -tive, since no O +tive donor is
        // seeded.
        assertEquals(Arrays.asList("A -tive", "O -tive"), tabsFor("A", "-tive"));
        assertEquals(Arrays.asList("AB +tive", "A +tive", "A -tive", "B +tive", "O -tive"),
                tabsFor("AB", "+tive"));
        assertEquals(Arrays.asList("A -tive", "O -tive"), tabsFor("AB", "-tive"));
        assertEquals(Arrays.asList("B +tive", "O -tive"), tabsFor("B", "+tive"));
        assertEquals(Arrays.asList("O -tive"), tabsFor("B", "-tive"));
        assertEquals(Arrays.asList("O -tive"), tabsFor("O", "+tive"));
    }

    @Test
    public void refusedPermissionLoadsNothing() {
        RequestShowActivity show = open(request("A", "+tive"), false);
        // A denied answer gives a toast, builds no tabs and leaves the progress bar showing.
        assertEquals("Some Permission issue while attempt to call.", ShadowToast.getTextOfLatestToast());
        assertTrue(tabTags(show).isEmpty());
        assertEquals(View.VISIBLE, show.findViewById(R.id.prgbar).getVisibility());
    }
}
