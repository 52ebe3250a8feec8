package com.elnevel.tv;

import static com.elnevel.tv.AppHost.nextStarted;
import static com.elnevel.tv.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startListsBestVideosAndOpensPlayerOnFirst() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        MainActivity main = controller.start().resume().visible().get();
        Intent intent = nextStarted(main);
        assertFalse(loading.isShowing());

        ListView list = main.findViewById(R.id.listView);
        assertEquals(7, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Summer Hits Mix", text(row, R.id.title));
        assertEquals("2.500.000 views", text(row, R.id.views));
        assertEquals("2014/07/20", text(row, R.id.date));

        ViewVideo player = Robolectric.buildActivity(ViewVideo.class, intent).setup().get();
        View info = player.findViewById(R.id.infoFrameLayout);
        assertEquals("Summer Hits Mix", text(info, R.id.TextTitlu));
        assertEquals("Best Music", text(info, R.id.TextUser));
        assertEquals("2.500.000", text(info, R.id.TextVizualizari));
        assertEquals("http://api.videoapp.example/video/bm01/medium.mp4",
                shadowOf((VideoView) player.findViewById(R.id.playerView)).getVideoURIString());
    }
}
