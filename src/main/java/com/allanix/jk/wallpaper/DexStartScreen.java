/*
 * Full-screen splash activity that shows the start image, center-cropped with Glide, while
 * DexCopyDataTask runs. When the task reports that the copy has finished, it opens DexMainActivity
 * and finishes itself.
 */
package com.allanix.jk.wallpaper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class DexStartScreen extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dex_activity_start_screen);

        RequestOptions requestOptions = new RequestOptions()
                .centerCrop();
        Glide.with(this)
                .load(R.drawable.start_screen)
                .apply(requestOptions)
                .into((ImageView) findViewById(R.id.full_screen));

        DexCopyDataTask task = new DexCopyDataTask(this, new DexCopyDataTask.CopyDataListener() {
            @Override
            public void OnCopyFinished() {
                Intent intent = new Intent(getApplicationContext(), DexMainActivity.class);
                startActivity(intent);
                // Finishing here takes the splash screen off the back stack, so Back from the main
                // activity does not return to it.
                finish();
            }
        });

        task.execute();
    }
}
