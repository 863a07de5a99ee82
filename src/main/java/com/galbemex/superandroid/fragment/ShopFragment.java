/*
 * Shows a shop screen whose single button asks the SuperConstants singleton to start the
 * remove-ads purchase. onCreateView inflates the layout, wires the button to onClick and keeps the
 * activity held by the singleton. The Play services connection callbacks are implemented with
 * empty bodies.
 */
package com.galbemex.superandroid.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusOneButton;
import com.galbemex.superandroid.R;
import com.galbemex.superandroid.manager.SuperConstants;

public class ShopFragment extends Fragment implements SuperFragment,View.OnClickListener, GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

    private static final int PLUS_ONE_REQUEST_CODE = 0;

    PlusOneButton mPlusOneButton;
    PlusClient mPlusClient;
    Dialog devDialog;


    ImageButton noAdsButton;

    View rootView;
    Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.shop_fragment, container, false);

        // The activity comes from the singleton rather than from getActivity().
        activity = SuperConstants.getInstance().getActivity();
        noAdsButton = (ImageButton)rootView.findViewById(R.id.noAdsButton);
        noAdsButton.setOnClickListener(this);
        activity = SuperConstants.getInstance().getActivity();

        return rootView;
    }


    @Override
    public int getIcon() {
        return R.drawable.ic_cart;
    }

    @Override
    public int getIndicator() {
        return R.drawable.tab_indicator_green;
    }

    @Override
    public void onClick(View v) {

        // Only the remove-ads button is handled; any other view passed in is ignored.
        if (v == noAdsButton){
            SuperConstants.getInstance().purchaseRemoveAd();
        }
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onConnectionFailed(ConnectionResult arg0) {
    }

    @Override
    public void onConnected(Bundle arg0) {
    }

    @Override
    public void onDisconnected() {
    }
}
