// Stand-in for the downloader library's result listener: onDownloadComplete() when the file is
// complete, onError(error) when the download failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
