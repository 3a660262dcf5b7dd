/*
 * Displays the activity_test layout and does nothing else beyond the standard AppCompatActivity
 * setup.
 */
package com.cyrador.merchant.viewmodel.activity.login;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cyrador.merchant.R;

public class TestActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
    }
}
