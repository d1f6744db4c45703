/*
 * Callback that receives a text result together with an error string.
 */
package com.live.honey.module.voice.dialog

interface TextResultCallback {

    fun onResult(text: String?, error: String)
}
