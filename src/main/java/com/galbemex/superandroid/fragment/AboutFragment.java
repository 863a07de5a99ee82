/*
 * Builds the About tab: it inflates a layout of rating and social buttons, styles four of them
 * with shapes from SuperConstants, and turns each click into a view intent or an in-app dialog.
 * onCreateView must run before any click, because it fetches the activity from SuperConstants,
 * wires the listeners and creates the dialog that onClick later shows. onResume sets up the +1
 * button again each time the tab returns. The Play services callbacks required by the implemented
 * interfaces do nothing.
 */
package com.galbemex.superandroid.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.galbemex.superandroid.R;
import com.galbemex.superandroid.manager.SuperConstants;

@SuppressLint("NewApi")
public class AboutFragment extends Fragment implements SuperFragment, View.OnClickListener,
		GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

	/**
	 * Given to the +1 button at initialisation as the request code for the activity result it may
	 * launch.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 0;

	ImageButton fbButton;
	ImageButton gPlusButton;
	ImageButton rateButton;
	ImageButton twitterButton;

	Button devNoteButton;
	Activity activity;
	Dialog devDialog;
	PlusClient mPlusClient;
	PlusOneButton mPlusOneButton;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.about_fragment, container, false);
		// Every intent in onClick is started through this activity taken from SuperConstants, so
		// it must be set before this view is created.
		activity = SuperConstants.getInstance().getActivity();
		mPlusClient = new PlusClient.Builder(activity, this, this).clearScopes().build();
		mPlusOneButton = (PlusOneButton) rootView.findViewById(R.id.plus_one_button);
		devNoteButton = (Button) rootView.findViewById(R.id.readAbout);
		devNoteButton.setOnClickListener(this);
		rateButton = (ImageButton) rootView.findViewById(R.id.rateButton);
		rateButton.setOnClickListener(this);
		fbButton = (ImageButton) rootView.findViewById(R.id.fbPageButton);
		fbButton.setOnClickListener(this);
		gPlusButton = (ImageButton) rootView.findViewById(R.id.gPlusButton);
		gPlusButton.setOnClickListener(this);
		twitterButton = (ImageButton) rootView.findViewById(R.id.twitterButton);
		twitterButton.setOnClickListener(this);
						
		fbButton.setBackgroundDrawable(SuperConstants
				.getInstance().getDrawableShape(Color.parseColor("#ff4662b2"), Color.RED,
						Color.WHITE, 1, 0));
		gPlusButton.setBackgroundDrawable(SuperConstants
				.getInstance().getDrawableShape(Color.parseColor("#ffffffff"), Color.RED,
						Color.WHITE, 1, 0));
		twitterButton.setBackgroundDrawable(SuperConstants
				.getInstance().getDrawableShape(Color.parseColor("#ff00aced"), Color.RED,
						Color.WHITE, 1, 0));		
		rateButton.setBackgroundDrawable(SuperConstants
				.getInstance().getDrawableShape(Color.parseColor("#ffff0000"), Color.RED,
						Color.WHITE, 1, 0));

		activity = SuperConstants.getInstance().getActivity();
		createDevDialog();
		return rootView;
	}

	@Override
	public int getIcon() {
		return R.drawable.ic_about;
	}

	@Override
	public int getIndicator() {
		return R.drawable.tab_indicator_green;
	}

	@Override
	public void onClick(View v) {
		// Clicks are matched by view identity against the fields set in onCreateView, so a view
		// not stored in one of those fields is ignored.
		if (v == devNoteButton) {
			openDevDialog();
		} else if (v == rateButton) {
			// The store opens on this app's own package. It tries the market scheme first, and
			// when no activity handles that, falls back to the web store page.
			String appPackageName = activity.getApplication().getPackageName();
			try {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("market://details?id=" + appPackageName)));
			} catch (ActivityNotFoundException anfe) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri
						.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
			}
		} else if (v == fbButton) {
			try
			{
				// getPackageInfo throws when the Facebook app is absent. That exception, or any
				// failure starting the app link, falls through to the web page.
				activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
				activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("fb://profile/0000000000000000")));
			}
			catch(Exception e)
			{
				activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/ExamplePage")));
			}
		} 
		else if (v == gPlusButton) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://plus.google.com/u/0/000000000000000000000")));
		} else if	(v == twitterButton) {			
			activity.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/exampleuser")));
		}
	}

	private void openDevDialog() {
		devDialog.show();
	}

	private void createDevDialog() {
		// Built once per view creation and kept, so each tap reuses the same dialog; touching
		// outside it dismisses it.
		devDialog = new Dialog(activity);

		ScrollView scroll = new ScrollView(activity);
		devDialog.setContentView(scroll);
		devDialog.setTitle("About us");

		TextView textView = new TextView(activity);
		textView.setText(R.string.support_text);
		textView.setGravity(Gravity.CENTER);
		// The text sits in a ScrollView so that long support text can scroll inside the dialog.
		scroll.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		devDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the button is set up again with the same target and request
		// code each time the tab comes back.
		mPlusOneButton.initialize("https://plus.google.com/u/0/000000000000000000000",
				PLUS_ONE_REQUEST_CODE);
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
	}

	@Override
	public void onConnected(Bundle connectionHint) {
	}

	@Override
	public void onDisconnected() {
	}

}
