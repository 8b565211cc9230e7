/*
 * Gives the app's internal and external storage folders and does file work in them: reading a file
 * as UTF-8 text, copying, checking, deleting and unpacking a zip archive. Every transfer goes
 * through the static write, which moves bytes in 8 KB chunks until end of stream and leaves
 * closing to its caller. close prints and swallows errors, so a failed cleanup never replaces the
 * result. unZip gives its work to the platform's thread runner and reports through OnUnZipListener
 * on that thread instead of returning a value.
 */
package com.fenrelia.thds;

import com.fenrelia.KYPlatform;
import com.fenrelia.bean.ResponseModel;
import com.fenrelia.bean.file.UnZipModel;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Files: the app's folders, reading, copying and unzipping.
 */
public class StreamUtil extends BaseUtils {

    /**
     * Called from unZip's background thread once per call, with success and the target folder, or
     * with failure and a message.
     */
    public interface OnUnZipListener {
        void onUnZipResult(ResponseModel<UnZipModel> responseModel);
    }

    public String getAppWritablePath() {
        return getActivity().getFilesDir().getAbsolutePath();
    }

    /**
     * The app's folder on external storage; the writable path when there is none.
     */
    public String getAppExternalWriteablePath() {
        // getExternalFilesDir returns null when shared storage is unavailable, hence the fallback
        // to internal storage.
        File dir = getActivity().getExternalFilesDir(null);
        if (dir == null) {
            return getAppWritablePath();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The file's text in UTF-8, or "" when it can't be read.
     */
    public String loadFileContent(String path) {
        // Starts as null so that close in the finally block skips it when the file can't be
        // opened.
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The whole file is buffered before decoding, so a multi-byte character split across
            // two chunks still decodes correctly.
            write(in, out);
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        } finally {
            close(in);
        }
    }

    /**
     * Extracts zip into the target folder on a background thread, then answers the listener there.
     */
    public void unZip(final String zip, final String target, final OnUnZipListener listener) {
        KYPlatform.getInstance().runOnThread(new Runnable() {
            @Override
            public void run() {
                ZipInputStream in = null;
                try {
                    in = new ZipInputStream(new FileInputStream(zip));
                    ZipEntry entry;
                    while ((entry = in.getNextEntry()) != null) {
                        // An entry name can hold folders, so a/b.txt lands at target/a/b.txt.
                        File file = new File(target, entry.getName());
                        if (entry.isDirectory()) {
                            file.mkdirs();
                            continue;
                        }
                        file.getParentFile().mkdirs();
                        OutputStream out = new FileOutputStream(file);
                        try {
                            // ZipInputStream's read returns -1 at the end of the current entry, so
                            // write copies just this entry and the loop then moves to the next
                            // one.
                            write(in, out);
                        } finally {
                            close(out);
                        }
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // The listener is told exactly once: here on failure, with the exception's
                    // message, and the return skips the success call after the finally block.
                    listener.onUnZipResult(new ResponseModel<UnZipModel>(false, "unzip " + zip + " failed: " + e.getMessage(), target));
                    return;
                } finally {
                    close(in);
                }
                listener.onUnZipResult(new ResponseModel<UnZipModel>(true, "success", target));
            }
        });
    }

    /**
     * Copies from into to, creating to's folders; false when that fails.
     */
    public boolean copy(File from, File to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            // Creates to's folders before opening it, so that copying into a new folder works; an
            // existing file at to is overwritten.
            to.getParentFile().mkdirs();
            in = new FileInputStream(from);
            out = new FileOutputStream(to);
            write(in, out);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public boolean exists(String path) {
        return new File(path).exists();
    }

    public boolean delete(String path) {
        return new File(path).delete();
    }

    public static void write(InputStream in, OutputStream out) throws IOException {
        // Does not close either stream, so callers such as unZip can keep reading the same
        // ZipInputStream for later entries.
        byte[] buffer = new byte[8192];
        int len;
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
