/*
 * Displays the terms layout and nothing else; it keeps no state and handles no input.
 */
package com.rentafen.core.activity;

import android.app.Activity;
import android.os.Bundle;

import com.rentafen.R;

/**
 * Shows the terms of service.
 */
public class TermsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
    }
}
