/*
 * Robolectric tests that drive MainActivity through an ActivityController. setUp records every
 * MediaPlayer in creation order and maps each asset descriptor to its offset in the APK, so a
 * player's source shows which asset it plays. It also queues AsyncTask background work instead of
 * running it, so each test decides when loading ends by calling finishLoading. The tests then
 * click views, turn pages and step the lifecycle, and check players, texts, toasts and the mascot
 * animation.
 */
package com.landenia.animalcard;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import com.showh.bbrsdw.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final List<MediaPlayer> players = new ArrayList<>();
    private final List<Runnable> background = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() {
        // Every clip reports a length of 1100 ms, so a voice clip completes once the clock is
        // idled past that, as the 1300 ms step in the voice test does.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // A player's source then names the asset by its offset in the APK.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        // Background work is only collected here, so the loading dialog stays up until
        // finishLoading runs it.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    private void finishLoading() {
        // Running the queued work alone is not enough; idleFor(0) then delivers the results it
        // posted to the main looper, such as closing the dialog and filling the page.
        background.forEach(Runnable::run);
        idleFor(0);
    }

    private static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Two assets are told apart by their start offsets, which setUp turned into the player's
     * source string.
     */
    private void assertPlays(String asset, MediaPlayer player) throws IOException {
        try (AssetFileDescriptor fd = activity.getAssets().openFd(asset)) {
            assertEquals(DataSource.toDataSource("asset@" + fd.getStartOffset()), shadowOf(player).getDataSource());
        }
        assertTrue(player.isPlaying());
    }

    private void assertPage(int page) {
        assertEquals(activity.getResources().getStringArray(R.array.name)[page],
                ((TextView) activity.findViewById(R.id.tvName)).getText().toString());
        assertEquals(activity.getResources().getStringArray(R.array.content)[page],
                ((TextView) activity.findViewById(R.id.tvContent)).getText().toString());
    }

    private void assertButton(int drawable) {
        ImageView button = activity.findViewById(R.id.ivVolume);
        assertEquals(drawable, shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    /**
     * Each click builds a new player, and the music player was built during setup, so the last
     * player created is the clip from the newest click.
     */
    private MediaPlayer voicePlayer() {
        return players.get(players.size() - 1);
    }

    @Test
    public void loadingShowsFirstAnimalBehindUncancellableDialogWhileMusicLoops() throws IOException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertPlays("voice/bg.ogg", activity.bgmPlayer.getMediaPlayer());
        assertTrue(activity.bgmPlayer.getMediaPlayer().isLooping());

        finishLoading();
        assertFalse(dialog.isShowing());
        assertPage(0);
        TextView name = activity.findViewById(R.id.tvName);
        assertEquals("ziti.ttf", shadowOf(name.getTypeface()).getFontDescription().getFamilyName());
        assertEquals(35, ((ViewPager) activity.findViewById(R.id.vpPic)).getAdapter().getCount());
        assertEquals("滑动屏幕翻页", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pagingShowsThePageAndSwapsMascotOnlyOnPages18And17() {
        finishLoading();
        ViewPager pager = activity.findViewById(R.id.vpPic);
        pager.setCurrentItem(18);
        assertPage(18);
        assertEquals(R.anim.xiong_mao_anim, shadowOf(activity.animation).getCreatedFromResId());
        pager.setCurrentItem(25);
        assertEquals(R.anim.xiong_mao_anim, shadowOf(activity.animation).getCreatedFromResId());
        pager.setCurrentItem(17);
        assertEquals(R.anim.qi_e_anim, shadowOf(activity.animation).getCreatedFromResId());
    }

    @Test
    public void voiceButtonsPlayThePageClipsWhileTheMascotTalks() throws IOException {
        finishLoading();
        ((ViewPager) activity.findViewById(R.id.vpPic)).setCurrentItem(4);
        int[] buttons = {R.id.ivVolume1, R.id.ivVolume2, R.id.ivVolume3, R.id.ivVolume4, R.id.ivAnimal};
        String[] clips = {"5_3", "5_1", "5_2", "5_4", "5_2"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertPlays("voice/" + clips[i] + ".ogg", voicePlayer());
        }
        AnimationDrawable animation = activity.animation;
        // After 300 ms the animation has moved on to frame 1, and a new click must restart it from
        // frame 0.
        idleFor(300);
        assertSame(animation.getFrame(1), animation.getCurrent());
        activity.findViewById(R.id.ivAnimal).performClick();
        assertSame(animation.getFrame(0), animation.getCurrent());
        assertTrue(animation.isRunning());

        // 1300 ms passes the 1100 ms clip length, so completion stops the animation and returns it
        // to frame 0.
        idleFor(1300);
        assertFalse(voicePlayer().isPlaying());
        assertFalse(animation.isRunning());
        assertSame(animation.getFrame(0), animation.getCurrent());
    }

    @Test
    public void musicButtonPausesAndResumesAndThePauseOutlastsLeaving() {
        finishLoading();
        activity.findViewById(R.id.ivVolume).performClick();
        assertFalse(activity.bgmPlayer.isPlaying());
        assertButton(R.drawable.musicoff);

        // A full trip out of the activity and back must not undo a pause that the user chose.
        controller.pause().stop().restart().start().resume();
        assertFalse(activity.bgmPlayer.isPlaying());
        assertButton(R.drawable.musicoff);

        activity.findViewById(R.id.ivVolume).performClick();
        assertTrue(activity.bgmPlayer.isPlaying());
        assertButton(R.drawable.musicon);
    }

    @Test
    public void leavingPausesMusicAndVoiceAndComingBackResumesMusic() {
        controller.pause();
        assertFalse(activity.bgmPlayer.isPlaying());
        controller.stop().restart().start();
        assertTrue(activity.bgmPlayer.isPlaying());
        finishLoading();
        assertButton(R.drawable.musicon);
        controller.resume();

        activity.findViewById(R.id.ivVolume1).performClick();
        controller.pause().stop();
        assertFalse(activity.bgmPlayer.isPlaying());
        assertFalse(voicePlayer().isPlaying());
        // Leaving also turns the button icon to musicoff, and coming back restores musicon
        // together with the music.
        assertButton(R.drawable.musicoff);

        controller.restart().start().resume();
        assertTrue(activity.bgmPlayer.isPlaying());
        assertButton(R.drawable.musicon);
    }

    @Test
    public void firstBackPressOnlyShowsTheHint() {
        finishLoading();
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void closingReleasesBothPlayersAndStopsTheMascot() {
        finishLoading();
        activity.findViewById(R.id.ivVolume2).performClick();
        controller.destroy();
        for (MediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        }
        assertFalse(activity.animation.isRunning());
    }
}
