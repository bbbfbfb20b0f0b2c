/*
 * Runs a client-side timer that fires numbered PollEvents through the event manager, at an
 * interval in seconds fetched from the polling remote service. A bundler registered as a parasite
 * bundler with the request collector asks for the interval when the timer has fired since the last
 * bundle, or when a minute has passed since the last check. The reply reschedules the timer, or
 * cancels it when the interval is zero or less. start wires all of this and runs one bundle at
 * once, so the first interval request goes out during construction.
 */
package de.braretix.onx.polling.presentation.client;

import com.google.common.annotations.VisibleForTesting;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.gwt.requestcollect.client.IRequestBundler;
import de.braretix.gwt.requestcollect.client.RequestCollectorControl;
import de.braretix.gwt.user.client.TimerCallback;
import de.braretix.gwt.user.client.TimerControl;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.events.PollEvent;
import de.braretix.onx.common.shared.util.Numbers;
import de.braretix.onx.polling.presentation.shared.PollingRemoteServiceAsync;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class PollTimer
{
	private static final int MILLIS_PER_SECOND = 1000;

	private static final long LONG_DURATION_UNTIL_RECHECK = 1_000L * 60L;

	@VisibleForTesting
	final AsyncCallback<Integer> _intervalCallback = new AsyncCallback<Integer>()
	{
		@Override
		public void onSuccess(Integer result)
		{
			markIntervalUptodate();
			final int r = Numbers.intValue(result, 0);
			// Only a changed interval reschedules, so an equal reply leaves the running schedule
			// untouched.
			if (_currentInterval != r)
			{
				_currentInterval = r;
				reschedule();
			}
		}

		@Override
		public void onFailure(Throwable caught)
		{
			markIntervalUptodate();
		}
	};

	@VisibleForTesting
	final IRequestBundler _bundler = new IRequestBundler()
	{
		@Override
		public void bundleRequests()
		{
			// _lastCheck starts at Long.MIN_VALUE, and adding 60000 to it cannot overflow, so this
			// test also passes before any check has happened.
			if (_checkInterval || (System.currentTimeMillis() >= (_lastCheck + LONG_DURATION_UNTIL_RECHECK)))
			{
				_pollingRemoteService.getInterval(_intervalCallback);
				// Stamping the time at send as well as on reply stops the one-minute rule from
				// sending more requests while a reply is still pending.
				markIntervalUptodate();
			}
			_checkInterval = false;
		}
	};

	@VisibleForTesting
	final TimerCallback _timerCallback = new TimerCallback()
	{
		@Override
		public void run()
		{
			// Each tick forces the next bundle to fetch the interval again.
			_checkInterval = true;
			// Post-increment, so the first event carries 0.
			_eventManager.handleEvent(new PollEvent(_count++));
		}
	};

	private final TimerControl _timer;
	private final RequestCollectorControl _requestCollector;
	private final EventManager _eventManager;
	private final PollingRemoteServiceAsync _pollingRemoteService;

	private long _lastCheck = Long.MIN_VALUE;
	private int _count = 0;
	private int _currentInterval = 0;
	private boolean _checkInterval = true;

	private PollTimer(final ClientFactory clientFactory)
	{
		_eventManager = clientFactory.eventManager();
		_pollingRemoteService = clientFactory.pollingClientFactory().pollingRemoteService();
		_requestCollector = clientFactory.requestCollector();

		_timer = clientFactory.timer(_timerCallback);
		_requestCollector.registerParasiteBundler(_bundler);

		// _checkInterval is still true here, so the interval is requested at once; until the reply
		// arrives _currentInterval is 0 and this code has not scheduled the timer.
		_bundler.bundleRequests();
	}

	private void reschedule()
	{
		if (_currentInterval > 0)
		{
			// An interval of 30 seconds becomes a repeat period of 30000 ms.
			_timer.scheduleRepeating(MILLIS_PER_SECOND * _currentInterval);
		}
		else
		{
			_timer.cancel();
		}
	}

	@Nonnull
	public static PollTimer start(final ClientFactory clientFactory)
	{
		return new PollTimer(clientFactory);
	}

	private void markIntervalUptodate()
	{
		this._lastCheck = System.currentTimeMillis();
	}
}
