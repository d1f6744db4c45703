/*
 * Describes one animation slot by its PAG and SVGA addresses, a fallback image, the chosen
 * LoadMode, the loop mode and the scene. The companion's create trims inputs, turns blank strings
 * into null, picks the PAG address and derives the format through resolveFormat.
 */
package app.animation2

import java.util.Locale

/**
 * 动画槽位资源
 */
data class AnimationSlotResource(
    val pagUrl: String?,
    val svgaUrl: String?,
    val imageUrl: String?,
    val format: LoadMode,
    val loop: LoopMode,
    val scene: String?
) {

    companion object AnimationSlotResourceFactory {
        /**
         * FACTORY is the companion object itself.
         */
        val FACTORY = this

        fun create(
            pagUrl: String?,
            svgaUrl: String?,
            formatValue: String?,
            fallbackImageUrl: String?,
            loopMode: LoopMode,
            room: String?
        ): AnimationSlotResource {
            val normalizedSvga = svgaUrl?.trim()?.takeIf { url -> url.isNotEmpty() }
            val normalizedPag = pagUrl?.trim()?.takeIf { url -> url.isNotEmpty() }
            val normalizedFormat = formatValue?.trim()?.lowercase(Locale.ROOT)

            // 有 PAG 地址时优先；格式为 pag 时把 svgaUrl 当作 PAG 地址
            val (remoteUrl, localUrl) = when {
                normalizedPag != null -> normalizedSvga to normalizedPag
                // Example: pagUrl null, formatValue " PAG " and svgaUrl "a.svga" give pagUrl
                // "a.svga", svgaUrl null and format PAG.
                normalizedFormat == "pag" && normalizedSvga != null -> null to normalizedSvga
                else -> normalizedSvga to null
            }

            // A PAG address forces PAG even when formatValue says static; with neither address the
            // format is NONE.
            val resolveFormat = when {
                localUrl != null -> LoadMode.PAG
                // Example: formatValue null and svgaUrl "b.pag?v=2" resolve to PAG by suffix,
                // while the address stays in svgaUrl.
                remoteUrl != null -> resolveFormat(formatValue, remoteUrl)
                else -> LoadMode.NONE
            }
            val normalizedImageUrl = fallbackImageUrl?.trim()?.takeIf { url -> url.isNotEmpty() }

            return AnimationSlotResource(
                pagUrl = localUrl,
                svgaUrl = remoteUrl,
                imageUrl = normalizedImageUrl,
                format = resolveFormat,
                loop = loopMode,
                scene = room
            )
        }

        fun resolveFormat(formatValue: String?, sourceUrl: String?): LoadMode {
            // These returns leave resolveFormat itself; other format text, or null, falls through
            // to the URL check.
            formatValue?.trim()?.lowercase(Locale.ROOT)?.let { normalizedFormat ->
                when (normalizedFormat) {
                    "static" -> return LoadMode.STATIC
                    "pag" -> return LoadMode.PAG
                    "svga" -> return LoadMode.SVGA
                }
            }
            // 无法识别格式时按地址后缀判断
            val normalizedUrl = sourceUrl
                ?.substringBefore('?')
                ?.lowercase(Locale.ROOT)
                .orEmpty()
            // An unknown or missing suffix, including a null URL, which becomes an empty string,
            // resolves to SVGA.
            return when {
                normalizedUrl.endsWith(".pag") -> LoadMode.PAG
                normalizedUrl.endsWith(".svga") -> LoadMode.SVGA
                else -> LoadMode.SVGA
            }
        }
    }
}
