/*
 * Shows a list of videos fetched through ServerAPI and opens a chosen one in ViewVideo. onCreate
 * registers the activity with Globals and ServerAPI and then requests videos; rows handed to
 * loadVideos, searchVideoOK or bestYoutube fill the list. A channel or new search term clears the
 * state first, and an empty or failed search falls back to the best list. Two collections are kept
 * side by side: the videos JSONArray feeds the MyAdapter rows, while videoList holds parsed Video
 * objects that go whole to the player in each Intent. A loading dialog is shown before each
 * request and dismissed once rows arrive.
 */
package com.elnevel.tv;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity implements VideoDelegate, SearchVideoDelegate {
    ListView playlist;
    MyAdapter myAdapter;
    /**
     * Raw JSON rows. MyAdapter keeps a reference to this same array, so rows put here count as
     * adapter rows until clearAllData swaps in a fresh array.
     */
    JSONArray videos;
    /**
     * Parsed Video objects in the same order as videos, so a list position is also an index into
     * this list.
     */
    ArrayList videoList;
    String pageToken;
    int page = 0;
    /**
     * Set once the first non-empty batch has opened the player, so later batches in loadVideos
     * only extend the list.
     */
    Boolean firstTime = false;
    ProgressDialog progressDialog;
    String searchTerm;
    String channelId;

    ImageButton backBtn;
    ImageButton mailBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Loading dialog
        progressDialog = new ProgressDialog(this, R.style.MyTheme);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Small);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Loading...");

        //the videos list
        videos = new JSONArray();
        videoList = new ArrayList();

        Globals.get().activity = MainActivity.this;
        Globals.get().videoDelegate = this;

        //the listView
        playlist = (ListView) findViewById(R.id.listView);
        progressDialog.show();
        ServerAPI.getInstance().activity = MainActivity.this;
        Globals.get().searchVideoDelegate = this;

        ServerAPI.getInstance().getVideos();

        searchTerm = null;

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pozVideo is the last position reported through playerViewedVideo, or 0 before
                // any report, so the button reopens that video.
                Log.w("poz test", ""+pozVideo);
                showLastVideos(pozVideo);
            }
        });

        mailBtn = (ImageButton) findViewById(R.id.imageButton);
        mailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });
    }

    //functie care afiseaza o lista cu programele email-uri avute in telefon
    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        // ACTION_SENDTO with a bare mailto: URI matches only email apps. The chooser lets the user
        // pick one, and when none is installed a toast is shown instead.
        emailIntent.setData(Uri.parse("mailto:"));

        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(MainActivity.this, "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    public void loadSearchResultsVideos(JSONArray videos, String token) {
    }

    public void loadVideos(JSONArray videos) {
        // A zero count marks the first batch, which needs a new adapter; later batches reuse the
        // existing one.
        int count = this.videos.length();
        //add videos in object; a later batch goes to this.videos through addMoreVideos below, and
        //to videoList here, as showFirstVideos put the first batch there
        for (int x = 0; x < videos.length(); x++) {
            try {
                if (count == 0) this.videos.put(videos.getJSONObject(x));
                else videoList.add(new Video(videos.getJSONObject(x)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Log.w("VIDEOS", videos.toString());
        if (count == 0) {
            myAdapter = new MyAdapter(MainActivity.this, this.videos);
            playlist.setAdapter(myAdapter);
        } else {
            // The adapter shares this.videos, so addMoreVideos adds the new rows to both.
            myAdapter.addMoreVideos(videos);
        }

        // Only the first non-empty batch auto-opens the player at position 0. An empty first batch
        // leaves firstTime false, so a later batch can still do it.
        if((videos.length()>0) && (!firstTime)) {
            showFirstVideos(0);
            firstTime = true;
        }
        progressDialog.dismiss();

        // Set again on every batch. Clicking row n opens ViewVideo at n with the whole videoList.
        playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showLastVideos(position);
            }
        });
    }

    private void showFirstVideos( int pos ){
        try {
            // Fills videoList for the first batch: with 3 rows, videoList grows by 3 and the
            // player opens on row pos.
            for(int i=0; i<videos.length(); i++) {
                JSONObject movie = videos.getJSONObject(i);
                Video video = new Video(movie);
                Log.w("show", video.videoMedium);
                videoList.add(video);
            }
            JSONObject movie = videos.getJSONObject(pos);
            Video video = new Video(movie);

            Intent  intent = new Intent(MainActivity.this, ViewVideo.class);
            intent.putExtra("videos", videoList);
            intent.putExtra("video", video);

            intent.putExtra("position", pos);
            startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void showLastVideos( int pos ){
        Intent  intent = new Intent(MainActivity.this, ViewVideo.class);
        // Sends the whole videoList plus the Video parsed from row pos, with pos used both as the
        // videos row and as the videoList index.
        intent.putExtra("videos", videoList);
        Log.w("video sizes ac", ""+videoList.size());
        JSONObject movie = null;
        try {
            // If pos is out of range, as when the list is empty, no player is started.
            movie = videos.getJSONObject(pos);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        Video video = new Video(movie);
        intent.putExtra("video", video);
        intent.putExtra("position", pos);
        startActivity(intent);
    }

    /**
     * The current adapter still holds the old array after this; searchVideoOK and bestYoutube
     * attach a new adapter over the new one.
     */
    private void clearAllData(){
        searchTerm = null;
        pageToken = null;
        channelId = null;
        videoList.clear();
        videos = new JSONArray();
    }

    public void showChannel(String channel) {
        Log.w("channels", channel);
        clearAllData();

        // Any channel name containing "elnevel" loads the best list; any other name is run as a text
        // search.
        if(channel.contains("elnevel")) {
            ServerAPI.getInstance().getBest();
        }
        else
        {
            ServerAPI.getInstance().getSearchedTxt(channel);
        }
        // Dismissed in bestYoutube, or in searchVideoOK when it gets rows.
        progressDialog.show();
    }

    public void searchedText(String search) {
        // Repeating the same term keeps earlier results, so new rows are appended; a different
        // term starts from empty. If two searches for the same term each return 5 rows, 10 rows
        // are listed.
        if (!search.equals(searchTerm)) {
            clearAllData();
        }
        searchTerm = search;
        progressDialog.show();
        ServerAPI.getInstance().getSearchedTxt(searchTerm);
    }

    @Override
    public void playerViewedVideo(Video video, int poz) {
        Log.w("pozitie",""+poz);
        Log.w("viewd", video.title);
        // Stored for the back button; before any call pozVideo keeps its default of 0.
        videoBck = video;
        pozVideo = poz;
    }
    Video videoBck;
    int pozVideo;

    @Override
    public void searchVideoOK(JSONArray videos)
    {
        Log.w("searched", videos.toString());

        // An empty result falls back to the best list and leaves the loading dialog showing.
        if (videos.length() > 0)
        {
            for (int x = 0; x < videos.length(); x++)
            {
                try
                {
                    this.videos.put(videos.getJSONObject(x));
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }

                JSONObject movie = null;
                try {
                    movie = videos.getJSONObject(x);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Video video = new Video(movie);
                videoList.add(video);
            }
            // Construct the data source
            myAdapter = new MyAdapter(MainActivity.this, this.videos);
            playlist.setAdapter(myAdapter);

            // Opens row 0 of the accumulated list, which is not always the first row of this
            // batch.
            showLastVideos(0);
            progressDialog.dismiss();
        }
        else
        {
            ServerAPI.getInstance().getBest();
        }
    }

    @Override
    public void searchVideoNOK()
    {
        // A failed search falls back to the best list, as an empty one does, and the dialog stays
        // up.
        ServerAPI.getInstance().getBest();
    }

    @Override
    public void bestYoutube(JSONArray videos)
    {
        Log.w("bestYoutube", videos.toString());

        // Each row goes into both collections in the same order, which keeps list positions and
        // videoList indexes aligned.
        for (int x = 0; x < videos.length(); x++)
        {
            try
            {
                this.videos.put(videos.getJSONObject(x));
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }

            JSONObject movie = null;
            try {
                movie = videos.getJSONObject(x);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Video video = new Video(movie);
            videoList.add(video);
        }
        // Construct the data source
        myAdapter = new MyAdapter(MainActivity.this, this.videos);
        playlist.setAdapter(myAdapter);

        // Like search results, this goes through showLastVideos, which sends the videoList built
        // above without adding rows again.
        showLastVideos(0);
        progressDialog.dismiss();
    }
}
