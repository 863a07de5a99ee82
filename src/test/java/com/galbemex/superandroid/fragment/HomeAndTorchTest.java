/*
 * Tests the home screen's shortcut buttons and the two torch toggles against Robolectric's camera.
 * Each test starts with the camera offering a torch flash mode, and reads the flash mode back by
 * opening the camera again. The tests check the home torch button's background colour, the camera
 * each fragment holds, and that leaving a tab releases that camera.
 */
package com.galbemex.superandroid.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;

import com.galbemex.superandroid.AppTest;
import com.galbemex.superandroid.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeAndTorchTest extends AppTest {

    /**
     * Robolectric's camera offers no torch mode until it is given one.
     */
    @Before
    public void offerTorch() {
        offerFlashModes("off,on,auto,torch");
    }

    /**
     * Parameters set here are still there when the app opens the camera later, and flashMode
     * relies on that too.
     */
    private static void offerFlashModes(String modes) {
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        // flash-mode-values is the comma-separated list that Camera.Parameters reports as the
        // supported flash modes.
        parameters.set("flash-mode-values", modes);
        camera.setParameters(parameters);
        // Released so that the app can open the camera for itself.
        camera.release();
    }

    private static String flashMode() {
        Camera camera = Camera.open();
        String mode = camera.getParameters().getFlashMode();
        camera.release();
        return mode;
    }

    private static int buttonColor(HomeFragment home) {
        // getCurrent gives the drawable for the button's present state. With the button not
        // pressed, that is the normal shape built by SuperConstants.getDrawableShape.
        return ((GradientDrawable) home.torchButton.getBackground().getCurrent()).getColor()
                .getDefaultColor();
    }

    @Test
    public void homeButtonsSelectTheirTabs() {
        int[] buttons = { R.id.toneButton, R.id.wallpaperButton, R.id.systemButton,
                R.id.shopButton, R.id.settingsButton, R.id.qrButton, R.id.aboutButton };
        // Button i should select tab i + 1, since tab 0 is home itself. Returning to tab 0 first
        // brings the home buttons back on screen for each round.
        for (int i = 0; i < buttons.length; i++) {
            selectTab(0);
            main.findViewById(buttons[i]).performClick();
            idle();
            assertEquals(i + 1, main.getActionBar().getSelectedNavigationIndex());
            assertSame(main.getActionBar().getTabAt(i + 1).getTag(), shownFragment());
        }
    }

    @Test
    public void homeTorchButtonTurnsFlashOnInRedAndOffAgain() {
        HomeFragment home = (HomeFragment) shownFragment();
        home.torchButton.performClick();
        assertEquals("torch", flashMode());
        // The button turns red while the torch is lit.
        assertEquals(Color.RED, buttonColor(home));
        Camera camera = home.m_Camera;

        home.torchButton.performClick();
        assertEquals("off", flashMode());
        // Back to the unlit colour once the flash is off.
        assertEquals(Color.parseColor("#ff97ce68"), buttonColor(home));
        // The camera captured while lit must be released once the torch is switched off.
        assertTrue(shadowOf(camera).isReleased());
    }

    @Test
    public void homeTorchButtonWithoutTorchModeGivesTheCameraBack() {
        // With no torch in the offered modes, the button must hand the camera back and stay unlit.
        offerFlashModes("off,on,auto");
        HomeFragment home = (HomeFragment) shownFragment();
        home.torchButton.performClick();
        assertNull(home.m_Camera);
        assertEquals(Color.parseColor("#ff97ce68"), buttonColor(home));
    }

    @Test
    public void leavingATabWithTheTorchOnReleasesTheCamera() {
        HomeFragment home = (HomeFragment) shownFragment();
        home.torchButton.performClick();
        Camera homeCamera = home.m_Camera;
        // Selecting another tab replaces Home, which must release the camera it held.
        TorchFragment torch = selectTab(8);
        assertTrue(shadowOf(homeCamera).isReleased());

        torch.torchButton.performClick();
        Camera torchCamera = torch.m_Camera;
        selectTab(0);
        assertTrue(shadowOf(torchCamera).isReleased());
    }

    @Test
    public void freeGameButtonReachesTheAdStandIn() {
        main.findViewById(R.id.freeGameButton).performClick();
        // Tapping the free-game button must end with this toast.
        assertEquals("No ad network here: no ad opened", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void torchTabToggleTurnsFlashOnAndOffReleasingTheCamera() {
        TorchFragment torch = selectTab(8);
        torch.torchButton.performClick();
        assertEquals("torch", flashMode());
        Camera camera = torch.m_Camera;

        torch.torchButton.performClick();
        assertEquals("off", flashMode());
        // The fragment drops its reference once the camera is released.
        assertNull(torch.m_Camera);
        assertTrue(shadowOf(camera).isReleased());
    }
}
