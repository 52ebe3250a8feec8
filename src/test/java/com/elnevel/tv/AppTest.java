/*
 * Robolectric tests that drive MainActivity and the ViewVideo player together against the web
 * API's replies: the first load, tapping rows, the back button, search and the channel filter.
 * Each test builds MainActivity and waits with nextStarted for the player intent it sends once the
 * list has loaded. It then launches the player with player(intent), which also waits for the
 * channels list.
 */
package com.elnevel.tv;

import static com.elnevel.tv.AppHost.idleUntil;
import static com.elnevel.tv.AppHost.nextStarted;
import static com.elnevel.tv.AppHost.player;
import static com.elnevel.tv.AppHost.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.VideoView;

import org.json.JSONArray;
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
        // Only create runs here, so the loading dialog can be checked while it is still up, before
        // the list reply arrives.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).create();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        MainActivity main = controller.start().resume().visible().get();
        // nextStarted idles the main looper until the player intent appears; by then the reply has
        // been handled and the dialog dismissed.
        Intent intent = nextStarted(main);
        assertFalse(loading.isShowing());

        ListView list = main.findViewById(R.id.listView);
        // Seven rows, one per video, with the most viewed first; its count is written with dots as
        // thousand separators and its date as year/month/day.
        assertEquals(7, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Summer Hits Mix", text(row, R.id.title));
        assertEquals("2.500.000 views", text(row, R.id.views));
        assertEquals("2014/07/20", text(row, R.id.date));
        // getChildAt needs the laid-out row that visible() gives; the thumbnail arrives over the
        // network, so the test idles until it is set.
        ImageView thumbnail = list.getChildAt(0).findViewById(R.id.thumbView);
        idleUntil(() -> thumbnail.getDrawable() != null);

        ViewVideo player = player(intent);
        View info = player.findViewById(R.id.infoFrameLayout);
        assertEquals("Summer Hits Mix", text(info, R.id.TextTitlu));
        assertEquals("Best Music", text(info, R.id.TextUser));
        assertEquals("http://api.videoapp.example/video/bm01/medium.mp4",
                shadowOf((VideoView) player.findViewById(R.id.playerView)).getVideoURIString());
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static String title(ViewVideo player) {
        return text(player.findViewById(R.id.infoFrameLayout), R.id.TextTitlu);
    }

    @Test
    public void tappingRowOpensThatVideo() throws Exception {
        MainActivity main = main();
        nextStarted(main);
        ListView list = main.findViewById(R.id.listView);
        list.performItemClick(null, 2, 0);
        assertEquals("Acoustic Session", title(player(nextStarted(main))));

        // loadVideos appends: one more copy of video 2 gives 8 rows, and tapping the appended row
        // 7 opens the same title.
        main.loadVideos(new JSONArray().put(main.videos.getJSONObject(2)));
        assertEquals(8, list.getAdapter().getCount());
        list.performItemClick(null, 7, 0);
        assertEquals("Acoustic Session", title(player(nextStarted(main))));
    }

    @Test
    public void backButtonReopensLastViewedVideo() {
        MainActivity main = main();
        ViewVideo player = player(nextStarted(main));
        // Next moves the player to the second video; the back button on the main screen must then
        // reopen that one, not the first.
        player.findViewById(R.id.nextBtn).performClick();
        main.findViewById(R.id.backBtn).performClick();
        assertEquals("Elnevel TV Live Evening", title(player(nextStarted(main))));
    }

    @Test
    public void searchFromPlayerShowsMatchesOnce() {
        MainActivity main = main();
        ViewVideo player = player(nextStarted(main));
        player.findViewById(R.id.searchBtn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // button1 closes the dialog without searching and leaves the player open.
        dialog.findViewById(R.id.button1).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(player.isFinishing());

        player.findViewById(R.id.searchBtn).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editTextSearch)).setText("music");
        // button2 runs the search for "music": the player closes and MainActivity relaunches it
        // with the 4 matches, which also fill the list.
        dialog.findViewById(R.id.button2).performClick();
        assertTrue(player.isFinishing());
        Intent intent = nextStarted(main);
        assertEquals(4, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
        assertEquals(4, intent.getParcelableArrayListExtra("videos").size());
        player = player(intent);
        assertEquals("Summer Hits Mix", title(player));
        // From index 0, three clicks reach the last match at index 3 and the fourth click stays
        // there, so the title shown is the last match.
        for (int i = 0; i < 4; i++) {
            player.findViewById(R.id.nextBtn).performClick();
        }
        assertEquals("Mountain Villages", title(player));
    }

    @Test
    public void searchWithNoMatchOrFailureFallsBackToBest() {
        MainActivity main = main();
        nextStarted(main);
        // A term with no match falls back to the 7 best videos; the empty term takes the failure
        // path the test names and falls back the same way.
        main.searchedText("nothinglikethis");
        assertEquals(7, nextStarted(main).getParcelableArrayListExtra("videos").size());
        main.searchedText("");
        assertEquals(7, nextStarted(main).getParcelableArrayListExtra("videos").size());
        assertEquals(7, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());

        main.searchedText("nothinglikethis");
        // An empty best list starts no player, and back has nothing to reopen before the looper
        // runs; the player with 7 videos appears only once nextStarted idles and the queued
        // replies are handled.
        main.bestYoutube(new JSONArray());
        main.findViewById(R.id.backBtn).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(7, nextStarted(main).getParcelableArrayListExtra("videos").size());
    }

    @Test
    public void channelsFilterAndOpen() {
        MainActivity main = main();
        ViewVideo player = player(nextStarted(main));
        player.findViewById(R.id.plusBtn).performClick();
        ListView channels = player.findViewById(R.id.searchListView);
        assertEquals(4, channels.getAdapter().getCount());
        EditText filter = player.findViewById(R.id.searchTxt);
        // Thread count before filtering: typing three times must not leave more threads alive than
        // before.
        int threads = Thread.activeCount();
        filter.setText("M");
        filter.setText("MU");
        filter.setText("MUSIC");
        // MUSIC keeps only one channel; a filter that matches nothing still leaves "best music"
        // first in the adapter, and cancel clears the text and restores all 4.
        assertEquals(1, channels.getAdapter().getCount());
        assertTrue(Thread.activeCount() <= threads);
        filter.setText("nothing");
        assertEquals("best music", channels.getAdapter().getItem(0));
        player.findViewById(R.id.cancelBtn).performClick();
        assertEquals("", filter.getText().toString());
        assertEquals(4, channels.getAdapter().getCount());

        // Tapping channel 1 closes the player and reloads the main list with that channel's 2
        // videos, opening the first of them.
        channels.performItemClick(null, 1, 0);
        assertTrue(player.isFinishing());
        player = player(nextStarted(main));
        assertEquals("Summer Hits Mix", title(player));
        assertEquals(2, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());

        ((ListView) player.findViewById(R.id.searchListView)).performItemClick(null, 0, 0);
        // Tapping channel 0 in the new player brings back the full list of 7.
        nextStarted(main);
        assertEquals(7, ((ListView) main.findViewById(R.id.listView)).getAdapter().getCount());
    }
}
