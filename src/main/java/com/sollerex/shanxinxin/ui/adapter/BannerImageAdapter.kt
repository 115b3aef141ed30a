/*
 * Supplies pages to the youth Banner library. Each page is an ImageView that fills its parent and
 * is stretched with FIT_XY. Loading the picture is left to the OnLoadImageCallBack set through
 * setOnLoadImageCallBack.
 */
package com.sollerex.shanxinxin.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.sollerex.shanxinxin.model.bean.AdvertisingBean
import com.youth.banner.adapter.BannerAdapter

class BannerImageAdapter(mDatas: List<AdvertisingBean.DataBean.ListBean>) :
        BannerAdapter<AdvertisingBean.DataBean.ListBean, BannerImageAdapter.ImageHolder>(mDatas) {
    override fun onCreateHolder(parent: ViewGroup?, viewType: Int): ImageHolder {
        val imageView = ImageView(parent?.context)
        imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        return ImageHolder(imageView)
    }

    class ImageHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * This cast holds because onCreateHolder always builds the holder around an ImageView.
         */
        var imageView: ImageView = view as ImageView
    }

    interface OnLoadImageCallBack {
        fun convert(holder: BannerImageAdapter.ImageHolder?, data: AdvertisingBean.DataBean.ListBean?, position: Int)
    }

    private var mCallBack: OnLoadImageCallBack? = null
    fun setOnLoadImageCallBack(callBack: OnLoadImageCallBack) {
        this.mCallBack = callBack
    }


    /**
     * If no callback has been set, the page's image is never loaded. The size argument is not
     * passed on to the callback.
     */
    override fun onBindView(holder: ImageHolder?, data: AdvertisingBean.DataBean.ListBean?, position: Int, size: Int) {
        mCallBack?.convert(holder, data, position)
    }
}
