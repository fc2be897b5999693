// Stand-in for the downloader library's entry point: a(url, folder, fileName) makes a request.
package d.c;

public class g_2 {
    public static d.c.q.a a(String url, String dirPath, String fileName) {
        return new d.c.q.a(url, dirPath, fileName);
    }
}
