// Stand-in for the downloader library's request: K(listener) downloads the URL over HTTP into
// dirPath/fileName on its own thread and calls back on the main thread.
package d.c.q;

import android.os.Handler;
import android.os.Looper;

import d.c.b_2;
import d.c.c_2;
import d.c.d_2;
import d.c.e_2;
import d.c.f_2;
import d.c.i_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class a {
    private final String url;
    private final File file;
    private final Handler main = new Handler(Looper.getMainLooper());
    private f_2 startListener;
    private e_2 progressListener;

    public a(String url, String dirPath, String fileName) {
        this.url = url;
        this.file = new File(dirPath, fileName);
    }

    public a a() {
        return this;
    }

    public a F(f_2 listener) {
        startListener = listener;
        return this;
    }

    public a D(d_2 listener) {
        return this;
    }

    public a C(b_2 listener) {
        return this;
    }

    public a E(e_2 listener) {
        progressListener = listener;
        return this;
    }

    public void K(final c_2 listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a();
                        }
                    });
                } catch (final Exception e) {
                    file.delete();
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.b(new d.c.a(e));
                        }
                    });
                }
            }
        }).start();
    }

    private void download() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            if (startListener != null) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        startListener.a();
                    }
                });
            }
            final long total = connection.getContentLengthLong();
            long done = 0;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final i_2 progress = new i_2(done, total);
                    if (progressListener != null && total > 0) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                progressListener.a(progress);
                            }
                        });
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
