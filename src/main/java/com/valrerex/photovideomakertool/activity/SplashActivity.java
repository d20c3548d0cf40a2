package com.valrerex.photovideomakertool.activity;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.valrerex.photovideomakertool.MediaFacer.AudioGet;
import com.valrerex.photovideomakertool.MediaFacer.MediaFacer;
import com.valrerex.photovideomakertool.fragment.SdcardMusicFragmentt;
import com.valrerex.photovideomakertool.util.ConstantString;

import java.io.File;
import java.util.concurrent.Callable;

/**
 * The launcher: loads the device's songs, makes the app's folder and shows the music screen.
 */
public class SplashActivity extends AppCompatActivity {

    /** Runs the action on the main thread, where views may be touched. */
    public static void addUIAction(final Callable<?> action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    action.call();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ConstantString.audioContents = MediaFacer.withAudioContex(this).getAllAudioContent(AudioGet.externalContentUri);
        new File(getFilesDir(), ConstantString.MainFolderName).mkdirs();
        // After a restart the framework brings the music screen back itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SdcardMusicFragmentt(new MediaPlayer()))
                    .commit();
        }
    }
}
