/*
 * Browses folders on external storage in a grid, showing image files and subfolders, and sets the
 * picked image as the wallpaper. Opening the view lists the storage root through loadImages, whose
 * ImageLoader task lists the folder in mCurrentPath on a worker thread and hands each entry to the
 * UI thread, which gathers them and swaps copies into mImageData for ImageAdapter. Tapping the
 * parent or a folder changes mCurrentPath and lists again; tapping an image selects it and shows
 * the button, which runs SetWallpaperTask on the entry at mSelectedIndex. Bitmaps of a replaced
 * listing wait in mDeadBitmaps and are recycled when the next listing finishes.
 */
package com.galbemex.superandroid.fragment;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvavo.creatorlib.manager.UtilityManager;
import com.galbemex.superandroid.R;
import com.galbemex.superandroid.structure.GridImage;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class WallpaperFragment extends Fragment implements View.OnClickListener, SuperFragment {

    GridView mGrid;
    ImageAdapter mImageAdapter;
    Button setWallpaperButton;
    /**
     * Position in mImageData of the chosen entry, or -1 when nothing is chosen.
     */
    int mSelectedIndex = -1;
    /**
     * The list the adapter reads; ImageLoader replaces it with a new list rather than adding to
     * it.
     */
    ArrayList<GridImage> mImageData = new ArrayList<GridImage>();
    /**
     * Bitmaps of a listing that has been cleared, kept alive until the loader that replaced them
     * ends.
     */
    public ArrayList<Bitmap> mDeadBitmaps = new ArrayList<Bitmap>();
    /**
     * Folder to list next, set on the UI thread before loadImages and read by the worker thread.
     */
    String mCurrentPath = "";

    /**
     * Each GridImage keeps its own inflated layout and views, so convertView is ignored and a cell
     * is built only once per entry.
     */
    public class ImageAdapter extends BaseAdapter {
        private int layoutId;
        private Context context;

        public ImageAdapter(Context context, int layoutId) {
            super();
            this.context = context;
            this.layoutId = layoutId;
        }

        @Override
        public int getCount() {
            return mImageData.size();
        }

        @Override
        public Object getItem(int position) {
            return mImageData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            GridImage gridImage = mImageData.get(position);
            if (gridImage.parentLayout == null) {
                gridImage.parentLayout = (LinearLayout) mInflater.inflate(layoutId, null);
            }
            if (gridImage.imageView == null) {
                gridImage.imageView = (ImageView) gridImage.parentLayout.findViewById(R.id.wallImage);
            }
            if (gridImage.textView == null) {
                gridImage.textView = (TextView) gridImage.parentLayout.findViewById(R.id.imageName);
            }
            // Runs on every bind, so the cell shows the entry's bitmap or folder icon as it is
            // now.
            gridImage.refreshView(getActivity());
            // The background is set on every bind, so a cell reused for another position loses a
            // stale highlight.
            if (mSelectedIndex == position) {
                gridImage.parentLayout.setBackgroundColor(Color.parseColor("#AA3F9BBF"));
            } else {
                gridImage.parentLayout.setBackgroundColor(Color.parseColor("#00000000"));
            }
            return gridImage.parentLayout;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wall_fragment_new, container, false);
        mGrid = (GridView) rootView.findViewById(R.id.gridView1);
        mImageAdapter = new ImageAdapter(getActivity(), R.layout.wall_grid);
        mGrid.setAdapter(mImageAdapter);

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UtilityManager.debugLog("Clicked on " + mImageData.get(position).fileName);
                int prevIndex = mSelectedIndex;
                mSelectedIndex = position;

                // The parent entry is tested first because its isFolder may also be true; both
                // branches start an asynchronous reload and clear the selection at once.
                if (mImageData.get(mSelectedIndex).isParent) {
                    mCurrentPath = mImageData.get(mSelectedIndex).filePath;
                    loadImages();
                    mSelectedIndex = -1;
                } else if (mImageData.get(mSelectedIndex).isFolder) {
                    mCurrentPath = mImageData.get(mSelectedIndex).filePath;
                    loadImages();
                    mSelectedIndex = -1;
                } else {
                    setWallpaperButton.setVisibility(View.VISIBLE);
                    // Rebinds only if the old or new selection lies between the first visible cell
                    // and five past the last; with cells 0 to 11 visible, moving from 3 to 20
                    // rebinds (3 is in range), while 30 to 40 does not, and those cells get their
                    // colour when next bound.
                    int lastIndex = mGrid.getLastVisiblePosition();
                    int firstIndex = mGrid.getFirstVisiblePosition();
                    if ((prevIndex >= firstIndex && prevIndex <= (lastIndex + 5)) || (mSelectedIndex >= firstIndex && mSelectedIndex <= (lastIndex + 5))) {
                        mImageAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        setWallpaperButton = (Button) rootView.findViewById(R.id.setwallpaper);
        setWallpaperButton.setOnClickListener(this);
        // Browsing starts at the external storage root.
        mCurrentPath = Environment.getExternalStorageDirectory().toString();

        loadImages();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == setWallpaperButton) {
            // A folder selection opens that folder; any other selection is decoded and set as the
            // wallpaper.
            if (mSelectedIndex >= 0) {
                if (mImageData.get(mSelectedIndex).isFolder) {
                    mCurrentPath = mImageData.get(mSelectedIndex).filePath;
                    loadImages();
                    mSelectedIndex = -1;
                } else {
                    SetWallpaperTask task = new SetWallpaperTask();
                    task.execute();
                }
            } else {
                Toast.makeText(getActivity(), "No Image to set :-(", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Bitmaps are moved to the dead list rather than recycled. This runs on the UI thread.
     */
    void clearImages() {
        // Bitmaps may still be drawn until the grid rebinds, so they are parked rather than
        // recycled here.
        for (GridImage img : mImageData) {
            if (img.bitmap != null) {
                mDeadBitmaps.add(img.bitmap);
            }
        }
        mImageData.clear();
    }

    /**
     * Called when a new listing is done and mImageData no longer holds the old entries.
     */
    void clearDeadImages() {
        for (Bitmap bitmap : mDeadBitmaps) {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        mDeadBitmaps.clear();
    }

    /**
     * Each call starts its own task with its own mLoaded list.
     */
    void loadImages() {
        ImageLoader loader = new ImageLoader();
        loader.execute();
    }

    /**
     * The worker publishes each entry; the UI thread adds it to mLoaded, and mImageData takes a
     * copy at each refresh, so the grid's list only changes with a notify.
     */
    class ImageLoader extends AsyncTask<Void, GridImage, Void> {
        /**
         * Entries of this listing in arrival order; position 0 is the parent entry when the folder
         * has one.
         */
        ArrayList<GridImage> mLoaded = new ArrayList<GridImage>();

        @Override
        protected Void doInBackground(Void... params) {
            // An update with no entry drops the old listing before the new one arrives.
            publishProgress();
            try {
                // If listFiles returns null, the loop throws, the catch prints it, and the listing
                // keeps what was already published.
                File folder = new File(mCurrentPath);
                File parentFolder = folder.getParentFile();
                // The root has no parent, so it gets no up entry.
                if (parentFolder != null) {
                    GridImage gridimg = new GridImage();
                    gridimg.filePath = parentFolder.getAbsolutePath();
                    // The parent of "/storage/emulated/0" is shown as "..emulated".
                    gridimg.fileName = ".." + parentFolder.getName();
                    gridimg.isFolder = parentFolder.isDirectory();
                    gridimg.isParent = true;
                    gridimg.resFolder = R.drawable.folder_dark;
                    gridimg.resParent = R.drawable.up_folder_dark;
                    gridimg.resEmpty = R.drawable.folder_dark;
                    publishProgress(gridimg);
                }

                for (File fileEntry : folder.listFiles()) {
                    // Folders are listed whatever their name; files only with an image extension.
                    if (checkForImageUsingExt(fileEntry.getName()) || fileEntry.isDirectory()) {
                        GridImage gridimg = new GridImage();
                        gridimg.resFolder = R.drawable.folder_dark;
                        gridimg.resParent = R.drawable.up_folder_dark;
                        gridimg.resEmpty = R.drawable.folder_dark;
                        gridimg.filePath = fileEntry.getAbsolutePath();
                        String baseName = FilenameUtils.getBaseName(fileEntry.getName());
                        // A name with nothing before its last dot, such as ".thumbnails", has an
                        // empty base name, so the full name is shown.
                        if (baseName.isEmpty()) {
                            gridimg.fileName = fileEntry.getName();
                        } else {
                            gridimg.fileName = baseName;
                        }
                        gridimg.isFolder = fileEntry.isDirectory();
                        // The bitmap is decoded here on the worker thread, not while binding the
                        // cell.
                        gridimg.loadBitmapFromFile(getActivity());
                        publishProgress(gridimg);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(GridImage... values) {
            // The empty update from the start of doInBackground.
            if (values.length == 0) {
                clearImages();
                mImageAdapter.notifyDataSetChanged();
                return;
            }
            mLoaded.add(values[0]);
            int index = mLoaded.size() - 1;
            int lastIndex = mGrid.getLastVisiblePosition();
            int firstIndex = mGrid.getFirstVisiblePosition();
            // Only entries between the first visible cell and five past the last are copied into
            // mImageData at once; with cells 0 to 11 visible, entry 16 is shown now and entry 17
            // waits for a later update or onPostExecute.
            if (index >= firstIndex && index <= (lastIndex + 5)) {
                mImageData = new ArrayList<GridImage>(mLoaded);
                mImageAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Hands over the task's own list without copying, once no more entries will be added.
            mImageData = mLoaded;
            clearDeadImages();
            mImageAdapter.notifyDataSetChanged();
        }
    }

    boolean checkForImage(final String imagePath) {
        BitmapFactory.Options o = new BitmapFactory.Options();
        // Only the header is read, and outWidth and outHeight stay -1 when the file can't be
        // decoded.
        o.inJustDecodeBounds = true;
        Bitmap bmp = BitmapFactory.decodeFile(imagePath, o);
        if (o.outWidth == -1 || o.outHeight == -1) {
            if (bmp != null) bmp.recycle();
            return true;
        }
        if (bmp != null) bmp.recycle();
        return false;
    }

    /**
     * The extension match ignores case, so "PHOTO.JPG" is listed.
     */
    boolean checkForImageUsingExt(final String imagePath) {
        String[] okFileExtensions = new String[]{"jpg", "png", "gif", "jpeg"};
        for (String extension : okFileExtensions) {
            // getExtension takes the text after the last dot, so "a.tar.jpg" matches and "photo"
            // does not.
            if (FilenameUtils.getExtension(imagePath).equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    class SetWallpaperTask extends AsyncTask<Void, Integer, String> {
        @Override
        protected void onPreExecute() {
            // Shown on the UI thread before decoding begins.
            Toast.makeText(getActivity(), "Loading Wallpaper...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(Void... unused) {
            // Stays null on success, so only a caught Throwable produces a message.
            String result = null;
            try {
                WallpaperManager wallPaperMgr = WallpaperManager.getInstance(getActivity());
                // The whole file is decoded at full size. Any Throwable, including
                // OutOfMemoryError, is passed on as its message, or its class name without one.
                wallPaperMgr.setBitmap(BitmapFactory.decodeFile(mImageData.get(mSelectedIndex).filePath));
            } catch (Throwable t) {
                result = t.getMessage() == null ? t.toString() : t.getMessage();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // A null or empty result counts as success.
            if (result == null || result.isEmpty()) {
                // Clears the selection, hides the button and rebinds so the highlight goes away.
                Toast.makeText(getActivity(), "New Wallpaper is set on HomeScreen.", Toast.LENGTH_LONG).show();
                mSelectedIndex = -1;
                setWallpaperButton.setVisibility(View.INVISIBLE);
                mImageAdapter.notifyDataSetChanged();
            } else {
                // Clears the selection and hides the button without a rebind, so the highlight
                // remains until that cell is next bound.
                Toast.makeText(getActivity(), "Wallpaper failed: " + result, Toast.LENGTH_SHORT).show();
                mSelectedIndex = -1;
                setWallpaperButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Both values are drawable ids returned for the SuperFragment interface.
     */
    @Override
    public int getIcon() {
        return R.drawable.ic_content_picture;
    }

    @Override
    public int getIndicator() {
        return R.drawable.tab_indicator_white;
    }
}
