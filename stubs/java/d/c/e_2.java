// Stand-in for the downloader library's listener: Called with the bytes done and the total as the download goes on.
package d.c;

public interface e_2 {
    void a(i_2 progress);
}
