package com.valrerex.photovideomakertool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.valrerex.photovideomakertool.activity.SplashActivity;
import com.valrerex.photovideomakertool.fragment.SdcardMusicFragmentt;
import com.valrerex.photovideomakertool.util.ConstantString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void startLoadsTheSongsMakesTheFolderAndShowsTheMusicScreen() throws Exception {
        // setup() runs create, start and resume, and the songs are checked straight after it, so
        // they must be inserted first.
        Songs.install();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(Songs.TITLES.length, ConstantString.audioContents.size());
        for (int i = 0; i < Songs.TITLES.length; i++) {
            assertEquals(Songs.TITLES[i], ConstantString.audioContents.get(i).getName());
        }
        assertTrue(new File(splash.getFilesDir(), ConstantString.MainFolderName).isDirectory());
        // The music screen is expected directly in the activity's root container.
        assertTrue(splash.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof SdcardMusicFragmentt);
        assertNotNull(SdcardMusicFragmentt.MPLAYER);
    }
}
