/*
 * Shows a list of entries passed in the launching intent's "ListValueArray" extra. onCreate splits
 * each entry into name, city and contact, keeps them in three parallel lists indexed by row, and
 * hands those lists to MyListView. The Back key returns to MainActivity instead of the previous
 * screen.
 */
package com.dorvolin.rss.raktdut;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;

public class ListShowActivity extends AppCompatActivity {

    ListView list;
    ArrayList<String> NameArray;
    ArrayList<String> CityArray;
    ArrayList<String> ContactArray;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_show);
        NameArray = new ArrayList<>();
        CityArray = new ArrayList<>();
        ContactArray = new ArrayList<>();
        // Neither the extras bundle nor the list is null-checked, so starting this activity
        // without the extra throws a NullPointerException.
        ArrayList<String> oList = getIntent().getExtras().getStringArrayList("ListValueArray");
        for (int index = 0; index < oList.size(); index++) {
            String data = oList.get(index);
            // each entry is "name|city|contact"
            String[] elements = data.split("\\|");
            // split takes a regex, so the pipe is escaped. Trailing empty fields are dropped, so
            // "a|b|" yields two items and get(2) throws.
            ArrayList<String> items = new ArrayList<String>(Arrays.asList(elements));
            NameArray.add(items.get(0));
            // Contact is added before city, but each list still gets exactly one item per entry,
            // so index i matches across all three.
            ContactArray.add(items.get(2));
            CityArray.add(items.get(1));
        }
        MyListView adapter = new MyListView(ListShowActivity.this,NameArray,CityArray,ContactArray);
        list=(ListView)findViewById(R.id.list);
        list.setAdapter(adapter);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        switch (keyCode)  {
            case KeyEvent.KEYCODE_BACK:
                Intent myIntent = new Intent(this, MainActivity.class);
                // CLEAR_TOP removes every activity above an existing MainActivity in the task, and
                // finish() ends this one. Returning true consumes the key, so the default back
                // handling never runs.
                myIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(myIntent);
                finish();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
