/*
 * Shared test body for both music screens: each subclass starts its screen and says where the
 * screen's state and player live, and every test here then drives the screen through its views.
 * Clicks, drags and idling the main looper stand in for a user, and reflection reads private
 * fields such as the progress dialog. setUp gives each test fresh songs and a freshly started
 * screen, in that order, since the screen lists the songs loaded when it starts.
 */
package com.valrerex.photovideomakertool;

import static com.valrerex.photovideomakertool.Songs.idleUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.photovideomakertool.application.MyApplication;
import com.valrerex.photovideomakertool.model.MusicData;
import com.valrerex.photovideomakertool.util.ConstantString;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;

/**
 * The jobs that both music screens do: list, search, pick, play, seek, range, refusals and cut,
 * each screen's test class giving the screen.
 */
public abstract class MusicScreenChecks {

    /** The activity that shows the screen. */
    Activity host;

    /** Starts the screen over Songs.TITLES and returns its activity. */
    abstract Activity start();

    /** The activity or fragment whose fields hold the screen's state. */
    abstract Object screen();

    /**
     * The MediaPlayer the screen plays picked songs with.
     */
    abstract MediaPlayer player();

    @Before
    public void setUp() throws Exception {
        // FileProvider keeps each authority's roots for the process; every test has its own files/
        ReflectionHelpers.<Map<?, ?>>getStaticField(FileProvider.class, "sCache").clear();
        Songs.install();
        // Started after Songs.install, so the screen loads the songs just installed.
        host = start();
        // Runs work the screen posted while starting, so each test begins from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends View> T view(int id) {
        return host.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    RecyclerView rows() {
        return view(R.id.all_song_rv);
    }

    String[] shownNames() {
        // Reads only rows laid out as children, so these are the visible rows.
        String[] names = new String[rows().getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) rows().getChildAt(i)).getText().toString();
        }
        return names;
    }

    void pick(int row) {
        rows().getChildAt(row).performClick();
    }

    int background(int id) {
        // Tells the play and pause icons apart by the drawable resource each background was
        // created from.
        return shadowOf(view(id).getBackground()).getCreatedFromResId();
    }

    /** A drag from one fraction of the view's width to another. */
    void drag(View view, double from, double to) {
        float y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN at from, then one MOVE and an UP both at to, all with the same timestamps.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, (float) from * view.getWidth(), y, 0));
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, (float) to * view.getWidth(), y, 0));
        }
        // Runs whatever the release posted to the main looper, such as the screen's reaction to a
        // listener.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the range's start thumb to 55 % of the song: 2200 ms of 4000. */
    void pickRange() {
        View bar = view(R.id.rangeSeekBar);
        // The same 10 dp radius RangeSeekBar uses, so the x below lands at fraction 0.55 of the
        // track rather than of the whole view.
        float thumb = 10 * host.getResources().getDisplayMetrics().density;
        // Starting at x 0 means fraction 0, so the min thumb is nearest and it moves.
        drag(bar, 0, (thumb + 0.55 * (bar.getWidth() - 2 * thumb)) / bar.getWidth());
    }

    @Test
    public void listsTheDeviceSongs() {
        // Every title is shown, in the same order as Songs.TITLES.
        assertArrayEquals(Songs.TITLES, shownNames());
    }

    @Test
    public void searchFiltersByNameAndEmptyTextShowsAll() throws Exception {
        EditText search = view(R.id.search_song_edit_text);
        search.setText("RAV");
        // Filtering is asynchronous, so the test waits for the adapter to hold one row, then lets
        // the looper run 100 ms more before reading the laid-out rows.
        idleUntil(() -> rows().getAdapter().getItemCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertArrayEquals(new String[]{"Bravo"}, shownNames());
        search.setText("");
        idleUntil(() -> rows().getAdapter().getItemCount() == 3);
        // Clearing the search leaves the shared song list with all three songs.
        assertEquals(3, ConstantString.audioContents.size());
    }

    @Test
    public void pickPlaysTheSongCopiesItAndFollowsPlayback() throws Exception {
        pick(1);
        // Picking shows the name and the song's 4000 ms length as 00:04, and starts playback with
        // the pause icon.
        assertEquals("Bravo", text(R.id.select_song_name));
        assertEquals("00:00", text(R.id.start_time));
        assertEquals("00:04", text(R.id.end_time));
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.ic_pause, background(R.id.btnPlayVideo));
        // The picked song's bytes are copied to files/audio_file/audio.mp3 and compared byte for
        // byte with the source file.
        File copy = new File(host.getFilesDir(), "audio_file/audio.mp3");
        assertArrayEquals(Files.readAllBytes(Songs.mp3("Bravo").toPath()), Files.readAllBytes(copy.toPath()));

        SeekBar songBar = view(R.id.song_seekbar);
        assertEquals(Songs.LENGTH, songBar.getMax());
        // Advances the fake clock 1.5 s, then waits for the song bar to follow the player to 1500
        // ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        idleUntil(() -> songBar.getProgress() == 1500);
    }

    @Test
    public void playButtonPausesAndResumes() {
        pick(0);
        view(R.id.btnPlayVideo).performClick();
        assertFalse(player().isPlaying());
        assertEquals(R.drawable.ic_play, background(R.id.btnPlayVideo));
        view(R.id.btnPlayVideo).performClick();
        assertTrue(player().isPlaying());
        assertEquals(R.drawable.ic_pause, background(R.id.btnPlayVideo));
    }

    @Test
    public void releasingTheSongBarSeeksWhilePlaying() {
        pick(0);
        SeekBar songBar = view(R.id.song_seekbar);
        // A drag that starts and ends at the middle. On release, the player's position must equal
        // the bar's progress.
        drag(songBar, 0.5, 0.5);
        assertTrue(songBar.getProgress() > 0);
        assertEquals(songBar.getProgress(), player().getCurrentPosition());
    }

    @Test
    public void rangePlaysFromItsStartAndShowsItsLength() {
        pick(0);
        // Pausing first shows that choosing a range restarts playback, from the range start at
        // 2200 ms.
        player().pause();
        pickRange();
        assertTrue(player().isPlaying());
        assertEquals(2200, player().getCurrentPosition());
        // 2200 ms shows as whole seconds, 00:02.
        assertEquals("00:02", text(R.id.start_time));
        // whole seconds: 4 - 2
        assertEquals("00:02", text(R.id.finalSeconds));
    }

    @Test
    public void nextRefusesWithoutSongThenWithoutRange() {
        // With nothing picked, Next refuses for lack of a song. After pick(0) with no range drag,
        // it refuses for lack of a range.
        view(R.id.next_btn_img).performClick();
        assertEquals("Please select song", ShadowToast.getTextOfLatestToast());
        pick(0);
        view(R.id.next_btn_img).performClick();
        assertEquals("Please select range", ShadowToast.getTextOfLatestToast());
    }

    /** Clicks Next and checks the cut from 2 s to 4 s that the closed screen returns. */
    void cut() throws Exception {
        view(R.id.next_btn_img).performClick();
        // Waits for the host to finish before reading its result.
        idleUntil(host::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        Uri uri = shadowOf(host).getResultIntent().getData();
        // The result Uri uses the app's FileProvider authority and points at the cut in
        // files/MainFolderName/temp_audio/temp.mp3.
        assertEquals("com.valrerex.photovideomakertool.provider", uri.getAuthority());
        File cut = new File(host.getFilesDir(), ConstantString.MainFolderName + "/temp_audio/temp.mp3");
        assertTrue(uri.getPath().endsWith(ConstantString.MainFolderName + "/temp_audio/temp.mp3"));
        // The choice is also stored application-wide: the cut's path and a duration of 2000 ms.
        MusicData music = MyApplication.getInstance().getMusicData();
        assertEquals(cut.getPath(), music.track_data);
        assertEquals(2000L, music.track_duration);
        // from 2 s, for 2 s
        String length = Songs.run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", cut.getPath());
        assertEquals(2.0, Double.parseDouble(length), 0.2);
    }

    @Test
    public void nextCutsTheRangeFromThePrivateCopyAndReturnsIt() throws Exception {
        pick(2);
        pickRange();
        cut();
        // The screen's progressDialog field must end showing "Save Audio... N %" with a whole
        // number N. The text itself is passed as the failure message.
        AlertDialog progress = ReflectionHelpers.getField(screen(), "progressDialog");
        TextView progressText = progress.findViewById(R.id.progressDialogText);
        assertTrue(progressText.getText().toString(), progressText.getText().toString().matches("Save Audio\\.\\.\\. \\d+ %"));
    }

    @Test
    public void nextBeforeQCutsFromTheSongsFile() throws Exception {
        pick(2);
        pickRange();
        // Deleting the private copy leaves only the song's own file. With SDK_INT set to 28, the
        // cut must still succeed from that file.
        assertTrue(new File(host.getFilesDir(), "audio_file/audio.mp3").delete());
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
        try {
            cut();
        } finally {
            // Restored in finally, because SDK_INT is a static field that later tests in the same
            // process see.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void aCutThatFailsIsShownAndTheScreenStaysOpen() throws Exception {
        pick(2);
        pickRange();
        // the private copy is gone, as after a failed copy
        assertTrue(new File(host.getFilesDir(), "audio_file/audio.mp3").delete());
        view(R.id.next_btn_img).performClick();
        // At the real SDK the cut needs the deleted copy. The test waits for the failure toast,
        // then checks that the dialog in the screen's process field is hidden and the screen is
        // still open.
        idleUntil(() -> "Audio cut failed".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(((Dialog) ReflectionHelpers.getField(screen(), "process")).isShowing());
        assertFalse(host.isFinishing());
    }
}
