/*
 * Lets the user pick a song from ConstantString.audioContents, preview it, mark a start and an end
 * on a range bar, and cut that span to a temporary MP3 with FFmpeg. Tapping a song stores it in
 * the static AUDIO_CONTENT, resets the range and calls playSongAudio, which rebuilds the
 * MediaPlayer and, on Android N and above, also copies the song into private storage. The range
 * listener keeps the cut's start and length in whole seconds in start and rangeSeconds, and Next
 * requires that length to be nonzero. Next runs one of two AsyncTasks, chosen by API level; each
 * picks the output path and hands an FFmpeg argument array to loadFFMPEG. On success, loadFFMPEG's
 * callback returns a content URI, stores MusicData and finishes the activity, while a thread
 * running run() moves the song seek bar once a second.
 */
package com.valrerex.photovideomakertool.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.arthenica.mobileffmpeg.LogCallback;
import com.arthenica.mobileffmpeg.LogMessage;
import com.arthenica.mobileffmpeg.Statistics;
import com.arthenica.mobileffmpeg.StatisticsCallback;
import com.dinuscxj.progressbar.CircleProgressBar;
import com.valrerex.photovideomakertool.MediaFacer.mediaHolders.audioContent;
import com.valrerex.photovideomakertool.MediaFacer.mediaHolders.audioGenreContents;
import com.valrerex.photovideomakertool.R;
import com.valrerex.photovideomakertool.adapter.AllMusicQAdapter;
import com.valrerex.photovideomakertool.application.MyApplication;
import com.valrerex.photovideomakertool.model.MusicData;
import com.valrerex.photovideomakertool.util.ConstantString;
import com.valrerex.photovideomakertool.util.DialogUtil;
import com.valrerex.photovideomakertool.view.RangeSeekBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

public class AllMusicQActivity extends AppCompatActivity implements Runnable {

