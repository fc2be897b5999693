// Stand-in for the downloader library's listener: Pause listener; this stand-in has no pause, so it is never called.
package d.c;

public interface d_2 {
    void onPause();
}
