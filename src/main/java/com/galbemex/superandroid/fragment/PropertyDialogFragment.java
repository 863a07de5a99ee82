/*
 * Builds an alert dialog for the one SysProperty handed to the constructor. The dialog is made
 * only when the DialogFragment asks for it, so the property has to be set before the fragment is
 * shown.
 */
package com.galbemex.superandroid.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.galbemex.superandroid.SysProperty;

/**
 * Shows one system property: its name as the title, then its value and its description.
 */
public class PropertyDialogFragment extends DialogFragment {
    SysProperty property;

    public PropertyDialogFragment(SysProperty property) {
        this.property = property;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A blank line separates the value from the description. OK has no listener, so it only
        // closes the dialog.
        return new AlertDialog.Builder(getActivity()).setTitle(property.sProperty)
                .setMessage(property.sValue + "\n\n" + property.description)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
