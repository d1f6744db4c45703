/*
 * Passes a photo file as-is into MomentCreateActivity's shared processFile step.
 */
package com.live.honey.module.feed.ui

import java.io.File

private fun MomentCreateActivity.handlePhotoFile(file: File) {
    processFile(file)
}
