/*
 * Loads donors from the Firebase "BloodData" node and shows, in tabs, those whose blood group and
 * Rh factor the requested type is matched against. On creation the activity reads the requested
 * group and Rh from its intent, then checkPermission either asks for CALL_PHONE or goes straight
 * to getDatabaseValues. The single read's listener hands every child to allocateTheArrays, which
 * fills the eight shared per-type lists with "name|city|contact" strings. It then hides the
 * progress bar and calls createTabs, which turns each non-empty list into a ListShowActivity tab.
 * The lists must be filled before createTabs runs, because tabs are built only once.
 */
package com.dorvolin.rss.raktdut;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

/**
 * A TabActivity whose tabs each host a ListShowActivity fed one sorted donor list.
 */
public class RequestShowActivity extends TabActivity {

    TabHost tabHost;
    /**
     * Eight donor lists, one per group and Rh pair, shared between allocateTheArrays, which
     * appends to them, and createTabs, which sorts and shows them; each entry is
     * "clsName|clsCity|clsContact1".
     */
    ArrayList<String> oPositive;
    ArrayList<String> oNegetive;
    ArrayList<String> abPositive;
    ArrayList<String> abNegetive;
    ArrayList<String> aPositive;
    ArrayList<String> aNegetive;
    ArrayList<String> bPositive;
    ArrayList<String> bNegetive;
    /**
     * Requested group and Rh from the launching intent; allocateTheArrays and createTabs compare
     * them against "O", "AB", "A", "B" and "+tive", "-tive", and any other pair fills no list and
     * adds no tab.
     */
    String RequestedBLDGROUP;
    String RequestedRHGROPU;

