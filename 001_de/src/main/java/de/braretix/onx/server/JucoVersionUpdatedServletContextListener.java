/*
 * Runs the server version update check when the servlet context starts. The bean registers itself
 * with JcServletContextListener in its constructor, so the check fires only if Spring builds this
 * bean before that listener's contextInitialized runs. Shutdown does nothing.
 */
package de.braretix.onx.server;

import de.braretix.onx.server.business.JucoServerVersionService;

import javax.annotation.Nonnull;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JucoVersionUpdatedServletContextListener implements ServletContextListener {

    private final JucoServerVersionService _jucoServerService;

    @Autowired
    public JucoVersionUpdatedServletContextListener(@Nonnull final JucoServerVersionService jucoServerService) {
        _jucoServerService = jucoServerService;
        JcServletContextListener.addServletContextListener(this);
    }

    @Override
    public void contextInitialized(final ServletContextEvent sce) {
        _jucoServerService.checkJucoVersionUpdate();

    }

    @Override
    public void contextDestroyed(final ServletContextEvent paramServletContextEvent) {
    }
}
