/*
 * Edits the user's profile: initData loads the current username, nation, phone number and avatar
 * path, and opens the Matisse picker when the avatar label is tapped. onActivityResult uploads the
 * picked image and posts the returned file name as a sticky IconEvent. The commit handler later
 * reads that event to build the avatar URL, falling back to the path cached in MMKV under
 * icon_file. The sticky event and the MMKV key are the shared state linking these steps, so an
 * avatar must be uploaded before commit for it to be sent.
 */
package com.sollerex.shanxinxin.ui.activiity

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.view.View
import androidx.lifecycle.Observer
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.base.BaseActivity
import com.sollerex.shanxinxin.base.BaseBean
import com.sollerex.shanxinxin.constants.Constants
import com.sollerex.shanxinxin.model.bean.ImageUploadBean
import com.sollerex.shanxinxin.model.bean.UserBean
import com.sollerex.shanxinxin.model.events.IconEvent
import com.sollerex.shanxinxin.utils.OnClickUtils
import com.sollerex.shanxinxin.utils.image.ImageLoadUrlUtils
import com.sollerex.shanxinxin.utils.sql.MMKVUtils
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.engine.impl.GlideEngine
import kotlinx.android.synthetic.main.activity_modify_information.*
import org.greenrobot.eventbus.EventBus

class ModifyInformationActivity : BaseActivity() {

    override fun initView() {
        tv_tab_center.text = "修改用户信息"
        tv_tab_left.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        tv_tab_right.visibility = View.INVISIBLE
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's own request code with a successful result is handled. Cancelling the
        // picker leaves everything unchanged.
        if (requestCode == Constants.EVENT.REQUEST_MATISSE_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            val obtainResult: List<Uri>? = Matisse.obtainResult(data)
            // Only the first Uri is used, which matches maxSelectable(1) in the picker setup
            // below.
            var file = ImageLoadUrlUtils.getFile(obtainResult?.get(0))
            val id= MMKVUtils.getString(Constants.SP.id)
            // Uploads under the user id stored in MMKV.
            mHttpRequestViewModel.uploadImageIcon(id, file).observe(this@ModifyInformationActivity, object : Observer<ImageUploadBean> {
                override fun onChanged(t: ImageUploadBean) {
                    val headImgFile = t.data.headImgFile
                    iv_headImg.text =this@ModifyInformationActivity.resources.getString(R.string.已选择头像)
                    // Posted as sticky so the commit handler can fetch it later with
                    // getStickyEvent, even though no subscriber is active now.
                    EventBus.getDefault().postSticky(IconEvent(headImgFile))
                }
            })
        }
    }
    override fun initData() {
        super.initData()

        // Fills the form from the server. A non-null headImg is cached so commit has a fallback
        // avatar when none is picked.
        mHttpRequestViewModel.getUser().observe(this, object : Observer<UserBean> {
            override fun onChanged(t: UserBean?) {
                et_username.setText(t?.data?.username)
                et_nation.setText(t?.data?.nation)
                et_phoneNum.setText(t?.data?.phoneNum)
                t?.data?.headImg?.let { MMKVUtils.putString(Constants.SP.icon_file, it) }

            }
        })
        iv_headImg.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The picked image comes back through onActivityResult with
                // REQUEST_MATISSE_CODE_CHOOSE as the request code.
                Matisse.from(this@ModifyInformationActivity)
                    //选择图片
                    .choose(MimeType.ofImage())
                    // 是否显示选中数字
                    .countable(true)
                    // 最大选择数量为1
                    .maxSelectable(1)
                    //选择方向
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    //界面中缩略图的质量
                    .thumbnailScale(0.85f)
                    // Glide加载方式
                    .imageEngine(GlideEngine())
                    //预览
                    .showPreview(true)
                    // 请求码
                    .forResult(Constants.EVENT.REQUEST_MATISSE_CODE_CHOOSE)
            }
        })


        OnClickUtils.click(btn_commit, object : OnClickUtils.OnSingleClickCallBack {
            override fun convert(t: Any) {
                val username = et_username.text?.trim().toString()
                val nation = et_nation.text?.trim().toString()
                val phoneNum = et_phoneNum.text?.trim().toString()
                // Holds the file name from the latest upload, or null if no IconEvent has been
                // posted.
                var stickyEvent = EventBus.getDefault().getStickyEvent(IconEvent::class.java)
                // Without a newly picked avatar, the user's current one is kept.
                var headImg = stickyEvent?.let { Constants.URL.IMAGE_MAIN + it.icon } ?: MMKVUtils.getString(Constants.SP.icon_file)
              // The chosen avatar is saved before the blank-field check, so it is stored even when
              // validation fails.
              MMKVUtils.putString(Constants.SP.icon_file,headImg)

                // Any one blank field stops the submit with a toast, and no request is sent.
                if (username.isNullOrBlank() || nation.isNullOrBlank() || phoneNum.isNullOrBlank()) {
                    toast(resources.getString(R.string.内容不能为空))
                } else {
                    // All four values go to the server together. On response, the server message
                    // is shown and the screen closes whatever the result.
                    mHttpRequestViewModel.putUser(headImg,username, nation, phoneNum).observe(this@ModifyInformationActivity, object : Observer<BaseBean> {
                        override fun onChanged(t: BaseBean?) {
                            toast(t?.msg.toString())
                            finish()


                        }

                    })

                }
            }

        })
    }

    override fun initLayoutID(): Int {
        return R.layout.activity_modify_information
    }
}
