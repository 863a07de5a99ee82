/*
 * Lets the user scan a code through an external scanner app and copy the decoded text. A click on
 * the read button calls scanQR, which sends the scanner intent with QR_READ_CODE. The scanner's
 * answer comes back through onActivityResult, which matches that code, shows the format in a toast
 * and puts the decoded text into mResultText. The copy button then places whatever mResultText
 * currently shows on the system clipboard.
 */
package com.galbemex.superandroid.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.galbemex.superandroid.R;

public class QRReaderFragment extends Fragment implements View.OnClickListener,SuperFragment {
    Button mQrReadButton;
    Button mCopyResultButton;
    private TextView mResultText;
    /**
     * Request code passed to startActivityForResult and checked again in onActivityResult; results
     * carrying any other code are ignored.
     */
    private final int QR_READ_CODE = 1011;

	

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.qr_fragment, container,
				false);
        mResultText = (TextView) rootView.findViewById(R.id.resultText);
        // The result view stays hidden until a successful scan fills it.
        mResultText.setVisibility(View.INVISIBLE);

        mQrReadButton = (Button) rootView.findViewById(R.id.readQRButton);
        mQrReadButton.setOnClickListener(this);

        mCopyResultButton = (Button) rootView.findViewById(R.id.copyButton);
        mCopyResultButton.setOnClickListener(this);



		return rootView;
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the scan started by scanQR is handled; a result code that is neither OK nor
        // CANCELED falls through both branches with no message.
        if (requestCode == QR_READ_CODE) {
            if (resultCode == getActivity().RESULT_OK) {
                Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                        intent.getStringExtra("SCAN_RESULT_FORMAT"),
                        Toast.LENGTH_LONG);
                toast.show();
                Log.d("SCAN_RESULT_FORMAT", intent.getStringExtra("SCAN_RESULT_FORMAT"));
                Log.d("SCAN_RESULT", intent.getStringExtra("SCAN_RESULT"));

                mResultText.setText(intent.getStringExtra("SCAN_RESULT"));
                mResultText.setVisibility(View.VISIBLE);

            } else if (resultCode == getActivity().RESULT_CANCELED) {
                Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                        "Scan Cancelled", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    @Override
    public int getIcon() {
        return R.drawable.ic_qr;
    }

    @Override
    public int getIndicator() {
        return R.drawable.tab_indicator_white;
    }

    void scanQR(int QRId){
            try {
                Intent intent = new Intent(
                        "com.google.zxing.client.android.SCAN");
                intent.putExtra("SCAN_MODE","QR_CODE_MODE,PRODUCT_MODE");
                // If no installed app handles the scan action, startActivityForResult throws, and
                // the catch below reports the exception in a toast instead of letting it
                // propagate.
                startActivityForResult(intent, QRId);

            } catch (Exception e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(getActivity().getApplicationContext(),
                    "ERROR:" + e, Toast.LENGTH_SHORT);
            toast.show();
        }

    }

    @Override
    public void onClick(View v) {
        // The buttons are told apart by identity, since this fragment is the click listener for
        // both.
        if(v == mCopyResultButton){
            ClipboardManager cm =
                    (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("QR Code",mResultText.getText().toString());
            cm.setPrimaryClip(clip);
            Toast.makeText(getActivity(),"Text copied",Toast.LENGTH_LONG).show();
        }else if(v == mQrReadButton){
            scanQR(QR_READ_CODE);
        }
    }
}
