/*
 * Shows the about layout in MainActivity's container and keeps that activity's shared static
 * title, selected drawer item and section in step with it. Each of onCreate, onCreateView and
 * onResume sets the title. onResume also marks item 7 and refreshes the drawer list.
 */
package com.evreno.pakistanifoodrecipes;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.evreno.shortstories.urdukahanian.R;

public class AboutFragment extends Fragment {

    Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept for the cast to MainActivity in onResume, which throws if any other activity hosts
        // this fragment.
        this.context= getActivity();
        MainActivity.titleText.setText("About Us");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_about, container, false);
        MainActivity.titleText.setText("About Us");



        return v;

    }

    @Override
    public void onResume() {
         super.onResume();
        MainActivity.selectedItem = 7;
        MainActivity.currentSection = 3;
        MainActivity.titleText.setText("About Us");
        ((MainActivity) this.context).drawerAdapter.notifyDataSetChanged();
    }

}
