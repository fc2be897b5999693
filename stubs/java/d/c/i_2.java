// Stand-in for the downloader library's progress: c bytes done of d in all.
package d.c;

public class i_2 {
    public final long c;
    public final long d;

    public i_2(long c, long d) {
        this.c = c;
        this.d = d;
    }
}
