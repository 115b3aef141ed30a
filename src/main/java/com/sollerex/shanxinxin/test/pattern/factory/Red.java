/*
 * Color whose fill only writes an info log line tagged Red.
 */
package com.sollerex.shanxinxin.test.pattern.factory;

import android.util.Log;

class Red implements Color {

    @Override
    public void fill() {
        Log.i("Red", "Inside Red::fill() method.");
    }
}
