/*
 * Calls DexSetWallpaperTask's static crop directly and reads the shadow bitmap's description to
 * see which region was cut.
 */
package com.allanix.jk.wallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DexSetWallpaperTaskTest {
    @Test
    public void cropScalesToCoverTheTargetAndCutsItsCentre() {
        // The expected region follows from covering 1080x1920: 1080/1000 = 1.08 beats 1920/2000 =
        // 0.96, so all 1000 columns are kept with 1920/1.08 ≈ 1778 rows, starting at row (2000 −
        // 1778) × 0.5 = 111.
        Bitmap output = DexSetWallpaperTask.crop(Bitmap.createBitmap(1000, 2000, Bitmap.Config.ARGB_8888), 1080, 1920, 0.5f, 0.5f);

        assertEquals(1080, output.getWidth());
        assertEquals(1920, output.getHeight());
        // The 1000x1778 region from (0,111), as the comment in crop works it out.
        assertTrue(shadowOf(output).getDescription().contains("at (0,111) with width 1000 and height 1778"));
    }

    @Test
    public void cropKeepsATargetSizedBitmapAndRejectsCentresOutsideZeroToOne() {
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        // assertSame: a bitmap already at the target size must come back as the same object, not a
        // copy.
        assertSame(bitmap, DexSetWallpaperTask.crop(bitmap, 1080, 1920, 0.5f, 0.5f));

        try {
            DexSetWallpaperTask.crop(bitmap, 1080, 1920, 0.5f, 1.5f);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
