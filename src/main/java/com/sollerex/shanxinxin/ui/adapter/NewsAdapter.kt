/*
 * Binds news entries to item_main_news rows. The title and synopsis go to two text views, and the
 * cover address and the iv_head view are passed to ImageLoadUrlUtils.load2RadiusCorners. Each bind
 * starts a load into the recycled view.
 */
package com.sollerex.shanxinxin.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.model.bean.AdvertisingBean
import com.sollerex.shanxinxin.utils.image.ImageLoadUrlUtils

class NewsAdapter : BaseQuickAdapter<AdvertisingBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_main_news) {
    override fun convert(helper: BaseViewHolder, item: AdvertisingBean.DataBean.ListBean) {
        helper.setText(R.id.tv_title, item.title)
        helper.setText(R.id.tv_info, item.synopsis)
        val view = helper.getView<ImageView>(R.id.iv_head)
        ImageLoadUrlUtils.load2RadiusCorners(item.cover, 8, view)
    }
}
