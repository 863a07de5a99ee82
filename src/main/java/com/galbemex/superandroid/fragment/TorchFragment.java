package com.galbemex.superandroid.fragment;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.galbemex.superandroid.R;

import java.util.List;

/**
 * Torch tab. Switching the toggle on opens the camera and puts it in torch mode, and the camera
 * stays open while the light is on. Switching it off turns the light off and releases the camera.
 */
public class TorchFragment extends Fragment implements SuperFragment, CompoundButton.OnCheckedChangeListener{
    @Override
    public int getIndicator() {
        return R.drawable.tab_indicator_yellow;
    }
	
	/*
	 * (non-Javadoc)
	 * @see com.galbemex.superandroid.fragment.SuperFragment#getIcon()
	 */
    @Override
    public int getIcon() {
        return R.drawable.flash;
    }
    
    View rootView;
    ToggleButton torchButton;
    Camera m_Camera;
    Camera.Parameters cameraParameters;
    boolean torchModeOn = false;

    public TorchFragment() {
    }

    /*
     * (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.torch_fragment, container, false);
        torchButton = (ToggleButton) rootView.findViewById(R.id.toggleButton);
        torchButton.setOnCheckedChangeListener(this);
        return rootView;
    }
	
	/*
	 * (non-Javadoc)
	 * @see android.widget.CompoundButton.OnCheckedChangeListener#onCheckedChanged(android.widget.CompoundButton, boolean)
	 */
    @Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            //The toggle is enabled
            TurnFlashOn(true);
        }
        else {
            //The toggle is disabled
            TurnFlashOff();
	    }
    }
    
    /**
     * Passing true asks for torch mode and false asks for flash off. The camera is opened unless
     * it is already held, and any RuntimeException is swallowed, so a failure leaves the light as
     * it was.
     */
    public void TurnFlashOn(boolean bToggleButton)
    {
        try {
            // Camera.open() returns null on a device with no back-facing camera. The
            // NullPointerException that follows is caught below.
            if (m_Camera == null)
                m_Camera = Camera.open();
            cameraParameters = m_Camera.getParameters();
            // This is null when the camera has no flash. The contains() call then throws and the
            // exception is caught.
            List<String> flashModes = cameraParameters.getSupportedFlashModes();
            String flashMode = cameraParameters.getFlashMode();

            if(bToggleButton) {
                if (!Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
                    // Turn on the flash
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        m_Camera.setParameters(cameraParameters);
                        // Set only when torch mode was actually applied.
                        torchModeOn = true;
                    }
                }
            }

            else //Turning flash off.
            {
                if (!Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
                    // Turn off the flash
                    if (flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                        cameraParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                        m_Camera.setParameters(cameraParameters);
                    }
                }
            }
        }
        catch(RuntimeException exc)
        {
        }
    }

    /**
     * The camera is released so other apps can open it. It is set to null so that a second off
     * call skips the release.
     */
    public void TurnFlashOff()
    {
        TurnFlashOn(false);
        // Cleared even when setting the off mode failed.
        torchModeOn = false;

        if (m_Camera != null) {
            m_Camera.stopPreview();
            m_Camera.release();
            m_Camera = null;
        }
    }

    /**
     * Leaving the tab or closing the app gives a held camera back.
     */
    @Override
    public void onDestroy() {
        if (m_Camera != null)
            TurnFlashOff();
        super.onDestroy();
    }
}
