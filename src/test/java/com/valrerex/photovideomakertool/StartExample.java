package com.valrerex.photovideomakertool;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.photovideomakertool.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start example (not a test): plays the host's part under Robolectric. It puts a few songs in
 * the media stand-in, starts the launcher and prints the rows that its music screen lists.
 * Run it with: mvn -B test -Dtest=StartExample
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Songs.install();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        RecyclerView rows = splash.findViewById(R.id.all_song_rv);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("row " + i + ": " + ((TextView) rows.getChildAt(i)).getText());
        }
    }
}
