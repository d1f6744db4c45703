/*
 * Builds AnimationSlotResource requests from URLs, local files or asset paths. The file and asset
 * variants turn their inputs into URI strings and pass them to newRequest, which forwards every
 * field to the resource factory.
 */
package media2

import app.animation2.AnimationSlotResource
import app.animation2.LoopMode
import app.uri.FileUri
import java.io.File

object RequestFactory {

    fun newRequest(
        pagUrl: String? = null,
        svgaUrl: String? = null,
        eventKey: String?,
        imageUrl: String?,
        loopMode: LoopMode = LoopMode.INFINITE,
        scene: String? = null,
    ): AnimationSlotResource {
        return AnimationSlotResource.FACTORY.create(pagUrl, svgaUrl, eventKey, imageUrl, loopMode, scene)
    }


    fun newFileRequest(
        pagFile: File? = null,
        svgaFile: File? = null,
        format: String? = null,
        loop: LoopMode = LoopMode.INFINITE,
        scene: String? = null,
    ): AnimationSlotResource {
        // Each file becomes a file URI through FileUri, format is passed as eventKey, and no image
        // URL is set.
        return newRequest(
            pagUrl = pagFile?.let { FileUri.toFileUri(it) },
            svgaUrl = svgaFile?.let { FileUri.toFileUri(it) },
            eventKey = format,
            imageUrl = null,
            loopMode = loop,
            scene = scene,
        )
    }

    fun newAssetRequest(
        pagAssetPath: String? = null,
        svgaAssetPath: String? = null,
        format: String? = null,
        loop: LoopMode = LoopMode.INFINITE,
        scene: String? = null,
    ): AnimationSlotResource {
        return newRequest(
            pagUrl = toAssetUri(pagAssetPath),
            svgaUrl = toAssetUri(svgaAssetPath),
            eventKey = format,
            imageUrl = null,
            loopMode = loop,
            scene = scene,
        )
    }

    fun toAssetUri(assetPath: String?): String? {
        // Trims whitespace, then leading and trailing slashes, and gives null for null or blank
        // input. For example, " /anim/a.pag " becomes "anim/a.pag".
        val normalized = assetPath?.trim()?.trim('/')?.ifEmpty { null } ?: return null
        return if (normalized.startsWith("assets://")) normalized else "assets://$normalized"
    }
}
