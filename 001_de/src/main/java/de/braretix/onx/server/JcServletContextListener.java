/*
 * Fans servlet context start and stop events out to listeners registered at runtime through a
 * static method, so Spring beans can receive them without being declared to the container.
 * Registration goes into one static synchronized list shared across the JVM. Each listener is
 * called in the order it was added, and duplicates are called once per registration. A listener
 * added after contextInitialized has fired misses that event but still receives contextDestroyed.
 */
package de.braretix.onx.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * some jc helper {@link ServletContextListener}. All registered
 * {@link ServletContextListener}s will be called (contextInitialized /
 * contextDestroyed) by this context listener.
 */
public final class JcServletContextListener implements ServletContextListener {

    private static final List<ServletContextListener> LISTENERS = Collections
            .synchronizedList(new ArrayList<>());


    public static void addServletContextListener(final ServletContextListener listener) {
        LISTENERS.add(listener);
    }

    @Override
    public void contextInitialized(final ServletContextEvent sce) {
        for (final ServletContextListener listener : LISTENERS) {
            listener.contextInitialized(sce);
        }
    }

    @Override
    public void contextDestroyed(final ServletContextEvent sce) {
        for (final ServletContextListener listener : LISTENERS) {
            listener.contextDestroyed(sce);
        }
    }

}
