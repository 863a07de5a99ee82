/*
 * Tests the system, shop and settings tabs. For the system tab it checks the property list's
 * names, a few values, and the dialog a row opens. For the shop it checks the remove-ads answer
 * for an unpaid and a paid purchase. For settings it checks the splash screen check box, its saved
 * value and its effect on the next SplashScreen start.
 */
package com.galbemex.superandroid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;
import com.galbemex.superandroid.AppTest;
import com.galbemex.superandroid.MainActivity;
import com.galbemex.superandroid.R;
import com.galbemex.superandroid.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class InfoTabsTest extends AppTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void systemTabListsPropertiesAndShowsEachOnesOwnDescription() {
        SystemFragment system = selectTab(3);
        ListAdapter rows = system.listView.getAdapter();
        // Thirteen rows in this fixed order, where index 4 is the OS version and 12 is the
        // bootloader.
        String[] names = { "Manufacturer", "Device", "Product", "IMEI/MEID",
                "Android OS Version", "Architecture", "Kernel", "Kernel Version", "Board",
                "Display", "Brand", "Serial", "Bootloader" };
        assertEquals(names.length, rows.getCount());
        for (int i = 0; i < names.length; i++)
            assertEquals(names[i],
                    text(rows.getView(i, null, system.listView), R.id.systemlistpropery));
        assertEquals(Build.MANUFACTURER,
                text(rows.getView(0, null, system.listView), R.id.systemlistvalue));
        // This text depends on the Android version Robolectric runs the test under.
        assertEquals("15 Vanilla Ice Cream",
                text(rows.getView(4, null, system.listView), R.id.systemlistvalue));

        // Tapping the last row opens its dialog, and idle lets the dialog show.
        system.listView.performItemClick(null, 12, 12);
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String[] descriptions = main.getResources().getStringArray(R.array.PropertyDesc);
        assertEquals("Bootloader", shadowOf(dialog).getTitle().toString());
        String message = shadowOf(dialog).getMessage().toString();
        // The message ends with description 12 and does not contain description 11, which proves
        // each row uses its own description and not its neighbour's.
        assertTrue(message.endsWith(descriptions[12]));
        assertFalse(message.contains(descriptions[11]));
    }

    @Test
    public void removeAdsShowsTheBillingAnswer() {
        ShopFragment shop = selectTab(4);
        shop.noAdsButton.performClick();
        // The purchase is unpaid by default, so billing returns a reason and the toast starts with
        // the failure prefix.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchase failed: "));

        // setPaid is a static switch, so finally sets it back and later tests start unpaid.
        InAppBilling.setPaid(true);
        try {
            shop.noAdsButton.performClick();
            assertEquals("Ads removed. Thank you!", ShadowToast.getTextOfLatestToast());
        } finally {
            InAppBilling.setPaid(false);
        }
    }

    @Test
    public void settingsRowTogglesAndSavesTheSplashScreen() {
        SettingsFragment settings = selectTab(5);
        ListView list = settings.listView;
        // Row 0 is a plain title view, and row 1 is the Splash_Screen check box.
        assertEquals("App Settings",
                ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        View row = list.getAdapter().getView(1, null, list);
        CheckBox box = row.findViewById(R.id.prefCheckBox);
        SharedPreferences prefs = main.getSharedPreferences(
                main.getString(R.string.preference_file_key), Context.MODE_PRIVATE);
        // The box is checked while nothing has been saved yet.
        assertTrue(box.isChecked());

        // The row built above is passed as the clicked view, so its box is the one the test
        // watches.
        list.performItemClick(row, 1, 1);
        assertFalse(box.isChecked());
        assertFalse(prefs.getBoolean("Splash_Screen", true));
        // A splash built now reads the saved false and opens MainActivity at once.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        list.performItemClick(row, 1, 1);
        assertTrue(box.isChecked());
        // A second tap flips the box back and saves true.
        assertTrue(prefs.getBoolean("Splash_Screen", false));
    }
}
