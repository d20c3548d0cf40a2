/*
 * RecyclerView adapter that shows one row per song name and reports a row click through
 * OnSongClickClickListener, with the song and its content Uri parsed from the stored string. The
 * list passed in is the one shown, and the filter edits it in place. allSongs is a snapshot taken
 * at construction, so each search runs over the original set rather than over the previous
 * results.
 */
package com.valrerex.photovideomakertool.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrerex.photovideomakertool.MediaFacer.mediaHolders.audioContent;
import com.valrerex.photovideomakertool.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists songs by name. Filtering rewrites the list it was given, and empty text brings back every
 * song it held at the start.
 */
public class AllMusicQAdapter extends RecyclerView.Adapter<AllMusicQAdapter.SongHolder> implements Filterable {

    public interface OnSongClickClickListener {
        void onSongClickListener(audioContent audioContent, Uri audioCoverUri);
    }

    private final Context context;
    private final ArrayList<audioContent> songs;
    /**
     * Copied once in the constructor, so songs added to the caller's list later drop out after the
     * next filter.
     */
    private final List<audioContent> allSongs;
    private OnSongClickClickListener onSongClickListener;

    public AllMusicQAdapter(Context context, ArrayList<audioContent> songs) {
        this.context = context;
        // Kept by reference: publishResults clears and refills this very list, so the caller's
        // list changes with every filter.
        this.songs = songs;
        this.allSongs = new ArrayList<>(songs);
    }

    public void setOnSongClickListener(OnSongClickClickListener onSongClickListener) {
        this.onSongClickListener = onSongClickListener;
    }

    @Override
    public SongHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongHolder(LayoutInflater.from(context).inflate(R.layout.item_song, parent, false));
    }

    @Override
    public void onBindViewHolder(SongHolder holder, int position) {
        final audioContent song = songs.get(position);
        holder.songName.setText(song.getName());
        // A fresh listener is set on each bind, so a recycled holder reports the song now at its
        // position. The listener field is read at click time, so one set after binding still takes
        // effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSongClickListener != null) {
                    onSongClickListener.onSongClickListener(song, Uri.parse(song.getAssetFileStringUri()));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Both sides are lower-cased with Locale.ROOT, so "RAV" matches "Bravo" whatever
                // the device language.
                String text = constraint.toString().toLowerCase(Locale.ROOT);
                List<audioContent> kept = new ArrayList<>();
                for (audioContent song : allSongs) {
                    if (song.getName().toLowerCase(Locale.ROOT).contains(text)) {
                        kept.add(song);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = kept;
                results.count = kept.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // Runs on the UI thread once performFiltering has finished in the background.
                // notifyDataSetChanged redraws every row, because the list was replaced wholesale.
                songs.clear();
                songs.addAll((List<audioContent>) results.values);
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Holds the name view, looked up once per inflated row rather than on each bind.
     */
    static class SongHolder extends RecyclerView.ViewHolder {
        final TextView songName;

        SongHolder(View itemView) {
            super(itemView);
            songName = itemView.findViewById(R.id.song_name);
        }
    }
}
