/*
 * Shows details of one video (title, view count, description, uploader name, avatar and thumbnail)
 * and lets the user share its link through a social app or by email. A caller sets the video field
 * and then calls showTitle, which fills the views and stores the title and id that the share
 * handlers read later. The views are looked up in onViewCreated, so showTitle must also come after
 * that. Until showTitle runs, titlu and id are null.
 */
package com.elnevel.tv;

import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.facebook.CallbackManager;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class Fragment_info extends Fragment {
    public Video video;
    NetworkImageView thumbView, avatarView;
    RequestQueue mQueue;
    TextView textTitlu, textViews, textUser, textDesc;
    ImageButton fbBtn, twBtn, gplusBtn, mailBtn;
    ImageLoader mImageLoader;
    CallbackManager callbackManager;
    /**
     * titlu and id are set only by showTitle. urlShare is the prefix that id is appended to, so an
     * id abc is shared as urlShare followed by abc.
     */
    String titlu, id, urlShare = "https://youtu.be/";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.info_layout,container,false);
        // The image loader is built here, on the app's queue, so showTitle must not run before
        // onCreateView.
        mQueue = Globals.get().requestQueue();
        // Each onCreateView builds a new loader with its own bitmap cache, so cached images belong
        // to this view rather than being shared.
        mImageLoader = new ImageLoader(mQueue, new BitmapLruCache());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


        callbackManager = CallbackManager.Factory.create();
        thumbView = (NetworkImageView) view.findViewById(R.id.imageView1);
        avatarView = (NetworkImageView) view.findViewById(R.id.Avatar);
        textTitlu = (TextView) view.findViewById(R.id.TextTitlu);
        textViews = (TextView) view.findViewById(R.id.TextVizualizari);
        textUser = (TextView) view.findViewById(R.id.TextUser);
        textDesc = (TextView) view.findViewById(R.id.editText1);

        fbBtn = (ImageButton) view.findViewById(R.id.buttonFacebook);
        twBtn = (ImageButton) view.findViewById(R.id.buttonTw);
        gplusBtn = (ImageButton) view.findViewById(R.id.buttonGoogle);
        mailBtn = (ImageButton) view.findViewById(R.id.buttonMail);

        // Tapping the description enables it and attaches a scrolling movement method, so long
        // text becomes scrollable only after that first tap.
        textDesc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textDesc.setEnabled(true);
                textDesc.setMovementMethod(new ScrollingMovementMethod());
            }
        });

        fbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The plain text intent carries the title as subject and the share link as body.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, titlu);
                shareIntent.putExtra(Intent.EXTRA_TEXT,urlShare+id);

                // Lists every app that can take this intent and picks the first whose activity
                // class name contains the string facebook; if none matches, the tap does nothing.
                List<ResolveInfo> resInfo = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                for (ResolveInfo info : resInfo) {
                    if (info.activityInfo.name.contains("facebook")) {
                        ActivityInfo activity = info.activityInfo;
                        ComponentName cn=new ComponentName(activity.applicationInfo.packageName, activity.name);
                        // Setting the component sends the intent straight to that activity, with
                        // no chooser, and the flags launch it as a new task.
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setComponent(cn);

                        v.getContext().startActivity(shareIntent);
                        break;
                    }
                }
            }
        });

        twBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, titlu);
                shareIntent.putExtra(Intent.EXTRA_TEXT,urlShare+id);

                List<ResolveInfo> resInfo = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                for (ResolveInfo info : resInfo) {
                    // Same search as the Facebook handler, matching the string twitter in the
                    // activity name instead; the first match wins and stops the loop.
                    if (info.activityInfo.name.contains("twitter")) {
                        ActivityInfo activity = info.activityInfo;
                        ComponentName cn=new ComponentName(activity.applicationInfo.packageName, activity.name);
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setComponent(cn);

                        v.getContext().startActivity(shareIntent);
                        break;
                    }
                }
            }
        });

        gplusBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, titlu);
                shareIntent.putExtra(Intent.EXTRA_TEXT,urlShare+id);
                // Here the intent is limited to one package by name instead of searching the
                // installed apps.
                shareIntent.setPackage("com.google.android.apps.plus");

                startActivity(shareIntent);
            }
        });

        mailBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendEmail();
            }
        });

    }

    private void sendEmail() {
        // ACTION_SENDTO with a bare mailto: URI limits the candidates to apps that handle mail
        // addresses, and the chooser lets the user pick one each time.
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, titlu);
        emailIntent.putExtra(Intent.EXTRA_TEXT,urlShare+id);
        try {
            startActivity(Intent.createChooser(emailIntent, "Send email using..."));
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity().getApplicationContext(), "No email clients installed.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fills the views from video, using placeholder text for any null title, description or user
     * name, and 0 for a null count. Both video and the views must be set first, or this throws
     * NullPointerException.
     */
    public void showTitle() {
        String nrVizualizari;

        if (video.title != null) {
            textTitlu.setText(video.title);
            // titlu mirrors the shown title, so shares carry the same text, including the
            // placeholder when the title is null.
            titlu = video.title;
        } else {
            titlu = "Video title";
            textTitlu.setText("Video title");
        }

        if (video.viewCount != null) {
            nrVizualizari = video.viewCount;
            // viewCount must be a whole number within long range, or parseLong throws
            // NumberFormatException. The German locale groups thousands with dots, so 1234567
            // shows as "1.234.567".
            long nr = Long.parseLong(nrVizualizari);
            NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.GERMAN);
            String formattedNrVizualizari = numberFormat.format(nr);
            textViews.setText(formattedNrVizualizari);

        } else
            textViews.setText("0");

        if(video.description != null)
            textDesc.setText(video.description);
        else
            textDesc.setText("Description");

        if (video.userName != null)
            textUser.setText(video.userName);
        else
            textUser.setText("Username");

        // A null image URL leaves that image view unchanged, so a picture set earlier stays on
        // screen.
        if (video.userAvatar != null)
            avatarView.setImageUrl(video.userAvatar, mImageLoader);
        if (video.thumbnailStandard != null)
            thumbView.setImageUrl(video.thumbnailStandard, mImageLoader);

        // The id is stored last; the share handlers append it to urlShare.
        id = video.id;
    }

}
