/*
 * Streams a file into OkHttp's sink in 8 KB chunks and calls onProgressUpdate after each chunk
 * with the percentage sent so far, then onFinish. A read or write failure calls onError and
 * rethrows, so OkHttp fails the request.
 */
package com.ixnevex.newsmodule.fragment.baoliao.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/** A file's upload body that reports its progress while OkHttp writes it (on OkHttp's thread). */
public class ProgressRequestBody extends RequestBody {

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    private final File file;
    private final MediaType contentType;
    private final UploadCallbacks callbacks;

    public ProgressRequestBody(File file, MediaType contentType, String id, UploadCallbacks callbacks) {
        this.file = file;
        this.contentType = contentType;
        this.callbacks = callbacks;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        // Matches the bytes writeTo sends, so OkHttp can set the Content-Length header.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long sent = 0;
        byte[] buffer = new byte[8192];
        try (FileInputStream in = new FileInputStream(file)) {
            for (int n; (n = in.read(buffer)) != -1; ) {
                sink.write(buffer, 0, n);
                sent += n;
                // Multiplying before dividing keeps precision in long arithmetic: a 20000-byte
                // file after 8192 bytes gives 819200 / 20000 = 40. A zero-length file never enters
                // the loop.
                callbacks.onProgressUpdate((int) (100 * sent / file.length()));
            }
        } catch (IOException e) {
            callbacks.onError();
            throw e;
        }
        // Reached only when the whole file was written without an exception.
        callbacks.onFinish();
    }
}
