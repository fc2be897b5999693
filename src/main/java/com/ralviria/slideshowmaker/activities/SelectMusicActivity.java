/*
 * Lets the user pick an MP3 from the device, trim a range of it and return the trimmed file's
 * path. setupViews loads a banner ad and runs LoadMusicTask, which queries MediaStore off the UI
 * thread and fills the list; choosing a track opens showTrimDialog. In the dialog a range seekbar
 * writes the static seekStart and seekEnd in milliseconds. PlayPauseClickListener and
 * SegmentEndWatcher read these too, and one shared mediaPlayer plays the preview. The select
 * button turns the time range into a proportional byte range, copies those bytes into a temp file
 * and finishes with RESULT_OK.
 */
package com.ralviria.slideshowmaker.activities;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.adapters.MusicAdapter;
import com.ralviria.slideshowmaker.listeners.MusicSelectListener;
import com.ralviria.slideshowmaker.models.MusicTrack;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SelectMusicActivity extends AdLoadingActivity {
    /**
     * Static range bounds in milliseconds, written by the seekbar listener. They are read by the
     * play/pause listener, the completion listener and the byte conversion, and keep their last
     * values between dialogs.
     */
    static long seekStart;
    static long seekEnd;
    /**
     * Last start value seen by the seekbar listener; it tells a moved start thumb from a moved end
     * thumb. Starting at -1 makes the first reported start, any position of 0 or more, count as a
     * change.
     */
    static long lastSeekStart = -1;

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.rv_music)
    RecyclerView rvMusic;
    /**
     * Package-private so PlayPauseClickListener and SegmentEndWatcher can drive it; each
     * showTrimDialog call replaces it with a new player.
     */
    MediaPlayer mediaPlayer;
    /**
     * Saved by onPause only when the player was playing, and read by onResume; 0 until the first
     * such pause.
     */
    int pausePosition;

    File audioFile;
    private MusicAdapter adapter;
    private ArrayList<MusicTrack> tracks = new ArrayList<>();
    private AdView adView;

    private void initAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Runs on LoadMusicTask's background thread. Only rows with is_music != 0 and a path ending in
     * .mp3 or .MP3 are kept. A null cursor yields an empty list, which onPostExecute reports as no
     * music found.
     */
    private ArrayList<MusicTrack> loadMusicTracks() {
        ArrayList<MusicTrack> arrayList = new ArrayList<>();
        Cursor cursor = getContentResolver().query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "_data", "_display_name", "duration"},
                "is_music != 0", null, null);
        if (cursor == null) {
            return arrayList;
        }
        int nameColumn = cursor.getColumnIndex("_display_name");
        int pathColumn = cursor.getColumnIndex("_data");
        int durationColumn = cursor.getColumnIndex("duration");
        while (cursor.moveToNext()) {
            String path = cursor.getString(pathColumn);
            if (isMp3(path)) {
                MusicTrack track = new MusicTrack();
                track.path = path;
                track.duration = cursor.getLong(durationColumn);
                track.name = cursor.getString(nameColumn);
                arrayList.add(track);
            }
        }
        cursor.close();
        return arrayList;
    }

    private void setupViews() {
        initAds();
        txtTitle.setText("My Music");
        ivRight.setVisibility(View.INVISIBLE);
        new LoadMusicTask().execute();
    }

    /**
     * Only these two exact suffixes match, so "song.Mp3" is rejected; a null or empty path is
     * rejected first, so endsWith never sees null.
     */
    private boolean isMp3(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        return s.endsWith(".mp3") || s.endsWith(".MP3");
    }

    /**
     * Builds and shows the trim dialog for one track. The old player is released and a new one
     * prepared before any listener can use it. The dismiss listener later pauses and resets this
     * player, so the next call can release it.
     */
    private void showTrimDialog(MusicTrack track) {
        final String title = track.name;
        final String audioPath = track.path;
        final long duration = track.duration;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        LayoutInflater layoutInflater = getLayoutInflater();
        View dialogView = layoutInflater.inflate(R.layout.xnvnmv, null);
        builder.setView(dialogView);
        final ImageView imgPlay = dialogView.findViewById(R.id.imageViewPlayPauseSelectSection);
        final TextView tvDuration = dialogView.findViewById(R.id.textViewDurationSelectSection);
        TextView tvButton = dialogView.findViewById(R.id.buttonSelectSection);
        final CrystalRangeSeekbar crystalRangeSeekbar = dialogView.findViewById(R.id.rangeSeekbar);
        final AlertDialog trimDialog = builder.create();
        tvDuration.setText(formatDuration(duration));
        // audioFile is a field so AudioBytesLoader reads this track; fileLength is read once and
        // used for both byte offsets.
        audioFile = new File(Uri.parse(audioPath).toString());
        final long fileLength = audioFile.length();
        crystalRangeSeekbar.setGap(0.0f);
        crystalRangeSeekbar.setMaxValue(duration);
        // The player of an earlier dialog was reset when that dialog closed; it is released here.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                imgPlay.setImageResource(R.drawable.icon_play);
                // When the track ends, the icon returns to play and the player is parked at the
                // range start, ready for the next press.
                mediaPlayer.seekTo((int) seekStart);
            }
        });

        try {
            mediaPlayer.setDataSource(this, Uri.parse(audioPath));
            // prepare blocks until the player is ready; if it throws, the error is only printed
            // and the dialog still opens.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
        new AudioBytesLoader().start();
        // No thread is passed, so a pause ends SegmentEndWatcher only through its isPlaying check.
        imgPlay.setOnClickListener(new PlayPauseClickListener(this, imgPlay, duration, null));
        tvButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @TargetApi(Build.VERSION_CODES.O)
            public void onClick(View view) {
                // A track whose duration is unknown (0) has no range to map to bytes.
                if (duration == 0) {
                    showToast("This song can't be trimmed");
                    return;
                }
                // Example: for a 300000 ms, 4800000-byte track with a 30000–60000 ms range, the
                // start offset is 480000 and 960000 - 480000 = 480000 bytes are copied.
                long toByteOffset = toByteOffset(seekStart, duration, fileLength);
                long remaining = toByteOffset(seekEnd, duration, fileLength) - toByteOffset;
                try {
                    String tempPath = createTempAudioFile(title);
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(audioFile));
                    bufferedInputStream.skip(toByteOffset);
                    File file = new File(tempPath);
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(new FileOutputStream(file));
                    // Copy the selected byte range into the temp file
                    while (true) {
                        // Copies one byte per pass, so exactly remaining bytes are written; a
                        // remaining of 0 or less writes nothing.
                        long next = remaining - 1;
                        if (remaining <= 0) {
                            break;
                        }
                        bufferedOutputStream.write(bufferedInputStream.read());
                        remaining = next;
                    }
                    bufferedInputStream.close();
                    bufferedOutputStream.close();
                    // Dismissing triggers the dismiss listener, which pauses and resets the
                    // player.
                    trimDialog.dismiss();
                    // The intent that launched this activity is reused as the result intent.
                    Intent intent = getIntent();
                    intent.putExtra("url", file.getAbsolutePath());
                    // The caller receives the temp file path under "url".
                    setResult(RESULT_OK, intent);
                    finish();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        });
        crystalRangeSeekbar.setOnRangeSeekbarChangeListener(new OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                seekStart = (long) minValue;
                seekEnd = (long) maxValue;
                // A changed start means the start thumb moved, so the preview jumps there.
                // Otherwise the end thumb moved, and the preview jumps 5000 ms before the end so
                // the close of the range can be heard. Example: an end of 60000 seeks to 55000.
                if (lastSeekStart != seekStart) {
                    mediaPlayer.seekTo((int) seekStart);
                    lastSeekStart = seekStart;
                    return;
                }
                mediaPlayer.seekTo(((int) seekEnd) - 5000);
            }
        });
        // Integer division: 31000 ms gives 31 and takes this branch, with the upper thumb starting
        // at 30000 and a 30000 gap. 30999 ms gives 30 and gets the 100-step seekbar instead.
        if (duration / 1000 > 30) {
            crystalRangeSeekbar.setMaxStartValue(30000.0f);
            crystalRangeSeekbar.setGap(30000.0f);
            crystalRangeSeekbar.apply();
        } else {
            crystalRangeSeekbar.setSteps(100.0f);
        }
        trimDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Pausing before the reset also ends a running SegmentEndWatcher, whose loop waits
                // only while the player is playing.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.reset();
            }
        });
        trimDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // The preview starts from 0 when the dialog opens, not from seekStart.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            }
        });
        trimDialog.show();
    }

    /**
     * Always returns the same hidden path, so each trim replaces the last temp file. createNewFile
     * leaves an existing file alone, and the select handler's FileOutputStream truncates it. If
     * the folder does not exist, createNewFile throws IOException, which the caller catches.
     */
    String createTempAudioFile(String title) throws IOException {
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String file = absolutePath + "/.PictureVideoMaker/.temp_audio/temp" + ".mp3";
        new File(file).createNewFile();
        return file;
    }

    // Maps a playback position in milliseconds to a byte offset in the file
    long toByteOffset(long audioPositionMs, long milli, long bytes) {
        // The multiplication happens first, in long, to keep precision. Example: 15000 ms into a
        // 300000 ms, 4800000-byte file gives 240000. A zero duration would throw
        // ArithmeticException, so the select button checks it first.
        return (audioPositionMs * bytes) / milli;
    }

    /**
     * Formats milliseconds as zero-padded minutes and seconds with no hour field. Examples: 125000
     * gives "02:05", 3725000 gives "62:05", and any value from 1 to 999 also gives "00:00".
     */
    public String formatDuration(long mil) {
        String sec;
        String min;
        long minutes;
        if (mil == 0) {
            return "00:00";
        } else {
            minutes = (mil / 1000) / 60;
            long seconds = (mil / 1000) % 60;
            if (minutes < 10) {
                min = "0" + minutes;
            } else {
                min = String.valueOf(minutes);
            }
            if (seconds < 10) {
                sec = "0" + seconds;
            } else {
                sec = String.valueOf(seconds);
            }
            return min + ":" + sec;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * ButterKnife.bind must run before setupViews, which writes to txtTitle and ivRight.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cxnbn);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Releases the ad view and the current player; each earlier dialog's player was already
        // released in showTrimDialog.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Only a playing player saves its position, so a player the user paused keeps the older
        // pausePosition.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausePosition = mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Any existing player that is not playing is started from pausePosition, whether it was
        // paused in onPause or by the user.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(pausePosition);
            mediaPlayer.start();
        }
    }

    /**
     * Called through the debounced click listener that the generated ViewBinding puts on iv_left.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        onBackPressed();
    }

    /**
     * On its own thread, reads audioFile byte by byte into an int array sized to the file length.
     * A missing file ends the thread early, and a read error is printed and leaves 0 in that slot.
     */
    public class AudioBytesLoader extends Thread {
        @Override
        public void run() {
            super.run();
            BufferedInputStream bufferedInputStream = null;
            try {
                bufferedInputStream = new BufferedInputStream(new FileInputStream(audioFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            int length = (int) audioFile.length();
            int[] audioBytes = new int[length];
            for (int i = 0; i < length; i++) {
                try {
                    audioBytes[i] = bufferedInputStream.read();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
            try {
                bufferedInputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread and doInBackground on a worker.
     * loadingDialog is shown before the query and dismissed after it, whether or not tracks were
     * found.
     */
    public class LoadMusicTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Replaces the field with a new list, which onPostExecute then reads on the UI thread.
            tracks = loadMusicTracks();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (tracks == null || tracks.size() <= 0) {
                Toast.makeText(SelectMusicActivity.this, "No Music Found!", Toast.LENGTH_LONG).show();
            } else {
                // Each tap on a row opens the trim dialog for that row's track.
                adapter = new MusicAdapter(SelectMusicActivity.this, tracks, new MusicSelectListener() {
                    @Override
                    public void onMusicSelected(MusicTrack track) {
                        showTrimDialog(track);
                    }
                });
                rvMusic.setLayoutManager(new LinearLayoutManager(SelectMusicActivity.this));
                rvMusic.setItemAnimator(new DefaultItemAnimator());
                rvMusic.setAdapter(adapter);
                adapter.notifyDataSetChanged();
            }
            loadingDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingDialog.show();
        }
    }
}
