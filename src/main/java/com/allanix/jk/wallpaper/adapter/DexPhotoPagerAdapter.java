/*
 * Backs a ViewPager with one full image per file. Each page is inflated on demand, filled by Glide
 * with a centre crop, and added to the container. The page view itself is returned as the page's
 * key object. That is why isViewFromObject compares by identity and destroyItem can remove the
 * object directly as a View.
 */
package com.allanix.jk.wallpaper.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.allanix.jk.wallpaper.R;

import java.io.File;
import java.util.ArrayList;

public class DexPhotoPagerAdapter extends PagerAdapter {
    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    private ArrayList<File> mFiles;

    public DexPhotoPagerAdapter(Context context, ArrayList<File> files) {
        this.mContext = context;
        this.mFiles = files;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dex_photo_pager_view, container, false);
        ImageView imageView = view.findViewById(R.id.image);

        RequestOptions options = new RequestOptions().centerCrop();
        Glide.with(mContext).load(Uri.fromFile(mFiles.get(position))).apply(options).into(imageView);

        // The pager expects instantiateItem to attach the page itself; the returned view is only
        // the key.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mFiles.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity check is enough because instantiateItem returns the view itself as the key.
        return (view == object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
