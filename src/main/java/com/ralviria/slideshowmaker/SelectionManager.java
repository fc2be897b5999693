/*
 * Holds the state of one slideshow for the whole app and turns it into a video. Screens add photo
 * paths to selectionList and set the theme name and frame. ThemeService reads the same instance
 * and appends each rendered frame path to themeCache, under that list's lock. createVideo runs on
 * a worker thread: waitForFrames polls the cache until expectedFrames paths are there, then encode
 * writes an FFmpeg concat list and runs FFmpeg. Progress and the finished path are posted to the
 * main thread for the listener.
 */
package com.ralviria.slideshowmaker;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.arthenica.mobileffmpeg.FFmpeg;
import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.config.StoragePaths;
import com.ralviria.slideshowmaker.listeners.VideoProgressListener;
import com.ralviria.slideshowmaker.services.ThemeService;
import com.ralviria.slideshowmaker.theme.model.ThemeType;
import com.ralviria.slideshowmaker.util.PathUT;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The application. It holds the picked photos (at most 8), the chosen theme and frame, and builds
 * the video: stage 1 waits for ThemeService's frames, stage 2 encodes them with the frame laid
 * over them and temp.mp3 as sound into the folder_name_two folder.
 */
public class SelectionManager extends Application {
    public static final int MAX_IMAGES = 8;
    /**
     * Size in pixels of every rendered frame; ThemeService.loadPhoto fits each photo into it.
     */
    public static int outputWidth = 480;
    public static int outputHeight = 480;
    /**
     * How long each photo and each transition frame stays on screen, in seconds.
     */
    private static final String PHOTO_SECONDS = "1.5";
    private static final String TRANSITION_SECONDS = "0.08";

    /**
     * Set in onCreate, which Android runs before any activity or service of the app, so
     * getInstance returns null only before that.
     */
    private static SelectionManager instance;

    /**
     * getSelectedImages returns this same list object, so the adapters that add or remove through
     * it change this selection directly.
     */
    public final ArrayList<String> selectionList = new ArrayList<>();
    /**
     * Frame paths in render order; every read and write of this list in this code holds the list's
     * own monitor.
     */
    public final List<String> themeCache = new ArrayList<>();
    public ThemeType selectedTheme = ThemeType.values()[0];
    /**
     * Volatile because ThemeService compares it from its own thread on every frame; it is parsed
     * with ThemeType.valueOf, so it must be a ThemeType constant name.
     */
    private volatile String themeName = selectedTheme.toString();
    /**
     * -1 means no frame; any other value makes encode lay PathUT.frameFile over the video.
     */
    private int frame = -1;
    private VideoProgressListener videoProgressListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static SelectionManager getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Creates the app's working folders once storage access is granted.
     */
    public void initialize() {
        // encode and ThemeSelectActivity both use tempFolder, so this must run before either of
        // them.
        File root = new File(Environment.getExternalStorageDirectory(), ".PictureVideoMaker");
        StoragePaths.tempFolder = new File(root, ".temp_audio");
        StoragePaths.tempFolder.mkdirs();
        PathUT.frameFile = new File(root, "frame.png");
    }

    public void reset() {
        selectionList.clear();
        synchronized (themeCache) {
            themeCache.clear();
        }
        selectedTheme = ThemeType.values()[0];
        themeName = selectedTheme.toString();
        frame = -1;
    }