    private FirebaseAuth mAuth;
    private FirebaseAuth.AuthStateListener mAuthListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_request_show);
        // The lists are created here, before any read is started, because the database callback
        // appends to them without checking for null.
        oPositive = new ArrayList<String>();
        oNegetive = new ArrayList<String>();
        abPositive = new ArrayList<String>();
        abNegetive = new ArrayList<String>();
        aPositive = new ArrayList<String>();
        aNegetive = new ArrayList<String>();
        bPositive = new ArrayList<String>();
        bNegetive = new ArrayList<String>();


        Intent itn = this.getIntent();
        Bundle extras = itn.getExtras();
        // Extras are read by key "BloodGroupRequested" and "RHGroupRequested"; both keys must be
        // set by whoever starts this activity.
        RequestedBLDGROUP = extras.getString("BloodGroupRequested");
        RequestedRHGROPU  = extras.getString("RHGroupRequested");


        // Data loading is gated on the call permission, so no read starts until checkPermission
        // finds it granted or not needed.
        checkPermission();


    }



    /**
     * Starts a one-shot read of the whole "BloodData" node; the result arrives later,
     * asynchronously, through queryValueListener.
     */
    public void getDatabaseValues(){


        DatabaseReference bloodDataRef = FirebaseDatabase.getInstance().getReference("BloodData");
        // Ordering by key fixes the order in which children reach allocateTheArrays, so entries
        // are appended in key order before they are later sorted.
        Query keyOrderQuery = bloodDataRef.orderByKey();
        // A single-value listener fires once with the current data and is then removed, so later
        // database changes do not refill the lists or rebuild the tabs.
        keyOrderQuery.addListenerForSingleValueEvent(queryValueListener);

    }

    /**
     * Receives the snapshot of "BloodData" and passes its children on for sorting into lists.
     */
    ValueEventListener queryValueListener = new ValueEventListener() {
        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            // Each child of the snapshot is one donor record read by its clsBloodGroup,
            // clsRHGroup, clsName, clsCity and clsContact1 fields.
            allocateTheArrays(dataSnapshot.getChildren().iterator());
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {

        }
    };

    /**
     * Walks the donor children once and appends each one whose type can give to the requested type
     * into the matching list; which groups are kept depends on the requested pair, and after the
     * walk it hides the progress bar and builds the tabs. The iterator is consumed, so it can be
     * used only once.
     */
    public void allocateTheArrays(Iterator<DataSnapshot> dataSnapshots){



        // O+ requested: only O donors are kept; an O donor whose Rh is "+tive" goes to oPositive,
        // and any other Rh value goes to oNegetive.
        if(RequestedBLDGROUP.equals("O") && RequestedRHGROPU.equals("+tive")){

            while(dataSnapshots.hasNext()){
                DataSnapshot dataSnapshotChild  = dataSnapshots.next();
                if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("O")){
                    // The entry joins three fields with "|", so a donor with name "Name", city
                    // "City" and contact "123" becomes "Name|City|123"; a missing field gives
                    // "null" in that place.
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("+tive"))
                        oPositive.add(dataSnapshotChild.child("clsName").getValue() + "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                    else
                        oNegetive.add(dataSnapshotChild.child("clsName").getValue() + "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else{
                    // Donors of any group other than O are skipped for this request.
                    continue;
                }
            }


        }else if(RequestedBLDGROUP.equals("O") && RequestedRHGROPU.equals("-tive")){

            // O- requested: only O donors whose Rh is exactly "-tive" are added; O donors with any
            // other Rh value fall through and are dropped.
            while(dataSnapshots.hasNext()){
                DataSnapshot dataSnapshotChild  = dataSnapshots.next();
                if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("O")){
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("-tive"))
                        oNegetive.add(dataSnapshotChild.child("clsName").getValue() + "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else{
                    continue;
                }
            }


        }else if(RequestedBLDGROUP.equals("AB") && RequestedRHGROPU.equals("+tive")){

            // AB+ requested: donors of all four groups are kept, each split into its "+tive" list
            // or, for any other Rh value, its negative list, so all eight lists can fill.
            while(dataSnapshots.hasNext()){
                DataSnapshot dataSnapshotChild  = dataSnapshots.next();
                if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("O")){
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("+tive"))
                        oPositive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                    else
                        oNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("AB")) {
                    // Same split as the O case above, applied to AB donors.
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("+tive"))
                        abPositive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                    else
                        abNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("A")) {
                    // Same split applied to A donors.
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("+tive"))
                        aPositive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                    else
                        aNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("B")) {
                    // Same split applied to B donors.
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("+tive"))
                        bPositive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                    else
                        bNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else{
                    // A group value outside O, AB, A and B is skipped.
                    continue;
                }
            }


        }else if(RequestedBLDGROUP.equals("AB") && RequestedRHGROPU.equals("-tive")){

            // AB- requested: all four groups are kept, but only donors whose Rh is exactly "-tive"
            // are added, so the four positive lists stay empty.
            while(dataSnapshots.hasNext()){
                DataSnapshot dataSnapshotChild  = dataSnapshots.next();
                // An O donor that is not "-tive" enters this branch and adds nothing, since the
                // else-if chain stops at the first group match.
                if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("O")){
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("-tive"))
                        oNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("AB")) {
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("-tive"))
                        abNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("A")) {
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("-tive"))
                        aNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("B")) {
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("-tive"))
                        bNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else{
                    continue;
                }
            }


        }else if(RequestedBLDGROUP.equals("A") && RequestedRHGROPU.equals("+tive")){

            // A+ requested: O and A donors are kept, split by Rh; AB and B donors are skipped.
            while(dataSnapshots.hasNext()){
                DataSnapshot dataSnapshotChild  = dataSnapshots.next();
                if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("O")){
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("+tive"))
                        oPositive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                    else
                        oNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("A")) {
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("+tive"))
                        aPositive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                    else
                        aNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else{
                    continue;
                }
            }

        }else if(RequestedBLDGROUP.equals("A") && RequestedRHGROPU.equals("-tive")){

            // A- requested: only O and A donors with Rh exactly "-tive" are added.
            while(dataSnapshots.hasNext()){
                DataSnapshot dataSnapshotChild  = dataSnapshots.next();
                if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("O")){
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("-tive"))
                        oNegetive.add(dataSnapshotChild.child("clsName").getValue() + "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("A")) {
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("-tive"))
                        aNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else{
                    continue;
                }
            }

        }else if(RequestedBLDGROUP.equals("B") && RequestedRHGROPU.equals("+tive")){

            // B+ requested: O and B donors are kept, split by Rh; AB and A donors are skipped.
            while(dataSnapshots.hasNext()){
                DataSnapshot dataSnapshotChild  = dataSnapshots.next();
                if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("O")){
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("+tive"))
                        oPositive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                    else
                        oNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("B")) {
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("+tive"))
                        bPositive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                    else
                        bNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else{
                    continue;
                }
            }

        }else if(RequestedBLDGROUP.equals("B") && RequestedRHGROPU.equals("-tive")){

            // B- requested: only O and B donors with Rh exactly "-tive" are added.
            while(dataSnapshots.hasNext()){
                DataSnapshot dataSnapshotChild  = dataSnapshots.next();
                if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("O")){
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("-tive"))
                        oNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else if(dataSnapshotChild.child("clsBloodGroup").getValue().equals("B")) {
                    if(dataSnapshotChild.child("clsRHGroup").getValue().equals("-tive"))
                        bNegetive.add(dataSnapshotChild.child("clsName").getValue() +  "|" + dataSnapshotChild.child("clsCity").getValue() + "|" + dataSnapshotChild.child("clsContact1").getValue());
                }else{
                    continue;
                }
            }

        }

        // The progress bar is hidden only here, so it stays visible until the database read has
        // delivered data.
        findViewById(R.id.prgbar).setVisibility(View.GONE);

        // Tabs are built after the walk, when every list holds its final entries; createTabs skips
        // empty lists, so the tab set depends on this pass.
        createTabs();

    }

    /**
     * On API levels above 22, where runtime permissions apply, CALL_PHONE must be granted before
     * data is loaded; below that the read starts at once. If the permission is missing, the
     * request is made and loading waits for onRequestPermissionsResult.
     */
    public  void checkPermission(){

        try{
            int permission_code;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

                    // The request code 101 is what onRequestPermissionsResult checks to recognise
                    // this request.
                    permission_code = 101;
                    String[] permission = { Manifest.permission.CALL_PHONE };
                    ActivityCompat.requestPermissions(this, permission, permission_code);

                } else {

                    // Permission already held: load the data now.
                    getDatabaseValues();

                }
            }else{

                // Older API levels grant permissions at install time, so the read starts directly.
                getDatabaseValues();

            }
        }catch (Exception ex){
            // Any exception from the check or the read setup is only printed; the activity then
            // stays on its progress bar with no tabs.
            ex.printStackTrace();
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 101) {

            // An empty grantResults array, for instance when the request is interrupted, counts as
            // not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // On grant, checkPermission runs again, now finds the permission held and calls
                // getDatabaseValues.
                checkPermission();

            } else {

                // On denial only a toast is shown; no data is loaded and no tabs are created, so
                // the progress bar remains.
                Toast.makeText(this, "Some Permission issue while attempt to call.", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Adds one tab per non-empty donor list for the requested pair, in a fixed order that starts
     * with the requested group and ends with O, then selects the first tab added.
     */
    public void createTabs(){

        // TabActivity looks up its host by the framework id android.R.id.tabhost, so the layout
        // must declare a TabHost with that id.
        tabHost = (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setFocusable(true);
        tabHost.requestFocus();



        // The branches mirror those in allocateTheArrays; each shows exactly the lists that its
        // counterpart could have filled.
        if(RequestedBLDGROUP.equals("O") && RequestedRHGROPU.equals("+tive")){

            // Empty lists are skipped, so a type with no matching donor gets no tab at all rather
            // than an empty one.
            if(oPositive.size()>0) {
                // Sorting is by natural String order on the whole entry, so donors are ordered by
                // name first, and uppercase letters sort before lowercase ones: "Zed|..." comes
                // before "amy|...".
                Collections.sort(oPositive);
                // The tab tag "O +tive" differs from the shown label "O+"; tags must be unique
                // within the host, and each branch adds each tag once.
                TabHost.TabSpec spec = tabHost.newTabSpec("O +tive");
                spec.setIndicator("O+");

                Intent intent = new Intent(this, ListShowActivity.class);
                // The list is passed as a serializable extra under "ListValueArray", which
                // ListShowActivity reads to show it.
                intent.putExtra("ListValueArray",oPositive);

                // Intent content makes the tab host start ListShowActivity as the tab's body when
                // the tab is shown.
                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(oNegetive.size()>0) {
                Collections.sort(oNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O -tive");
                spec.setIndicator("O-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }


        }else if(RequestedBLDGROUP.equals("O") && RequestedRHGROPU.equals("-tive")){

            if(oNegetive.size()>0) {
                Collections.sort(oNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O -tive");
                spec.setIndicator("O-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

        }else if(RequestedBLDGROUP.equals("AB") && RequestedRHGROPU.equals("+tive")){

            // For AB+ the order is AB+, AB-, A+, A-, B+, B-, O+, O-, each added only if non-empty;
            // with only A- and O+ donors found, the tabs would be A- then O+.
            if(abPositive.size()>0) {
                Collections.sort(abPositive);
                TabHost.TabSpec spec = tabHost.newTabSpec("AB +tive");
                spec.setIndicator("AB+");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",abPositive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(abNegetive.size()>0) {
                Collections.sort(abNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("AB -tive");
                spec.setIndicator("AB-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",abNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(aPositive.size()>0) {
                Collections.sort(aPositive);
                TabHost.TabSpec spec = tabHost.newTabSpec("A +tive");
                spec.setIndicator("A+");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",aPositive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }
            if(aNegetive.size()>0) {
                Collections.sort(aNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("A -tive");
                spec.setIndicator("A-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",aNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(bPositive.size()>0) {
                Collections.sort(bPositive);
                TabHost.TabSpec spec = tabHost.newTabSpec("B +tive");
                spec.setIndicator("B+");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",bPositive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(bNegetive.size()>0) {
                Collections.sort(bNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("B -tive");
                spec.setIndicator("B-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",bNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            // O lists come last in every branch that includes other groups.
            if(oPositive.size()>0) {
                Collections.sort(oPositive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O +tive");
                spec.setIndicator("O+");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oPositive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(oNegetive.size()>0) {
                Collections.sort(oNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O -tive");
                spec.setIndicator("O-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

        }else if(RequestedBLDGROUP.equals("AB") && RequestedRHGROPU.equals("-tive")){

            // For AB- the tabs follow AB-, A-, B-, O-, each added only if non-empty.
            if(abNegetive.size()>0) {
                Collections.sort(abNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("AB -tive");
                spec.setIndicator("AB-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",abNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(aNegetive.size()>0) {
                Collections.sort(aNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("A -tive");
                spec.setIndicator("A-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",aNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(bNegetive.size()>0) {
                Collections.sort(bNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("B -tive");
                spec.setIndicator("B-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",bNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(oNegetive.size()>0) {
                Collections.sort(oNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O -tive");
                spec.setIndicator("O-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

        }else if(RequestedBLDGROUP.equals("A") && RequestedRHGROPU.equals("+tive")){

            // For A+ the tabs follow A+, A-, O+, O-.
            if(aPositive.size()>0) {
                Collections.sort(aPositive);
                TabHost.TabSpec spec = tabHost.newTabSpec("A +tive");
                spec.setIndicator("A+");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",aPositive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(aNegetive.size()>0) {
                Collections.sort(aNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("A -tive");
                spec.setIndicator("A-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",aNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(oPositive.size()>0) {
                Collections.sort(oPositive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O +tive");
                spec.setIndicator("O+");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oPositive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(oNegetive.size()>0) {
                Collections.sort(oNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O -tive");
                spec.setIndicator("O-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

        }else if(RequestedBLDGROUP.equals("A") && RequestedRHGROPU.equals("-tive")){

            // For A- the tabs follow A-, O-.
            if(aNegetive.size()>0) {
                Collections.sort(aNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("A -tive");
                spec.setIndicator("A-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",aNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(oNegetive.size()>0) {
                Collections.sort(oNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O -tive");
                spec.setIndicator("O-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

        }else if(RequestedBLDGROUP.equals("B") && RequestedRHGROPU.equals("+tive")){

            // For B+ the tabs follow B+, B-, O+, O-.
            if(bPositive.size()>0) {
                Collections.sort(bPositive);
                TabHost.TabSpec spec = tabHost.newTabSpec("B +tive");
                spec.setIndicator("B+");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",bPositive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(bNegetive.size()>0) {
                Collections.sort(bNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("B -tive");
                spec.setIndicator("B-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",bNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(oPositive.size()>0) {
                Collections.sort(oPositive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O +tive");
                spec.setIndicator("O+");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oPositive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(oNegetive.size()>0) {
                Collections.sort(oNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O -tive");
                spec.setIndicator("O-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

        }else if(RequestedBLDGROUP.equals("B") && RequestedRHGROPU.equals("-tive")){

            // For B- the tabs follow B-, O-.
            if(bNegetive.size()>0) {
                Collections.sort(bNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("B -tive");
                spec.setIndicator("B-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",bNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

            if(oNegetive.size()>0) {
                Collections.sort(oNegetive);
                TabHost.TabSpec spec = tabHost.newTabSpec("O -tive");
                spec.setIndicator("O-");

                Intent intent = new Intent(this, ListShowActivity.class);
                intent.putExtra("ListValueArray",oNegetive);

                spec.setContent(intent);
                tabHost.addTab(spec);
            }

        }

        // Selects whichever tab was added first, which is the first non-empty list in the branch's
        // order.
        tabHost.setCurrentTab(0);

        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {

            }
        });

    }

    /**
     * Overrides the back key to return to MainActivity instead of simply popping this activity;
     * other keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean flag = false;

        switch (keyCode)
        {

            case KeyEvent.KEYCODE_BACK:
            {

                Intent intent = new Intent(RequestShowActivity.this,MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task, so
                // back lands on it rather than stacking a new copy on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                // Returning true marks the key as consumed, so the framework does not also run its
                // own back handling.
                flag = true;
                break;
            }

            default:
                // Any other key is passed to the superclass, whose result is returned unchanged.
                flag = super.onKeyDown(keyCode, event);
                break;
        }
        return flag;
    }
}
