package com.jalnoren.plugins.pao

import com.jalnoren.base.constants.AppModuleName

/**
 * 描述：图片裁剪入口（"ImageCrop"组件）
 */
class ImageCropPao : BasePao() {

    companion object {
        /** Crops the image at path to outputX x outputY. */
        fun crop(path: String?, outputX: Int, outputY: Int) {
            (getPlugin(AppModuleName.IMAGE_CROP) as? IImageCrop)?.crop(path, outputX, outputY)
        }
    }

    interface IImageCrop {
        fun crop(path: String?, outputX: Int, outputY: Int)
    }
}
