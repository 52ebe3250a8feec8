/*
 * Holds app-wide state: the single Application instance, the main activity and the delegates other
 * classes reach through get(), one lazily built Volley queue, and the builders for the API request
 * URLs. get() returns null until onCreate has run, so none of these may be used before the
 * application is created.
 */
package com.elnevel.tv;

import android.app.Application;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/*      Global Variables       */
public class Globals extends Application{

    public MainActivity activity;
    public SearchVideoDelegate searchVideoDelegate;
    public VideoDelegate videoDelegate;
    private RequestQueue requestQueue;

    private String BASE_URL = "http://api.videoapp.example";
    private String BEST_YOUTUBE = "/youtube/best";
    private String CHANNELS = "/youtube/channels";
    private String SEARCH_URL = "/youtube/search?term=";
    private String CHANNEL_VIDEOS_PART_1 = "/youtube/channels/";
    private String CHANNEL_VIDEOS_PART_2 = "/get?end=5&start=";

    public static String getYoutubeBestVideos(){
        return get().BASE_URL + get().BEST_YOUTUBE;
    }

    public static String getYoutubeChannels(){
        return get().BASE_URL + get().CHANNELS;
    }

    /**
     * The term is appended as given. A non-null pageToken adds a token parameter, so term cats
     * with token T gives the search path followed by cats&token=T.
     */
    public static String getYoutubeSearchText(String term, String pageToken){
        if (pageToken != null) {
            return get().BASE_URL + get().SEARCH_URL + term + "&token=" + pageToken;
        } else {
            return get().BASE_URL + get().SEARCH_URL + term;
        }
    }

    /**
     * The page becomes the start parameter after a fixed end of 5. For example, channel abc and
     * page 2 give the channels path, then abc, then /get?end=5&start=2.
     */
    public static String getYoutubeChannelVideos(String channelId, Integer page){
        return get().BASE_URL +
                get().CHANNEL_VIDEOS_PART_1 + channelId +
                get().CHANNEL_VIDEOS_PART_2 + page ;
    }


    private static Globals instance;

    public static Globals get(){
        return instance;
    }

    /** The app's one request queue; each Volley queue starts threads that run until it stops. */
    public RequestQueue requestQueue(){
        // Built on the first call with the application as its context, then reused by every later
        // call.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
    }
}
