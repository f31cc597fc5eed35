/* Stand-in for Tiny (com.zxy.tiny, not served here): decodes an image (down-sampled to at most
   1280 px a side), compresses it as JPEG into a new file in the app's cache dir on a worker
   thread, and calls back on the main thread. Only the members this app calls. */
package com.zxy.tiny;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileWithBitmapCallback;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class Tiny {

    private static final int MAX_SIDE = 1280;
    private static final Tiny INSTANCE = new Tiny();
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "tiny-compress");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile Context context;

    private Tiny() {
    }

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        this.context = application;
    }

    public Source source(String path) {
        return new Source(path, null);
    }

    public Source source(Uri uri) {
        return new Source(null, uri);
    }

    /** Compression settings; the defaults are what the app uses. */
    public static class FileCompressOptions {
        public int quality = 76;
    }

    public class Source {
        private final String path;
        private final Uri uri;

        Source(String path, Uri uri) {
            this.path = path;
            this.uri = uri;
        }

        public FileJob asFile() {
            return new FileJob(this);
        }
    }

    public class FileJob {
        private final Source source;
        private FileCompressOptions options = new FileCompressOptions();

        FileJob(Source source) {
            this.source = source;
        }

        public FileJob withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileWithBitmapCallback callback) {
            final Context ctx = appContext();
            final Handler main = new Handler(Looper.getMainLooper());
            worker.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        final Bitmap bitmap = decode(ctx, source);
                        final File out = write(ctx, bitmap, options.quality);
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.callback(true, bitmap, out.getAbsolutePath(), null);
                            }
                        });
                    } catch (final Throwable t) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.callback(false, null, null, t);
                            }
                        });
                    }
                }
            });
        }
    }

    /** The context given to init(), else the running application. */
    private Context appContext() {
        if (context != null) {
            return context;
        }
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    private static InputStream open(Context ctx, Source source) throws IOException {
        if (source.uri != null) {
            if (ctx == null) {
                throw new IllegalStateException("Tiny.init(Application) was not called");
            }
            InputStream in = ctx.getContentResolver().openInputStream(source.uri);
            if (in == null) {
                throw new IOException("cannot open " + source.uri);
            }
            return in;
        }
        if (source.path == null) {
            throw new IOException("no image source");
        }
        return new FileInputStream(source.path);
    }

    private static Bitmap decode(Context ctx, Source source) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        InputStream in = open(ctx, source);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        in = open(ctx, source);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            if (bitmap == null) {
                throw new IOException("not a decodable image: " + (source.uri != null ? source.uri : source.path));
            }
            return bitmap;
        } finally {
            in.close();
        }
    }

    private static File write(Context ctx, Bitmap bitmap, int quality) throws IOException {
        File dir = ctx != null ? new File(ctx.getCacheDir(), "tiny") : new File(System.getProperty("java.io.tmpdir"), "tiny");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File out = new File(dir, "tiny-" + System.currentTimeMillis() + "-" + COUNTER.incrementAndGet() + ".jpg");
        OutputStream os = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os)) {
                throw new IOException("JPEG compression failed");
            }
        } finally {
            os.close();
        }
        return out;
    }
}
