/*
 * Entry screen with two buttons: one tells the hosting MainActivity to show the player fragment,
 * the other starts its rate-us flow. Both cast getActivity() to MainActivity, so this fragment
 * only works when hosted by that activity.
 */
package com.dalridex.sonneries.dzwonki.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dalridex.sonneries.dzwonki.R;
import com.dalridex.sonneries.dzwonki.activities.MainActivity;

public class EntreeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_entree, container, false);

        Button buttonEcouter = view.findViewById(R.id.buttonEcouter);
        // Hands navigation to the activity instead of running a fragment transaction here.
        buttonEcouter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).gotoFragment(MainActivity.PLAYERFRAGMENT);
            }
        });

        Button buttonRateus = view.findViewById(R.id.buttonRateus);
        buttonRateus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((MainActivity) getActivity()).GlobalRateus();
            }
        });

        return view;
    }
}
