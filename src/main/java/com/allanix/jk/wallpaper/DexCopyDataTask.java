/*
 * Fills DexFileUtil's image folder from the bundled assets through DexFileUtil.copy in
 * doInBackground, then hands control back through CopyDataListener in onPostExecute, which
 * AsyncTask runs only after doInBackground has returned.
 */
package com.allanix.jk.wallpaper;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.IOException;

/**
 * Copies the wallpapers bundled in assets/wallpapers into DexFileUtil's folder on a background
 * thread. The listener is called on the main thread afterwards, whatever the outcome.
 */
public class DexCopyDataTask extends AsyncTask<Void, Void, Void> {
    private final String TAG = getClass().getSimpleName();
    private static final String ASSET_FOLDER = "wallpapers";

    private Context mContext;
    private CopyDataListener mListener;

    public DexCopyDataTask(Context context, CopyDataListener listener) {
        this.mContext = context.getApplicationContext();
        this.mListener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        File folder = DexFileUtil.getInstance(mContext).getImageFolder();
        // A folder that cannot be made is not reported here; it shows up as an IOException from
        // the first copy.
        folder.mkdirs();
        // One try covers the whole loop, so the first failing file ends the copy, earlier files
        // stay copied, and the listener still runs.
        try {
            for (String name : mContext.getAssets().list(ASSET_FOLDER)) {
                DexFileUtil.copy(mContext.getAssets().open(ASSET_FOLDER + "/" + name), new File(folder, name));
            }
        } catch (IOException e) {
            DexLogUtil.e(TAG, "doInBackground " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        mListener.OnCopyFinished();
    }

    public interface CopyDataListener {
        void OnCopyFinished();
    }
}
