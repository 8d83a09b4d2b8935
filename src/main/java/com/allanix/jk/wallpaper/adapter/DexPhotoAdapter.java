/*
 * Shows image files as centre-cropped thumbnails in a RecyclerView, loaded through the given Glide
 * RequestManager. A tap first goes through DexAdmob.showInterstitial. The item click reaches
 * OnItemEventListener only after the ad closes or is skipped. Glide loads are cleared when views
 * are recycled, and the list can be appended to or emptied with a full refresh.
 */
package com.allanix.jk.wallpaper.adapter;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.allanix.jk.wallpaper.DexLogUtil;
import com.allanix.jk.wallpaper.R;
import com.allanix.jk.wallpaper.ad.DexAdmob;
import com.allanix.jk.wallpaper.ad.DexAdmobInterstitialListener;

import java.io.File;
import java.util.ArrayList;

public class DexPhotoAdapter extends RecyclerView.Adapter<DexPhotoAdapter.ViewHolder> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Holds the list passed to the constructor, so addImages and clearImages also change the
     * caller's list.
     */
    private ArrayList<File> mImages;
    private RequestManager mGlide;
    private OnItemEventListener mListener;

    public DexPhotoAdapter(ArrayList<File> images, RequestManager glide, OnItemEventListener listener) {
        this.mImages = images;
        this.mGlide = glide;
        this.mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dex_item_photo, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mImages.size();
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Cancels any pending Glide load, so a recycled view doesn't receive the previous item's
        // image.
        if (holder.imageView != null)
            mGlide.clear(holder.imageView);
    }

    /**
     * notifyDataSetChanged rebinds every visible item, not only the new ones.
     */
    public void addImages(ArrayList<File> images) {
        mImages.addAll(images);
        notifyDataSetChanged();
    }

    public void clearImages() {
        mImages.clear();
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private View view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            imageView = itemView.findViewById(R.id.image);
        }

        public void bind(final int position) {
            DexLogUtil.d(TAG, "photo: " + mImages.get(position).getAbsolutePath());
            // Re-set on each bind so the captured position matches the item this holder now shows.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is held back until the interstitial closes or is skipped, since
                    // DexAdmob calls onAdClosed in both cases.
                    DexAdmob.getInstance(view.getContext()).showInterstitial(new DexAdmobInterstitialListener() {
                        @Override
                        public void onAdClosed() {
                            if (mListener != null) {
                                mListener.OnItemClick(position);
                            }
                        }
                    });
                }
            });
            // DiskCacheStrategy.NONE skips Glide's disk cache, so each bind decodes from the file
            // again.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.NONE);
            mGlide.load(Uri.fromFile(mImages.get(position)))
                    .apply(options).into(imageView);
        }
    }

    public interface OnItemEventListener {
        /**
         * Receives the adapter position captured when the item was bound.
         */
        void OnItemClick(int position);
    }
}
