/*
 * Two parse callbacks, each handing a decoded SVGA animation to its own view in the vertical wall
 * layout and starting it. A failed parse is ignored.
 */
package com.jalnoren.plugin.ninelogo.view

import com.jalnoren.plugin.ninelogo.databinding.NineLogoVerticalActivityBinding
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity

/** Plays the decoded bird animation of the wall. */
class BirdSvgaCallback(private val binding: NineLogoVerticalActivityBinding) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        binding.birdSvgaView.setVideoItem(videoItem)
        binding.birdSvgaView.startAnimation()
    }

    /**
     * A failed parse does nothing, so no bird animation is played.
     */
    override fun onError() {
    }
}

/** Plays the decoded Qiqi animation of the wall. */
class QiqiSvgaCallback(private val binding: NineLogoVerticalActivityBinding) : SVGAParser.ParseCompletion {
    override fun onComplete(videoItem: SVGAVideoEntity) {
        binding.qiqiSvgaView.setVideoItem(videoItem)
        binding.qiqiSvgaView.startAnimation()
    }

    override fun onError() {
    }
}
