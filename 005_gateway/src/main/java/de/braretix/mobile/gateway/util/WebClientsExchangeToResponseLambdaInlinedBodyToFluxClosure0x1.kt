/*
 * Subclassing captures DataBuffer as the type argument that Spring reads at runtime.
 */
package de.braretix.mobile.gateway.util

import org.springframework.core.ParameterizedTypeReference
import org.springframework.core.io.buffer.DataBuffer

class WebClientsExchangeToResponseLambdaInlinedBodyToFluxClosure0x1:
    ParameterizedTypeReference<DataBuffer>()
