/*
 * Adapter that shows the names in FavoritesFragment's static names list as one text row each,
 * reusing row views through a ViewHolder kept in the view's tag.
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

public class FavoritesAdapter extends BaseAdapter {

    Context context;
    public FavoritesAdapter(Context context){
        this.context = context;
    }
    @Override
    public int getCount() {
        // Reads the static list directly, so FavoritesFragment.onResume must fill it before the
        // list asks for rows.
        return FavoritesFragment.names.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, and the click handler in FavoritesFragment works from
        // positions too.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private class ViewHolder{
        TextView textView;

    }

    /**
     * A new row inflates the layout and applies the Urdu font once. A recycled row reuses its
     * holder, so only the text is changed.
     */
    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ViewHolder holder;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null){
            convertView = inflater.inflate(R.layout.customlistview ,
                    null);

            holder = new ViewHolder();

            holder.textView = convertView.findViewById(R.id.textView1);
            Typeface tf = Typeface.createFromAsset(context.getAssets(),"urdufont.ttf");
            holder.textView.setTypeface(tf);

            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.textView.setText(FavoritesFragment.names.get(index));


        return convertView;
    }
}
