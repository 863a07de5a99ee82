/*
 * Plain holder for one file browser cell. The owning adapter fills its public fields and assigns
 * its views. loadBitmapFromFile decodes a reduced thumbnail for image files, and refreshView then
 * puts the name and the right picture into the views, which must already be set.
 */
package com.galbemex.superandroid.structure;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One entry of a file browser grid: the file, how it is shown, and the views that show it.
 */
public class GridImage {
    /**
     * Longest side of a thumbnail, in pixels, before it is scaled into its view.
     */
    private static final int THUMBNAIL_SIZE = 96;

    public String filePath;
    public String fileName;
    public boolean isFolder = false;
    /**
     * The ".." entry that leads to the parent folder.
     */
    public boolean isParent = false;
    public int resFolder;
    public int resParent;
    /**
     * Shown for a file that has no thumbnail.
     */
    public int resEmpty;
    /**
     * A small decoded copy of the file, or null when it is a folder or not an image.
     */
    public Bitmap bitmap;
    public LinearLayout parentLayout;
    public ImageView imageView;
    public TextView textView;

    public void loadBitmapFromFile(Context context) {
        if (isFolder)
            return;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels. A file that is not a
        // decodable image leaves the sizes at -1 or 0, so the method returns with bitmap still
        // null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        if (options.outWidth <= 0 || options.outHeight <= 0)
            return;
        // Shrinks by the longest side divided by THUMBNAIL_SIZE, and never below 1. A 200x100
        // image gives 200/96 = 2, so it decodes at 100x50. A 50x40 image gives 0, which is raised
        // to 1, so it decodes at full size.
        options.inSampleSize = Math.max(1,
                Math.max(options.outWidth, options.outHeight) / THUMBNAIL_SIZE);
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(filePath, options);
    }

    public void refreshView(Context context) {
        textView.setText(fileName);
        // A thumbnail takes priority over the icons. Without one, the parent flag is checked
        // before the folder flag, so the parent entry gets resParent even if it is also marked as
        // a folder.
        if (bitmap != null)
            imageView.setImageBitmap(bitmap);
        else if (isParent)
            imageView.setImageResource(resParent);
        else if (isFolder)
            imageView.setImageResource(resFolder);
        else
            imageView.setImageResource(resEmpty);
    }
}
