// Stand-in for the downloader library's error: what went wrong.
package d.c;

public class a {
    public final Exception cause;

    public a(Exception cause) {
        this.cause = cause;
    }
}
