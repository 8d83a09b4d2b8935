/*
 * Starts the app as the launcher would and checks the first run: the manifest's launcher activity
 * must finish and start DexMainActivity, the bundled assets must be copied to the files folder,
 * and the grid must bind all of them in order. DexPhotoActivityTest and DexStartExample reuse
 * startApp and gridPhotos.
 */
package com.allanix.jk.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DexStartScreenTest {
    /**
     * Starts the manifest's launcher activity, lets its copy task finish and follows it to the
     * main screen.
     */
    static DexMainActivity startApp() throws Exception {
        // AsyncTasks then run on the calling thread, so the copy task is done before the looper
        // idle below, which delivers its onPostExecute.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(DexMainActivity.class.getName(), next.getComponent().getClassName());
        DexMainActivity main = Robolectric.buildActivity(DexMainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The paths that the grid has bound, in grid order. */
    static List<String> gridPhotos() {
        List<String> photos = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DexPhotoAdapter")) {
            // Each entry under the DexPhotoAdapter tag must start with "photo: "; cutting the
            // prefix leaves the bound path, and a shorter message throws
            // StringIndexOutOfBoundsException.
            photos.add(item.msg.substring("photo: ".length()));
        }
        return photos;
    }

    @Test
    public void startCopiesTheBundledWallpapersThenOpensTheMainScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startApp();

        String[] copied = new File(app.getFilesDir(), "wallpapers").list();
        // File.list has no fixed order, so the names are sorted first, and the asset list must
        // come back in the same sorted order to match.
        Arrays.sort(copied);
        // Three files, which DexPhotoActivityTest needs for its pages 0 to 2.
        assertEquals(3, copied.length);
        assertArrayEquals(app.getAssets().list("wallpapers"), copied);
    }

    @Test
    public void gridListsEveryBundledWallpaper() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        startApp();

        List<String> expected = new ArrayList<>();
        for (String name : app.getAssets().list("wallpapers")) {
            expected.add(new File(new File(app.getFilesDir(), "wallpapers"), name).getAbsolutePath());
        }
        assertEquals(expected, gridPhotos());
    }
}
