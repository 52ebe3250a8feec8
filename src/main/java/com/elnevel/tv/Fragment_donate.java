/*
 * Shows the layout_donate screen and wires its image buttons once the view exists. The HD button
 * flips a static flag, swaps its own icon to match and passes the new state to the player. The
 * player field must therefore be set before the first tap.
 */
package com.elnevel.tv;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

public class Fragment_donate extends Fragment {
    /**
     * Static, so the HD choice outlives this fragment and is shared with any new instance of it;
     * it starts false.
     */
    public static boolean hd = false;
    public Video video;
    ImageButton btn09, btn10, btnConnect, btnCast, calitateVideo;
    public ViewVideo player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_donate, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        calitateVideo = (ImageButton) view.findViewById(R.id.buttonHD);
        btn09 = (ImageButton) view.findViewById(R.id.button09);
        btn10 = (ImageButton) view.findViewById(R.id.button1);
        btnConnect = (ImageButton) view.findViewById(R.id.button2);
        btnCast = (ImageButton) view.findViewById(R.id.buttonCast);

        calitateVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap inverts hd. When it was on, the plain icon is shown and hd becomes
                // false; otherwise the selected icon is shown and hd becomes true.
                if (hd) {
                    calitateVideo.setImageResource(R.drawable.hd_button2x);
                    hd = false;
                } else {
                    calitateVideo.setImageResource(R.drawable.hd_button_selected2x);
                    hd = true;
                }

                // Runs after the flag changes, so the player receives the new state, not the old
                // one.
                player.toggleHD(hd);
            }
        });

        btn09.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        btn10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnConnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        btnCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
