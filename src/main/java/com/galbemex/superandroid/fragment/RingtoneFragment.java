/*
 * Browses directories on external storage in a grid and sets a chosen audio file as the default
 * phone ringtone. ToneLoader lists mCurrentPath on a background thread and fills mAudioData, which
 * ToneAdapter draws. A click on a folder or the ".." entry changes mCurrentPath and reloads; a
 * click on a tone stores its position in mSelectedIndex and shows the set button. Pressing that
 * button runs SetToneTask, which reads the selected entry's path and hands it to RingtoneManager.
 * mSelectedIndex indexes into mAudioData, so the navigation paths reset it to -1 after starting a
 * reload.
 */
package com.galbemex.superandroid.fragment;

import android.content.Context;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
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

public class RingtoneFragment extends Fragment implements View.OnClickListener,SuperFragment {
    /**
     * Entries the grid shows, in display order; ToneLoader replaces this reference rather than
     * only editing the list.
     */
    ArrayList<GridImage> mAudioData = new ArrayList<GridImage>();
    /**
     * -1 means nothing is selected; otherwise this is the position of the highlighted tone in
     * mAudioData.
     */
    int mSelectedIndex = -1;
    String mCurrentPath = "";

    ToneAdapter mToneAdapter;

    Button setToneButton;

