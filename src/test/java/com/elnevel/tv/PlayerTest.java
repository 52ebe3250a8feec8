/*
 * Robolectric tests of ViewVideo's controls: play/pause, previous and next, HD, the three panels,
 * touch, volume, seeking, the info panel, sharing and mail. Before each test, openPlayer builds
 * MainActivity, waits for the player intent it sends and opens the player on the first video,
 * keeping its VideoView and that view's shadow. The shadow records the requested URI and play
 * state without playing anything, so tests call its onPrepared listener by hand wherever the
 * player waits for a prepared video. Helpers click a view by id, read which drawable resource an
 * ImageButton shows, and collect the visibility of several views in order.
 */
package com.elnevel.tv;

import static com.elnevel.tv.AppHost.idleUntil;
import static com.elnevel.tv.AppHost.nextStarted;
import static com.elnevel.tv.AppHost.player;
import static com.elnevel.tv.AppHost.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Stream URLs are this base plus the video id and then medium.mp4 or hd720.mp4; the first
     * video's id is bm01.
     */
    static final String VIDEOS = "http://api.videoapp.example/video/";
    MainActivity main;
    ViewVideo player;
    VideoView screen;
    ShadowVideoView video;

    @Before
    public void openPlayer() {
        main = AppTest.main();
        player = player(nextStarted(main));
        screen = player.findViewById(R.id.playerView);
        video = shadowOf(screen);
    }

    void click(int id) {
        player.findViewById(id).performClick();
    }

    /**
     * The resource id the button's current drawable was created from, so tests can tell which icon
     * it shows.
     */
    int picture(int id) {
        return shadowOf(((ImageButton) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    int[] visibility(int... ids) {
        int[] shown = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            shown[i] = player.findViewById(ids[i]).getVisibility();
        }
        return shown;
    }

    @Test
    public void playPauseSwapsStateAndPicture() {
        // The shadow never prepares the video, so the prepared callback is fired by hand before
        // play/pause is used.
        video.getOnPreparedListener().onPrepared(null);
        click(R.id.playPauseBtn);
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        assertEquals(R.drawable.play, picture(R.id.playPauseBtn));
        click(R.id.playPauseBtn);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(R.drawable.pause, picture(R.id.playPauseBtn));
    }

    @Test
    public void previousAndNextStopAtTheEnds() {
        // Previous on the first video keeps bm01.
        click(R.id.prewBtn);
        assertEquals(VIDEOS + "bm01/medium.mp4", video.getVideoURIString());
        // Seven clicks from index 0 over 7 videos: six reach index 6, the last, and the seventh
        // stays there; MainActivity's pozVideo follows to 6.
        for (int i = 0; i < 7; i++) {
            click(R.id.nextBtn);
        }
        assertEquals(VIDEOS + "ck01/medium.mp4", video.getVideoURIString());
        assertEquals("Bread at Home", text(player.findViewById(R.id.infoLay), R.id.TextTitlu));
        assertEquals(6, main.pozVideo);
        // From the last video, previous steps back to index 5.
        click(R.id.prewBtn);
        assertEquals("Mountain Villages", text(player.findViewById(R.id.infoLay), R.id.TextTitlu));
    }

    @Test
    public void playlistButtonAndBackKeyClose() {
        click(R.id.playlistBtn);
        assertTrue(player.isFinishing());
        // A second player is opened with the same intent so the keys can be tested on a live
        // activity.
        ViewVideo other = player(player.getIntent());
        // Keys other than back return false and leave the player open; back returns true and
        // finishes it.
        assertFalse(other.onKeyDown(KeyEvent.KEYCODE_A, null));
        assertFalse(other.isFinishing());
        assertTrue(other.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        assertTrue(other.isFinishing());
    }

    @Test
    public void timerStopsWhenPlayerCloses() {
        ActivityController<ViewVideo> controller = Robolectric.buildActivity(ViewVideo.class, player.getIntent()).setup();
        ViewVideo other = controller.get();
        // Preparing the video posts the timer runnable; taking the activity through pause, stop
        // and destroy must leave none pending.
        shadowOf((VideoView) other.findViewById(R.id.playerView)).getOnPreparedListener().onPrepared(null);
        assertTrue(other.timerHandler.hasCallbacks(other.timerRunnable));
        controller.pause().stop().destroy();
        assertFalse(other.timerHandler.hasCallbacks(other.timerRunnable));
    }

    @Test
    public void hdButtonSwitchesStreamAndBack() {
        // HD toggles between the hd720 and medium streams of the same video and swaps the button's
        // icon each time.
        click(R.id.buttonHD);
        assertEquals(VIDEOS + "bm01/hd720.mp4", video.getVideoURIString());
        assertEquals(R.drawable.hd_button_selected2x, picture(R.id.buttonHD));
        click(R.id.buttonHD);
        assertEquals(VIDEOS + "bm01/medium.mp4", video.getVideoURIString());
        assertEquals(R.drawable.hd_button2x, picture(R.id.buttonHD));
    }

    @Test
    public void panelsOpenOneAtATimeAndClose() {
        int[] panels = {R.id.infoFrameLayout, R.id.plusFrameLayout, R.id.donateFrameLayout};
        // Each button shows its panel and hides the other two; a second click on the open panel's
        // button closes it, so the pairs of clicks below end with all three hidden.
        click(R.id.infoBtn);
        assertArrayEquals(new int[] {View.VISIBLE, View.INVISIBLE, View.INVISIBLE}, visibility(panels));
        click(R.id.plusBtn);
        assertArrayEquals(new int[] {View.INVISIBLE, View.VISIBLE, View.INVISIBLE}, visibility(panels));
        click(R.id.userBtn);
        assertArrayEquals(new int[] {View.INVISIBLE, View.INVISIBLE, View.VISIBLE}, visibility(panels));
        click(R.id.userBtn);
        click(R.id.infoBtn);
        click(R.id.infoBtn);
        click(R.id.plusBtn);
        click(R.id.plusBtn);
        assertArrayEquals(new int[] {View.INVISIBLE, View.INVISIBLE, View.INVISIBLE}, visibility(panels));
    }

    @Test
    public void touchHidesControlsThenShowsThem() {
        click(R.id.infoBtn);
        // The first touch hides the control bar, the time bar and the ad, and closes the open info
        // panel.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertArrayEquals(new int[] {View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE},
                visibility(R.id.player, R.id.seekBar2, R.id.adView, R.id.infoFrameLayout));
        // The second touch shows the three controls again but leaves the panel closed.
        screen.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertArrayEquals(new int[] {View.VISIBLE, View.VISIBLE, View.VISIBLE, View.INVISIBLE},
                visibility(R.id.player, R.id.seekBar2, R.id.adView, R.id.infoFrameLayout));
    }

    @Test
    public void volumeKeysAndSliderSetMusicVolume() {
        AudioManager audio = player.getSystemService(AudioManager.class);
        SeekBar slider = player.findViewById(R.id.calculatorVerticalSeekBar);
        // Volume up from 5 gives 6, two downs give 4, and the slider mirrors each step; moving the
        // slider to 3 sets the stream to 3.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(6, slider.getProgress());
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, null);
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(4, slider.getProgress());
        slider.setProgress(3);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void durationElapsedTimeAndSeeking() {
        // 125000 ms is 125 s, shown as 02:05; the time bar's max is the duration in milliseconds.
        video.setDuration(125000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals("02:05", ((TextView) player.findViewById(R.id.editText)).getText().toString());
        SeekBar time = player.findViewById(R.id.seekBar2);
        assertEquals(125000, time.getMax());
        // Setting 65000 updates the elapsed label to 01:05 but does not seek: the position stays
        // 0.
        time.setProgress(65000);
        assertEquals("01:05", ((TextView) player.findViewById(R.id.editText2)).getText().toString());
        assertTrue(time.getThumb() instanceof BitmapDrawable);
        assertEquals(0, screen.getCurrentPosition());
        // A touch down and up at a quarter of the bar's width seeks the video to the bar's new
        // progress, which differs from 65000.
        time.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, time.getWidth() / 4f, 1, 0));
        time.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, time.getWidth() / 4f, 1, 0));
        assertEquals(time.getProgress(), screen.getCurrentPosition());
        assertTrue(screen.getCurrentPosition() > 0 && screen.getCurrentPosition() != 65000);
    }

    @Test
    public void infoPanelShowsDetailsOrPlaceholders() {
        View info = player.findViewById(R.id.infoLay);
        assertEquals("2.500.000", text(info, R.id.TextVizualizari));
        assertEquals("An hour of the songs of the summer.", text(info, R.id.editText1));
        assertEquals("Best Music", text(info, R.id.TextUser));
        ImageView avatar = info.findViewById(R.id.Avatar);
        ImageView thumbnail = info.findViewById(R.id.imageView1);
        // The avatar and thumbnail load over the network, so the test idles until both are set.
        idleUntil(() -> avatar.getDrawable() != null && thumbnail.getDrawable() != null);

        TextView description = info.findViewById(R.id.editText1);
        // Clicking the description makes it scrollable.
        description.performClick();
        assertTrue(description.getMovementMethod() instanceof ScrollingMovementMethod);

        Fragment_info fragment = (Fragment_info) player.getFragmentManager().findFragmentById(R.id.infoLay);
        // A Video with no fields set shows placeholders for the title, views, description and user
        // name.
        fragment.video = new Video();
        fragment.showTitle();
        assertEquals("Video title", text(info, R.id.TextTitlu));
        assertEquals("0", text(info, R.id.TextVizualizari));
        assertEquals("Description", text(info, R.id.editText1));
        assertEquals("Username", text(info, R.id.TextUser));
        // Three billion is above int's 2,147,483,647 maximum and is still formatted with dots.
        fragment.video.viewCount = "3000000000";
        fragment.showTitle();
        assertEquals("3.000.000.000", text(info, R.id.TextVizualizari));
    }

    /**
     * Builds a share target for the package manager to resolve, with the package set on both the
     * activity and its application.
     */
    static ResolveInfo shareTarget(String packageName, String activity) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.name = activity;
        info.activityInfo.packageName = packageName;
        info.activityInfo.applicationInfo = new ApplicationInfo();
        info.activityInfo.applicationInfo.packageName = packageName;
        return info;
    }

    @Test
    public void sharingGoesToTheMatchingApp() {
        // With no app resolving the send intent, the Facebook and Twitter buttons start nothing.
        click(R.id.buttonFacebook);
        click(R.id.buttonTw);
        assertNull(shadowOf(player).getNextStartedActivity());

        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        // Three apps now resolve a text/plain ACTION_SEND; each button must pick its own, with the
        // video title as subject and its youtu.be link as text.
        shadowOf(player.getPackageManager()).addResolveInfoForIntent(send, shareTarget("com.mail", "com.mail.Share"));
        shadowOf(player.getPackageManager()).addResolveInfoForIntent(send, shareTarget("com.fb", "com.facebook.Share"));
        shadowOf(player.getPackageManager()).addResolveInfoForIntent(send, shareTarget("com.tw", "com.twitter.Share"));
        click(R.id.buttonFacebook);
        Intent shared = shadowOf(player).getNextStartedActivity();
        assertEquals("com.facebook.Share", shared.getComponent().getClassName());
        assertEquals("Summer Hits Mix", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://youtu.be/bm01", shared.getStringExtra(Intent.EXTRA_TEXT));
        click(R.id.buttonTw);
        assertEquals("com.twitter.Share", shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        // The Google button names its package on the intent even though no Google target was
        // registered.
        click(R.id.buttonGoogle);
        assertEquals("com.google.android.apps.plus", shadowOf(player).getNextStartedActivity().getPackage());
    }

    @Test
    public void mailButtonsOpenChooserOrSayNoClient() {
        // Mail opens a chooser wrapping an intent whose text is the video link; the main screen's
        // imageButton opens a chooser too.
        click(R.id.buttonMail);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("https://youtu.be/bm01",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
        main.findViewById(R.id.imageButton).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        // From here startActivity fails for intents that no activity resolves, so both mail
        // buttons show the no-client toast; the reset makes the second check see only main's
        // toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        click(R.id.buttonMail);
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        main.findViewById(R.id.imageButton).performClick();
        assertEquals("No email clients installed.", ShadowToast.getTextOfLatestToast());
    }
}
