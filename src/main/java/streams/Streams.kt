package streams

import java.net.Socket
import okio.BufferedSink
import okio.BufferedSource
import okio.Sink
import okio.Source
import okio.buffer
import okio.sink
import okio.source

/**
 * A two-way byte stream, such as a socket's, that can be cancelled as a whole.
 */
interface Closeable2 {
    fun source(): Source

    fun sink(): Sink

    fun cancel()
}

object StreamFactory {
    /**
     * The socket's input and output; cancel() closes the socket.
     */
    fun fromSocket(socket: Socket): Closeable2 = object : Closeable2 {
        private val source = socket.source()
        private val sink = socket.sink()

        override fun source(): Source = source

        override fun sink(): Sink = sink

        override fun cancel() {
            socket.close()
        }
    }

    fun bufferInput(source: Source): BufferedSource = source.buffer()

    fun bufferOutput(sink: Sink): BufferedSink = sink.buffer()
}
