/*
 * GWT RPC exporter that decodes, invokes and encodes calls itself, so a payload can reach it
 * either through its own HTTP mapping or through processCall from the request collector.
 * readContent records the request's context path in a static thread-local before the body is read.
 * The lazily built JucoSerializationPolicyProvider reads that value back when it resolves a
 * policy, and opens policy files from this servlet's context. Because the thread-local is static,
 * a call handed to another exporter on the same thread sees the context path that the collector's
 * own request stored.
 */
package de.braretix.gwt.requestcollect.server;

import com.google.gwt.user.client.rpc.IncompatibleRemoteServiceException;
import com.google.gwt.user.client.rpc.RpcTokenException;
import com.google.gwt.user.client.rpc.SerializationException;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.RPCRequest;
import com.google.gwt.user.server.rpc.SerializationPolicyProvider;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import org.gwtwidgets.server.spring.GWTRPCServiceExporter;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RequestCollectorGWTRPCServiceExporter extends GWTRPCServiceExporter {
    private static final long serialVersionUID = 1L;

    private static final Logger LOG = LoggerFactory.getLogger(RequestCollectorGWTRPCServiceExporter.class);

    /** Because we need to pass this into an inner class for SerializationPolicy. */
    private static final ThreadLocal<String> CONTEXT_PATH = new ThreadLocal<String>();

    /**
     * Created on first use by getOrCreateSerializationPolicy; being transient, it is null again
     * after the exporter is deserialized and is then rebuilt on the next call.
     */
    private transient SerializationPolicyProvider _serializationPolicyProvider = null;

    @Override
    protected String readContent(HttpServletRequest request)
                    throws ServletException, IOException {
        CONTEXT_PATH.set(request.getContextPath());
        return super.readContent(request);
    }

    /**
     * Runs the GWT permutation check, decodes the payload against this exporter's service class,
     * invokes the method and returns the encoded response. An IncompatibleRemoteServiceException
     * or RpcTokenException becomes an encoded failure response, while a SerializationException is
     * thrown to the caller.
     */
    public String processCall(String payload)
                    throws SerializationException {
        checkPermutationStrongName();
        try {
            RPCRequest rpcRequest = RPC.decodeRequest(payload,
                            getService()
                                            .getClass(),
                            getOrCreateSerializationPolicy());
            // Hook for subclasses, called after decoding and before the service method runs.
            onAfterRequestDeserialized(rpcRequest);
            return RPC.invokeAndEncodeResponse(getService(),
                            rpcRequest
                                            .getMethod(),
                            rpcRequest
                                            .getParameters(),
                            rpcRequest
                                            .getSerializationPolicy(),
                            rpcRequest
                                            .getFlags());
        } catch (IncompatibleRemoteServiceException ex) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("An IncompatibleRemoteServiceException was thrown while processing this call.", ex);
            }

            return RPC.encodeResponseForFailure(null, ex);
        } catch (RpcTokenException tokenException) {
            if (LOG.isDebugEnabled()) {
                LOG.debug("An RpcTokenException was thrown while processing this call.", tokenException);
            }

            return RPC.encodeResponseForFailure(null, tokenException);
        }
    }

    @Nonnull
    private SerializationPolicyProvider getOrCreateSerializationPolicy() {
        if (_serializationPolicyProvider == null) {
            // getContextPath reads the thread-local set in readContent, so it has a value only on
            // a thread where some exporter's readContent already ran.
            _serializationPolicyProvider = new JucoSerializationPolicyProvider() {
                @Override
                protected String getContextPath() {
                    return CONTEXT_PATH.get();
                }

                @Override
                protected InputStream getSerializationPolicyInputStream(String serializationPolicyFilePath) {
                    return RequestCollectorGWTRPCServiceExporter.this
                                    .getServletContext()
                                    .getResourceAsStream(serializationPolicyFilePath);
                }
            };
        }
        return _serializationPolicyProvider;
    }
}
