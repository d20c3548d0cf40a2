/*
 * Runs the shared checks on the music fragment that SplashActivity places in android.R.id.content,
 * whose player is read from the fragment class's static MPLAYER. It adds checks of loading further
 * pages while scrolling, of the fragment returning after the launcher is recreated, and of
 * controls that still work after a song fails to open.
 */
package com.valrerex.photovideomakertool;

import static com.valrerex.photovideomakertool.Songs.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Looper;

import com.valrerex.photovideomakertool.MediaFacer.mediaHolders.audioContent;
import com.valrerex.photovideomakertool.activity.SplashActivity;
import com.valrerex.photovideomakertool.fragment.SdcardMusicFragmentt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;

/** The music screen in the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SdcardMusicFragmenttTest extends MusicScreenChecks {

    @Override
    Activity start() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    @Override
    Object screen() {
        return ((SplashActivity) host).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Override
    MediaPlayer player() {
        return SdcardMusicFragmentt.MPLAYER;
    }

    @Test
    public void scrollingNearTheEndLoadsTheNextPage() throws Exception {
        // Installs 22 more songs, each using Alpha's file, so the list holds 25 titles and has to
        // scroll.
        for (int i = 0; i < 22; i++) {
            Songs.insert(String.format("Song %02d", i), Songs.mp3("Alpha"));
        }
        host = start();
        idleUntil(() -> rows().getChildCount() > 0);
        // Scrolling to the last row makes the scroll listener ask for the next page, and the
        // fragment's listItems then receives it.
        rows().scrollToPosition(24);
        ArrayList<audioContent> listItems = ReflectionHelpers.getField(screen(), "listItems");
        idleUntil(() -> !listItems.isEmpty());
        // titles in order: Alpha, Bravo, Charlie, Song 00 .. Song 21; rows 20 to 24
        assertEquals(5, listItems.size());
        assertEquals("Song 17", listItems.get(0).getName());
        assertEquals("Song 21", listItems.get(4).getName());
    }

    @Test
    public void theScreenComesBackWhenTheLauncherIsRecreated() {
        // recreate() rebuilds the launcher with saved state, so its onCreate adds no fragment and
        // the restored one must still work.
        host = Robolectric.buildActivity(SplashActivity.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        // the play button's player
        assertNotNull(player());
        pick(0);
        assertTrue(player().isPlaying());
    }

    @Test
    public void aSongThatFailsToOpenLeavesControlsThatWork() {
        pick(0);
        // From now on the fake player finds no media info for any source, so opening Bravo fails.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> null);
        pick(1);
        // a player that acts as a device's would, throwing once it is released
        shadowOf(player()).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // The test passes if the play button and a range drag throw nothing after the failed open.
        view(R.id.btnPlayVideo).performClick();
        pickRange();
    }
}
