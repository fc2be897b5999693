// Stand-in for the downloader library's cancel listener: this stand-in never cancels.
package d.c;

public interface b_2 {
}
