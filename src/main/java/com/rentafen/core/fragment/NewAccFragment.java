/*
 * Dialog for creating an email account. onCreateView binds the views, and onActivityCreated then
 * fills the email field's suggestions from the device's accounts. OK runs createAccount, which
 * checks the form, locks the dialog behind a progress overlay and sends the email and password.
 * NewAccCallback later unlocks the dialog on failure, or finishes the activity with the token on
 * success. Cancel dismisses the dialog.
 */
package com.rentafen.core.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.crash.report.CrashReporter;
import com.rentafen.R;
import com.rentafen.api.FreshApiClient;
import com.rentafen.api.request.LoginRequest;
import com.rentafen.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class NewAccFragment extends DialogFragment {

    @InjectView(R.id.dialog_progress_overlay_layout) LinearLayout mProgressOverlay;
    @InjectView(R.id.create_account_email_edit_text) AutoCompleteTextView mEmailEditText;
    @InjectView(R.id.create_account_password_edit_text) EditText mPasswordEditText;
    @InjectView(R.id.create_account_repeat_password_edit_text) EditText mPasswordAgainEditText;

    @InjectView(R.id.ok_button) Button mOkButton;
    @InjectView(R.id.cancel_button) Button mCancelButton;

    @InjectView(R.id.dialog_title) TextView mDialogTitle;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Only outside touches are affected; the back key can still cancel the dialog.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Offer the email addresses of the device's accounts as suggestions for the email field
        Account[] accounts = AccountManager.get(this.getActivity()).getAccounts();
        // The set drops a name that appears twice, such as one address registered under two
        // account types; the suggestion order follows the HashSet's iteration order.
        Set<String> emailSet = new HashSet<>();
        for (Account account : accounts) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) { // Matching emails
                emailSet.add(account.name);
            }
        }
        ArrayList<String> emails = new ArrayList<>(emailSet);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getActivity(),
                android.R.layout.simple_dropdown_item_1line, emails);
        mEmailEditText.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_email_create, container);
        // This must run before mDialogTitle is used, because it assigns every @InjectView field
        // and throws if a view is missing.
        ButterKnife.inject(this, view);
        mDialogTitle.setText(R.string.create_account_title);
        return view;
    }

    @OnClick(R.id.ok_button)
    protected void createAccount() {
        // If the form is invalid, only a toast is shown: nothing is sent and the buttons stay
        // enabled.
        if(validateForm()) {
            // Disabled buttons ignore further taps, so a second request can't start;
            // NewAccCallback re-enables them when the request fails.
            setButtonsEnabled(false);
            CrashReporter.log("User is creating email account");
            // NewAccCallback reads the email now, so the email it returns is the one sent even if
            // the field is edited later.
            FreshApiClient.getService().emailCreate(
                    new LoginRequest(mEmailEditText.getText().toString(), mPasswordEditText.getText().toString()), new NewAccCallback(this));

        }
    }

    /**
     * Passing false shows the overlay, marks the activity busy and disables both buttons; passing
     * true reverses each step.
     */
    void setButtonsEnabled(boolean enabled) {
        DisplayUtils.setActivityBusy(!enabled, getActivity());
        if (!enabled) {
            mProgressOverlay.setVisibility(View.VISIBLE);
        } else {
            mProgressOverlay.setVisibility(View.INVISIBLE);
        }
        mOkButton.setEnabled(enabled);
        mCancelButton.setEnabled(enabled);
    }

    @OnClick(R.id.cancel_button) protected void onCancel() {
        dismiss();
    }

    /**
     * Checks run in order and stop at the first failure, which shows its toast: email format, then
     * matching passwords, then a length of at least 6. For example, "abc12" typed twice passes the
     * match check but fails on length, since 5 < 6.
     */
    private boolean validateForm() {
        if (!isValidEmail(mEmailEditText.getText().toString())) {
            Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!passwordsMatch()) {
            Toast.makeText(getActivity(), R.string.email_doesnt_match, Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mPasswordEditText.length() < 6) {
            Toast.makeText(getActivity(), R.string.password_length_rule, Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Two empty fields count as a mismatch, so the mismatch toast appears instead of the length
     * toast.
     */
    private boolean passwordsMatch() {
        return mPasswordEditText.getText().toString().length() > 0
                && mPasswordEditText.getText().toString().equals(mPasswordAgainEditText.getText().toString());
    }

    private boolean isValidEmail(CharSequence target) {
        if (target == null)
            return false;

        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
