package com.elnevel.tv;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start in its host, Robolectric, which stands in for the device: MainActivity is
 * launched with Globals as its application against the web API's stand-in (stubs/host), and the
 * main screen is printed once the list has loaded; then the player is launched with the intent
 * that MainActivity sent, and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        // setup runs create, start and resume.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until MainActivity has opened the player, after its list has loaded.
        Intent intent = nextStarted(main);
        ListAdapter rows = ((ListView) main.findViewById(R.id.listView)).getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, null);
            System.out.println(text(row, R.id.title) + " | " + text(row, R.id.views) + " | " + text(row, R.id.date));
        }
        ViewVideo player = player(intent);
        System.out.println("Playing: " + text(player.findViewById(R.id.infoLay), R.id.TextTitlu)
                + " by " + text(player.findViewById(R.id.infoLay), R.id.TextUser));
        System.out.println(shadowOf((VideoView) player.findViewById(R.id.playerView)).getVideoURIString());
    }

    /** Launches the player with the intent that MainActivity sent, and waits for its channels. */
    static ViewVideo player(Intent intent) {
        ViewVideo player = Robolectric.buildActivity(ViewVideo.class, intent).setup().get();
        ListView channels = player.findViewById(R.id.searchListView);
        // setup returns before the channels reply arrives, so the looper is run until the adapter
        // is set.
        idleUntil(() -> channels.getAdapter() != null);
        return player;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the web API's replies have come in and done their work. */
    static void idleUntil(BooleanSupplier done) {
        // The 10-second bound is wall-clock time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the app did not finish loading");
            }
            // Advances the main looper's clock by 100 ms and runs what is due, so replies posted
            // from Volley's threads are delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.yield();
        }
    }

    /** The next activity that the given one starts, once it starts one. */
    static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the array keeps the one polled
        // for the caller.
        idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
