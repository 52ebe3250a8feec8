/*
 * Holds one video's metadata and stream URLs, built from a JSON row or restored from a Parcel so
 * that a list of them can travel in an Intent extra. The JSON constructor copies only keys that
 * are present and non-null and leaves the others null, while the nested user and videos objects
 * give empty strings for their missing keys. writeToParcel and the Parcel constructor must handle
 * the same fields in the same order. published is not among them, so it is null after a round
 * trip.
 */
package com.elnevel.tv;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class Video implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Video(Parcel) constructor exactly, or every later string
        // shifts into the wrong field.
        dest.writeString(this.title);
        dest.writeString(this.id);
        dest.writeString(this.thumbnailStandard);
        dest.writeString(this.thumbnailHigh);
        dest.writeString(this.description);
        dest.writeString(this.viewCount);
        dest.writeString(this.userAvatar);
        dest.writeString(this.userName);
        dest.writeString(this.videoSmall);
        dest.writeString(this.videoMedium);
        dest.writeString(this.videoHD720);
    }

    public static final Parcelable.Creator<Video> CREATOR = new Parcelable.Creator<Video>() {
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public Video(Parcel in)
    {
        this.title = in.readString();
        this.id = in.readString();
        this.thumbnailStandard = in.readString();
        this.thumbnailHigh = in.readString();
        this.description = in.readString();
        this.viewCount = in.readString();
        this.userAvatar = in.readString();
        this.userName = in.readString();
        this.videoSmall = in.readString();
        this.videoMedium = in.readString();
        this.videoHD720 = in.readString();
    }

    public Video()
    {
        this.title = null;
    }

    public Video(JSONObject video)
    {
        try
        {
            // isNull is true for both a missing key and an explicit null, so either leaves the
            // field null. Android's getString coerces non-string values, so a numeric viewCount
            // becomes its decimal text.
            if (!video.isNull("title"))
            {
                this.title = video.getString("title");
            }

            if (!video.isNull("published"))
            {
                this.published = video.getString("published");
            }

            if (!video.isNull("id"))
            {
                this.id = video.getString("id");
            }

            if (!video.isNull("description"))
            {
                this.description = video.getString("description");
            }

            if (!video.isNull("viewCount"))
            {
                this.viewCount = video.getString("viewCount");
            }

            // If thumbnails, user or videos is present but is not an object, getJSONObject throws
            // and every field after it stays unset, because the catch only logs.
            if (!video.isNull("thumbnails"))
            {
                JSONObject thumb = video.getJSONObject("thumbnails");

                if (!thumb.isNull("standard"))
                {
                    this.thumbnailStandard = thumb.getString("standard");
                }

                if (!thumb.isNull("high"))
                {
                    this.thumbnailHigh = thumb.getString("high");
                }
            }

            if (!video.isNull("user"))
            {
                JSONObject user = video.getJSONObject("user");
                // Inside a present user or videos object, missing keys become empty strings,
                // whereas a missing object leaves these fields null.
                this.userAvatar = (!user.isNull("avatar")) ? user.getString("avatar") : "";
                this.userName = (!user.isNull("name")) ? user.getString("name") : "";
            }

            if (!video.isNull("videos"))
            {
                JSONObject videos = video.getJSONObject("videos");
                this.videoSmall = (!videos.isNull("small")) ? videos.getString("small") : "";
                this.videoMedium = (!videos.isNull("medium")) ? videos.getString("medium") : "";
                this.videoHD720 = (!videos.isNull("hd720")) ? videos.getString("hd720") : "";
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    public String
            title,
            id,
            viewCount,
            description,
            thumbnailStandard,
            thumbnailHigh,
            userAvatar,
            userName,
            published,
            videoSmall,
            videoMedium,
            videoHD720;
}
