// Stand-in for the downloader library's listener: Called with the bytes done and the total as the download goes on.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
