// Stand-in for the downloader library's result listener: a() when the file is complete, b(error)
// when the download failed.
package d.c;

public interface c_2 {
    void a();

    void b(a error);
}
