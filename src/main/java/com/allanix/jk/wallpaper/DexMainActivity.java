/*
 * Builds the screen once in onCreate: it starts the ad setup, fills a two-column grid with
 * DexFileUtil's sorted file list, and on a tap starts DexPhotoActivity with the position in the
 * photo_position extra.
 */
package com.allanix.jk.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allanix.jk.wallpaper.ad.DexAdmob;
import com.allanix.jk.wallpaper.adapter.DexPhotoAdapter;
import com.bumptech.glide.Glide;

/**
 * Main screen: a grid of every wallpaper from DexFileUtil. A tap opens DexPhotoActivity at that
 * position.
 */
public class DexMainActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dex_activity_main);

        DexAdmob.getInstance(getApplicationContext()).initAdmob();

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // The list is read once here, so files added later show only after the activity is
        // recreated, and the positions sent index this sorted list.
        recyclerView.setAdapter(new DexPhotoAdapter(DexFileUtil.getInstance(this).getAllImages(), Glide.with(this),
                new DexPhotoAdapter.OnItemEventListener() {
                    @Override
                    public void OnItemClick(int position) {
                        Intent intent = new Intent(DexMainActivity.this, DexPhotoActivity.class);
                        intent.putExtra("photo_position", position);
                        startActivity(intent);
                    }
                }));
    }
}
