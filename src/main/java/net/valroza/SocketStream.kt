package net.valroza

import streams.BufferedInput
import streams.BufferedOutput
import streams.Closeable2

interface SocketStream : Closeable2 {

    /**
     * Narrows the inherited accessors to buffered stream types.
     */
    override fun source(): BufferedInput

    override fun sink(): BufferedOutput
}
