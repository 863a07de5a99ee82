/*
 * Checks MainActivity's tab row. There must be nine tabs in a fixed order, with each tab's image
 * and background built from its fragment's icon and indicator resources. HomeFragment must show
 * first, and selecting a tab must put that tab's own fragment instance into the content area.
 */
package com.galbemex.superandroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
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

import org.junit.Test;

public class MainActivityTest extends AppTest {

    @Test
    public void createsTheNineTabsInOrderAndShowsTheChosenOne() {
        Class<?>[] order = { HomeFragment.class, RingtoneFragment.class, WallpaperFragment.class,
                SystemFragment.class, ShopFragment.class, SettingsFragment.class,
                QRReaderFragment.class, AboutFragment.class, TorchFragment.class };
        ActionBar bar = main.getActionBar();
        // The count is checked first, so a missing or extra fragment fails here rather than part
        // way through the loop.
        assertEquals(order.length, bar.getTabCount());
        for (int i = 0; i < order.length; i++) {
            SuperFragment fragment = (SuperFragment) bar.getTabAt(i).getTag();
            assertSame(order[i], fragment.getClass());
            ImageView tabView = (ImageView) bar.getTabAt(i).getCustomView();
            // Resource ids are compared because Robolectric records which resource each drawable
            // was loaded from.
            assertEquals(fragment.getIcon(), shadowOf(tabView.getDrawable()).getCreatedFromResId());
            assertEquals(fragment.getIndicator(),
                    shadowOf(tabView.getBackground()).getCreatedFromResId());
        }
        assertSame(HomeFragment.class, shownFragment().getClass());

        // Tab 3 is SystemFragment. assertSame confirms the shown fragment is the very instance
        // from the tab's tag, and finding the list view shows that its layout was inflated.
        assertSame(selectTab(3), shownFragment());
        assertNotNull(main.findViewById(R.id.systemlistview));
    }
}
