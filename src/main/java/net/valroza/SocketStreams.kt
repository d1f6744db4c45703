/*
 * Turns a Socket, or any Closeable2, into a SocketStream that buffers the wrapped source and sink
 * and passes cancel through.
 */
package net.valroza

import java.net.Socket
import okio.BufferedSink
import okio.BufferedSource
import streams.Closeable2
import streams.StreamFactory

fun Socket.openStream(): SocketStream {
    return StreamFactory.fromSocket(this).wrap()
}

fun Closeable2.wrap(): SocketStream {
    return object : SocketStream {

        val closeable: Closeable2 = this@wrap

        /**
         * Built once at creation, so each source() and sink() call returns the same buffer and
         * buffered data isn't lost.
         */
        val bufferedSource = StreamFactory.bufferInput(this.closeable.source())

        val bufferedSink = StreamFactory.bufferOutput(this.closeable.sink())

        override fun cancel() {
            closeable.cancel()
        }

        override fun source(): BufferedSource {
            return bufferedSource
        }

        override fun sink(): BufferedSink {
            return bufferedSink
        }
    }
}
