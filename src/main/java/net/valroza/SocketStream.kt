/*
 * Stream type whose source and sink are buffered okio streams, cancelled through Closeable2.
 */
package net.valroza

import okio.BufferedSink
import okio.BufferedSource
import streams.Closeable2

interface SocketStream : Closeable2 {

    override fun source(): BufferedSource

    override fun sink(): BufferedSink
}
