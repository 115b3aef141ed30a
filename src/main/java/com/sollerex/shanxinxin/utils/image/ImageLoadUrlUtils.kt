/*
 * Loads images into ImageViews through Glide and turns a picked Uri into a File. Each load ties
 * the request to the target view, and the url is passed to Glide as is, including null.
 */
package com.sollerex.shanxinxin.utils.image

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.sollerex.shanxinxin.R
import com.sollerex.shanxinxin.utils.AppUtils
import java.io.File

object ImageLoadUrlUtils {
    fun load(url: String?, imageView: ImageView?) {
        // A null view makes load return without doing anything instead of throwing.
        imageView ?: return
        Glide.with(imageView).load(url).into(imageView)
    }

    fun load2Circle(url: String?, imageView: ImageView) {
        // The avatar drawable is shown until the circle-cropped image arrives.
        Glide.with(imageView).load(url).circleCrop().placeholder(R.drawable.ic_avatar).into(imageView)
    }

    fun load2RadiusCorners(url: String?, radius: Int, imageView: ImageView) {
        // RoundedCorners takes its radius in pixels; for example, 16 rounds each corner by 16 px.
        Glide.with(imageView).load(url).transform(RoundedCorners(radius)).into(imageView)
    }

    /**
     * A file:// Uri gives its own file; any other Uri is copied into the cache folder.
     */
    fun getFile(uri: Uri?): File {
        // The !! makes a null Uri, or a file Uri without a path, throw.
        if (uri!!.scheme == "file") return File(uri.path!!)
        // The copy lands in the app's internal cache directory, so clearAllCache removes it. This
        // line needs AppUtils.init to have run.
        val file = File(AppUtils.app.cacheDir, "${System.currentTimeMillis()}.jpg")
        // use closes both streams even if the copy fails; a null stream from the resolver throws.
        AppUtils.app.contentResolver.openInputStream(uri)!!.use { input ->
            file.outputStream().use { input.copyTo(it) }
        }
        return file
    }
}