    /**
     * Length of the picked song in milliseconds, as reported by getDuration; it is also the range
     * bar's upper bound.
     */
    private long songDuration;
    private RecyclerView allSongRv;
    private TextView selectSongName, startTime, endTime;
    private SeekBar songSeekbar;
    private ImageView nextBtnImg, btnPlayVideo;
    private EditText search_song_edit_text;
    private AllMusicQAdapter allMusicQadapter;
    private MediaPlayer player;
    private TextView finalSeconds;
    ArrayList<audioGenreContents> AllGenres;
    private RangeSeekBar rangeSeekbar;
    private ArrayList<File> audioList;
    /**
     * Output file of the cut, set by the AsyncTask that ran last and read by its onPostExecute.
     */
    private File dest;
    /**
     * Song tapped last; being static, it is shared by every instance of this activity and outlives
     * each one.
     */
    private static audioContent   AUDIO_CONTENT;
    private String[] inputCo;
    /**
     * Spinner shown by either AsyncTask while the cut runs; it is dismissed in the FFmpeg
     * callback.
     */
    private ProgressDialog process;
    /**
     * Start of the cut in whole seconds, truncated from the range bar's lower value; it is passed
     * to FFmpeg as -ss.
     */
    private long start;
    /**
     * Length of the cut in whole seconds; 0 means no range has been chosen yet, which blocks Next.
     */
    private int rangeSeconds = 0;
    /**
     * Last playback position in milliseconds, written by the polling thread.
     */
    private static int CURRENTPOSITION;
    /**
     * Latest FFmpeg statistics, stored by the statistics callback and read by
     * updateProgressDialog.
     */
    private Statistics newStatistics;
    /**
     * Circular progress dialog whose percentage is computed against rangeSeconds.
     */
    private AlertDialog progressDialog;
    /**
     * Source of the first song loaded: FILE_SIMPLE holds its file path below Android N, and FILE
     * holds the opened descriptor at N and above.
     */
    private static String FILE_SIMPLE;
    private static AssetFileDescriptor FILE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.all_music_q_layout);

        selectSongName = findViewById(R.id.select_song_name);
        startTime = findViewById(R.id.start_time);
        songSeekbar = findViewById(R.id.song_seekbar);
        endTime = findViewById(R.id.end_time);
        nextBtnImg = findViewById(R.id.next_btn_img);
        btnPlayVideo = findViewById(R.id.btnPlayVideo);

        finalSeconds = findViewById(R.id.finalSeconds);

        rangeSeekbar = findViewById(R.id.rangeSeekBar);

        search_song_edit_text = findViewById(R.id.search_song_edit_text);
        search_song_edit_text.addTextChangedListener(searchTextSong);

        allSongRv = findViewById(R.id.all_song_rv);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        allSongRv.setLayoutManager(manager);

        // Built here and shown by showProgressDialog; FFmpeg statistics update its text and bar.
        progressDialog = DialogUtil.createProgressDialog(this, "Save Audio...");

        // The adapter works over the shared ConstantString.audioContents list, and the search box
        // narrows it through getFilter.
        allMusicQadapter = new AllMusicQAdapter(this, ConstantString.audioContents);
        allSongRv.setAdapter(allMusicQadapter);
        allMusicQadapter.setOnSongClickListener(new AllMusicQAdapter.OnSongClickClickListener() {
            @Override
            public void onSongClickListener(audioContent audioContent, Uri audioCoverUri) {

                System.out.println("slfjkshfjks== "+audioContent.getName());

                AUDIO_CONTENT = audioContent;
                selectSongName.setText(audioContent.getName());
                startTime.setText("00:00");
                songDuration = audioContent.getDuration();
                endTime.setText(formateTimeUnit((int) audioContent.getDuration()));
                // Resetting the range and rangeSeconds makes Next require a new range for the
                // newly picked song.
                rangeSeekbar.resetSelectedValues();
                rangeSeconds = 0;
                finalSeconds.setText("00:00");
                // The range bar works in milliseconds from 0 to the song's length, so its values
                // can go straight to seekTo.
                rangeSeekbar.setRangeValues(0, songDuration);
                playSongAudio();
            }
        });
        btnPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any song has loaded, player is null and the button does nothing.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.pause();
                        btnPlayVideo.setBackgroundResource(R.drawable.ic_play);
                    } else {
                        player.start();
                        btnPlayVideo.setBackgroundResource(R.drawable.ic_pause);
                    }
                }
            }
        });
        rangeSeekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {
                if (player != null) {
                    // Moving either thumb restarts playback from the lower thumb, so the user
                    // hears the start of the cut.
                    player.seekTo(minValue);
                    player.start();
                    btnPlayVideo.setBackgroundResource(R.drawable.ic_pause);

                    startTime.setText(formateTimeUnit(minValue));
                    // Range bar values are milliseconds; both ends are truncated to whole seconds
                    // before subtracting. For example, 61500..95200 ms gives start 61, end 95 and
                    // rangeSeconds 34, shown as "00:34".
                    start = TimeUnit.MILLISECONDS.toSeconds(minValue);
                    long end = TimeUnit.MILLISECONDS.toSeconds(maxValue);

                    rangeSeconds = (int) (end - start);

                    System.out.println("sdfkdsf== " + formateTimeUnit(rangeSeconds));

                    // Minutes wrap at 60 and hours are not displayed; for example, 125 seconds
                    // shows as "02:05".
                    int seconds = rangeSeconds % 60;
                    int minutes = rangeSeconds / 60 % 60;
                    int hours = rangeSeconds / 60 / 60;

                    System.out.println("sdfkdsf== " + formateTimeUnit(rangeSeconds) + " == " + hours + " == " + minutes + " == " + seconds);

                    String mm = String.format("%02d", minutes);
                    String ss = String.format("%02d", seconds);
                    finalSeconds.setText(mm + ":" + ss);
                    System.out.println("dsjfhjkdsk== " + formateTimeUnit(minValue) + " == " + formateTimeUnit(maxValue) + " == " + start + " == " + end + " == " + rangeSeconds);
                }
            }
        });

        songSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Dragging the song bar seeks only while the song plays; a drag while paused
                // leaves the player where it was.
                if (player != null) {
                    if (player.isPlaying()) {
                        player.seekTo(seekBar.getProgress());
                        player.start();
                    }
                }
            }
        });

        nextBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                System.out.println("sdfjhjsdkf== " + rangeSeconds);
                // playSongAudio clears the name when a song fails to load, so a song that can't
                // play also ends here.
                if (selectSongName.getText().equals("")) {
                    Toast.makeText(AllMusicQActivity.this, "Please select song", Toast.LENGTH_SHORT).show();
                    return;
                }
                // rangeSeconds is zeroed on each song tap and set only by the range listener, so a
                // song whose range was never touched is refused.
                if (rangeSeconds == 0) {
                    Toast.makeText(AllMusicQActivity.this, "Please select range", Toast.LENGTH_SHORT).show();
                } else {
                    // Below Android Q the cut reads the song's own file path; from Q on it reads
                    // the private copy made by playSongAudio.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        new LoadAsynckQ().execute();
                    } else {
                        new LoadAsynck().execute();
                    }
                }
            }
        });

        System.out.println("dhfjkdshfkj== " + audioList);


    }

    /**
     * Replaces the current MediaPlayer with one for AUDIO_CONTENT and starts it. Both branches do
     * the same work: the first, taken when no player exists yet, also records FILE or FILE_SIMPLE,
     * and the second releases the old player first. At Android N and above the player reads the
     * content descriptor and the song is copied to audio_file/audio.mp3; below N it reads the file
     * path and the descriptor is closed. Any exception clears the song name and shows a toast.
     */
    private void playSongAudio() {
        Uri my_asset_uri = Uri.parse(AUDIO_CONTENT.getAssetFileStringUri());
        if (player == null) {
            player = new MediaPlayer();
            try {
                AssetFileDescriptor assetFileDescriptor = getContentResolver().openAssetFileDescriptor(my_asset_uri, "r");

                // MediaPlayer.setDataSource(AssetFileDescriptor) exists only from API 24, which is
                // why the version check is needed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    player.setDataSource(assetFileDescriptor);
                    // keep a private copy of the song so FFmpeg can read it later
                    FileInputStream fileInputStream = assetFileDescriptor.createInputStream();
                    System.out.println("dfhjkdhfj== " + fileInputStream.toString());
                    String filepath = getFilesDir().getAbsolutePath();
                    File fileDirectory = new File(filepath, "audio_file");
                    if (!fileDirectory.exists()) {
                        fileDirectory.mkdir();
                    }
                    // The copy overwrites audio.mp3 on each pick, so after a successful copy the
                    // file holds the song picked last.
                    copyInputStremToFile(fileInputStream, new File(fileDirectory, "audio.mp3"));
                    FILE = assetFileDescriptor;
                } else {
                    player.setDataSource(AUDIO_CONTENT.getFilePath());
                    assetFileDescriptor.close();
                    FILE_SIMPLE = AUDIO_CONTENT.getFilePath();
                }
                player.setLooping(false);
                // prepare blocks until the source is ready, so the seek bar's max is read from the
                // player only after this call.
                player.prepare();
                player.start();

                btnPlayVideo.setBackgroundResource(R.drawable.ic_pause);
                songSeekbar.setProgress(0);
                songSeekbar.setMax(player.getDuration());
                // Each successful load starts another thread running run().
                new Thread(this).start();
            } catch (Exception e) {
                e.printStackTrace();
                selectSongName.setText("");
                Toast.makeText(AllMusicQActivity.this, "Can't play this song", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (player != null) {
                // Releasing the old player frees its resources before the field points to the new
                // one.
                player.release();
            }
            player = new MediaPlayer();
            try {
                AssetFileDescriptor assetFileDescriptor = getContentResolver().openAssetFileDescriptor(my_asset_uri, "r");

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    player.setDataSource(assetFileDescriptor);
                    FileInputStream fileInputStream = assetFileDescriptor.createInputStream();
                    System.out.println("dfhjkdhfj== " + fileInputStream.toString());
                    String filepath = getFilesDir().getAbsolutePath();
                    File fileDirectory = new File(filepath, "audio_file");
                    if (!fileDirectory.exists()) {
                        fileDirectory.mkdir();
                    }
                    copyInputStremToFile(fileInputStream, new File(fileDirectory, "audio.mp3"));
                } else {
                    player.setDataSource(AUDIO_CONTENT.getFilePath());
                    assetFileDescriptor.close();
                }
                player.setLooping(false);
                player.prepare();
                player.start();

                btnPlayVideo.setBackgroundResource(R.drawable.ic_pause);
                songSeekbar.setProgress(0);
                songSeekbar.setMax(player.getDuration());
                new Thread(this).start();
            } catch (Exception e) {
                e.printStackTrace();
                selectSongName.setText("");
                Toast.makeText(AllMusicQActivity.this, "Can't play this song", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Copies the stream in 4 KB chunks. The output is closed by try-with-resources and the input
     * in finally. A read or write error deletes the partial file.
     */
    private void copyInputStremToFile(FileInputStream in, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            out.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Each edit in the search box re-filters the adapter with the box's whole text.
     */
    private TextWatcher searchTextSong = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            allMusicQadapter.getFilter().filter(s);
        }
    };

    /**
     * Below Android Q: shows a spinner, picks temp_audio/temp.mp3 under the app folder in the
     * background, then cuts from the song's own file path.
     */
    private class LoadAsynck extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            process = new ProgressDialog(AllMusicQActivity.this);
            process.setCancelable(false);
            process.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            process.setMessage("please wait...");
            process.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            System.out.println("sdlkfjjklsdf== " + AUDIO_CONTENT.getFilePath());
            String filepath = getFilesDir().getAbsolutePath();
            File fileDirectory = new File(filepath, ConstantString.MainFolderName + "/temp_audio");
            if (!fileDirectory.exists()) {
                fileDirectory.mkdir();
            }
            dest = new File(fileDirectory, "temp.mp3");
            // Nothing is computed here, and onPostExecute ignores the returned value.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // In these arguments, -ss before -i seeks the input, -t limits the output to
            // rangeSeconds, -vn drops any picture stream and -acodec copy keeps the audio without
            // re-encoding. For example, with start 61 and rangeSeconds 34 the output covers 61 to
            // 95 s, and -y lets FFmpeg overwrite the previous temp.mp3.
            inputCo = new String[]{"-ss", String.valueOf(start), "-y", "-i", AUDIO_CONTENT.getFilePath(), "-t", String.valueOf(rangeSeconds), "-vn", "-acodec", "copy", dest.getPath()};
            loadFFMPEG(inputCo, dest.getPath());

        }

    }


    /**
     * From Android Q on: the same steps, but the input is the private copy audio_file/audio.mp3
     * made by playSongAudio.
     */
    private class LoadAsynckQ extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            process = new ProgressDialog(AllMusicQActivity.this);
            process.setCancelable(false);
            process.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            process.setMessage("please wait...");
            process.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            System.out.println("sdlkfjjklsdf== " + AUDIO_CONTENT.getFilePath());
            String filepath = getFilesDir().getAbsolutePath();
            // mkdir makes only one level, so the app folder is created before temp_audio.
            File fileDirectory = new File(filepath, ConstantString.MainFolderName);
            if (!fileDirectory.exists()) {
                fileDirectory.mkdir();
            }
            File tempDirectory = new File(fileDirectory, "temp_audio");
            if (!tempDirectory.exists()) {
                tempDirectory.mkdir();
            }
            dest = new File(tempDirectory, "temp.mp3");
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            String filepath = getFilesDir().getAbsolutePath();
            // This is the path of the copy written by playSongAudio at Android N and above.
            File audioCopy = new File(filepath, "audio_file/audio.mp3");
            if (audioCopy.exists()) {
                System.out.println("dsjkfhjkdsfh== " + audioCopy.getPath());
            }
            // When the private copy is absent, FFmpeg fails and loadFFMPEG says so.
            inputCo = new String[]{"-ss", String.valueOf(start), "-y", "-i", audioCopy.getPath(), "-t", String.valueOf(rangeSeconds), "-vn", "-acodec", "copy", dest.getPath()};
            System.out.println("sljkshj== " + FILE);

            loadFFMPEG(inputCo, dest.getPath());

        }

    }

    /**
     * Starts the cut without blocking. FFmpeg calls back with the return code once it ends, and
     * the reply is queued through SplashActivity.addUIAction because it touches views and the
     * activity result. path is the output file that the command writes.
     */
    private void loadFFMPEG(String[] input, String path) {
        FFmpeg.executeAsync(input, new ExecuteCallback() {
            @Override
            public void apply(final long executionId, final int returnCode) {

                System.out.println("jkhjkhjkh== " + returnCode);
                Config.printLastCommandOutput(Log.INFO);
                SplashActivity.addUIAction(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        // Every run dismisses the spinner. Only a successful one returns the
                        // content URI and closes the screen; a failed one says so.
                        process.dismiss();
                        if (returnCode == Config.RETURN_CODE_SUCCESS) {
                            // Clears the search filter on the shared list before leaving the
                            // screen.
                            allMusicQadapter.getFilter().filter("");
                            // getUriForFile throws when this authority or the file's folder isn't
                            // configured for the provider.
                            Uri uri = FileProvider.getUriForFile(AllMusicQActivity.this, "com.valrerex.photovideomakertool.provider", new File(path));
                            MusicData musicData = new MusicData();
                            // The caller receives the cut as a content URI in the result Intent,
                            // while MusicData carries the plain path to the rest of the app
                            // through MyApplication.
                            setResult(Activity.RESULT_OK, new Intent().setData(uri));
                            musicData.track_data = path;
                            // The cut's length, whole seconds times 1000.
                            musicData.track_duration = rangeSeconds * 1000L;
                            MyApplication.getInstance().setMusicData(musicData);
                            finish();
                        } else {
                            Toast.makeText(AllMusicQActivity.this, "Audio cut failed", Toast.LENGTH_SHORT).show();
                        }
                        return null;
                    }

                });

            }
        });
    }

    /**
     * Dismisses the progress dialog and queues the creation of a fresh one titled "Encoding video"
     * through SplashActivity.addUIAction, so a later show starts from a new dialog.
     */
    private void hideProgressDialog() {
        progressDialog.dismiss();
        SplashActivity.addUIAction(new Callable<Object>() {
            @Override
            public Object call() {
                progressDialog = DialogUtil.createProgressDialog(getApplicationContext(), "Encoding video");
                return null;
            }
        });
    }

    /**
     * Takes milliseconds and returns minutes and leftover seconds, both zero-padded; minutes don't
     * wrap at an hour. For 95200 ms, minutes are 1 and seconds are 95 - 60 = 35, giving "01:35";
     * 3725000 ms gives "62:05".
     */
    private String formateTimeUnit(int length) {
        return String.format("%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(length),
                TimeUnit.MILLISECONDS.toSeconds(length) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(length))
        );
    }

    /**
     * Stops and frees the player and drops the reference; player must be non-null when this is
     * called.
     */
    private void clearMediaPlayer() {
        player.stop();
        player.release();
        player = null;
    }

    /**
     * The FFmpeg callbacks are set through static Config methods, so each resume re-registers this
     * activity's callbacks.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setActive();
    }

    private void setActive() {
        enableLogCallback();
        enableStatisticsCallback();
    }

    /**
     * Each statistics update from FFmpeg is passed through SplashActivity.addUIAction, stored in
     * newStatistics and drawn by updateProgressDialog.
     */
    private void enableStatisticsCallback() {
        Config.enableStatisticsCallback(new StatisticsCallback() {

            @Override
            public void apply(final Statistics statistics) {
                SplashActivity.addUIAction(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        newStatistics = statistics;
                        updateProgressDialog();
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Turns FFmpeg's processed time into a percentage of the cut. For 17000 ms into a 34-second
     * cut, 17000 × 100 / 34000 = 50, rounded half up to a whole number. Updates arriving before
     * any statistics, or before any time is reported, are skipped.
     */
    private void updateProgressDialog() {

        if (newStatistics == null) {
            return;
        }

        int timeInMilliseconds = newStatistics.getTime();
        if (timeInMilliseconds > 0) {
            BigDecimal currentValue = new BigDecimal(timeInMilliseconds);
            int percentage = Integer.valueOf(currentValue.multiply(new BigDecimal(100)).divide(new BigDecimal(rangeSeconds * 1000), 0, RoundingMode.HALF_UP).toString());

            System.out.println("fjhfjksgjk== " + percentage);

            TextView textView = progressDialog.findViewById(R.id.progressDialogText);
            CircleProgressBar circleProgressBar = progressDialog.findViewById(R.id.line_progress);
            circleProgressBar.setDrawBackgroundOutsideProgress(true);
            circleProgressBar.setProgress(percentage);
            if (textView != null) {
                textView.setText(String.format("Save Audio... %s %%", percentage));
            }
        }

    }

    /**
     * Registers a log callback that drops each message.
     */
    private void enableLogCallback() {
        Config.enableLogCallback(new LogCallback() {

            @Override
            public void apply(LogMessage message) {

            }
        });
    }

    /**
     * Releasing the player and nulling the field also ends the polling thread, whose loop stops
     * once player is null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Runs on the thread started by playSongAudio. Each second it reads the player's position and
     * moves the song seek bar, stopping when the position reaches the duration read at the start,
     * when player becomes null, or on any exception.
     */
    @Override
    public void run() {
        int currentPosition = 0;
        int total = player.getDuration();
        while (player != null && currentPosition < total) {
            try {
                Thread.sleep(1000);
                currentPosition = player.getCurrentPosition();
            } catch (Exception e) {
                return;
            }
            songSeekbar.setProgress(currentPosition);

            System.out.println("dafhjkdf== " + currentPosition);
            CURRENTPOSITION = currentPosition;
        }
    }

    /**
     * Clears old statistics and resets FFmpeg's statistics so a new run's percentage starts fresh,
     * then shows the dialog.
     */
    private void showProgressDialog() {

        newStatistics = null;
        Config.resetStatistics();
        progressDialog.show();

    }
}
