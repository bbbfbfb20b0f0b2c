/*
 * Sets the idle timeout of every new HTTP session from the sessionTimeout property in minutes plus
 * a minimum lifetime taken from the client polling interval setting. The constructor registers the
 * bean as a session listener, and @PostConstruct subscribes it to changes of that setting and
 * loads the current value. A change affects only sessions created afterwards, because the interval
 * is applied solely in sessionCreated.
 */
package de.braretix.onx.server;

import com.ellebex.superoperty.event.SuperopertyChangeEvent;
import com.ellebex.superoperty.event.SuperopertyChangeListener;
import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.server.StaticSessionListener;

import de.braretix.onx.common.shared.util.Numbers;

import java.util.concurrent.TimeUnit;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.PostConstruct;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Service
@Lazy(false)
@ParametersAreNonnullByDefault
public class SessionTimeoutConfigurer implements HttpSessionListener, SuperopertyChangeListener {

    /**
     * This is the minimum (<b>in seconds!</b>) a session should be kept alive after last access
     */
    private static final int MINIMUM_SESSION_TIMEOUT = Numbers.longToInt(TimeUnit.MINUTES.toSeconds(30));
    private final Settings _settings;

    private final boolean _hasTimeOut;
    private final int _sessionTimeout;

    /**
     * Starts at the 30-minute default (1800) until addSuperopertyChangeListener loads the setting.
     * Afterwards it is replaced on every change of the polling interval property.
     */
    private int _minimumSessionLifetimeSeconds;

    @Autowired
    public SessionTimeoutConfigurer(@Value("${sessionTimeout}") final int timeout, final Settings settings) {
        _settings = settings;

        _hasTimeOut = timeout > 0;
        _sessionTimeout = Numbers.longToInt(TimeUnit.MINUTES.toSeconds(timeout));

        _minimumSessionLifetimeSeconds = MINIMUM_SESSION_TIMEOUT;

        StaticSessionListener.addSessionListener(this);
    }

    @Override
    public void sessionCreated(final HttpSessionEvent event) {
        // The result is in seconds. With sessionTimeout=60 and the default minimum, this gives
        // 3600 + 1800 = 5400. A property of 0 or less gives -1, which the servlet API treats as a
        // session that never expires.
        final int maxInactiveInterval = _hasTimeOut ? _sessionTimeout + _minimumSessionLifetimeSeconds : -1;

        event.getSession().setMaxInactiveInterval(maxInactiveInterval);
    }

    @Override
    public void sessionDestroyed(final HttpSessionEvent event) {
    }

    @Override
    public void superopertyChange(final SuperopertyChangeEvent event) {
        updatePollingInterval();
    }

    /**
     * Sets {@link #_minimumSessionLifetimeSeconds} to the client polling interval from the settings, or to
     * {@link #MINIMUM_SESSION_TIMEOUT} if that value is lower than 1.
     */
    private void updatePollingInterval() {
            final int clientPollingInterval = _settings
                    .getClientPollingInterval();

            // The setting is added as-is to the timeout seconds in sessionCreated. A value of 0 or
            // less falls back to 1800.
            _minimumSessionLifetimeSeconds = clientPollingInterval > 0 ? clientPollingInterval : MINIMUM_SESSION_TIMEOUT;
    }

    @PostConstruct
    public void addSuperopertyChangeListener() {
        _settings.getClientPollingIntervalProperty().addSuperopertyChangeListener(this);
        updatePollingInterval();
    }
}
