/*
 * Stand-in, not app code: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class, which
 * android-all 15 lacks; without it WallpaperManager cannot load under Robolectric.
 */
package android.app.wallpaper;

public final class WallpaperDescription {
    private WallpaperDescription() {
    }
}
