/*
 * Starts an SVGA animation from the stored resource URL when the volume rises, and stops it once
 * quiet readings come after the timing window while the accumulated volume is still low.
 */
package com.tortaria.svgaplayer.view

import android.content.Context
import android.util.AttributeSet

/**
 * 自定义说话波动
 */
class RippleSVGAImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0):SVGAImageView(context,attrs,defStyle){

    private var mLastTime: Long = 0L
    private var mVolume: Float = 0f

    /**
     * 设置资源url
     * @param url
     */
    fun setResourceUrl(url:String){
        mResourceUrl = url
    }

    /**
     * 开始动画
     * @param speaking 未使用
     * @param volume 音量
     */
    fun startAnimation(speaking:Int,volume:Float){
        // Example: started at t=0 with mVolume 0, readings of 0.1 at 300 ms and 0.05 at 500 ms sum
        // to 0.15, and a reading of 0.1 at 700 ms finds 0.15 below 0.2 and stops the animation.
        if (volume<0.2){//如果音量小于0.2
            /**距上次开始播放不超过600ms则继续累计音量,并且不执行下面的内容*/
            if (System.currentTimeMillis() - mLastTime <= 200*3L){
                mVolume += volume;
                return
            }else if(mVolume < 0.2 && isAnimating()){//超过600ms且累计音量小于0.2时停止播放
                stopAnimation()
                return
            }
        }else if(!isAnimating()){//如果没有播放并且此时说话
            mVolume = 0f
            mLastTime = System.currentTimeMillis()
            startSVGAAnim(mResourceUrl,1)
            return
        }
    }
}
