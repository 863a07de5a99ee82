/*
 * Builds the main screen as a row of action bar tabs, one per feature fragment, and swaps the
 * chosen fragment into the window's content area. onCreate first registers the activity with
 * SuperConstants. It then creates all nine fragments once and stores each in its own tab's tag, so
 * selecting a tab later reuses that same instance rather than making a new one. The activity is
 * its own tab listener, and only selection does any work.
 */
package com.galbemex.superandroid;

import android.app.ActionBar;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.galbemex.superandroid.fragment.AboutFragment;
import com.galbemex.superandroid.fragment.HomeFragment;
import com.galbemex.superandroid.fragment.QRReaderFragment;
import com.galbemex.superandroid.fragment.RingtoneFragment;
import com.galbemex.superandroid.fragment.SettingsFragment;
import com.galbemex.superandroid.fragment.ShopFragment;
import com.galbemex.superandroid.fragment.SuperFragment;
import com.galbemex.superandroid.fragment.SystemFragment;
import com.galbemex.superandroid.fragment.TorchFragment;
import com.galbemex.superandroid.fragment.WallpaperFragment;
import com.galbemex.superandroid.manager.SuperConstants;

/**
 * The one screen of the app: an action bar tab per fragment, each tab showing the fragment's icon
 * on its indicator. Choosing a tab shows its fragment.
 */
public class MainActivity extends FragmentActivity implements ActionBar.TabListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments read the activity from SuperConstants, so it is handed over first.
        SuperConstants.getInstance().setActivity(this);

        // HomeFragment selects tabs by these indexes.
        Fragment[] fragments = { new HomeFragment(), new RingtoneFragment(),
                new WallpaperFragment(), new SystemFragment(), new ShopFragment(),
                new SettingsFragment(), new QRReaderFragment(), new AboutFragment(),
                new TorchFragment() };

        ActionBar actionBar = getActionBar();
        // Tabs mode is set before any tab is added. The first tab added becomes the selected one,
        // which is how HomeFragment is shown at start.
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        for (Fragment fragment : fragments) {
            ImageView tabView = new ImageView(this);
            // Every fragment must be a SuperFragment, or this cast throws ClassCastException.
            // getIcon and getIndicator give resource ids for the tab's image and its background.
            tabView.setImageResource(((SuperFragment) fragment).getIcon());
            tabView.setBackgroundResource(((SuperFragment) fragment).getIndicator());
            // The fragment instance is kept in the tag, and onTabSelected reads it back from
            // there.
            actionBar.addTab(actionBar.newTab().setCustomView(tabView).setTag(fragment)
                    .setTabListener(this));
        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
        // The fragment taken from the tag replaces whatever fills android.R.id.content. These are
        // support fragments, so the change goes through the support manager in its own transaction
        // rather than the platform one passed in.
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, (Fragment) tab.getTag()).commit();
    }

    /**
     * Nothing to undo here, because the next selection's replace removes the old fragment.
     */
    @Override
    public void onTabUnselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, android.app.FragmentTransaction ft) {
    }
}
