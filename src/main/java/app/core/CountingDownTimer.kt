package app.core

import android.os.CountDownTimer
import android.widget.TextView

/**
 * Counts down on a "get code" button: shows the seconds left, then puts the button's text back
 * and makes it clickable again.
 */
class CountingDownTimer(
    private val textView: TextView,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {
    private val originalText: CharSequence = textView.text

    override fun onTick(millisUntilFinished: Long) {
        textView.text = "${millisUntilFinished / 1000}s"
    }

    override fun onFinish() {
        textView.text = originalText
        textView.isClickable = true
    }
}
