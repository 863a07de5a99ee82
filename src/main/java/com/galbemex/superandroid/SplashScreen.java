package com.galbemex.superandroid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Launch screen that can be turned off in preferences; when shown, it swaps in the branded look
 * and then hands over to MainActivity.
 */
public class SplashScreen extends Activity {
	private static int SPLASH_TIME_OUT = 2000;
	RelativeLayout splashParent;
	ImageView imageView;
	Intent mainIntent;
	Handler handler = new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		mainIntent = new Intent(SplashScreen.this, MainActivity.class);
		SharedPreferences sp = getSharedPreferences(getString(R.string.preference_file_key),
				Context.MODE_PRIVATE);
		// A missing key reads as true, so the splash shows until the preference is saved as false.
		// When it is off, MainActivity starts at once and no splash views are looked up.
		boolean splashScreenAllowed = sp.getBoolean("Splash_Screen", true);
		if (!splashScreenAllowed) {
			startActivity(mainIntent);
			finish();
			return;
		}
		imageView = (ImageView) findViewById(R.id.imgLogo);
		splashParent = (RelativeLayout) findViewById(R.id.splashParent);
		// The two delays are chained, each SPLASH_TIME_OUT long: after 2000 ms the background and
		// logo change, and after another 2000 ms (4000 ms in all) MainActivity opens.
		handler.postDelayed(new Runnable() {

			/*
			 * Showing splash screen with a timer.
			 */

			@Override
			public void run() {
				splashParent.setBackgroundColor(getResources().getColor(
						R.color.blue_superandroid));
				imageView.setImageResource(R.drawable.icon_512x512);
				handler.postDelayed(new Runnable() {

					/*
					 * Showing splash screen with a timer.
					 */

					@Override
					public void run() {
						// This method will be executed once the timer is over
						// Start your app main activity

						startActivity(mainIntent);

						// close this activity
						finish();

					}
				}, SPLASH_TIME_OUT);
			}
		}, SPLASH_TIME_OUT);
	}

	/**
	 * Leaving during the delay drops the pending steps, so MainActivity does not open later.
	 */
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
