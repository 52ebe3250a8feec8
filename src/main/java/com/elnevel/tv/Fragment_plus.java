/*
 * Shows a searchable list of channel names and opens the chosen channel. On view creation it
 * registers itself with ServerAPI and requests the channel list. loadChannels later receives the
 * array, copies its strings into channelsString and shows them. Typing filters that list by
 * case-insensitive substring, the search key hides the keyboard, and cancel clears the text.
 * Tapping a row passes the name, lowercased with spaces removed, to the main activity and then
 * calls finish on player.
 */
package com.elnevel.tv;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class Fragment_plus extends Fragment {
    EditText searchTxt;
    ListView srcListView;
    Button cancelBtn;
    JSONArray channels;
    ArrayList<String> channelsString;
    ViewVideo player;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.plus_frag,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        searchTxt=(EditText)view.findViewById(R.id.searchTxt);
        cancelBtn=(Button)view.findViewById(R.id.cancelBtn);
        srcListView=(ListView)view.findViewById(R.id.searchListView);
        // Both start empty, so typing before loadChannels arrives finds no matches and leaves the
        // list as it is.
        channels=new JSONArray();
        channelsString=new ArrayList<>();

        // Registers this fragment so ServerAPI can return the list through loadChannels. This must
        // happen before getChannels is called.
        ServerAPI.getInstance().fragment_plus = this;

        ServerAPI.getInstance().getChannels();

        searchTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit and rebuilds the matches from the full list, so deleting
                // characters widens the results again.
                ArrayList<String> filteredChannels = new ArrayList<>();

                String txtsrch=searchTxt.getText().toString().toLowerCase();

                for (int i=0 ; i < channelsString.size();i++)
                {
                    String channelName=channelsString.get(i).toLowerCase();
                    if (channelName.contains(txtsrch))
                    {
                        // The lowercased name is added, so filtered rows show lowercase text; for
                        // example, My Channel shows as my channel.
                        filteredChannels.add(channelName);
                    }

                }

                // With no match the adapter is left as it was, so the list keeps its last results.
                // An empty query matches every name, because every string contains the empty
                // string.
                if(filteredChannels.size() > 0) {
                    ChannelsAdaptor adaptor = new ChannelsAdaptor(getActivity().getApplicationContext(), filteredChannels);
                    srcListView.setAdapter(adaptor);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });



        searchTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Only the search action is consumed; for other actions this returns false and
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchTxt.clearFocus();

                    InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchTxt.getWindowToken(), 0);
                    handled = true;
                }
                return handled;
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchTxt.setText("");
            }
        });
    }


    public void loadChannels(JSONArray channels)
    {
        // An entry that getString rejects is logged and skipped. The rest are appended to the
        // current list, so a second call adds the names again.
        for(int i =0; i < channels.length();i++)
        {
            try {
                channelsString.add(channels.getString(i));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.channels=channels;
        // The adapter holds channelsString itself, so the filter's source and the shown list are
        // the same list object.
        ChannelsAdaptor adaptor = new ChannelsAdaptor(getActivity().getApplicationContext(), channelsString);
        srcListView.setAdapter(adaptor);
        srcListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.w("srcListView", srcListView.getAdapter().getItem(position).toString());
                // For example, a row My Channel becomes mychannel before it is handed to
                // showChannel.
                String srcTxt=srcListView.getAdapter().getItem(position).toString().toLowerCase().replace(" ","");
                Globals.get().activity.showChannel(srcTxt);
                // Nothing in this class sets player, so it must be set from outside before a row
                // is tapped.
                player.finish();

            }
        });
    }
}
