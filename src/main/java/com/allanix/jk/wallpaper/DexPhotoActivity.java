/*
 * Full-screen viewer that pages through every image returned by DexFileUtil, starting at the
 * position passed in the intent, and keeps the image on screen in mImage. Download first checks or
 * requests write-storage permission through EasyPermissions, then saves mImage in the background
 * and broadcasts a media scan. Set-wallpaper runs DexSetWallpaperTask on mImage; on Android N and
 * later it first asks through a dialog whether to target home, lock or both. Both actions hide the
 * action menu and show a non-cancelable spinner until their task reports back. Each page change
 * also asks DexAdmob to show an interstitial.
 */
package com.allanix.jk.wallpaper;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allanix.jk.wallpaper.ad.DexAdmob;
import com.allanix.jk.wallpaper.ad.DexAdmobInterstitialListener;
import com.allanix.jk.wallpaper.adapter.DexPhotoPagerAdapter;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class DexPhotoActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    private final String TAG = getClass().getSimpleName();
    @BindView(R.id.pager)
    ViewPager mPager;
    @BindView(R.id.multiple_actions)
    FloatingActionsMenu mActionMenu;
    private ArrayList<File> mImages;
    /**
     * The image at the current pager position. It is set in onCreate and updated in
     * onPageSelected, and both the save path and the set-wallpaper path read it.
     */
    private File mImage;
    /**
     * Created once in onCreate and reused by both actions; showProgressDialog replaces the message
     * each time it is shown.
     */
    private ProgressDialog mProgressDialog;

    @OnClick(R.id.action_download)
    public void onBtnDownloadClick() {
        requirePermissionsToSaveImage();
    }

    @OnClick(R.id.action_set_wallpaper)
    public void onBtnSetWallpaperClick() {
        // Below N no type is asked for; HOME is passed, but DexSetWallpaperTask ignores the type
        // on those versions and sets the plain decoded bitmap.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            setWallpaper(DexWallpaperType.HOME);
        } else {
            DexWallpaperTypeDialog wallpaperTypeDialog = new DexWallpaperTypeDialog();
            wallpaperTypeDialog.setOnWallpaperTypeSelectListener(new DexWallpaperTypeDialog.OnWallpaperTypeSelectListener() {
                @Override
                public void OnWallpaperTypeSelect(DexWallpaperType type) {
                    DexLogUtil.d(TAG, "OnWallpaperTypeSelect " + type);
                    setWallpaper(type);
                }
            });
            wallpaperTypeDialog.show(getSupportFragmentManager(),"wallpaper_type_dialog");
        }

    }

    @OnClick(R.id.btn_back)
    public void onBtnBackClick() {
        finish();
    }

    private void setWallpaper(DexWallpaperType type) {
        // The menu is hidden and the spinner shown before the task starts. Both listener callbacks
        // restore them, and the task reports failure for any exception, so the UI comes back on
        // every outcome.
        mActionMenu.setVisibility(View.GONE);
        showProgressDialog(getString(R.string.waiting));
        // mImage is passed by value here, so paging while the task runs does not change which file
        // is applied.
        DexSetWallpaperTask task = new DexSetWallpaperTask(type, getApplicationContext(), mImage, new DexSetWallpaperTask.SetWallpaperListener() {
            @Override
            public void OnSetWallpaperSuccess() {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_wallpaper_success), Toast.LENGTH_LONG).show();
                mActionMenu.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }

            @Override
            public void OnSetWallpaperFailed() {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.set_wallpaper_failed), Toast.LENGTH_LONG).show();
                mActionMenu.setVisibility(View.VISIBLE);
                hideProgressDialog();
            }
        });
        task.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dex_activity_photo);

        ButterKnife.bind(this);

        mProgressDialog = new ProgressDialog(this);

        DexAdmob.getInstance(this).showBanner(findViewById(R.id.banner_ad), new AdListener());

        // Defaults to 0 when the extra is missing. The index must be below the list size, or the
        // get call below throws IndexOutOfBoundsException.
        int index = getIntent().getIntExtra("photo_position", 0);

        mImages = DexFileUtil.getInstance(this).getAllImages();
        mImage = mImages.get(index);

        mPager.setAdapter(new DexPhotoPagerAdapter(this, mImages));
        mPager.setCurrentItem(index);

        // The listener is added after setCurrentItem, so moving to the starting position neither
        // triggers onPageSelected nor shows an interstitial.
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mImage = mImages.get(position);

                // An interstitial is requested on every page selection; closing it does nothing.
                DexAdmob.getInstance(getApplicationContext()).showInterstitial(new DexAdmobInterstitialListener() {
                    @Override
                    public void onAdClosed() {
                    }
                });
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    protected void showProgressDialog(@NonNull String message) {
        mProgressDialog.setMessage(message);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Not cancelable, so only hideProgressDialog ends it, and it does so once the task
        // finishes.
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    protected void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        DexLogUtil.i(TAG, "permision granted");
        // Granting the permission continues the download that requested it.
        saveImage();
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Denial only logs; the menu is still visible because saveImage never ran.
        DexLogUtil.i(TAG, "permision denied");
    }

    private void requirePermissionsToSaveImage() {
        String perms[] = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, perms)) {
            DexLogUtil.i(TAG, "has permission");
            saveImage();
        } else {
            DexLogUtil.i(TAG, "request permisison");
            // Uses request code 1 and shows the storage rationale string when the system asks for
            // a rationale.
            EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage), 1, perms);
        }
    }

    private void saveImage() {
        mActionMenu.setVisibility(View.GONE);
        showProgressDialog(getString(R.string.saving));

        // Starts the save task after 500 ms, with the spinner already showing.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        try {
                            // mImage is read when the background work runs, after the delay,
                            // rather than at the moment of the click.
                            String path = DexFileUtil.getInstance(getApplicationContext()).saveImageToExternal(mImage);
                            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
                        } catch (Exception e) {
                            // Errors are logged and doInBackground returns false, so
                            // onPostExecute always runs, restores the UI and reports the failure.
                            DexLogUtil.e(TAG, e.getMessage());
                            return false;
                        }
                        return true;
                    }

                    @Override
                    protected void onPostExecute(Boolean saved) {
                        super.onPostExecute(saved);

                        hideProgressDialog();


                        // saved selects between the success message and the failure message.
                        Toast.makeText(getApplicationContext(), getResources().getString(saved ? R.string.save_success : R.string.save_failed), Toast.LENGTH_LONG).show();

                        mActionMenu.setVisibility(View.VISIBLE);
                    }
                };
                task.execute();
            }
        }, 500);

    }
}
