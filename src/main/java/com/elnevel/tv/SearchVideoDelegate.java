package com.elnevel.tv;

import org.json.JSONArray;

/**
 * Implemented by MainActivity to receive search results, a failed search, or the best list.
 */
public interface SearchVideoDelegate {
    public void searchVideoOK(JSONArray videos);
    public void searchVideoNOK();
    public void bestYoutube(JSONArray videos);
}
