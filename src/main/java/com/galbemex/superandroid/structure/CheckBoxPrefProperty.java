/*
 * A settings row for a boolean kept in SharedPreferences. setView inflates the row and loads the
 * saved value into the check box. HandleItemClick flips the box, commits the new value and
 * notifies SuperConstants. setView must run before getView or HandleItemClick, because the view
 * and the check box are only assigned there.
 */
package com.galbemex.superandroid.structure;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galbemex.superandroid.R;
import com.galbemex.superandroid.manager.SuperConstants;

/**
 * A true/false setting shown as a title and a check box. A missing key reads as true.
 */
public class CheckBoxPrefProperty implements PrefProperty {
    private Context context;
    private SharedPreferences sharedPref;
    private String title;
    private String key;
    private View view;
    private CheckBox checkBox;

    public CheckBoxPrefProperty(Context context, SharedPreferences sharedPref, String title,
            String key) {
        this.context = context;
        this.sharedPref = sharedPref;
        this.title = title;
        this.key = key;
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public void setView() {
        view = LayoutInflater.from(context).inflate(R.layout.pref_checkbox_list_item, null);
        ((TextView) view.findViewById(R.id.prefTitle)).setText(title);
        checkBox = (CheckBox) view.findViewById(R.id.prefCheckBox);
        checkBox.setChecked(sharedPref.getBoolean(key, true));
    }

    /**
     * Flips the box and saves the new value under the key.
     */
    @Override
    public void HandleItemClick() {
        // The new value comes from the box, not the preference, so what gets saved always follows
        // what the user saw. Example: a checked box becomes unchecked and false is written.
        boolean checked = !checkBox.isChecked();
        checkBox.setChecked(checked);
        // commit writes synchronously, so the value is stored before onSettingChanged runs and
        // before any later read, such as the next SplashScreen start.
        sharedPref.edit().putBoolean(key, checked).commit();
        SuperConstants.getInstance().onSettingChanged();
    }
}
