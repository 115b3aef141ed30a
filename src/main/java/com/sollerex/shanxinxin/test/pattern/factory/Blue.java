/*
 * Color whose fill only writes an info log line tagged Blue.
 */
package com.sollerex.shanxinxin.test.pattern.factory;

import android.util.Log;

class Blue implements Color {

    @Override
    public void fill() {
        Log.i("Blue", "Inside Blue::fill() method.");
    }
}
