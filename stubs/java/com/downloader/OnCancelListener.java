// Stand-in for the downloader library's cancel listener: this stand-in never cancels.
package com.downloader;

public interface OnCancelListener {
}
