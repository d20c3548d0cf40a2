/*
 * Runs the shared music screen checks on AllMusicQActivity, started with an empty Intent.
 * SplashActivity runs first so that ConstantString.audioContents holds the songs to list. The
 * activity itself holds the screen's state, and its player is read from a private field named
 * player.
 */
package com.valrerex.photovideomakertool;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import com.valrerex.photovideomakertool.activity.AllMusicQActivity;
import com.valrerex.photovideomakertool.activity.SplashActivity;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The music screen that another screen starts for a result, started after the launcher. */
@RunWith(RobolectricTestRunner.class)
public class AllMusicQActivityTest extends MusicScreenChecks {

    @Override
    Activity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        return Robolectric.buildActivity(AllMusicQActivity.class, new Intent()).setup().get();
    }

    @Override
    Object screen() {
        return host;
    }

    @Override
    MediaPlayer player() {
        return ReflectionHelpers.getField(host, "player");
    }
}
