/*
 * Exercises the ringtone and wallpaper file browsers on files made in the external storage folder:
 * a folder holding one mp3, two sound files, a text file and a 200x100 red PNG. The tests read
 * each grid's adapter for the names it lists, tap entries as a user would, and check that the set
 * buttons change the default ringtone or the wallpaper. One helper holds back the folder loader's
 * background task, so a tap can land while a new listing is still on its way.
 */
package com.galbemex.superandroid.fragment;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import com.galbemex.superandroid.AppTest;
import com.galbemex.superandroid.R;
import com.galbemex.superandroid.structure.GridImage;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FileBrowserTest extends AppTest {
    File root;

    @Before
    public void makeFiles() throws Exception {
        root = Environment.getExternalStorageDirectory();
        new File(root, "music").mkdir();
        new File(root, "music/inner.mp3").createNewFile();
        new File(root, "tone.mp3").createNewFile();
        new File(root, "ring.ogg").createNewFile();
        new File(root, "notes.txt").createNewFile();
        // 200x100 so that the wallpaper's width and its red pixel can be checked later.
        Bitmap image = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        image.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(new File(root, "beach.png"))) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<String>();
        // Adapter items are GridImage entries, and their fileName is the name the grid shows.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            names.add(((GridImage) grid.getAdapter().getItem(i)).fileName);
        return names;
    }

    private static void tap(GridView grid, int position) {
        // Clicks by position with no child view, then drains the looper so that everything the tap
        // starts has settled.
        grid.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void ringtoneBrowserListsTonesNavigatesAndSetsTheDefault() {
        RingtoneFragment tones = selectTab(1);
        List<String> names = names(tones.mGrid);
        // The first entry leads up a level. Its name is ".." followed by the parent folder's name,
        // so at the storage root it names the folder above root.
        assertEquals(".." + root.getParentFile().getName(), names.get(0));
        // Compared as sets, since only membership is checked. Extensions are dropped, notes.txt is
        // not listed, and the music folder is.
        assertEquals(new HashSet<String>(asList("music", "tone", "ring")),
                new HashSet<String>(names.subList(1, names.size())));

        tap(tones.mGrid, names.indexOf("music"));
        // Inside music, the parent entry is named after root itself.
        assertEquals(asList(".." + root.getName(), "inner"), names(tones.mGrid));
        tap(tones.mGrid, 0);
        assertEquals(names, names(tones.mGrid));

        // names still holds the top listing, which is valid here because the line above proved the
        // same listing came back.
        tap(tones.mGrid, names.indexOf("tone"));
        tones.setToneButton.performClick();
        idle();
        // The default ringtone is read back through RingtoneManager as a file URI of the chosen
        // file.
        assertEquals(Uri.fromFile(new File(root, "tone.mp3")),
                RingtoneManager.getActualDefaultRingtoneUri(main, RingtoneManager.TYPE_RINGTONE));
        assertEquals("New Ringtone is set as default.", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Opens "music" and lets the loader's worker part run, then taps an entry of the listing that
     * is still shown before the UI thread hears from the loader. Returns what the tap picked.
     */
    private static String tapWhileMusicLoads(GridView grid, String name) {
        // Queues loader tasks instead of running them, so the test decides when the background
        // part runs.
        List<Runnable> loaders = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(loaders::add);
        List<String> shown = names(grid);
        tap(grid, shown.indexOf("music"));
        // Runs the queued task's background work now. Its result for the UI thread stays waiting
        // on the paused main looper until the idle below.
        loaders.get(0).run();
        int position = shown.indexOf(name);
        grid.performItemClick(null, position, position);
        // Read before idle, so it reports the entry at that position in the listing that was shown
        // when the tap happened.
        String picked = ((GridImage) grid.getAdapter().getItem(position)).fileName;
        idle();
        return picked;
    }

    @Test
    public void tapWhileAFolderLoadsPicksTheShownEntry() {
        RingtoneFragment tones = selectTab(1);
        assertEquals("ring", tapWhileMusicLoads(tones.mGrid, "ring"));
        // After idle the music listing has arrived, so the tap in between did not undo the
        // navigation.
        assertEquals(asList(".." + root.getName(), "inner"), names(tones.mGrid));

        // The helper left the queueing executor installed, so the inline one is put back here.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        WallpaperFragment walls = selectTab(2);
        assertEquals("beach", tapWhileMusicLoads(walls.mGrid, "beach"));
        // Inside music the wallpaper grid shows only the parent entry, because inner.mp3 is not an
        // image.
        assertEquals(asList(".." + root.getName()), names(walls.mGrid));
    }

    @Test
    public void setWithNothingPickedSaysSo() {
        RingtoneFragment tones = selectTab(1);
        tones.setToneButton.performClick();
        // Nothing has been picked yet, so the button only shows this toast.
        assertEquals("No Image to set :-(", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wallpaperBrowserShowsThumbnailAndSetsTheWallpaper() {
        WallpaperFragment walls = selectTab(2);
        List<String> names = names(walls.mGrid);
        assertEquals(new HashSet<String>(asList("music", "beach")),
                new HashSet<String>(names.subList(1, names.size())));
        int beach = names.indexOf("beach");
        // getView builds a fresh row for beach, and its image must hold a decoded bitmap rather
        // than a resource icon.
        ImageView thumbnail = walls.mGrid.getAdapter().getView(beach, null, walls.mGrid)
                .findViewById(R.id.wallImage);
        assertTrue(thumbnail.getDrawable() instanceof BitmapDrawable);

        tap(walls.mGrid, beach);
        walls.setWallpaperButton.performClick();
        idle();
        // Robolectric keeps the bitmap set for the system screen. A width of 200 and a red first
        // pixel show that the whole file was used, not the 100x50 thumbnail.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(main))
                .getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(200, wallpaper.getWidth());
        assertEquals(Color.RED, wallpaper.getPixel(0, 0));
    }
}
