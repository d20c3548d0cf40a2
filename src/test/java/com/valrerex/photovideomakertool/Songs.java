package com.valrerex.photovideomakertool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.valrerex.photovideomakertool.MediaFacer.AudioGet;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device's songs for tests: short mp3 files made with ffmpeg, inserted into the media stand-in
 * as the media scanner would.
 */
public final class Songs {

    public static final String[] TITLES = {"Alpha", "Bravo", "Charlie"};
    /** Every song's length in milliseconds. */
    public static final int LENGTH = 4000;

    private static final Map<String, File> files = new HashMap<>();

    /** Registers the media stand-in, inserts TITLES and gives the player their length. */
    public static void install() throws Exception {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(LENGTH, 0));
        for (String title : TITLES) {
            insert(title, mp3(title));
        }
    }

    public static void insert(String title, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Audio.Media.TITLE, title);
        values.put(MediaStore.Audio.Media.DURATION, LENGTH);
        values.put(MediaStore.Audio.Media.DATA, file.getPath());
        RuntimeEnvironment.getApplication().getContentResolver().insert(AudioGet.externalContentUri, values);
    }

    /** A tone of LENGTH ms, its pitch set by the title, made once a run. */
    public static synchronized File mp3(String title) throws Exception {
        File file = files.get(title);
        if (file == null) {
            file = File.createTempFile(title, ".mp3");
            file.deleteOnExit();
            run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i",
                    "sine=frequency=" + (300 + title.hashCode() % 200) + ":duration=" + LENGTH / 1000, file.getPath());
            files.put(title, file);
        }
        return file;
    }

    public static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        assertTrue(output, process.waitFor() == 0);
        return output;
    }

    /** Runs the main thread's due work until done holds, for at most 30 s. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