	GridView mGrid;  

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ringtone_fragment, container,
				false);
		mGrid = (GridView) rootView.findViewById(R.id.gridView1);
        mToneAdapter = new ToneAdapter(getActivity(),R.layout.tone_grid);
        mGrid.setAdapter(mToneAdapter);

        mGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) { 
                UtilityManager.debugLog("Clicked on "+mAudioData.get(position).fileName);
                int oldIndex = mSelectedIndex;
                mSelectedIndex = position;

                // Folders and the ".." entry navigate: the path switches, a reload starts, and the
                // selection is cleared so no stale position carries into the new listing.
                if(mAudioData.get(mSelectedIndex).isParent || mAudioData.get(mSelectedIndex).isFolder){


                    if(mAudioData.get(mSelectedIndex).isParent){
                        mCurrentPath = mAudioData.get(mSelectedIndex).filePath;
                        loadTones();
                        mSelectedIndex = -1;
                    }else { //isFolder
                        mCurrentPath = mAudioData.get(mSelectedIndex).filePath;
                        loadTones();
                        mSelectedIndex = -1;
                    }
                }else{
                    setToneButton.setVisibility(View.VISIBLE);

                    // Example: with positions 10 to 21 on screen, a tap at 15 after a selection at
                    // 2 still redraws, because 15 lies in 10..26; the five extra positions cover
                    // cells just past the visible end.
                    int lastIndex = mGrid.getLastVisiblePosition();
                    int firstIndex = mGrid.getFirstVisiblePosition();

                    // only refresh when the old or new selection is on or near the screen
                    if((oldIndex >= firstIndex && oldIndex <= lastIndex+5) ||
                            (mSelectedIndex >= firstIndex && mSelectedIndex <= lastIndex+5))
                        mToneAdapter.notifyDataSetChanged();
                }

			}

		});
        // The button is looked up here, before any grid click can reach the listener above that
        // makes it visible.
        setToneButton = (Button) rootView.findViewById(R.id.setringtone);
        setToneButton.setOnClickListener(this);
        mCurrentPath = Environment.getExternalStorageDirectory().toString();
        // The grid starts empty and fills as ToneLoader publishes entries for the storage root.
        loadTones();
		return rootView;
	}

    @Override
    public void onClick(View v) {

        if(v == setToneButton) {
            // A selected folder is opened the way a grid click would open it; a file starts
            // SetToneTask.
            if (mSelectedIndex >= 0){
                if(mAudioData.get(mSelectedIndex).isFolder){
                    mCurrentPath = mAudioData.get(mSelectedIndex).filePath;
                    loadTones();
                    mSelectedIndex = -1;
                }else {
                    SetToneTask task = new SetToneTask();
                    task.execute();
                }
            }else
                Toast.makeText(getActivity(), "No Image to set :-(", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Sets the selected file as the default ringtone off the UI thread and reports the outcome in
     * a toast. The worker returns null on success and an error text on failure, so onPostExecute
     * decides by that string alone.
     */
    class SetToneTask extends AsyncTask<Void,Integer,String>{

        @Override
        protected void onPreExecute() {
            Toast.makeText(getActivity(), "Setting Ringtone...", Toast.LENGTH_SHORT).show();
        }

        @Override
        protected String doInBackground(Void... params) {
            String errorString = null;
            try {
                RingtoneManager.setActualDefaultRingtoneUri(
                        getActivity(),
                        RingtoneManager.TYPE_RINGTONE,
                        Uri.fromFile(new File(mAudioData.get(mSelectedIndex).filePath)));
            }catch (Throwable t){
               errorString =  t.getMessage() == null ? t.toString() : t.getMessage();
            }

            return errorString;
        }

        @Override
        protected void onPostExecute(String errorString) {
            // A throwable with no message is reported by its class name.
            if(errorString == null || errorString.isEmpty()){
                Toast.makeText(getActivity(), "New Ringtone is set as default.",
                        Toast.LENGTH_LONG).show();
                // Both outcomes clear the selection and hide the button, so a tone must be picked
                // again before the next attempt; only success redraws the grid to drop the
                // highlight.
                mSelectedIndex = -1;
                setToneButton.setVisibility(View.INVISIBLE);
                mToneAdapter.notifyDataSetChanged();
            }
            else{
                Toast.makeText(getActivity(), "An error occured: "+errorString,
                        Toast.LENGTH_SHORT).show();
                mSelectedIndex = -1;
                setToneButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Draws each GridImage as one grid cell. Views are cached on the GridImage itself, so each
     * entry inflates its layout once and later calls reuse it; convertView is not used.
     */
    public class ToneAdapter extends BaseAdapter {
        private Context context;
        private int layoutId;


        public ToneAdapter(Context c,int id){
            context = c;
            layoutId = id;
        }

        @Override
        public int getCount() {
            return mAudioData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            GridImage gridimg = mAudioData.get(position);

            // The null checks fill the cached views on first display only; the text and image
            // views are found inside the entry's own layout.
            if (gridimg.parentLayout == null)
                gridimg.parentLayout = (LinearLayout) mInflater.inflate(layoutId, null);

            if (gridimg.imageView == null)
                gridimg.imageView = (ImageView) gridimg.parentLayout.findViewById(R.id.toneImage);

            if (gridimg.textView == null)
                gridimg.textView = (TextView) gridimg.parentLayout.findViewById(R.id.toneName);


            // The tile is refreshed on every call; the background then shows a translucent
            // highlight for the selected position and stays transparent for every other one.
            gridimg.refreshView(getActivity());
            if(mSelectedIndex==position) {
                gridimg.parentLayout.setBackgroundColor(Color.parseColor("#AA3F9BBF"));
            }else
                gridimg.parentLayout.setBackgroundColor(Color.parseColor("#00000000"));


            return gridimg.parentLayout;
        }

        @Override
        public Object getItem(int position) {
            return mAudioData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }



    }
    void clearImages(){
        // Empties the list in place, so the adapter reports zero entries after the next notify.
        mAudioData.clear();

    }
    /**
     * The reload is asynchronous; mAudioData is refilled by ToneLoader on the UI thread.
     */
    void loadTones() {
        ToneLoader loader = new ToneLoader();
        loader.execute();
    }
    /**
     * Lists mCurrentPath: first a ".." entry when a parent exists, then the subdirectories and
     * files with tone extensions. The worker publishes each entry; the UI thread adds it to
     * mLoaded, and mAudioData takes a copy at each refresh, so the grid's list only changes with
     * a notify.
     */
    class ToneLoader extends AsyncTask <Void,GridImage,Void>{
        ArrayList<GridImage> mLoaded = new ArrayList<GridImage>();

        @Override
        protected Void doInBackground(Void... params) {

            // An update with no entry empties the list first, so the grid shows only the new
            // directory.
            publishProgress();
            try{
                File f = new File(mCurrentPath);

                File parentFile = f.getParentFile();

                // The root directory has no parent, so no ".." entry appears there. Example: from
                // "/storage/emulated/0" the entry points at "/storage/emulated" and is labelled
                // "..emulated".
                if(parentFile != null){
                    GridImage gridimg = new GridImage();
                    gridimg.filePath = parentFile.getAbsolutePath();
                    gridimg.fileName = ".." + parentFile.getName();
                    gridimg.isFolder = parentFile.isDirectory();
                    gridimg.isParent = true;
                    gridimg.resFolder = R.drawable.folder_dark;
                    gridimg.resParent = R.drawable.up_folder_dark;
                    gridimg.resEmpty = R.drawable.ringtone_dark;
                    publishProgress(gridimg);
                }

                File[] files = f.listFiles();


                // If listFiles returns null, as it does for a path that cannot be listed, the loop
                // throws and the catch ends the scan; the ".." entry already published stays.
                for (File inFile : files) {
                    // Only directories and files with a tone extension are kept; every other name
                    // in the directory is skipped.
                    if(checkForToneUsingExt(inFile.getName())|| inFile.isDirectory() ){
                        GridImage gridimg = new GridImage();
                        gridimg.filePath = inFile.getAbsolutePath();
                        gridimg.resFolder = R.drawable.folder_dark;
                        gridimg.resParent = R.drawable.up_folder_dark;
                        gridimg.resEmpty = R.drawable.ringtone_dark;
                        // The label drops the extension, so "ring.mp3" becomes "ring"; a name such
                        // as ".ogg" has an empty base name, so the full name is used instead.
                        String fName = FilenameUtils.getBaseName(inFile.getName());
                        if(fName.isEmpty())
                            gridimg.fileName = inFile.getName();
                        else
                            gridimg.fileName = fName;
                        gridimg.isFolder = inFile.isDirectory();
                        // The bitmap is loaded here on the worker thread, before the entry is
                        // handed to the UI thread.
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
            if(values.length == 0){
                clearImages();
                mToneAdapter.notifyDataSetChanged();
                return;
            }
            // Entries arrive one per update in listing order, so index is the position this entry
            // takes in the grid.
            mLoaded.add(values[0]);
            int index = mLoaded.size() - 1;

            int lastIndex = mGrid.getLastVisiblePosition();
            int firstIndex = mGrid.getFirstVisiblePosition();
            // A copy is pushed to the grid only when the new entry lands on or near the screen.
            // Example: with positions 0 to 11 visible, entries up to index 16 each trigger a copy
            // and redraw, and later ones wait for onPostExecute.
            if(index >= firstIndex && index <= lastIndex+5) {
                mAudioData = new ArrayList<GridImage>(mLoaded);
                mToneAdapter.notifyDataSetChanged();
            }

        }

        @Override
        protected void onPostExecute(Void result) {

            // The finished list itself becomes the grid's data, which also brings in the entries
            // the window check above held back.
            mAudioData = mLoaded;
            mToneAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Extension check that ignores case, so "song.MP3" matches and "charts" does not.
     */
    boolean checkForToneUsingExt(String p){
        // Comparison is on the text after the last dot, so "a.b.mp3" matches and a name without a
        // dot matches none.
        String exts[] = {"3gp","mp3","mp4","aac","wav","ogg","ts"};

        boolean found = false;
        for(String st : exts){
            if(FilenameUtils.getExtension(p).equalsIgnoreCase(st)){
                found = true;
                break;
            }

        }
        return found;
    }

    @Override
    public int getIcon() {
        return R.drawable.ringtone;
    }


    @Override
    public int getIndicator() {
        return R.drawable.tab_indicator_red;
    }
}
