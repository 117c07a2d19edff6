// Robolectric 4.18.1's wallpaper shadow names this API-36 class, which android-all 15 lacks.
package android.app.wallpaper;

public class WallpaperDescription {
}
