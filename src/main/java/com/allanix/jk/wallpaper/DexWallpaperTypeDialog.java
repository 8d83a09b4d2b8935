/*
 * Shows the wallpaper_types array as a list and turns the tapped row's index into a
 * DexWallpaperType by ordinal, passing it to a listener set from outside.
 */
package com.allanix.jk.wallpaper;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

/**
 * Asks where the wallpaper goes: home, lock, or both, listed in DexWallpaperType's order.
 */
public class DexWallpaperTypeDialog extends DialogFragment {
    private OnWallpaperTypeSelectListener mListener;

    public void setOnWallpaperTypeSelectListener(OnWallpaperTypeSelectListener listener) {
        this.mListener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(R.array.wallpaper_types, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A dialog restored after recreation has no listener, and then does nothing.
                        if (mListener != null) {
                            // values()[which] ties the resource to the enum: the array's rows must
                            // follow the enum's declaration order and not outnumber it, or a tap
                            // picks the wrong type or throws ArrayIndexOutOfBoundsException.
                            mListener.OnWallpaperTypeSelect(DexWallpaperType.values()[which]);
                        }
                    }
                })
                .create();
    }

    public interface OnWallpaperTypeSelectListener {
        void OnWallpaperTypeSelect(DexWallpaperType type);
    }
}
