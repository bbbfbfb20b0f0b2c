/*
 * Spring service that supplies the GWT RPC exporter used for remote services. Each create call
 * returns a new request-collecting exporter. That exporter logs any unexpected failure with its
 * message and stack trace through SLF4J, then hands it to the superclass for the normal failure
 * response.
 */
package de.braretix.onx.server;

import de.braretix.gwt.requestcollect.server.RequestCollectorGWTRPCServiceExporter;

import org.gwtwidgets.server.spring.RPCServiceExporter;
import org.gwtwidgets.server.spring.RPCServiceExporterFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service("justConnectRPCServiceExporterFactory")
public class JustConnectRPCServiceExporterFactory implements RPCServiceExporterFactory {
    private static class JustConnectGWTRPCServiceExporter extends RequestCollectorGWTRPCServiceExporter {

        private static final long serialVersionUID = 1L;
        private static final Logger LOG = LoggerFactory.getLogger(JustConnectGWTRPCServiceExporter.class);

        @Override
        protected void doUnexpectedFailure(final Throwable e) {
            LOG.error(e.getMessage(), e);
            super.doUnexpectedFailure(e);

        }
    }

    @Override
    public RPCServiceExporter create() {
        return new JustConnectGWTRPCServiceExporter();
    }


}
