// Stand-in for the downloader library's entry point: download(url, folder, fileName) makes a request.
package com.downloader;

import com.downloader.request.DownloadRequest;

public class PRDownloader {
    public static DownloadRequest download(String url, String dirPath, String fileName) {
        return new DownloadRequest(url, dirPath, fileName);
    }
}
