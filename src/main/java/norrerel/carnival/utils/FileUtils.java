/*
 * File helpers for images: copying a content URI into a file, downloading a URL to disk, shrinking
 * a JPEG in place until it fits a byte limit, rotating it, and detecting faces. compressBitmap
 * decodes at reduced sampling, rewrites the file as JPEG, applies the EXIF orientation to the
 * pixels, and calls itself again while the file is still larger than maxSize.
 * compressBitmapWithoutRotation does one pass and hands over to compressBitmap if that was not
 * enough. containsFaces uses the Play Services face detector and falls back to
 * android.media.FaceDetector when that detector is not operational.
 */
package norrerel.carnival.utils;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.SparseArray;

import androidx.exifinterface.media.ExifInterface;

import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.face.Face;
import com.google.android.gms.vision.face.FaceDetector;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import norrerel.carnival.NorreRelApp;

import timber.log.Timber;

public class FileUtils {
    /**
     * Image size limit in bytes (4,000,000).
     */
    public static final long CL_MAX_IMAGE_FILE_SIZE = 4000000L;

    /**
     * The private constructor leaves the class with static methods only.
     */
    private FileUtils() {
    }

    /**
     * Returns false for null, for directories and for missing files, as well as when deletion
     * fails.
     */
    public static boolean deleteFile(File file) {
        return file != null && file.isFile() && file.delete();
    }

