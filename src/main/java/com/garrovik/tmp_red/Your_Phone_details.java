/*
 * Screen that only inflates the activity_your_phone_details layout and has no behaviour of its
 * own.
 */
package com.garrovik.tmp_red;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Your_Phone_details extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_your_phone_details);

    }
}
