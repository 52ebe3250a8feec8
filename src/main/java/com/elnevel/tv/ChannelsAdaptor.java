/*
 * Shows a list of channel name strings as rows of a list view. Each row inflates the
 * channels_adaptor layout once, is reused after that, and has its text view filled from the string
 * at the row's position. The list passed to the constructor is kept by reference, so the row count
 * and texts follow that same list.
 */
package com.elnevel.tv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;

import java.util.ArrayList;

import org.json.JSONArray;

public class ChannelsAdaptor extends BaseAdapter {

    private JSONArray channels;
    ArrayList<String> channelsString;
    private Context context;
    RequestQueue mQueue;

    public ChannelsAdaptor(Context c, ArrayList<String> chnls) {
        mQueue = Globals.get().requestQueue();
        this.context = c;
        channelsString = chnls;
    }

    @Override
    public int getCount() {
        return channelsString.size();
    }

    @Override
    public Object getItem(int position) {
        return channelsString.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers cannot tell rows apart by id and must use the
        // position instead.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mylistView;
        // A recycled row handed back by the list view is reused instead of inflating a new one.
        if (convertView == null)
            mylistView = inflater.inflate(R.layout.channels_adaptor, null);
        else
            mylistView = convertView;

        TextView textView=(TextView)mylistView.findViewById(R.id.textView4);

        textView.setText(channelsString.get(position));
        return mylistView;
    }
}
