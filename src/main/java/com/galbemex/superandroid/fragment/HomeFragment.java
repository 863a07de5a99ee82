/*
 * Builds the Home tab, a grid of coloured image buttons that toggle the camera flash as a torch,
 * jump to other action-bar tabs, or hand off to AdManager. onCreateView gives each button a
 * listener and a background shape, then posts a resize so each button becomes square once laid
 * out. The torch keeps the Camera in m_Camera, and torchModeOn tracks whether torch mode was
 * applied. onClick, TurnFlashOff and onDestroy give the camera back whenever torch mode did not
 * take or is being switched off.
 */
package com.galbemex.superandroid.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velvavo.creatorlib.manager.UtilityManager;
import com.galbemex.superandroid.R;
import com.galbemex.superandroid.manager.AdManager;
import com.galbemex.superandroid.manager.SuperConstants;

import java.util.List;

public class HomeFragment extends Fragment implements View.OnClickListener, SuperFragment {
	ImageButton torchButton, toneButton, systemButton, settingsButton, shopButton, freeGameButton,
			wallpaperButton, qrButton, aboutButton;
	/**
	 * True only after torch mode was written to the camera; onClick reads it to choose between
	 * switching on and switching off.
	 */
	boolean torchModeOn = false;
	Camera m_Camera;
	Camera.Parameters cameraParameters;
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home_fragment, container, false);

		/***** initialize all button *********/
		torchButton = (ImageButton) rootView.findViewById(R.id.torchButton);
		toneButton = (ImageButton) rootView.findViewById(R.id.toneButton);
		systemButton = (ImageButton) rootView.findViewById(R.id.systemButton);
		settingsButton = (ImageButton) rootView.findViewById(R.id.settingsButton);
		shopButton = (ImageButton) rootView.findViewById(R.id.shopButton);
		wallpaperButton = (ImageButton) rootView.findViewById(R.id.wallpaperButton);
		qrButton = (ImageButton) rootView.findViewById(R.id.qrButton);
		aboutButton = (ImageButton) rootView.findViewById(R.id.aboutButton);

		/***** set listener and background for all buttons *********/
		setButton(torchButton, "#ff97ce68");
		setButton(toneButton, "#ffff6766");
		setButton(systemButton, "#ffF9D622");
		setButton(settingsButton, "#ff964B00");
		setButton(shopButton, "#ff77DBF3");
		setButton(wallpaperButton, "#ffEE82EE");
		setButton(qrButton, "#ff77DBF3");
		setButton(aboutButton, "#ffEE82EE");

		/**** Fix height of each button */

		fixButtonHeight(torchButton, true);
		fixButtonHeight(toneButton, true);
		fixButtonHeight(systemButton, true);
		fixButtonHeight(settingsButton, true);
		fixButtonHeight(shopButton, true);
		fixButtonHeight(wallpaperButton, true);
		// The QR button keeps its image fitted to the square instead of scaled by the matrix.
		fixButtonHeight(qrButton, false);
		fixButtonHeight(aboutButton, true);

		// This button gets only a listener, without the background shape or square resizing the
		// other buttons receive.
		freeGameButton = (ImageButton) rootView.findViewById(R.id.freeGameButton);
		freeGameButton.setOnClickListener(this);
		return rootView;
	}

	/**
	 * Opens the camera unless it is already held. Any RuntimeException is swallowed, leaving the
	 * state and button colour unchanged. That covers a busy camera, open() returning null with no
	 * back camera, and a null flash-mode list.
	 */
	public void TurnFlashOn(boolean aTurn) {
		try {
			if (m_Camera == null)
				m_Camera = Camera.open();
			cameraParameters = m_Camera.getParameters();
			List<String> modes = cameraParameters.getSupportedFlashModes();
			String value = cameraParameters.getFlashMode();
			if (aTurn) {
				// Parameters are written only when torch is not already set and the device lists
				// it as supported; otherwise torchModeOn stays false.
				if (!Camera.Parameters.FLASH_MODE_TORCH.equals(value)) {
					if (modes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
						cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
						m_Camera.setParameters(cameraParameters);
						torchModeOn = true;
					}
				}
				// The button turns red even when torch mode could not be set; the follow-up
				// TurnFlashOff from onClick then restores the normal colour.
				setButton(torchButton, "#ffff0000");
			} else {
				if (!Camera.Parameters.FLASH_MODE_OFF.equals(value)) {
					if (modes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
						cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
						m_Camera.setParameters(cameraParameters);
					}
				}
				setButton(torchButton, "#ff97ce68");
				torchButton.invalidate();
			}
		} catch (RuntimeException ex) {
		}
	}

	public void TurnFlashOff() {
		// Switching the flash mode off needs a camera, and if none is held TurnFlashOn opens one,
		// which the release below then closes. The camera is released and nulled so the next torch
		// press opens it anew.
		TurnFlashOn(false);
		torchModeOn = false;

		if (m_Camera != null) {
			m_Camera.stopPreview();
			m_Camera.release();
			m_Camera = null;
		}
	}

	@SuppressLint("NewApi")
	void setButton(ImageButton it, String colorInHex) {
		it.setOnClickListener(this);
		// View.setBackground exists only from Jelly Bean onward, so older devices use the
		// deprecated setBackgroundDrawable; the lint suppression covers the newer call.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
			it.setBackgroundDrawable(SuperConstants.getInstance()
					.getDrawableShape(Color.parseColor(colorInHex), Color.RED, Color.WHITE, 1, 1));
		else
			it.setBackground(SuperConstants.getInstance().getDrawableShape(
					Color.parseColor(colorInHex), Color.RED, Color.WHITE, 1, 1));
	}

	void fixButtonHeight(final ImageButton it, final boolean needMatrix) {
		if (it == null) {
			UtilityManager.debugLog("null button");
			return;
		}
		// Posting delays the getWidth read to a later UI-thread turn, by which time the button has
		// normally been laid out.
		it.post(new Runnable() {
			@Override
			public void run() {
				int newWidth = it.getWidth();
				// Height is set equal to width, making the button square, with 2-pixel margins.
				// These are LinearLayout params, which suit a LinearLayout parent.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(newWidth, newWidth);
				lp.setMargins(2, 2, 2, 2);
				it.setLayoutParams(lp);

				if (needMatrix) {
					Matrix mat = it.getImageMatrix();
					// setScale replaces the matrix content with a threefold zoom, and the shift
					// moves the image by a seventh of the width on both axes. For example, a
					// 140-pixel button is shifted 20 pixels right and 20 pixels down.
					mat.setScale(3, 3);
					mat.postTranslate(newWidth / 7.0F, newWidth / 7.0F);
					it.setImageMatrix(mat);
					it.setScaleType(ImageView.ScaleType.MATRIX);
				} else
					it.setScaleType(ImageView.ScaleType.FIT_CENTER);
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v == torchButton) {
			if (!torchModeOn) {
				TurnFlashOn(true);
				// Without torch mode the camera is given back at once.
				if (!torchModeOn)
					TurnFlashOff();
			} else {
				TurnFlashOff();
			}
		} else if (v == toneButton) {
			// Each branch selects the action-bar tab at a fixed position, so these positions must
			// follow the order in which the tabs are added: tone 1, wallpaper 2, system 3, shop 4,
			// settings 5, QR 6, about 7.
			getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(1));
		} else if (v == systemButton) {
			getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(3));
		} else if (v == settingsButton) {
			getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(5));
		} else if (v == shopButton) {
			getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(4));
		} else if (v == wallpaperButton) {
			getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(2));
		} else if (v == qrButton) {
			getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(6));
		} else if (v == aboutButton) {
			getActivity().getActionBar().selectTab(getActivity().getActionBar().getTabAt(7));
		} else if (v == freeGameButton) {
			AdManager.getInstance().openRevmobLink();
		}
	}

	/**
	 * Leaving the tab or closing the app gives a held camera back.
	 */
	@Override
	public void onDestroy() {
		// TurnFlashOff runs only if a camera is held, so destroying the tab without one does not
		// open a camera just to release it.
		if (m_Camera != null)
			TurnFlashOff();
		super.onDestroy();
	}

	@Override
	public int getIcon() {
		return R.drawable.ic_home;
	}

	@Override
	public int getIndicator() {
		return R.drawable.tab_indicator_green;
	}
}
