/*
 * Issues GET requests for JSON arrays through the shared Volley queue from Globals and sends each
 * reply to whatever needs it: best videos to MainActivity, search results and the best list to
 * Globals' searchVideoDelegate, and channels to Fragment_plus. The one shared instance needs its
 * activity and fragment_plus fields set before the calls whose replies use them, because the
 * listeners read those fields only when a reply arrives.
 */
package com.elnevel.tv;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

/**
 * Sends the requests to the web API at the URLs that Globals builds; Volley hands every reply to
 * the main thread, where it goes to the screen that asked for it.
 */
public class ServerAPI {
    /**
     * Created on the first getInstance call and returned to every later caller.
     */
    private static ServerAPI instance;

    public MainActivity activity;
    public Fragment_plus fragment_plus;

    public static ServerAPI getInstance() {
        if (instance == null) {
            instance = new ServerAPI();
        }
        return instance;
    }

    private void get(String url, Response.Listener<JSONArray> listener, Response.ErrorListener errorListener) {
        Globals.get().requestQueue().add(new JsonArrayRequest(url, listener, errorListener));
    }

    /**
     * Failures of these requests are only logged, so the caller gets no callback and keeps what it
     * already shows.
     */
    private final Response.ErrorListener logError = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.w("ServerAPI", "request failed", error);
        }
    };

    public void getVideos() {
        get(Globals.getYoutubeBestVideos(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                activity.loadVideos(response);
            }
        }, logError);
    }

    public void getBest() {
        get(Globals.getYoutubeBestVideos(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Globals.get().searchVideoDelegate.bestYoutube(response);
            }
        }, logError);
    }

    /**
     * Reads activity.pageToken while the request is built, so activity must already be set; a
     * failure goes to searchVideoNOK rather than the log.
     */
    public void getSearchedTxt(String term) {
        get(Globals.getYoutubeSearchText(term, activity.pageToken), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Globals.get().searchVideoDelegate.searchVideoOK(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Globals.get().searchVideoDelegate.searchVideoNOK();
            }
        });
    }

    public void getChannels() {
        get(Globals.getYoutubeChannels(), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                fragment_plus.loadChannels(response);
            }
        }, logError);
    }
}
