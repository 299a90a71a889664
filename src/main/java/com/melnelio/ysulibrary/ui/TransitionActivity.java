package com.melnelio.ysulibrary.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.melnelio.ysulibrary.R;

/**
 * Plain screen that only inflates activity_transition and holds no logic or state of its own.
 */
public class TransitionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transition);
    }
}
