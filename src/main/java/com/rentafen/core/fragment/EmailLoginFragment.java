/*
 * Dialog for signing in with an email address and password. Once created, it offers the device's
 * email-shaped account names as autocomplete suggestions. onLogin checks the email format and that
 * the password is not empty, and shows a toast if either check fails. Otherwise it locks the form
 * and sends an asynchronous login request whose result goes to an EmailLoginCallback holding this
 * fragment. setButtonsEnabled switches the form between its idle and busy states, and the two
 * links lead to a web page or to the account-creation dialog.
 */
package com.rentafen.core.fragment;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.net.Uri;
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

import com.rentafen.R;
import com.rentafen.api.FreshApiClient;
import com.rentafen.api.request.LoginRequest;
import com.rentafen.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EmailLoginFragment extends DialogFragment {

    // UI references.
    @InjectView(R.id.login_email_edit_text)
    protected AutoCompleteTextView mEmailAutoCompleteView;
    @InjectView(R.id.login_email_edit_text)
    AutoCompleteTextView mEmailEditText;
    @InjectView(R.id.dialog_progress_overlay_layout)
    LinearLayout mProgressOverlay;
    @InjectView(R.id.login_password_edit_text)
    EditText mPasswordEditText;
    @InjectView(R.id.ok_button)
    Button mOkButton;
    @InjectView(R.id.cancel_button)
    Button mCancelButton;
    @InjectView(R.id.dialog_title)
    TextView mDialogTitle;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside the dialog does not close it; the cancel button or back navigation are the
        // ways out.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_dialog_email_login, container);
        ButterKnife.inject(this, rootView);
        mDialogTitle.setText(R.string.email_login_title);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Set up the login form.
        AccountManager acm = AccountManager.get(getActivity());
        Account[] accounts = acm.getAccounts();
        // The set drops duplicate names, such as one address registered under two account types; a
        // HashSet keeps no order, so the suggestions come in no fixed order.
        Set<String> emailSet = new HashSet<>();
        for (Account account : accounts) {
            if (Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                emailSet.add(account.name);
            }
        }
        List<String> emailAddresses = new ArrayList<>(emailSet);
            mEmailAutoCompleteView.setAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, emailAddresses));
    }

    @OnClick(R.id.forgot_password_text_view)
    protected void onForgotPassword() {
        Intent forgotPasswordPage = new Intent(Intent.ACTION_VIEW);
        forgotPasswordPage.setData(Uri.parse("http://service.example/forgot/password"));
        startActivity(forgotPasswordPage);
    }

    @OnClick(R.id.create_account_text_view)
    protected void onNewAccount() {
        NewAccFragment createAccountDialog = new NewAccFragment();
        createAccountDialog.show(getFragmentManager(), "new_acc");
        // The new-account dialog is shown first and this one is dismissed afterwards, so the user
        // moves straight from one dialog to the other.
        dismiss();
    }


    @OnClick(R.id.ok_button)
    protected void onLogin() {
        // The email format is checked before the password, so an empty email fails the pattern and
        // shows the invalid-email toast before the password is looked at.
        if (!isValidEmail(mEmailEditText.getText().toString())) {
            Toast.makeText(getActivity(), R.string.invalid_email, Toast.LENGTH_SHORT).show();
        } else if (mPasswordEditText.length() < 1) {
            Toast.makeText(getActivity(), R.string.password_length_rule, Toast.LENGTH_SHORT).show();
        } else {
            // The form is locked before the request goes out; the request runs asynchronously with
            // this fragment handed to EmailLoginCallback, and nothing in this method re-enables
            // the buttons.
            setButtonsEnabled(false);

            FreshApiClient.getService().emailLogin(
                new LoginRequest(mEmailEditText.getText().toString(), mPasswordEditText.getText().toString()),
                new EmailLoginCallback(this));
        }
    }

    /**
     * Disabled means busy: the activity is marked busy, the progress overlay is shown and both
     * buttons are disabled. Enabling reverses each step, hiding the overlay as INVISIBLE so that
     * it keeps its layout space.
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

    private boolean isValidEmail(CharSequence target) {
        if (target == null) {
            return false;
        } else {
            return Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @OnClick(R.id.cancel_button)
    protected void onCancel() {
        dismiss();
    }
}
