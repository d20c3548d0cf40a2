/*
 * Lets the user pick a song from the device's audio list, play it through one shared MediaPlayer,
 * choose a start and end on a range bar, and cut that span into a private temp file with FFmpeg.
 * findViewById wires the views; choosing a song runs playSongAudio, which rebuilds MPLAYER, copies
 * the track into app storage on API 24 and up, and starts a thread running run() to move the seek
 * bar. The range listener sets start and rangeSeconds. The next button checks them and hands off
 * to LoadAsynckQ on API 29 and up, which reads the private copy, or to LoadAsynck, which reads the
 * file path. Both end in loadFFMPEG, which returns a FileProvider URI as the activity result,
 * stores a MusicData in MyApplication and finishes the activity. The player, the selected song and
 * the last position are static, so they outlive any one instance until onDestroy releases the
 * player.
 */
package com.valrerex.photovideomakertool.fragment;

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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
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
import com.valrerex.photovideomakertool.MediaFacer.AudioGet;
import com.valrerex.photovideomakertool.MediaFacer.MediaFacer;
import com.valrerex.photovideomakertool.MediaFacer.mediaHolders.audioContent;
import com.valrerex.photovideomakertool.R;
import com.valrerex.photovideomakertool.activity.SplashActivity;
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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Implements Runnable so playSongAudio can start a thread on the fragment itself; run() is the
 * seek bar loop that thread executes.
 */
public class SdcardMusicFragmentt extends Fragment implements Runnable {

    /**
     * Puts the given player into the static MPLAYER, so the caller and this fragment drive one
     * object until a song choice releases and replaces it.
     */
    public SdcardMusicFragmentt(MediaPlayer mediaPlayer){
        this.MPLAYER=mediaPlayer;
    }

    /** The framework recreates the fragment with this one; it gets a fresh player, as the launcher gives. */
    public SdcardMusicFragmentt(){
        this(new MediaPlayer());
    }


    /**
     * Spinner shown while FFmpeg cuts; created in a save task's onPreExecute and dismissed in
     * loadFFMPEG.
     */
    private ProgressDialog process;
    private ArrayList<audioContent> audioContents,listItems;

    private TextView selectSongName,startTime,endTime,finalSeconds;
    private ImageView btnPlayVideo,nextBtnImg;
    private SeekBar songSeekbar;
    private RangeSeekBar rangeSeekbar;
    private LinearLayoutManager linearLayoutManager;
    /**
     * One player for all instances and callers; null after onDestroy or clearMediaPlayer, which
     * makes playSongAudio build a new one without releasing first.
     */
    public static MediaPlayer MPLAYER;
    /**
     * Last playback position in ms, written by the seek bar loop in run().
     */
    private static int CURRENTPOSITION;
    /**
     * Song last clicked; playSongAudio and both save tasks read its URI and file path, so a song
     * must be chosen before saving.
     */
    private static audioContent AUDIO_CONTENT;
    private RecyclerView allSongRv;
    private AllMusicQAdapter allMusicQadapter;
    /**
     * Duration of the selected song as audioContent reports it, used as the range bar's upper
     * bound.
     */
    private long songDuration;
    private LinearLayout progress;
    private AlertDialog progressDialog;
    private Statistics newStatistics;
    /**
     * Range start in whole seconds, passed to FFmpeg as the -ss value.
     */
    private long start;
    /**
     * Whole seconds between the range ends; 0 means no range yet and blocks saving. It is also the
     * FFmpeg -t length and, times 1000, the progress divisor and the stored track duration.
     */
    private int rangeSeconds=0;
    /**
     * Set only when playSongAudio finds no player: FILE holds the descriptor on API 24 and up,
     * FILE_SIMPLE the file path below that.
     */
    private static String FILE_SIMPLE;
    private static AssetFileDescriptor FILE;
    /**
     * Output file temp.mp3, set in a save task's doInBackground and read in its onPostExecute.
     */
    private File dest;
    private EditText search_song_edit_text;

    private String[] inputCo;

