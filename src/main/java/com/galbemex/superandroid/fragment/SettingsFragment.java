/*
 * Builds a settings list with one checkbox preference per key, all backed by the shared
 * preferences file stored on the SuperConstants singleton. onCreateView first opens that file
 * through getSavedPrefs. Then setPrefList creates a CheckBoxPrefProperty for each key and title
 * pair, and a MergeAdapter stacks a header line above PrefAdapter. Clicks are routed back to the
 * property whose view was clicked.
 */
package com.galbemex.superandroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;
import com.galbemex.superandroid.R;
import com.galbemex.superandroid.manager.SuperConstants;
import com.galbemex.superandroid.structure.CheckBoxPrefProperty;
import com.galbemex.superandroid.structure.PrefProperty;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends Fragment implements View.OnClickListener,SuperFragment {
    ListView listView;
    View rootView;

    ArrayList<PrefProperty> propertyData;
    ArrayList<String> prefKeyList;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.settings_fragment, container,
				false);
        listView = (ListView) rootView.findViewById(R.id.settingslistview);
        // getSavedPrefs must run first, because setPrefList passes settingsSharedPref into each
        // property it creates.
        getSavedPrefs();
        setPrefList();

        ArrayList<LinearLayout> llData = new ArrayList<LinearLayout>();

        // The placeholder layouts only give ArrayAdapter a backing list of the right size;
        // PrefAdapter never draws them.
        for(int i=0;i<propertyData.size();i++){
            LinearLayout ll = new LinearLayout(getActivity());
            llData.add(ll);
        }

        ArrayAdapter<LinearLayout> adapter = new PrefAdapter(getActivity(),R.layout.pref_checkbox_list_item,llData,propertyData);

        MergeAdapter ma = new MergeAdapter();
        ma.addView(getHeaderView("App Settings"));
        ma.addAdapter(adapter);

        listView.setAdapter(ma);
    	listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
                // Matching by view avoids offset arithmetic. The header occupies position 0, so
                // the first preference sits at position 1, and propertyData.get(position) would
                // point one entry too far.
                for(int i=0;i<propertyData.size();i++)
                {
                    if(view == propertyData.get(i).getView()){
                        propertyData.get(i).HandleItemClick();
                    }
                }
			}

			
		});
        SuperConstants.getInstance().onSettingChanged();
        return rootView;
	}

    private View getHeaderView(String text) {
        TextView headerView = new TextView(getActivity());
        headerView.setText(text);
        headerView.setGravity(Gravity.CENTER);
        return headerView;
    }

    private void setPrefList(){
        propertyData = new ArrayList<PrefProperty>();
        prefKeyList = new ArrayList<String>();

        prefKeyList.add("Splash_Screen");

        ArrayList<String> titles = new ArrayList<String>();
        titles.add("Enable Splash Screen at start");

        // prefKeyList and titles are paired by index, so a new setting needs an entry added to
        // both at the same position.
        for(int i=0;i<prefKeyList.size();i++){
            PrefProperty cb = new CheckBoxPrefProperty(getActivity(),SuperConstants.getInstance().settingsSharedPref,titles.get(i),prefKeyList.get(i));
            cb.setView();
            propertyData.add(cb);
        }
    }

    public class PrefAdapter extends ArrayAdapter<LinearLayout> {
        ArrayList<PrefProperty> prefData;



        public PrefAdapter(Context c,int id,List<LinearLayout> objects,ArrayList<PrefProperty> data){
             super(c,id,objects);
            prefData = data;
            }

        @Override
        public int getCount() {
            // The count comes from the property list rather than the placeholder list, though both
            // have the same size.
            return prefData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is the view the property holds, and convertView is ignored.
            return prefData.get(position).getView();
        }
    }

    private void getSavedPrefs(){
        Activity mActivity = getActivity();
        // The opened preferences are stored on the singleton, where setPrefList reads them.
        SuperConstants.getInstance().settingsSharedPref = mActivity.getSharedPreferences(
                getString(R.string.preference_file_key), Context.MODE_PRIVATE);
    }

    @Override
    public void onClick(View v) {
    }


    @Override
    public int getIcon() {
        return R.drawable.settings;
    }


    @Override
    public int getIndicator() {
        return R.drawable.tab_indicator_violet;
    }
}
