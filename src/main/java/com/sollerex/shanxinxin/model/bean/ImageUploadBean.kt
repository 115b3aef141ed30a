/*
 * Upload response whose data defaults to an instance with an empty headImgFile.
 */
package com.sollerex.shanxinxin.model.bean

import com.sollerex.shanxinxin.base.BaseBean

class ImageUploadBean : BaseBean() {
    var data = DataBean()

    class DataBean {
        var headImgFile = ""
    }
}
