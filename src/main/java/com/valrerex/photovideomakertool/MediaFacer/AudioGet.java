/*
 * Queries the media store's audio table for id, title, duration and file path, keeps rows whose
 * title matches a LIKE pattern, sorts them by title and turns a slice of them into audioContent
 * objects. The page and max arguments are absolute row positions, not a page number and a size.
 */
package com.valrerex.photovideomakertool.MediaFacer;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.valrerex.photovideomakertool.MediaFacer.mediaHolders.audioContent;

import java.util.ArrayList;

/**
 * Reads songs from the media store, ordered by title.
 */
public class AudioGet {

    public static final Uri externalContentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

    private static final String[] PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA};

    private final Context context;

    AudioGet(Context context) {
        this.context = context;
    }

    public ArrayList<audioContent> getAllAudioContent(Uri contentLocation) {
        // Reads from row 0 with no practical upper row limit.
        return getAllAudioContent(contentLocation, 0, Integer.MAX_VALUE, "");
    }

    /**
     * Returns the songs whose title contains query (an empty query matches all), from index page
     * up to max, max left out.
     */
    public ArrayList<audioContent> getAllAudioContent(Uri contentLocation, int page, int max, String query) {
        ArrayList<audioContent> songs = new ArrayList<>();
        // try-with-resources closes the cursor on every exit, and a null cursor skips the loop, so
        // the list comes back empty.
        try (Cursor cursor = context.getContentResolver().query(contentLocation, PROJECTION,
                MediaStore.Audio.Media.TITLE + " LIKE ?", new String[]{"%" + query + "%"},
                MediaStore.Audio.Media.TITLE + " ASC")) {
            // moveToPosition fails past the last row. The loop stops once a row's position reaches
            // max: with three titles, page 2 and max 22 give only the third.
            for (boolean row = cursor != null && cursor.moveToPosition(page);
                 row && cursor.getPosition() < max; row = cursor.moveToNext()) {
                // Columns are read by their place in PROJECTION: 0 id, 1 title, 2 duration, 3
                // data. The id appended to contentLocation forms the song's content Uri.
                songs.add(new audioContent(cursor.getString(1), cursor.getLong(2),
                        ContentUris.withAppendedId(contentLocation, cursor.getLong(0)).toString(),
                        cursor.getString(3)));
            }
        }
        return songs;
    }
}
