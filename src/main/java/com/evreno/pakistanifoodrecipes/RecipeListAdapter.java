/*
 * Adapter for the main list that shows each entry of AppState.names as a text row in the bundled
 * Urdu font. The font is loaded once in the constructor and applied to each newly inflated row.
 * Recycled rows keep theirs through the ViewHolder stored in the view's tag.
 */
package com.evreno.pakistanifoodrecipes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evreno.shortstories.urdukahanian.R;

/**
 * Class to set adapter to the main page
 * Static Data is preloaded in AppState class
 *
 */

public class RecipeListAdapter extends BaseAdapter implements Runnable{

    Context context;
    LayoutInflater inflater;
    /**
     * Holds the holder from the most recent getView call, and run() acts on that one.
     */
    ViewHolder holder = null;
    Typeface typeface;
    public RecipeListAdapter(final Context context){
        typeface = Typeface.createFromAsset(context.getAssets(),"urdufont.ttf");
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Reads the static list, so MainFragment must fill it before attaching the adapter.
        return AppState.names.size();
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {

        if (convertView == null){
            convertView = inflater.inflate(R.layout.customlistview ,
                    null);

            holder = new ViewHolder();

            holder.textView = convertView.findViewById(R.id.textView1);
            holder.textView.setTypeface(typeface);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Each row shows the name at the same index that MainFragment's click handler passes on as
        // selectedIndex.
        holder.textView.setText(AppState.names.get(index));


        return convertView;
    }



    /**
     * Sets the font again on the last-bound row's text view, and any exception is caught and
     * ignored.
     */
    @Override
    public void run() {

        try {

            holder.textView.setTypeface(Typeface.createFromAsset(context.getAssets(), "urdufont.ttf"));
        }catch (Exception e){

        }

    }

    private class ViewHolder{
        TextView textView;
    }

}
