/*
 * Application that stores itself in a static field when created and holds the last MusicData set
 * on it, so any code in the process can reach the chosen music through getInstance().
 */
package com.valrerex.photovideomakertool.application;

import android.app.Application;

import com.valrerex.photovideomakertool.model.MusicData;

public class MyApplication extends Application {

    private static MyApplication instance;
    private MusicData musicData;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public MusicData getMusicData() {
        return musicData;
    }

    public void setMusicData(MusicData musicData) {
        this.musicData = musicData;
    }
}