    public ArrayList<String> getSelectedImages() {
        return selectionList;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public void setVideoProgressListener(VideoProgressListener listener) {
        videoProgressListener = listener;
    }

    /**
     * Frames ThemeService renders for count photos: each photo, and the transitions between them.
     */
    public static int expectedFrames(int count) {
        // Each photo except the last gives TRANSITION_FRAMES frames, the photo plus its steps to
        // the next; the last photo gives one. For 3 photos that is 2 × 10 + 1 = 21.
        return (count - 1) * ThemeService.TRANSITION_FRAMES + 1;
    }

    private void postProgress(final boolean firstStage, final float progress) {
        // The listener is read when the post runs on the main looper, so progress posted before
        // any listener is set is dropped.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (videoProgressListener == null) {
                    return;
                }
                if (firstStage) {
                    videoProgressListener.onFirstStageProgress(progress);
                } else {
                    videoProgressListener.onSecondStageProgress(progress);
                }
            }
        });
    }

    /**
     * Builds the video on its own thread; the listener hears both stages and the file's path.
     */
    public void createVideo() {
        final int total = expectedFrames(selectionList.size());
        final boolean withFrame = frame != -1;
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<String> frames = waitForFrames(total);
                final String path;
                try {
                    // On failure the error is only printed, and onVideoCreated is never called.
                    path = encode(frames, withFrame);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (videoProgressListener != null) {
                            videoProgressListener.onVideoCreated(path);
                        }
                    }
                });
            }
        }).start();
    }

    private List<String> waitForFrames(int total) {
        while (true) {
            synchronized (themeCache) {
                // Progress is the share of expected frames already present; 10 of 21 gives about
                // 47.6.
                postProgress(true, themeCache.size() * 100f / total);
                if (themeCache.size() >= total) {
                    // A copy is returned, so later cache changes, such as reset clearing it, do
                    // not reach encode.
                    return new ArrayList<>(themeCache);
                }
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                return new ArrayList<>();
            }
        }
    }

    private String encode(List<String> frames, boolean withFrame) throws IOException {
        postProgress(false, 0);
        File folder = new File(Environment.getExternalStorageDirectory(), getString(R.string.folder_name_two));
        folder.mkdirs();
        File output = new File(folder, "Video_" + System.currentTimeMillis() + ".mp4");
        File list = new File(StoragePaths.tempFolder, "frames.txt");
        try (Writer writer = new FileWriter(list)) {
            for (int i = 0; i < frames.size(); i++) {
                // Frames 0, 10, 20 and so on are the photos themselves and stay 1.5 s; the rest
                // are 0.08 s steps. So 3 photos last 3 × 1.5 + 18 × 0.08 = 5.94 s.
                boolean photo = i % ThemeService.TRANSITION_FRAMES == 0;
                writer.write("file '" + frames.get(i) + "'\nduration " + (photo ? PHOTO_SECONDS : TRANSITION_SECONDS) + "\n");
            }
            // The concat demuxer keeps the last duration only when the last file follows it again.
            writer.write("file '" + frames.get(frames.size() - 1) + "'\n");
        }
        List<String> args = new ArrayList<>(Arrays.asList("-f", "concat", "-safe", "0", "-i", list.getAbsolutePath()));
        List<String> outputArgs = new ArrayList<>(Arrays.asList("-map", "0:v"));
        if (withFrame) {
            // The frame image becomes input 1 and is drawn at the top-left over input 0; its
            // labelled result replaces the plain 0:v mapping.
            args.addAll(Arrays.asList("-i", PathUT.frameFile.getAbsolutePath(), "-filter_complex", "[0:v][1:v]overlay=0:0[v]"));
            outputArgs = new ArrayList<>(Arrays.asList("-map", "[v]"));
        }
        File sound = new File(StoragePaths.tempFolder, "temp.mp3");
        // File.length is 0 for a missing file, so with no music chosen the video has no sound.
        if (sound.length() > 0) {
            // -stream_loop applies to the next -i and repeats the song without end, and -shortest
            // cuts the output when the video ends. The audio input is 2 after the overlay input,
            // else 1.
            args.addAll(Arrays.asList("-stream_loop", "-1", "-i", sound.getAbsolutePath()));
            outputArgs.addAll(Arrays.asList("-map", (withFrame ? 2 : 1) + ":a", "-c:a", "aac", "-shortest"));
        }
        args.addAll(outputArgs);
        args.addAll(Arrays.asList("-r", "25", "-c:v", "mpeg4", "-q:v", "4", "-pix_fmt", "yuv420p", output.getAbsolutePath()));
        // FFmpeg.execute returns 0 on success; any other code becomes an IOException for
        // createVideo.
        if (FFmpeg.execute(args.toArray(new String[0])) != 0) {
            throw new IOException("ffmpeg could not encode " + output);
        }
        postProgress(false, 100);
        return output.getAbsolutePath();
    }
}
