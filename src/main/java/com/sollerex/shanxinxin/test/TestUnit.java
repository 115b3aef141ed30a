/*
 * Activity that, on creation, only inflates the unit_test layout as its screen content; it adds no
 * behaviour of its own.
 */
package com.sollerex.shanxinxin.test;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.sollerex.shanxinxin.R;

public class TestUnit extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unit_test);
    }
}
