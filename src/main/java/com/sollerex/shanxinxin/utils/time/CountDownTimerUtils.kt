package com.sollerex.shanxinxin.utils.time

import android.os.CountDownTimer
import android.widget.TextView

/**
 * While counting, the view is disabled and shows the seconds left; at the end its text is restored.
 */
class CountDownTimerUtils(private val view: TextView, millisInFuture: Long, countDownInterval: Long) :
    CountDownTimer(millisInFuture, countDownInterval) {
    private val text = view.text

    override fun onTick(millisUntilFinished: Long) {
        view.isEnabled = false
        view.text = "${millisUntilFinished / 1000}s"
    }

    override fun onFinish() {
        view.isEnabled = true
        view.text = text
    }
}
