/*
 * Fills drawer list rows from the static drawerTitles and drawerIcons arrays in MainActivity.
 * Adapter position 0 shows the item layout and hides the footer, while every later position hides
 * the item layout and takes its name and icon from array index position-1. The row whose position
 * equals MainActivity.selectedItem gets the colored selector background, and the others get the
 * plain one.
 */
package com.evreno.pakistanifoodrecipes;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evreno.shortstories.urdukahanian.R;

public class DrawerListAdapter extends ArrayAdapter<String> {
	
	Context context;
	int resource;
	RelativeLayout itemLayout;
	RelativeLayout separatorLayout;
	TextView nameView;
	RelativeLayout footerLayout;
	ImageView iconView;
	
	public DrawerListAdapter(Context context, int resource) {
		super(context, resource);
		this.context=context;
		this.resource=resource;
		
	}

	// One extra row at position 0 for the header layout
	@Override
	public int getCount() {
		return MainActivity.drawerTitles.length+1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The context given to the constructor must be an Activity or this cast throws
		// ClassCastException; each call inflates a new row and re-points the view fields at it.
		LayoutInflater inflater=((Activity)context).getLayoutInflater();
		View row=inflater.inflate(resource, parent,false);
		
		nameView=row.findViewById(R.id.textViewName);
		itemLayout=row.findViewById(R.id.relative_layout);
		footerLayout=row.findViewById(R.id.footer);
		iconView=row.findViewById(R.id.imageViewIcon);
		separatorLayout=row.findViewById(R.id.seprator_line);
		
		if(position==0){
			itemLayout.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.GONE);
			
		}else{
			
			itemLayout.setVisibility(View.GONE);
			
			// Position 3 reads drawerTitles[2] and drawerIcons[2], so drawerIcons needs at least
			// as many entries as drawerTitles.
			nameView.setText(MainActivity.drawerTitles[position-1]);
			
			iconView.setImageResource(MainActivity.drawerIcons[position-1]);
		}
	
		if(MainActivity.selectedItem==position){
			
			footerLayout.setBackgroundResource(R.drawable.drawercolorselector);
			
		}else{
			
			footerLayout.setBackgroundResource(R.drawable.drawerplainselector);
		}
		
		return row;
	}

	
}
