/*
 * Checks picked image URIs against a MIME whitelist, a count limit and a per-filter rule, then
 * copies them to cache and builds a picker result Intent. validateAndDeliver drives the flow:
 * validate runs on IO, messages are shown on Main, and only a Failed result stops delivery.
 * resolvePickerResultIntent cuts the list to maxSelectCount and copies each URI through
 * MediaUriToCache. For multi-select it puts preselected items ahead of the new ones. The object
 * keeps no mutable state; the only shared data is the fixed MIME set.
 */
package com.live.honey.widget.mediapicker

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import app.log.LoganLogger
import com.immomo.image.imagepicker.internal.entity.Item
import com.live.honeylite.R
import com.welvavik.core.toast.Toaster
import com.welvavik.core.util.utilcode.util.FileUtil
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object MediaPickerHelper {

    /**
     * Lowercase exact matches; validateMimeType lowercases the resolver type before lookup, so a
     * URI with no reported type is checked as an empty string and fails.
     */
    private val allowedMimeTypes = setOf(
        "image/jpeg",
        "image/png",
        "image/gif",
        "image/webp"
    )

    /**
     * Passed continues silently, Failed shows its reason and ends with a null result, Fallback
     * shows its message but delivery still goes ahead.
     */
    sealed class ValidationResult {
        object Passed : ValidationResult()
        data class Failed(val reason: String) : ValidationResult()
        data class Fallback(val message: String) : ValidationResult()
    }

    /** Format that picked images are re-encoded in. */
    fun compressFormat(): Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG

    /**
     * resultCallback runs on the main thread once per call: with null after a Failed validation,
     * otherwise with the built Intent, which is itself null when copying failed.
     */
    suspend fun validateAndDeliver(
        context: Context,
        uris: List<Uri>,
        config: AppMediaPickerConfig,
        resultCallback: (Intent?) -> Unit
    ) {
        val validationResult = validate(context, uris, config)
        withContext(Dispatchers.Main) {
            when (validationResult) {
                is ValidationResult.Failed -> {
                    // An empty reason only skips the toast; the caller still receives null.
                    if (!TextUtils.isEmpty(validationResult.reason)) {
                        Toaster.show(validationResult.reason)
                    }
                    resultCallback(null)
                }

                is ValidationResult.Fallback -> {
                    if (!TextUtils.isEmpty(validationResult.message)) {
                        Toaster.show(validationResult.message)
                    }
                }

                else -> {}
            }
        }

        // Checked again outside the Main block because a return inside the withContext lambda
        // would not leave this function.
        if (validationResult is ValidationResult.Failed) {
            return
        }

        // A Fallback (over-count) result reaches here; the list is cut here too, so 12 picks with
        // a maximum of 9 deliver the first 9.
        val resultIntent = resolvePickerResultIntent(context, uris, config)
        withContext(Dispatchers.Main) {
            if (resultIntent == null) {
                Toaster.show("Couldn't read this photo. Please choose another one.")
            }
            resultCallback(resultIntent)
        }
    }

    suspend fun validate(
        context: Context,
        uris: List<Uri>,
        config: AppMediaPickerConfig
    ): ValidationResult = withContext(Dispatchers.IO) {

        // A bad MIME type is reported first. A filter failure on the kept URIs wins over an
        // over-count, which is reported otherwise.
        val mimeCheck = validateMimeType(context, uris)
        // Any Failed result ends validation before count or size are examined.
        if (mimeCheck != ValidationResult.Passed) return@withContext mimeCheck

        val countCheck = validateCount(context, uris, config)
        // Filter checks see only the URIs that will be delivered, so an oversized GIF at position
        // 10 with a maximum of 9 does not fail.
        val keptUris = uris.take(config.maxSelectCount)

        val filterCheck = when (config.appMediaFilter.type) {
            AppMediaFilter.IMAGE_GIF.type -> validateGifSize(context, keptUris, config)
            AppMediaFilter.IMAGE_STATIC.type -> validatePermissive(context, keptUris, config)
            AppMediaFilter.IMAGE_ALL.type -> validateAny(context, keptUris, config)
            else -> ValidationResult.Passed
        }
        // Example: 12 URIs, maximum 9, an oversized GIF among the first 9 gives Failed; without
        // one, the over-count Fallback is returned.
        return@withContext if (filterCheck != ValidationResult.Passed) filterCheck else countCheck
    }

    suspend fun resolvePickerResultIntent(
        context: Context,
        uris: List<Uri>,
        config: AppMediaPickerConfig
    ): Intent? = withContext(Dispatchers.IO) {
        val limitedUris = uris.take(config.maxSelectCount)
        val copyResults = limitedUris.map { uri ->
            MediaUriToCache.getPathOrCopy(config, uri)
        }
        // A null pair or a blank path for any single URI drops the whole batch, and the caller
        // then shows the read-failure toast.
        if (copyResults.any { it?.first.isNullOrBlank() }) {
            LoganLogger.fatal(
                "AppMediaResultValidator",
                "copy_failed: scene=${config.requestScene}, urisCount=${limitedUris.size}"
            )
            return@withContext null
        }

        val mimeTypeList = ArrayList<String>()
        limitedUris.forEachIndexed { index, uri ->
            mimeTypeList.add(
                copyResults[index]?.second?.takeIf { it.isNotBlank() }
                    ?: context.contentResolver.getType(uri)
                    ?: "image/*"
            )
        }
        // Parallel to limitedUris; entries are non-null paths because of the blank check above.
        val cacheName = ArrayList<String?>()
        copyResults.forEach {
            cacheName.add(it?.first)
        }
        val resultIntent = createResultIntent(
            context,
            limitedUris,
            mimeTypeList,
            cacheName
        )
        val preSelectedItems = config.preSelectedItems
        // Merging happens only for multi-select with preselected items; otherwise
        // createResultIntent's extras are kept unchanged.
        if (config.multiSelect && !preSelectedItems.isNullOrEmpty()) {
            val selectedPaths = ArrayList<String>()
            preSelectedItems.forEach {
                it.getCachePath()?.let { path -> selectedPaths.add(path) }
            }

            // Real paths are compared as well, so the same file reached through a different path
            // string still counts as already selected.
            val selectedFileRealPaths = ArrayList<String>()
            selectedPaths.forEach {
                FileUtil.getRealPath(it)?.let { realPath ->
                    selectedFileRealPaths.add(realPath)
                }
            }
            // Typed getter from API 33, deprecated untyped getter before; a missing extra becomes
            // an empty list.
            val currentItems =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    resultIntent.getParcelableArrayListExtra(
                        "extra_result_item",
                        Item::class.java
                    )
                } else {
                    @Suppress("DEPRECATION")
                    resultIntent.getParcelableArrayListExtra(
                        "extra_result_item"
                    )
                } ?: ArrayList<Item>()

            // Preselected items come first, so trimming drops new items first: 7 preselected plus
            // 4 distinct new items with a maximum of 9 keep all 7 and the first 2 new.
            val mergedItems = ArrayList<Item>(preSelectedItems)
            // Items without a path are always appended; others only if not already selected
            currentItems.forEach {
                val path = it.getCachePath()
                if (!TextUtils.isEmpty(path)) {
                    if (selectedPaths.contains(path)) return@forEach
                    val fileRealPath = FileUtil.getRealPath(path) ?: ""
                    if (selectedFileRealPaths.contains(fileRealPath)) return@forEach
                }
                mergedItems.add(it)
            }
            val trimmedItems = mergedItems.take(config.maxSelectCount)
            // 追加完成之后重新存储一份
            resultIntent.putParcelableArrayListExtra(
                "extra_result_item",
                ArrayList(trimmedItems)
            )
            // All three extras are rebuilt from the same trimmed list, keeping them index-aligned;
            // a missing cache path is written as "".
            resultIntent.putParcelableArrayListExtra(
                "extra_result_selection", ArrayList(
                    trimmedItems.map {
                        it.uri
                    }
                )
            )
            resultIntent.putStringArrayListExtra(
                "extra_result_selection_path", ArrayList<String>(
                    trimmedItems.map {
                        it.getCachePath() ?: ""
                    }
                )
            )
        }
        // Set on every non-null result, single- or multi-select.
        resultIntent.putExtra("from_photo_picker", true)
        resultIntent
    }

    private fun validateMimeType(context: Context, uris: List<Uri>): ValidationResult {
        for (uri in uris) {
            val mimeType =
                context.contentResolver.getType(uri)?.lowercase(Locale.ROOT) ?: ""

            if (mimeType !in allowedMimeTypes) {
                return ValidationResult.Failed(
                    context.getString(R.string.error_image_format_illegal)
                )
            }
        }
        return ValidationResult.Passed
    }

    private fun validateCount(
        context: Context,
        uris: List<Uri>,
        config: AppMediaPickerConfig
    ): ValidationResult {
        if (uris.size > config.maxSelectCount) {
            return ValidationResult.Fallback(
                context.getString(R.string.error_over_count, config.maxSelectCount)
            )
        }
        return ValidationResult.Passed
    }

    /**
     * Returns Passed for any input, so the static-image filter adds nothing beyond the MIME and
     * count checks.
     */
    private fun validatePermissive(
        context: Context,
        uris: List<Uri>,
        config: AppMediaPickerConfig
    ): ValidationResult {
        return ValidationResult.Passed
    }

    private fun validateGifSize(
        context: Context,
        uris: List<Uri>,
        config: AppMediaPickerConfig
    ): ValidationResult {
        // A null or non-positive limit becomes 1536 × 1024 = 1,572,864 bytes.
        val maxSize = config.appMediaFilter.maxFileBytes
            ?.takeIf { it > 0L }
            ?: (1536L * 1024L)

        for (uri in uris) {
            // URIs without a resolver type, or whose type does not contain "gif", are not
            // size-checked.
            val mimeType = context.contentResolver.getType(uri) ?: continue
            if (!mimeType.lowercase(Locale.ROOT).contains("gif")) {
                continue
            }
            val size =
                try {
                    // The descriptor is closed by use; an open error or a null descriptor leaves
                    // size null, and that URI passes.
                    context.contentResolver.openFileDescriptor(uri, "r")?.use { it.statSize }
                } catch (e: Exception) {
                    null
                }

            // Fails only when size is strictly greater than maxSize: 1,572,865 bytes fails,
            // 1,572,864 passes, and an unknown size of -1 passes.
            if (size != null && maxSize in 1..<size) {
                return ValidationResult.Failed(context.getString(R.string.text_gif_size_limit))
            }
        }
        return ValidationResult.Passed
    }

    /**
     * Returns Passed for any input, so the all-images filter relies only on the MIME and count
     * checks.
     */
    private fun validateAny(
        context: Context,
        uris: List<Uri>,
        config: AppMediaPickerConfig
    ): ValidationResult {
        return ValidationResult.Passed
    }
}
