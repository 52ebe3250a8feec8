/*
 * Binds JSON video rows to list items, parsing each row into a Video when it is displayed and
 * showing its title, view count, date and thumbnail. The adapter reads the JSONArray it was given
 * rather than a copy, so its count follows that array. addMoreVideos appends to the array and asks
 * the ListView to redraw. Thumbnails load through Volley's ImageLoader on the shared request queue
 * from Globals, with a small in-memory cache.
 */
package com.elnevel.tv;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyAdapter extends BaseAdapter {
    RequestQueue mQueue;
    private Context context;
    private JSONArray videos;
    ImageLoader mImageLoader;

    public MyAdapter(Context context, JSONArray videos) {
        mQueue = Globals.get().requestQueue();

        mImageLoader = new ImageLoader(mQueue, new ImageLoader.ImageCache() {
            // An LruCache without a sizeOf override counts entries, so this holds at most 10
            // bitmaps keyed by URL. Each adapter instance gets its own cache.
            private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(10);
            public void putBitmap(String url, Bitmap bitmap) {
                mCache.put(url, bitmap);
            }
            public Bitmap getBitmap(String url) {
                return mCache.get(url);
            }
        });

        this.context = context;
        this.videos = videos;
    }

    /**
     * Appends to the shared array, so the caller's array grows too. A row that cannot be read as
     * an object is logged and skipped.
     */
    public void addMoreVideos(JSONArray moreVideos) {
        for (int x=0; x < moreVideos.length(); x++) {
            try {
                videos.put(moreVideos.getJSONObject(x));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        notifyDataSetChanged(); //to prompt the ListView to update
    }

    @Override
    public int getCount() {
        return videos.length();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View listview;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Views are recycled, so every field below is set on each call, with empty text where a
        // value is null; otherwise a reused row would keep its old text.
        if (convertView == null) {
            listview = inflater.inflate(R.layout.adaptor, null);
        }
        else
        {
            listview = convertView;
        }

        try {
            JSONObject jsonObject = videos.getJSONObject(position);
            Video video = new Video(jsonObject);
            NetworkImageView thumbView = (NetworkImageView)listview.findViewById(R.id.thumbView);
            TextView titleView = (TextView)listview.findViewById(R.id.title);
            TextView dateView = (TextView)listview.findViewById(R.id.date);
            TextView viewCount = (TextView)listview.findViewById(R.id.views);

            if (video.title != null)
            {
                titleView.setText(video.title);
            }
            else
            {
                titleView.setText("");
            }

            if (video.viewCount != null)
            {
                // viewCount must parse as a number. German grouping uses dots, so "1234567"
                // becomes "1.234.567 views".
                String count = NumberFormat.getNumberInstance(Locale.GERMAN).format(Double.parseDouble(video.viewCount));
                viewCount.setText(count + " views");
            }
            else
            {
                viewCount.setText("");
            }

            if (video.published != null)
            {
                // Keeps the part before "T" and turns dashes into slashes, so
                // "YYYY-MM-DDThh:mm:ssZ" shows as "YYYY/MM/DD".
                String[] date = video.published.split("T");
                date[0] = date[0].replace("-", "/");
                dateView.setText(date[0]);
            }
            else
            {
                dateView.setText("");
            }

            // Prefers the high thumbnail, then the standard one. With neither, a null URL makes
            // NetworkImageView show the default error image set just before it.
            if (video.thumbnailHigh != null)
            {
                thumbView.setImageUrl(video.thumbnailHigh, mImageLoader);
            }
            else if (video.thumbnailStandard != null)
            {
                thumbView.setImageUrl(video.thumbnailStandard, mImageLoader);
            }
            else
            {
                thumbView.setDefaultImageResId(R.drawable.notification_error);
                thumbView.setImageUrl(null, mImageLoader);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return listview;
    }
}
