// Stand-in for the downloader library's listener: Called when the download starts.
package d.c;

public interface f_2 {
    void a();
}
