/*
 * Drives the QR reader and About tabs through their buttons and uses Robolectric shadows to check
 * the intents they start, the text they show, the clipboard, the dialog and the toast. Both tests
 * use main and selectTab from AppTest. Each test reads started intents in the order its clicks
 * made them, because taking one removes it from the shadow's queue.
 */
package com.galbemex.superandroid.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbemex.superandroid.AppTest;
import com.galbemex.superandroid.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class QrAndAboutTest extends AppTest {

    @Test
    public void readStartsTheScannerShowsItsResultAndCopiesIt() {
        QRReaderFragment qr = selectTab(6);
        qr.mQrReadButton.performClick();
        Intent scan = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scan.getAction());
        assertEquals("QR_CODE_MODE,PRODUCT_MODE", scan.getStringExtra("SCAN_MODE"));

        // Hands the scan intent back to main with a success result and QR extras, as a scanner app
        // would, so the fragment's result handling fills resultText.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent()
                .putExtra("SCAN_RESULT", "hello qr").putExtra("SCAN_RESULT_FORMAT", "QR_CODE"));
        TextView result = main.findViewById(R.id.resultText);
        assertEquals("hello qr", result.getText().toString());
        assertEquals(View.VISIBLE, result.getVisibility());

        qr.mCopyResultButton.performClick();
        ClipboardManager clipboard = main.getSystemService(ClipboardManager.class);
        assertEquals("hello qr", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A second scan comes back cancelled with no data, which must give a toast rather than a
        // shown result.
        qr.mQrReadButton.performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertEquals("Scan Cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutButtonsOpenTheDialogAndTheirLinks() {
        AboutFragment about = selectTab(7);
        about.devNoteButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reaches the support text by child index: first the content root, then its first child,
        // then that child's first child. Any change to the dialog's view tree breaks these casts.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content))
                .getChildAt(0);
        assertEquals(main.getString(R.string.support_text),
                ((TextView) scroll.getChildAt(0)).getText().toString());

        about.rateButton.performClick();
        assertEquals(Uri.parse("market://details?id=com.galbemex.superandroid"),
                shadowOf(main).getNextStartedActivity().getData());
        about.fbButton.performClick();
        assertEquals(Uri.parse("https://www.facebook.com/ExamplePage"),
                shadowOf(main).getNextStartedActivity().getData());
    }
}
