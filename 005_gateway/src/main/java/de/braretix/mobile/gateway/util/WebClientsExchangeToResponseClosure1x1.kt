/*
 * A reusable function that hands a DataBuffer back through DataBufferUtils.release.
 */
package de.braretix.mobile.gateway.util

import org.springframework.core.io.buffer.DataBuffer
import org.springframework.core.io.buffer.DataBufferUtils

internal object WebClientsExchangeToResponseClosure1x1: (DataBuffer)->Unit {
    override operator fun invoke(t: DataBuffer) {
        // Releasing returns pooled memory; a buffer must not be read after this.
        DataBufferUtils.release(t)
    }
}