    /**
     * Streams through a 1 KB buffer, and the nested finally blocks close the output and then the
     * input even when a read or write throws.
     */
    public static void copyFile(ContentResolver cr, Uri fileUri, File destinationFile) throws IOException {
        InputStream inputStream = cr.openInputStream(fileUri);
        try {
            OutputStream output = new FileOutputStream(destinationFile);
            try {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // The loop stops once read returns -1 at end of stream, or returns 0.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    output.write(buffer, 0, bytesRead);
                }
            } finally {
                output.close();
            }
        } finally {
            inputStream.close();
        }
    }

    public static void compressBitmapWithoutRotation(File file, long maxSize) throws IOException {
        Timber.d("Resizing image with size %s", file.length());
        Uri fileUri = Uri.fromFile(file);
        ContentResolver cr = NorreRelApp.getAppContext().getContentResolver();
        InputStream inputStream = cr.openInputStream(fileUri);

        inputStream.close();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // An inSampleSize above 1 makes the decoder return a smaller bitmap; the platform may
        // round the value down to a power of two.
        options.inSampleSize = 3;

        //Decode with inSampleSize
        FileInputStream fis = new FileInputStream(file);
        Bitmap bm = BitmapFactory.decodeStream(fis, null, options);
        fis.close();

        // Overwrites the source file with the decoded pixels at JPEG quality 100. Unlike
        // compressBitmap, this method does not apply the EXIF orientation.
        FileOutputStream fos = new FileOutputStream(file);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        bm.recycle();

        // If the file is still too big, compressBitmap continues with further halving passes.
        if (file.length() > maxSize) {
            compressBitmap(file, maxSize);
        }
    }

    /**
     * Skips the download when the file already exists. Any failure, whether a non-success
     * response, a network error or a write error, ends the method without an exception reaching
     * the caller.
     */
    public static void saveImage(String imageUrl, File destinationDir, String destinationFile) {
        try {
            File destFile = new File(destinationDir, destinationFile);

            if (destFile.isFile()) return;

            // execute() blocks until the response arrives, and Android does not allow network
            // calls on the main thread.
            okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(imageUrl).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                return;
            }
            ResponseBody body = response.body();

            if (destFile.isFile()) {
                destFile.delete();
            }

            destFile.createNewFile();

            InputStream input = null;
            OutputStream output = null;
            try {
                byte[] fileReader = new byte[4096];
                input = body.byteStream();
                output = new FileOutputStream(destFile);

                // Copies the body in 4 KB chunks until read returns -1.
                while (true) {
                    int read = input.read(fileReader);

                    if (read == -1) {
                        output.flush();
                        break;
                    }

                    output.write(fileReader, 0, read);
                }
                input.close();
                output.close();
            } catch (IOException e) {
                // On a read or write error the streams are closed and the partial file is deleted
                // before the exception is rethrown to the outer catch.
                input.close();

                if (output != null)
                    output.close();

                destFile.delete();
                throw e;
            }
        } catch (Exception e) {
        }
    }

    public static void compressBitmap(File file, long maxSize) throws IOException {
        Uri fileUri = Uri.fromFile(file);
        ContentResolver cr = NorreRelApp.getAppContext().getContentResolver();
        InputStream inputStream = cr.openInputStream(fileUri);
        // The orientation has to be captured now, before the file is overwritten below.
        ExifInterface exifInterface = new ExifInterface(inputStream);
        inputStream.close();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Each pass decodes at half the width and height in RGB_565, 2 bytes per pixel, so a
        // 4000x3000 image becomes 2000x1500.
        options.inSampleSize = 2;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        //Decode with inSampleSize
        FileInputStream fis = new FileInputStream(file);
        Bitmap bm = BitmapFactory.decodeStream(fis, null, options);
        fis.close();

        FileOutputStream fos = new FileOutputStream(file);
        bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.close();
        bm.recycle();

        try {
            // Re-encoding drops the EXIF data, so apply the original orientation to the pixels
            int orientation = exifInterface.getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateImageFile(file, 90);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateImageFile(file, 180);
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateImageFile(file, 270);
                    break;
                case ExifInterface.ORIENTATION_NORMAL:
                default:
                    break;
            }
        } catch (Exception e) {
        }

        // Recurses until the file fits. Later passes find no orientation tag in the re-encoded
        // file and skip rotation, and each pass halves the dimensions again.
        if (file.length() > maxSize) {
            compressBitmap(file, maxSize);
        }
        inputStream.close();
    }

    /**
     * Decodes the whole file, rotates it with a filtered matrix transform and rewrites it as JPEG;
     * if decoding yields null, the file is left unchanged.
     */
    public static void rotateImageFile(File file, float rotationDegrees) throws IOException {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotationDegrees);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);

        long endWait = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < endWait && bitmap == null) {
        }

        if (bitmap != null) {
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

            FileOutputStream fos = new FileOutputStream(file);
            rotated.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
            rotated.recycle();
        }
    }

    /**
     * Decodes at a quarter of the width and height to speed up detection, and returns false if no
     * bitmap can be decoded.
     */
    public static boolean containsFaces(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inSampleSize = 4;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        long endWait = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < endWait && bitmap == null) {
        }
        boolean containsFaces = false;

        if (bitmap != null) {
            FaceDetector detector = new FaceDetector.Builder(NorreRelApp.getAppContext())
                    .setTrackingEnabled(false)
                    .setLandmarkType(FaceDetector.ALL_LANDMARKS)
                    .setMode(FaceDetector.FAST_MODE)
                    .build();

            if (!detector.isOperational()) {
                // Fall back to the platform detector when the Play Services one is unavailable
                if ((bitmap.getWidth() & 1) != 0) {
                    // The platform detector needs an even bitmap width, so one column is dropped
                    // from an odd-width bitmap.
                    Bitmap evenBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth() - 1, bitmap.getHeight());
                    bitmap.recycle();
                    bitmap = evenBitmap;
                }
                // Looks for at most one face and accepts it only at a confidence of 0.6 or more.
                android.media.FaceDetector faceDetector = new android.media.FaceDetector(bitmap.getWidth(),
                        bitmap.getHeight(), 1);
                android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[1];

                int numFaces = faceDetector.findFaces(bitmap, faces);
                if (numFaces > 0 && faces[0].confidence() >= .6f) {
                    containsFaces = true;
                }
            } else {
                Frame frame = new Frame.Builder().setBitmap(bitmap).build();
                SparseArray<Face> faces = detector.detect(frame);

                if (faces.size() > 0) {
                    containsFaces = true;
                }

                detector.release();
            }

            bitmap.recycle();
        }
        return containsFaces;
    }
}
