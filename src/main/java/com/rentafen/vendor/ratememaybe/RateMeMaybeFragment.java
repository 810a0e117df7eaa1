package com.rentafen.vendor.ratememaybe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Shows a three-button alert dialog built from values given to configure, and sends each button
 * press or a cancellation to a RateMeMaybeActions callback. The values live in plain fields, not
 * in an argument bundle, and the fragment is retained, so they survive configuration changes only
 * while the same instance lives. configure has to run before the dialog is created, and the
 * callback must not be null, because onCancel and onClick call it without a check.
 */
public class RateMeMaybeFragment extends DialogFragment implements DialogInterface.OnClickListener {

    private int iconRes;
    private String title;
    private String message;
    private String positiveLabel;
    private String neutralLabel;
    private String negativeLabel;
    private RateMeMaybeActions callback;

    public void configure(int iconRes, String title, String message,
                          String positiveLabel, String neutralLabel,
                          String negativeLabel, RateMeMaybeActions callback) {
        this.iconRes = iconRes;
        this.title = title;
        this.message = message;
        this.positiveLabel = positiveLabel;
        this.neutralLabel = neutralLabel;
        this.negativeLabel = negativeLabel;
        this.callback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the fields set by configure, which would otherwise be lost
        // when the fragment is recreated.
        setRetainInstance(true);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // An icon resource id of 0 means no icon, so setIcon is skipped.
        if (iconRes != 0) {
            builder.setIcon(iconRes);
        }
        builder.setTitle(title);
        builder.setMessage(message);
        // The fragment itself listens to all three buttons, and onClick uses the button constant
        // to tell them apart.
        builder.setPositiveButton(positiveLabel, this);
        builder.setNeutralButton(neutralLabel, this);
        builder.setNegativeButton(negativeLabel, this);
        return builder.create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Back-press or an outside tap ends up here rather than in onClick.
        callback.onCancelled();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other value of which falls through the switch without calling anything.
        switch (which) {
            case Dialog.BUTTON_POSITIVE:
                callback.onPositiveClick();
                break;
            case Dialog.BUTTON_NEGATIVE:
                callback.onNegativeClick();
                break;
            case Dialog.BUTTON_NEUTRAL:
                callback.onNeutralClick();
                break;
        }
    }

    /**
     * Clears the dismiss message so the retained dialog is not dismissed
     * when its view is destroyed.
     */
    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        if ((dialog != null) && getRetainInstance()) {
            dialog.setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
