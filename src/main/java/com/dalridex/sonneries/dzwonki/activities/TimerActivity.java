/*
 * Lists the strings of the times array resource and, when a row is tapped, returns that row's
 * position to the caller as the activity result and closes.
 */
package com.dalridex.sonneries.dzwonki.activities;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dalridex.sonneries.dzwonki.R;

/**
 * Sleep timer chooser: gives back the index of the picked time as the int extra "time".
 */
public class TimerActivity extends ListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rows come straight from the resource array, so each returned index means whatever that
        // array holds at that place.
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.times)));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        setResult(RESULT_OK, new Intent().putExtra("time", position));
        // If the user leaves without tapping a row, no result is set, so the caller gets
        // RESULT_CANCELED and no extra.
        finish();
    }
}
