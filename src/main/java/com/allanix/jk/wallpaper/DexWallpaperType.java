/*
 * The screens a wallpaper can target: home, lock or both.
 */
package com.allanix.jk.wallpaper;

public enum DexWallpaperType {
    HOME, LOCK, HOME_AND_LOCK
}
