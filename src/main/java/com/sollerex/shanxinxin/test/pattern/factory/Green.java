/*
 * Color whose fill only writes an info log line tagged Green.
 */
package com.sollerex.shanxinxin.test.pattern.factory;

import android.util.Log;

class Green implements Color {

    @Override
    public void fill() {
        Log.i("Green", "Inside Green::fill() method.");
    }
}
