// Stand-in for the downloader library's error: the download failed.
package com.downloader;

public class Error {
}
