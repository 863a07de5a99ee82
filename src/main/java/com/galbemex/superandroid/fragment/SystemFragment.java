/*
 * Lists device properties as colored name and value rows and opens a dialog for the one tapped.
 * SystemInfoExtracter builds the SysProperty list once per onCreateView. SysAdapter draws each
 * entry with its own text and background colors, and the click listener passes the tapped entry to
 * PropertyDialogFragment.
 */
package com.galbemex.superandroid.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galbemex.superandroid.R;
import com.galbemex.superandroid.SysProperty;
import com.galbemex.superandroid.SystemInfoExtracter;

import java.util.ArrayList;
import java.util.List;

public class SystemFragment extends Fragment implements SuperFragment {
    ListView listView;
    ArrayList<SysProperty> propertyData;
    SystemInfoExtracter extracter;
    View rootView;

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.system_fragment, container,
				false);
        listView = (ListView) rootView.findViewById(R.id.systemlistview);
        extracter = new SystemInfoExtracter();
        propertyData = extracter.ExtractInfo();

        ArrayList<LinearLayout> llData = new ArrayList<LinearLayout>();

        // One empty layout per property only sizes the ArrayAdapter's backing list; SysAdapter
        // reads sysData instead.
        for(int i=0;i<propertyData.size();i++){
            LinearLayout ll = new LinearLayout(getActivity());
            llData.add(ll);
        }

        ArrayAdapter<LinearLayout> adapter = new SysAdapter(getActivity(),R.layout.system_list_item,llData,propertyData);
        listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions map straight onto propertyData because this list has no header; the
				// property name serves as the dialog's fragment tag.
				PropertyDialogFragment pdf = new PropertyDialogFragment(propertyData.get(position));
				pdf.show(getActivity().getSupportFragmentManager(),
                        propertyData.get(position).sProperty);
			}


			});
        return rootView;
	}

    public class SysAdapter extends ArrayAdapter<LinearLayout> {
        private Context context;
        private int layoutId;
        ArrayList<SysProperty> sysData;


        public SysAdapter(Context c,int id,List<LinearLayout> objects,ArrayList<SysProperty> data){
             super(c,id,objects);
            context = c;
            layoutId = id;
            sysData = data;

            }

        @Override
        public int getCount() {
            return sysData.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so rows are never
            // recycled.
            LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout ll = (LinearLayout) mInflater.inflate(layoutId, null);

            // A position past the data gets the plain inflated row with nothing filled in.
            if (sysData.size() > position) {

                TextView tv1 = (TextView) ll.findViewById(R.id.systemlistpropery);
                TextView tv2 = (TextView) ll.findViewById(R.id.systemlistvalue);

                tv1.setText(sysData.get(position).sProperty);
                tv2.setText(sysData.get(position).sValue);

                // Each property carries separate text and background colors for its name cell and
                // its value cell.
                tv1.setTextColor(sysData.get(position).sTextColorProperty);
                tv2.setTextColor(sysData.get(position).sTextColorValue);
                tv1.setBackgroundColor(sysData.get(position).sBGColorProperty);
                tv2.setBackgroundColor(sysData.get(position).sBGColorValue);

            }

            return ll;
        }
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_cog;
    }


    @Override
    public int getIndicator() {
        return R.drawable.tab_indicator_blue;
    }
}
