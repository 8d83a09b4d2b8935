/*
 * Locates the private wallpaper folder under getFilesDir, lists it sorted, and copies streams to
 * files through one static copier used by both the asset copy task and the public save. Each
 * getInstance call makes a new helper whose only state is the application context.
 */
package com.allanix.jk.wallpaper;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The app's own wallpaper files, kept in its files folder and listed in name order, and their
 * copies in public picture storage.
 */
public class DexFileUtil {
    private Context mContext;

    private DexFileUtil(Context context) {
        this.mContext = context.getApplicationContext();
    }

    /**
     * Holds nothing but the context, so each call gives a helper over the context passed.
     */
    public static DexFileUtil getInstance(Context context) {
        return new DexFileUtil(context);
    }

    public File getImageFolder() {
        return new File(mContext.getFilesDir(), "wallpapers");
    }

    public ArrayList<File> getAllImages() {
        ArrayList<File> images = new ArrayList<>();
        // listFiles gives null when the folder is missing, as before the copy task has run, and
        // the list is then empty.
        File[] files = getImageFolder().listFiles();
        if (files != null) {
            Arrays.sort(files);
            images.addAll(Arrays.asList(files));
        }
        return images;
    }

    /**
     * Copies the image into the public Pictures folder and returns the copy's path.
     */
    public String saveImageToExternal(File image) throws IOException {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // The copy keeps the source name, so a second save overwrites the first, and a folder
        // already at that path makes the copy throw IOException.
        File output = new File(folder, image.getName());
        copy(new FileInputStream(image), output);
        return output.getAbsolutePath();
    }

    /**
     * Writes the stream to the file and closes the stream.
     */
    public static void copy(InputStream input, File output) throws IOException {
        // The nested finally blocks close the output and then the input, and the input is closed
        // even when the output file cannot be opened.
        try {
            OutputStream out = new FileOutputStream(output);
            try {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = input.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            input.close();
        }
    }
}
