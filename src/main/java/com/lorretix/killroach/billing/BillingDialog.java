/*
 * Builds a simple Android alert dialog from a title and message, with one OK button.
 */
package com.lorretix.killroach.billing;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** An alert with a title, a message and OK, as the credits shop tells of a purchase. */
public class BillingDialog extends DialogFragment {
    private static final String MESSAGE = "message";
    private static final String TITLE = "title";

    /**
     * Title and message travel in the fragment's arguments bundle, which Android restores if it
     * recreates the fragment.
     */
    public static BillingDialog newInstance(String message, String title) {
        BillingDialog dialog = new BillingDialog();
        Bundle args = new Bundle();
        args.putString(MESSAGE, message);
        args.putString(TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With a null listener, OK only dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setTitle(getArguments().getString(TITLE))
                .setMessage(getArguments().getString(MESSAGE))
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
