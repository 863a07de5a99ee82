package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this SDK 36 class,
 * which android-all 15 lacks. Without it any WallpaperManager use fails with NoClassDefFoundError.
 */
public final class WallpaperDescription {
}
