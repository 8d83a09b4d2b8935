/*
 * Uses DexStartScreenTest's start-up helper and prints each path the grid logged, one line per
 * wallpaper, checking nothing beyond what startApp asserts.
 */
package com.allanix.jk.wallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the app from its launcher in Robolectric, follows it to the
 * main screen and prints the wallpapers that the grid lists.
 */
@RunWith(RobolectricTestRunner.class)
public class DexStartExample {
    @Test
    public void start() throws Exception {
        DexStartScreenTest.startApp();
        for (String photo : DexStartScreenTest.gridPhotos()) {
            System.out.println("grid: " + photo);
        }
    }
}
