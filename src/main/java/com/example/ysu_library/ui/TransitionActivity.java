/*
 * Shows the fixed activity_transition layout as this activity's whole screen; it holds no state
 * and handles no input.
 */
package com.example.ysu_library.ui;

import android.os.Bundle;

import android.support.v7.app.AppCompatActivity;

import com.example.ysu_library.R;

public class TransitionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);
    }
}
