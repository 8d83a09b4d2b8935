/*
 * Drives DexPhotoActivity under Robolectric as a user would, starting each test on page 1 of the
 * copied wallpapers through the real start-up path and grid tap. Tests click the viewer's
 * controls, let the main looper run, then check files in public storage, broadcasts, toasts, the
 * WallpaperManager shadow and the action menu. mImages is the sorted list the grid was built from,
 * so index n is pager page n.
 */
package com.allanix.jk.wallpaper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DexPhotoActivityTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private Application mApp;
    private DexPhotoActivity mActivity;
    private List<File> mImages;

    /** Opens the viewer the way the app does: a tap on the grid's second item. */
    @Before
    public void setUp() throws Exception {
        mApp = RuntimeEnvironment.getApplication();
        DexMainActivity main = DexStartScreenTest.startApp();
        RecyclerView grid = main.findViewById(R.id.recycler_view);
        // Needs a view holder at position 1, so at least two wallpapers and a laid-out grid;
        // without them this line throws NullPointerException.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The viewer is built from the very intent the tap started, so its photo_position extra is
        // the one the grid sent.
        mActivity = Robolectric.buildActivity(DexPhotoActivity.class, intent).setup().get();
        mImages = DexFileUtil.getInstance(mApp).getAllImages();
    }

    private void click(int id) {
        mActivity.findViewById(id).performClick();
        // Idling for a second runs work posted to the main thread, including posts delayed by up
        // to a second, before the test checks anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private File saved(File image) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), image.getName());
    }

    @Test
    public void gridTapOpensTheViewerAtThatPosition() {
        assertEquals(1, mActivity.getIntent().getIntExtra("photo_position", -1));
        assertEquals(1, mActivity.mPager.getCurrentItem());
    }

    @Test
    public void backClosesTheViewer() {
        click(R.id.btn_back);
        assertTrue(mActivity.isFinishing());
    }

    @Test
    public void bannerGetsALoadRequest() throws Exception {
        // The AdView class on the test path keeps its last request in the private field mRequest,
        // so a non-null value means the banner was asked to load.
        Field request = com.google.android.gms.ads.AdView.class.getDeclaredField("mRequest");
        request.setAccessible(true);
        assertNotNull(request.get(mActivity.findViewById(R.id.banner_ad)));
    }

    @Test
    public void saveCopiesTheVisiblePageToPublicStorage() throws Exception {
        shadowOf(mApp).grantPermissions(STORAGE);
        // Page 2 differs from the opening page 1, so the later check that page 1 has no copy shows
        // the save follows the visible page.
        mActivity.mPager.setCurrentItem(2);
        click(R.id.action_download);

        File copy = saved(mImages.get(2));
        assertArrayEquals(Files.readAllBytes(mImages.get(2).toPath()), Files.readAllBytes(copy.toPath()));
        assertFalse(saved(mImages.get(1)).exists());
        Intent scan = shadowOf(mApp).getBroadcastIntents().get(shadowOf(mApp).getBroadcastIntents().size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals("file://" + copy.getAbsolutePath(), scan.getDataString());
        assertEquals(mApp.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mActivity.mActionMenu.getVisibility());
    }

    @Test
    public void saveReportsFailureWhenTheCopyCannotBeWritten() {
        shadowOf(mApp).grantPermissions(STORAGE);
        // A folder made at the copy's path makes the FileOutputStream in DexFileUtil.copy fail, so
        // this save of page 1 must end in the failure toast.
        assertTrue(saved(mImages.get(1)).mkdirs());
        click(R.id.action_download);

        assertEquals(mApp.getString(R.string.save_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mActivity.mActionMenu.getVisibility());
    }

    @Test
    public void saveAsksForStorageAndSavesOnlyWhenGranted() throws Exception {
        // Without granted storage the click only requests it with code 1; the two results fed in
        // by hand then show that a denial saves nothing and a grant saves page 1.
        click(R.id.action_download);
        ShadowActivity.PermissionsRequest request = shadowOf(mActivity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);

        mActivity.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(saved(mImages.get(1)).exists());

        mActivity.onRequestPermissionsResult(1, STORAGE, new int[] {PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(saved(mImages.get(1)).exists());
    }

    private void setWallpaper(DexWallpaperType type, int toast) {
        click(R.id.action_set_wallpaper);
        DialogFragment dialog = (DialogFragment) mActivity.getSupportFragmentManager().findFragmentByTag("wallpaper_type_dialog");
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        // Clicking the row at the type's ordinal relies on the dialog listing its rows in
        // DexWallpaperType order.
        alert.getListView().performItemClick(null, type.ordinal(), type.ordinal());
        // idle() runs only what is due now without moving the clock, unlike click, so setting the
        // wallpaper must finish without delayed posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(mApp.getString(toast), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mActivity.mActionMenu.getVisibility());
    }

    /** Checks that the screen's wallpaper is a display-sized copy of the image, or unset for null. */
    private void assertWallpaper(int flag, File image) {
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(mApp)).getBitmap(flag);
        if (image == null) {
            assertNull(wallpaper);
            return;
        }
        assertEquals(DexDisplayResolution.getWidth(mApp), wallpaper.getWidth());
        assertEquals(DexDisplayResolution.getHeight(mApp), wallpaper.getHeight());
        // The shadow bitmap's description records how it was made; finding the file name there
        // ties the wallpaper to that image.
        assertTrue(shadowOf(wallpaper).getDescription().contains(image.getName()));
    }

    @Test
    public void setWallpaperPutsTheVisiblePageOnTheChosenScreens() {
        // Each step sets one target and checks the other: LOCK leaves home unset, HOME then
        // changes only home while lock keeps page 1, and HOME_AND_LOCK puts page 2 on both.
        setWallpaper(DexWallpaperType.LOCK, R.string.set_wallpaper_success);
        assertWallpaper(WallpaperManager.FLAG_LOCK, mImages.get(1));
        assertWallpaper(WallpaperManager.FLAG_SYSTEM, null);

        mActivity.mPager.setCurrentItem(0);
        setWallpaper(DexWallpaperType.HOME, R.string.set_wallpaper_success);
        assertWallpaper(WallpaperManager.FLAG_SYSTEM, mImages.get(0));
        assertWallpaper(WallpaperManager.FLAG_LOCK, mImages.get(1));

        mActivity.mPager.setCurrentItem(2);
        setWallpaper(DexWallpaperType.HOME_AND_LOCK, R.string.set_wallpaper_success);
        assertWallpaper(WallpaperManager.FLAG_SYSTEM, mImages.get(2));
        assertWallpaper(WallpaperManager.FLAG_LOCK, mImages.get(2));
    }

    @Test
    public void setWallpaperReportsFailureWhenItCannotBeSet() {
        // With the wallpaper service removed from the application's base context, setting a
        // wallpaper must fail and show the failure toast.
        ShadowContextImpl context = Shadow.extract(mApp.getBaseContext());
        context.removeSystemService(Context.WALLPAPER_SERVICE);
        setWallpaper(DexWallpaperType.HOME, R.string.set_wallpaper_failed);
    }
}
