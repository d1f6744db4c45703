/*
 * Hands a file from an activity result straight to MomentCreateActivity's processFile.
 */
package com.live.honey.module.feed.ui

import java.io.File

private fun MomentCreateActivity.onActivityResultFile(file: File) {
    processFile(file)
}