    private EndlessRecyclerViewScrollListener listener;
    /**
     * Paging state for the scroll listener: pages of 20 rows, and hasMore stops loading once a
     * page comes back short.
     */
    int page = 0, MAX_LIMIT = 20;
    private boolean hasMore = true;
    private String searchString = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_music_q_layout,container,false);

        System.out.println("sdfhjkshff== "+ConstantString.audioContents.size());
        // Collects the pages the scroll listener loads.
        listItems = new ArrayList<>();

        findViewById(view);
        return view;
    }

    /**
     * Starts the full query only while audioContents is still null; getAudioTask's doInBackground
     * fills it, so later calls do nothing.
     */
    private void loadAudioData(){
        if (audioContents == null ){
            new getAudioTask().execute();
        }
    }

    private ArrayList<audioContent> creatItems(int page, int max, String query){
        System.out.println(" dzfhsdhfjk== "+page+" == "+max);

        // Passes the start row, the end row and the search text to MediaFacer's paged query on
        // external audio.
        return MediaFacer.withAudioContex(getContext()).getAllAudioContent(AudioGet.externalContentUri,page,max,query);
    }

    private void findViewById(View view) {
        progress=view.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);

        search_song_edit_text = view.findViewById(R.id.search_song_edit_text);
        search_song_edit_text.addTextChangedListener(searchTextSong);

        selectSongName = view.findViewById(R.id.select_song_name);
        startTime = view.findViewById(R.id.start_time);
        songSeekbar = view.findViewById(R.id.song_seekbar);
        endTime = view.findViewById(R.id.end_time);
        nextBtnImg = view.findViewById(R.id.next_btn_img);

        btnPlayVideo = view.findViewById(R.id.btnPlayVideo);
        finalSeconds = view.findViewById(R.id.finalSeconds);
        rangeSeekbar = view.findViewById(R.id.rangeSeekBar);
        allSongRv = view.findViewById(R.id.all_song_rv);
        allSongRv.setHasFixedSize(true);
        linearLayoutManager = new LinearLayoutManager(getContext());
        allSongRv.setLayoutManager(linearLayoutManager);

        listener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                System.out.println("dkfhkjdfhj== "+page);
                if (hasMore) {
                    // Row window for this page: page 2 gives rows 40 to 60.
                    int currentLength = page * MAX_LIMIT;
                    int max = currentLength + MAX_LIMIT;

                    List<audioContent> arrayList = creatItems(currentLength, max, searchString);
                    Log.e("Count","Song Count : "+arrayList.size());
                    // A full page of 20 means more may follow; 19 or fewer ends paging, and
                    // nothing here sets hasMore back to true.
                    hasMore = arrayList.size() == MAX_LIMIT;
                    listItems.addAll(arrayList);
                    allMusicQadapter.notifyDataSetChanged();
                }
            }
        };

        allSongRv.addOnScrollListener(listener);

        // The list starts from the shared ConstantString.audioContents rather than from a query
        // made in this fragment.
        allMusicQadapter = new AllMusicQAdapter(getContext(), ConstantString.audioContents);
        allSongRv.setAdapter(allMusicQadapter);

        allMusicQadapter.setOnSongClickListener(new AllMusicQAdapter.OnSongClickClickListener() {
            @Override
            public void onSongClickListener(audioContent audio, Uri uri) {
                System.out.println("slfjkshfjks== "+audio.getName());

                // Kept static so playSongAudio and the save tasks can read the choice later.
                AUDIO_CONTENT=audio;

                selectSongName.setText(audio.getName());
                startTime.setText("00:00");
                songDuration = audio.getDuration();
                // Duration is in ms, so 185,000 shows as 03:05.
                endTime.setText(formateTimeUnit((int) audio.getDuration()));

                // Reset before setting new bounds so an old selection cannot outlive the new
                // track. Clearing rangeSeconds forces a new range before saving.
                rangeSeekbar.resetSelectedValues();
                rangeSeconds=0;
                finalSeconds.setText("00:00");
                rangeSeekbar.setRangeValues(0,songDuration);

               playSongAudio();

            }
        });

        // Dialog with a circular bar, which updateProgressDialog fills from FFmpeg statistics.
        progressDialog = DialogUtil.createProgressDialog(getActivity(), "Save Audio...");

        btnPlayVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles play and pause, and swaps the icon so it shows the action the next tap
                // will take.
                if(MPLAYER.isPlaying()){
                    MPLAYER.pause();
                    btnPlayVideo.setBackgroundResource(R.drawable.ic_play);
                }else {
                    MPLAYER.start();
                    btnPlayVideo.setBackgroundResource(R.drawable.ic_pause);
                }
            }
        });

        rangeSeekbar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar bar, Integer minValue, Integer maxValue) {

                // Each range change seeks to the new start and plays from there, so the user hears
                // where the cut begins.
                MPLAYER.seekTo(minValue);
                MPLAYER.start();
                btnPlayVideo.setBackgroundResource(R.drawable.ic_pause);

                startTime.setText(formateTimeUnit(minValue));
                 // Both ends are truncated to whole seconds. Example: 12,500 to 42,900 ms gives
                 // start 12, end 42 and rangeSeconds 30.
                 start = TimeUnit.MILLISECONDS.toSeconds(minValue);
                 long end = TimeUnit.MILLISECONDS.toSeconds(maxValue);
                 rangeSeconds = (int) (end - start);

                 System.out.println("sdfkdsf== "+formateTimeUnit(rangeSeconds));

                // The label shows the cut length as mm:ss: 95 seconds gives 01:35. Minutes wrap at
                // 60, and hours go only to the log line.
                int seconds = rangeSeconds % 60;
                int minutes = (rangeSeconds / 60) % 60;
                int hours = (rangeSeconds / 60) / 60;

                System.out.println("sdfkdsf== "+formateTimeUnit(rangeSeconds)+" == "+hours+" == "+minutes+" == "+seconds);


                String sm = String.format("%02d",minutes);
                String ss = String.format("%02d",seconds);
                finalSeconds.setText(sm + ":" +ss);

                System.out.println("dsjfhjkdsk== "+formateTimeUnit(minValue)+" == "+formateTimeUnit(maxValue)+" == "+start+" == "+end+" == "+rangeSeconds);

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
                // Releasing the song bar seeks there, only while playing.
                if (MPLAYER.isPlaying()){
                    MPLAYER.seekTo(seekBar.getProgress());
                    MPLAYER.start();
                }
            }
        });

        nextBtnImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("sdfjhjsdkf== "+rangeSeconds);

                // An empty name means no song was chosen or the last one failed to play, because
                // playSongAudio clears the name on error.
                if (selectSongName.getText().equals("")){
                    Toast.makeText(getActivity(),"Please select song",Toast.LENGTH_SHORT).show();
                }else if (rangeSeconds==0){
                    Toast.makeText(getActivity(),"Please select range",Toast.LENGTH_SHORT).show();
                }else {

                    // API 29 and up cut from the private copy; older versions pass the song's file
                    // path to FFmpeg.
                    if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.Q){
                    new LoadAsynckQ().execute();
                    }else {
                        new LoadAsynck().execute();
                    }

                }
            }
        });
    }

    private TextWatcher searchTextSong = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Each edit refilters the adapter with the full current text.
            allMusicQadapter.getFilter().filter(editable);
        }
    };

    private void playSongAudio(){

        // URI of the chosen song, opened read-only below through the content resolver.
        Uri selectedUri = Uri.parse(AUDIO_CONTENT.getAssetFileStringUri());
        // Both branches build the same new player; the else side first releases the old one, so
        // its resources are freed before the field is replaced.
        if (MPLAYER==null) {

            try {
                MediaPlayer mediaPlayer = new MediaPlayer();
                MPLAYER = mediaPlayer;
                AssetFileDescriptor assetFileDescriptor = getActivity().getContentResolver().openAssetFileDescriptor(selectedUri, "r");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From API 24 the player reads through the descriptor, and the same track is
                    // copied to files/audio_file/audio.mp3, overwriting the last copy; LoadAsynckQ
                    // cuts from this copy.
                    mediaPlayer.setDataSource(assetFileDescriptor);

                    FileInputStream fileInputStream = assetFileDescriptor.createInputStream();
                    System.out.println("dfhjkdhfj== "+fileInputStream.toString());

                    String path = getActivity().getFilesDir().getAbsolutePath();
                    File dir = new File(path, "audio_file");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File reallyWantedFile = new File(dir, "audio.mp3");
                    copyInputStremToFile(fileInputStream, reallyWantedFile);

                    FILE = assetFileDescriptor;

                } else {
                    // Below API 24 the player opens the file path, and the descriptor is closed
                    // right away.
                    mediaPlayer.setDataSource(AUDIO_CONTENT.getFilePath());
                    assetFileDescriptor.close();
                    FILE_SIMPLE = AUDIO_CONTENT.getFilePath();

                }
                mediaPlayer.setLooping(false);
                // prepare() blocks until the source is ready, and getDuration below needs that to
                // have happened.
                mediaPlayer.prepare();
                mediaPlayer.start();

                btnPlayVideo.setBackgroundResource(R.drawable.ic_pause);

                songSeekbar.setProgress(0);
                // The bar's maximum is the player's own duration in ms, the same unit run() writes
                // as progress.
                songSeekbar.setMax(mediaPlayer.getDuration());

                // Each successful play starts a new thread on run(), which moves the seek bar once
                // a second.
                new Thread(SdcardMusicFragmentt.this).start();


            } catch (Exception e) {
                e.printStackTrace();
                // Clearing the name makes the next button ask for a song again.
                selectSongName.setText("");
                Toast.makeText(getActivity(),"Can't play this song",Toast.LENGTH_SHORT).show();
            }
        }else {
            // Releasing before reassigning frees the previous track.
            MPLAYER.release();

            try {
                MediaPlayer mediaPlayer = new MediaPlayer();
                MPLAYER = mediaPlayer;
                AssetFileDescriptor assetFileDescriptor = getActivity().getContentResolver().openAssetFileDescriptor(selectedUri, "r");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mediaPlayer.setDataSource(assetFileDescriptor);

                    FileInputStream fileInputStream = assetFileDescriptor.createInputStream();
                    System.out.println("dfhjkdhfj== "+fileInputStream.toString());

                    String path = getActivity().getFilesDir().getAbsolutePath();
                    File dir = new File(path, "audio_file");
                    if (!dir.exists()) {
                        dir.mkdir();
                    }
                    File reallyWantedFile = new File(dir, "audio.mp3");
                    copyInputStremToFile(fileInputStream, reallyWantedFile);

                } else {
                    mediaPlayer.setDataSource(AUDIO_CONTENT.getFilePath());
                    assetFileDescriptor.close();
                }
                mediaPlayer.setLooping(false);
                mediaPlayer.prepare();
                mediaPlayer.start();

                btnPlayVideo.setBackgroundResource(R.drawable.ic_pause);

                songSeekbar.setProgress(0);
                songSeekbar.setMax(mediaPlayer.getDuration());

                new Thread(SdcardMusicFragmentt.this).start();


            } catch (Exception e) {
                e.printStackTrace();
                selectSongName.setText("");
                Toast.makeText(getActivity(),"Can't play this song",Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Writes 4 KB at a time and truncates any existing file first. On a read or write error the
     * partial file is deleted. The input stream is always closed.
     */
    private void copyInputStremToFile(FileInputStream in, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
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
     * Runs the full external-audio query off the main thread with the progress layout visible,
     * then swaps in an adapter over the result with its own click handler.
     */
    private class getAudioTask extends AsyncTask<Object, Integer, ArrayList<audioContent> > {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<audioContent> doInBackground(Object... objects) {
            // Also keeps the result in audioContents, so loadAudioData does not start a second
            // query.
            audioContents = MediaFacer.withAudioContex(getContext())
                    .getAllAudioContent(AudioGet.externalContentUri);
            return audioContents;
        }

        @Override
        protected void onPostExecute(ArrayList<audioContent> audioContentArrayList) {
            super.onPostExecute(audioContentArrayList);

            AllMusicQAdapter adapter = new AllMusicQAdapter(getActivity(), audioContentArrayList);
            adapter.setOnSongClickListener(new AllMusicQAdapter.OnSongClickClickListener() {
                @Override
                public void onSongClickListener(audioContent audio, Uri uri) {
                    System.out.println("slfjkshfjks== "+audio.getName());

                    AUDIO_CONTENT=audio;

                    selectSongName.setText(audio.getName());
                    startTime.setText("00:00");
                    songDuration = audio.getDuration();
                    endTime.setText(formateTimeUnit((int) audio.getDuration()));

                    rangeSeekbar.resetSelectedValues();
                    rangeSeconds=0;
                    // This adapter's handler labels the reset range as 0 seconds, where the first
                    // handler shows 00:00.
                    finalSeconds.setText(rangeSeconds+" seconds");
                    rangeSeekbar.setRangeValues(0,songDuration);

                    playSongAudio();

                }
            });
            allSongRv.setAdapter(adapter);
            progress.setVisibility(View.GONE);
        }
    }

    /**
     * Every run dismisses the save dialog. Only return code 0 hands the cut back and finishes the
     * activity; any other code says the cut failed and leaves the screen open.
     */
    private void loadFFMPEG(String[] cmd, String path) {
        // FFmpeg runs asynchronously, and the callback gets its return code once it ends.
        FFmpeg.executeAsync(cmd, new ExecuteCallback() {
            @Override
            public void apply(long executionId, int returnCode) {

                System.out.println("jkhjkhjkh== "+returnCode);

                Config.printLastCommandOutput(Log.INFO);

                // Dialog, toast and activity calls are wrapped in a Callable for
                // SplashActivity.addUIAction rather than made in the FFmpeg callback itself.
                SplashActivity.addUIAction(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        process.dismiss();
                        if (returnCode == Config.RETURN_CODE_SUCCESS) {

                            // A content URI for the output, built through the app's FileProvider
                            // authority, goes back as the activity result.
                            Uri uri = FileProvider.getUriForFile(getActivity(),
                                    "com.valrerex.photovideomakertool.provider",
                                    new File(path));
                            MusicData musicData = new MusicData();
                            getActivity().setResult(Activity.RESULT_OK, new Intent().setData(uri));
                            musicData.track_data = path;

                            // The cut's length, whole seconds times 1000.
                            musicData.track_duration = rangeSeconds*1000L;

                            MyApplication.getInstance()
                                    .setMusicData(musicData);
                            // Finishing ends the host activity once the result and MusicData are
                            // set.
                            getActivity().finish();

                        } else {
                            Toast.makeText(getActivity(),"Audio cut failed",Toast.LENGTH_SHORT).show();
                        }
                        return null;
                    }
                });
            }
        });
    }

    /**
     * Save path below API 29: shows the spinner, makes the output folder in the background, then
     * starts FFmpeg on the song's own file path in onPostExecute.
     */
    private class LoadAsynck extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable. loadFFMPEG dismisses it when FFmpeg ends.
            process = new ProgressDialog(getActivity());
            process.setCancelable(false);
            process.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            process.setMessage("please wait...");
            process.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            System.out.println("sdlkfjjklsdf== "+AUDIO_CONTENT.getFilePath());

            String path = getActivity().getFilesDir().getAbsolutePath();
            // mkdir creates only the last level of MainFolderName/temp_audio.
            File dir = new File(path, ConstantString.MainFolderName+"/temp_audio");
            if (!dir.exists()) {
                dir.mkdir();
            }

            dest = new File(dir, "temp.mp3");

            return null;
        }

        @Override
        protected void onPostExecute(Boolean res) {
            super.onPostExecute(res);

            // Putting -ss before -i seeks within the input. -t keeps rangeSeconds of audio, -vn
            // drops any video or cover stream, -acodec copy keeps the audio stream without
            // re-encoding, and -y overwrites temp.mp3. Start 12 with length 30 cuts 12 s to 42 s.
            inputCo = new String[]{"-ss", String.valueOf(start), "-y", "-i",
                    AUDIO_CONTENT.getFilePath(), "-t",
                    String.valueOf(rangeSeconds), "-vn", "-acodec", "copy",
                    dest.getPath()};


            loadFFMPEG(inputCo, dest.getPath());

        }
    }

    /**
     * Save path for API 29 and up: the same steps, but it builds the folders one level at a time
     * and reads the private copy instead of the file path.
     */
    private class LoadAsynckQ extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            process = new ProgressDialog(getActivity());
            process.setCancelable(false);
            process.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            process.setMessage("please wait...");
            process.show();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            System.out.println("sdlkfjjklsdf== "+AUDIO_CONTENT.getFilePath());

            String path = getActivity().getFilesDir().getAbsolutePath();
            // The parent folder is made first, so the temp_audio mkdir below can succeed.
            File file = new File(path, ConstantString.MainFolderName);

            if (!file.exists()){
                file.mkdir();
            }

            File dir = new File(file, "temp_audio");
            if (!dir.exists()) {
                dir.mkdir();
            }

            dest = new File(dir, "temp.mp3");

            return null;
        }

        @Override
        protected void onPostExecute(Boolean res) {
            super.onPostExecute(res);


            // Cut from the copy made in playSongAudio()
            String path = getActivity().getFilesDir().getAbsolutePath();
            File audioCopy = new File(path,"audio_file/audio.mp3");

            if (audioCopy.exists()) {
                System.out.println("dsjkfhjkdsfh== "+audioCopy.getPath());
            }
            // A missing copy makes FFmpeg fail, which loadFFMPEG reports.
            inputCo = new String[]{"-ss", String.valueOf(start), "-y", "-i", audioCopy.getPath(), "-t",
                        String.valueOf(rangeSeconds), "-vn", "-acodec", "copy",
                        dest.getPath()};

            loadFFMPEG(inputCo, dest.getPath());

        }
    }

    /**
     * Dismisses the save dialog and queues a fresh one labelled for video encoding through
     * SplashActivity.addUIAction.
     */
    private void hideProgressDialog() {
        progressDialog.dismiss();
        SplashActivity.addUIAction(new Callable() {
            public Object call() {
                progressDialog = DialogUtil.createProgressDialog(getActivity(), "Encoding video");
                return null;
            }
        });
    }

    /**
     * Converts milliseconds to mm:ss without wrapping the minutes: 125,000 gives 02:05 and
     * 3,725,000 gives 62:05.
     */
    private String formateTimeUnit(int duration){
        return String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(duration),
                TimeUnit.MILLISECONDS.toSeconds(duration) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    /**
     * Stops, releases and nulls the shared player, after which playSongAudio takes its branch that
     * builds a fresh player.
     */
    private void clearMediaPlayer() {
        MPLAYER.stop();
        MPLAYER.release();
        MPLAYER = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // FFmpeg's Config callbacks are global, so registering them on each resume points them at
        // this instance.
        setActive();
    }

    private void setActive() {
        enableLogCallback();
        enableStatisticsCallback();
    }

    private void enableStatisticsCallback() {
        // Each statistics update is stored, and the dialog refreshed, inside a Callable given to
        // SplashActivity.addUIAction.
        Config.enableStatisticsCallback(new StatisticsCallback() {
            @Override
            public void apply(Statistics newStatistics) {
                SplashActivity.addUIAction(new Callable() {
                    @Override
                    public Object call() throws Exception {
                        SdcardMusicFragmentt.this.newStatistics = newStatistics;
                        updateProgressDialog();
                        return null;
                    }
                });
            }
        });
    }

    private void updateProgressDialog() {
        if (newStatistics == null) {
            return;
        }
        // Statistics time is how much of the output FFmpeg has processed, in milliseconds.
        int timeInMilliseconds = newStatistics.getTime();
        // The cut length in ms: 15,000 ms done of a 30-second cut gives 15,000 × 100 / 30,000 =
        // 50, rounded half up to a whole percent.
        long cutDuration = rangeSeconds*1000L;
        if (timeInMilliseconds > 0) {
            // The divisor is the cut's length in milliseconds, never zero while saving.
            int progress=Integer.valueOf(new BigDecimal(timeInMilliseconds).multiply(new BigDecimal(100)).divide(new BigDecimal(cutDuration), 0, BigDecimal.ROUND_HALF_UP).toString());

            System.out.println("fjhfjksgjk== "+progress);

            TextView tv = progressDialog.findViewById(R.id.progressDialogText);
            CircleProgressBar dialogProgressbar = progressDialog.findViewById(R.id.line_progress);

            dialogProgressbar.setDrawBackgroundOutsideProgress(true);
            dialogProgressbar.setProgress(progress);

            if (tv != null) {

                String message = String.format("Save Audio... %s %%", progress);
                tv.setText(message);
            }
        }
    }

    private void enableLogCallback() {
        // Registers a log callback that does nothing with its messages.
        Config.enableLogCallback(new LogCallback() {
            @Override
            public void apply(LogMessage message) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releasing here and nulling the static field means the next instance finds no player, so
        // playSongAudio builds one without releasing.
        if (MPLAYER!=null) {
            MPLAYER.release();
            MPLAYER = null;
        }
    }

    // Moves the seek bar along with playback, once a second
    @Override
    public void run() {

        int currentPosition= 0;
        // total is read once; the loop ends when the position reaches it, when MPLAYER is null, or
        // on any exception from the sleep or the player.
        int total = MPLAYER.getDuration();
        while (MPLAYER != null && currentPosition<total){
            try {
                Thread.sleep(1000);
                currentPosition= MPLAYER.getCurrentPosition();
            } catch (Exception e) {
                return;
            }
            // The seek bar and CURRENTPOSITION both take the position read after each one-second
            // sleep.
            songSeekbar.setProgress(currentPosition);

            System.out.println("dafhjkdf== "+currentPosition);
            CURRENTPOSITION=currentPosition;
        }
    }
}
