/*
 * Decides at startup whether the user has already accepted the privacy terms, using a boolean
 * stored through MMKVUtils. If the flag is set, it opens LoginActivity and finishes; otherwise it
 * shows a bottom dialog whose agreement text links to a bundled HTML page in WebActivity. The
 * accept button stores the flag and opens login after a short delay, and the decline button exits
 * the app. Back presses rerun the same check instead of leaving the screen.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.blankj.utilcode.util.AppUtils
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.ui.view.BaseDialog
import com.sollerex.shanxinxin.utils.sql.MMKVUtils

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {
    override fun initView() {
        isPrivacy()
    }

    private  fun isPrivacy(){
        // The default of false means a missing key, as on a first launch, takes the dialog branch.
        if (MMKVUtils.getBoolean(Constants.SP.KEY_PRIVACY_STATUS,false)){
            startActivity(LoginActivity::class.java)
            finish()
        }else{
            // The buttons and content view come from the dialog's own layout, so they are looked
            // up on the dialog rather than on the activity.
            val dialog = BaseDialog.createDialog(this, R.layout.dialog_privacy, Gravity.BOTTOM, false)
            val tvRightBtn = dialog.findViewById<TextView>(R.id.tv_right_btn)
            val tvLeftBtn = dialog.findViewById<TextView>(R.id.tv_left_btn)
            val textView = dialog.findViewById<TextView>(R.id.content)

            val spannableStringBuilder = SpannableStringBuilder()
            spannableStringBuilder.append("感谢您下载并使用闪薪薪 ，我们非常重视您的个人信息和隐私保护。\n为了更好的保障您的权益，请您认真阅读《用户服务协议》《用户隐私政策》的全部内容，同意并接受全部条款后开始我们的产品和服务。")
            // Characters 50..66 are the two agreement titles; they are highlighted and open the privacy policy
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(resources.getColor(android.R.color.holo_red_dark)),
                50,
                66,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
            spannableStringBuilder.setSpan(object :ClickableSpan(){
                override fun onClick(widget: View) {
                    val bundle = Bundle()
                    // The page is a local asset, so it opens without network access; the URL and
                    // title are passed as Serializable extras under keys from Constants.BUNDLE.
                    bundle.putSerializable(Constants.BUNDLE.web_url,"file:///android_asset/shanzhiprivacy.html")
                    bundle.putSerializable(Constants.BUNDLE.title,"用户隐私政策")
                    startActivity(WebActivity::class.java,bundle)
                }

                // Not calling super keeps ClickableSpan from applying its link color and
                // underline, so the red from the ForegroundColorSpan stays visible.
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }
            },50,66,Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            textView.text = spannableStringBuilder
            // A transparent highlight hides the background that LinkMovementMethod draws behind a
            // pressed span.
            textView.highlightColor = ContextCompat.getColor(this,android.R.color.transparent)
            // Without this movement method, taps on the ClickableSpan do not reach its onClick.
            textView.movementMethod = LinkMovementMethod.getInstance()
            tvRightBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    // The flag is saved before navigating, so a back press during the delay, or a
                    // later launch, goes straight to login.
                    MMKVUtils.putBoolean(Constants.SP.KEY_PRIVACY_STATUS,true)
                    // This scope has its own Job and is not tied to the activity lifecycle; the
                    // dismiss below runs at once, 500 ms before login opens.
                    CoroutineScope(Job() + Dispatchers.Main).launch {
                        delay(500)
                        startActivity(LoginActivity::class.java)
                        finish()
                    }
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            })
            tvLeftBtn.setOnClickListener(object : View.OnClickListener {
                override fun onClick(p0: View?) {
                    AppUtils.exitApp()
                    if (dialog.isShowing) {
                        dialog.dismiss()
                    }
                }
            })
        dialog.show()
        }
    }
    /**
     * Super is not called, so back never closes this screen: it either goes to login or builds and
     * shows a fresh dialog.
     */
    override fun onBackPressed() {
        isPrivacy()
    }
    override fun initLayoutID(): Int {
        return R.layout.activity_splash
    }
}
