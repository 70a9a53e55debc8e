package norrerel.carnival.cruiselinesdk.api;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import rx.subjects.PublishSubject;

/**
 * A JPEG file upload that reports how much of it has been sent, in percent, on its progress
 * subject. A new percentage is emitted each time it has grown by at least progressStep points,
 * and the subject completes when the whole file is written.
 */
public class ProgressRequestBody extends RequestBody {

    private static final int BUFFER_SIZE = 8192;

    private final File file;
    private final int progressStep;
    private final PublishSubject<Float> progressSubject = PublishSubject.create();

    public ProgressRequestBody(File file, int progressStep) {
        this.file = file;
        this.progressStep = progressStep;
    }

    public PublishSubject<Float> getProgressSubject() {
        return progressSubject;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("image/jpeg");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = file.length();
        long written = 0;
        float reported = 0;
        byte[] buffer = new byte[BUFFER_SIZE];
        try (InputStream in = new FileInputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                written += read;
                float percent = 100f * written / total;
                if (percent - reported >= progressStep || written == total) {
                    reported = percent;
                    progressSubject.onNext(percent);
                }
            }
        }
        progressSubject.onCompleted();
    }
}
