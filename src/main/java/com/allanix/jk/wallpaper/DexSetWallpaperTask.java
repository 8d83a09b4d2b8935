/*
 * Background task that decodes an image file into a bitmap, installs it as the wallpaper and
 * reports the outcome on the UI thread through a SetWallpaperListener. Below Android N the decoded
 * bitmap is set as is. On N and later it is first scaled and center-cropped to the display size by
 * getWallpaperBitmap and crop, then applied to the home screen, the lock screen or both, according
 * to mType. Any exception makes the task report failure.
 */
package com.allanix.jk.wallpaper;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;

import java.io.File;

public class DexSetWallpaperTask extends AsyncTask<Void, Void, Boolean> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Must be non-null; onPostExecute calls it without a check.
     */
    private SetWallpaperListener mListener;
    private Context mContext;
    private File mImage;
    private DexWallpaperType mType;

    public DexSetWallpaperTask(DexWallpaperType type, Context context, File image, SetWallpaperListener listener) {
        this.mType = type;
        this.mContext = context;
        this.mListener = listener;
        this.mImage = image;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(mImage));

            WallpaperManager wallpaperManager = WallpaperManager.getInstance(mContext);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                wallpaperManager.setBitmap(bitmap);
            } else {
                DexLogUtil.d(TAG, "doInBackground: " + mType);
                // A null mType throws NullPointerException in this switch, which the catch turns
                // into a false result.
                switch (mType) {
                    case HOME:
                        // A null crop hint uses the whole bitmap; true allows the wallpaper to be
                        // backed up.
                        wallpaperManager.setBitmap(getWallpaperBitmap(bitmap), null, true, WallpaperManager.FLAG_SYSTEM);
                        break;
                    case LOCK:
                        wallpaperManager.setBitmap(getWallpaperBitmap(bitmap), null, true, WallpaperManager.FLAG_LOCK);
                        break;
                    case HOME_AND_LOCK:
                        wallpaperManager.setBitmap(getWallpaperBitmap(bitmap), null, true, WallpaperManager.FLAG_SYSTEM);
                        // getWallpaperBitmap runs once per call, so home and lock each get their
                        // own cropped copy.
                        wallpaperManager.setBitmap(getWallpaperBitmap(bitmap), null, true, WallpaperManager.FLAG_LOCK);
                        break;
                    default:
                        break;
                }
            }

        } catch (Exception e) {
            DexLogUtil.e(TAG, "doInBackground " + e.getMessage());
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        // Runs whatever the outcome, because doInBackground catches every exception and returns
        // false for it.
        if (success) {
            mListener.OnSetWallpaperSuccess();
        } else {
            mListener.OnSetWallpaperFailed();
        }
    }

    private Bitmap getWallpaperBitmap(Bitmap bitmap) {
        // Crops around the exact center (0.5, 0.5) to the display's width and height.
        Bitmap output = crop(bitmap, DexDisplayResolution.getWidth(mContext), DexDisplayResolution.getHeight(mContext), 0.5f, 0.5f);
        // Drawing into a fresh ARGB_8888 bitmap of exactly the display size fixes the final
        // dimensions even if the crop comes out a pixel off through rounding.
        Bitmap b = Bitmap.createBitmap(DexDisplayResolution.getWidth(mContext), DexDisplayResolution.getHeight(mContext), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawBitmap(output, 0, 0, null);
        return b;
    }

    /**
     * Scales the image uniformly until it covers the target size, then cuts out a target-sized
     * window centered on the given percentages. Both percentages must lie in [0, 1], or
     * IllegalArgumentException is thrown.
     */
    public static Bitmap crop(Bitmap bitmap, int targetWidth, int targetHeight, float horizontalCenterPercent,
                              float verticalCenterPercent) {
        if (horizontalCenterPercent < 0 || horizontalCenterPercent > 1
                || verticalCenterPercent < 0 || verticalCenterPercent > 1) {
            throw new IllegalArgumentException("horizontalCenterPercent and verticalCenterPercent must be between 0.0f and "
                    + "1.0f, inclusive.");
        }

        // Scale so the image covers the target size, then crop the overflowing
        // dimension around the given horizontal and vertical center percentages.

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // An exact size match returns the same instance, unscaled.
        if (targetWidth == width && targetHeight == height) {
            return bitmap;
        }

        Matrix matrix = new Matrix();

        float widthScaleFactor = targetWidth / (float) width;
        float heightScaleFactor = targetHeight / (float) height;
        // The larger factor makes both dimensions reach the target. Example: a 1000x2000 image
        // with a 1080x1920 target gives factors 1.08 and 0.96, so the scale is 1.08.
        float scaleFactor = Math.max(widthScaleFactor, heightScaleFactor);

        matrix.setScale(scaleFactor, scaleFactor);

        int newVisibleWidth = Math.round(targetWidth / scaleFactor);
        // Continuing the example: the visible window in source pixels is round(1080/1.08)=1000 by
        // round(1920/1.08)=1778.
        int newVisibleHeight = Math.round(targetHeight / scaleFactor);

        int originX = (int) (width * horizontalCenterPercent - newVisibleWidth / 2);
        // Example: originX=(int)(500-500)=0 and originY=(int)(1000-889)=111. The halves use
        // integer division.
        int originY = (int) (height * verticalCenterPercent - newVisibleHeight / 2);

        // Make sure our new origins aren't off the edge of the image.
        originX = Math.max(Math.min(originX, width - newVisibleWidth), 0);
        // Clamps each origin so the window stays inside the image and is never negative.
        originY = Math.max(Math.min(originY, height - newVisibleHeight), 0);

        // Cuts the window out and applies the scale matrix with filtering; the example yields
        // about 1080x1920.
        return Bitmap.createBitmap(bitmap, originX, originY, newVisibleWidth, newVisibleHeight, matrix, true);
    }

    /**
     * Both methods are called on the UI thread from onPostExecute, and exactly one of them is
     * called per task.
     */
    public interface SetWallpaperListener {
        void OnSetWallpaperSuccess();

        void OnSetWallpaperFailed();
    }
}
