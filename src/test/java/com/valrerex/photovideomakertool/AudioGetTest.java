/*
 * Checks AudioGet against the songs Songs.install provides (Alpha, Bravo and Charlie). It covers
 * how page and max slice the title-sorted rows, how the query filters titles, and the fields of
 * one result.
 */
package com.valrerex.photovideomakertool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valrerex.photovideomakertool.MediaFacer.AudioGet;
import com.valrerex.photovideomakertool.MediaFacer.MediaFacer;
import com.valrerex.photovideomakertool.MediaFacer.mediaHolders.audioContent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** MediaFacer's paged query, over Alpha, Bravo and Charlie. */
@RunWith(RobolectricTestRunner.class)
public class AudioGetTest {

    private AudioGet audio;

    @Before
    public void setUp() throws Exception {
        Songs.install();
        audio = MediaFacer.withAudioContex(RuntimeEnvironment.getApplication());
    }

    private List<String> names(int page, int max, String query) {
        List<String> names = new ArrayList<>();
        for (audioContent song : audio.getAllAudioContent(AudioGet.externalContentUri, page, max, query)) {
            names.add(song.getName());
        }
        return names;
    }

    @Test
    public void pageRunsFromItsStartUpToMaxLeftOut() {
        // Row positions, not page numbers: 0 to 2 gives the first two rows, and 2 to 22 gives only
        // the third since just three exist.
        assertEquals(List.of("Alpha", "Bravo"), names(0, 2, ""));
        assertEquals(List.of("Charlie"), names(2, 22, ""));
        // Page 3 is past the last row, and page 1 with max 1 is an empty slice.
        assertTrue(names(3, 23, "").isEmpty());
        assertTrue(names(1, 1, "").isEmpty());
    }

    @Test
    public void queryKeepsTitlesThatContainIt() throws Exception {
        assertEquals(List.of("Charlie"), names(0, 20, "arl"));
        // A query that several titles contain returns all of them, still in title order.
        assertEquals(List.of("Alpha", "Charlie"), names(0, 20, "h"));
        audioContent charlie = audio.getAllAudioContent(AudioGet.externalContentUri, 0, 20, "arl").get(0);
        // The content Uri is the audio table's Uri with the row's id appended.
        assertEquals("content://media/external/audio/media/3", charlie.getAssetFileStringUri());
        assertEquals(Songs.mp3("Charlie").getPath(), charlie.getFilePath());
        assertEquals(Songs.LENGTH, charlie.getDuration());
    }
}
