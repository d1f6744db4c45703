/*
 * Forwards a temporary file from an activity result to MomentCreateActivity's processFile
 * unchanged.
 */
package com.live.honey.module.feed.ui

import java.io.File

private fun MomentCreateActivity.onActivityResultTmpFile(tmpFile: File) {
    processFile(tmpFile)
}
