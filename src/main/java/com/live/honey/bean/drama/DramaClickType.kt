/*
 * Parameterless annotation retained only in source, so runtime reflection never sees it.
 */
package com.live.honey.bean.drama

@Retention(
    AnnotationRetention.SOURCE,
)
annotation class DramaClickType
