/*
 * Immutable snapshot of one navigation step: the raw history item, its parsed token, the chosen
 * handler and app, plus the item and token of the step before.
 */
package com.ellebex.toro.client.mediator;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.util.TokenUtil;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class HistoryTokenState {

	private final String _historyItem;
	private final String _previousHistoryItem;
	private final TokenUtil.TokenIdAndParams _tokenIdAndParams;
	private final TokenUtil.TokenIdAndParams _previousTokenIdAndParams;
	private final HistoryItemHandler _handler;
	private final CoreApp _app;

	/**
	 * Only the previous state's item and parsed token are copied, not its handler, app or own
	 * previous, so states never form a chain back through history.
	 */
	HistoryTokenState(String historyItem, TokenUtil.TokenIdAndParams tokenIdsAndParams, HistoryItemHandler handler,
			CoreApp app, @Nullable HistoryTokenState previous) {
		_historyItem = historyItem;
		_tokenIdAndParams = tokenIdsAndParams;
		_handler = handler;
		_app = app;
		if (previous != null) {
			_previousHistoryItem = previous.getHistoryItem();
			_previousTokenIdAndParams = previous.getTokenIdAndParams();
		} else {
			_previousHistoryItem = null;
			_previousTokenIdAndParams = null;
		}
	}


	/**
	 * Null for the first state, which is built with previous null; the matching token getter below
	 * behaves the same.
	 */
	@CheckForNull
	public String getPreviousHistoryItem() {
		return _previousHistoryItem;
	}

	@Nonnull
	public String getHistoryItem() {
		return _historyItem;
	}

	@Nonnull
	public TokenUtil.TokenIdAndParams getTokenIdAndParams() {
		return _tokenIdAndParams;
	}

	@CheckForNull
	public TokenUtil.TokenIdAndParams getPreviousTokenIdAndParams() {
		return _previousTokenIdAndParams;
	}

	@Nonnull
	public HistoryItemHandler getHandler() {
		return _handler;
	}

	@Nonnull
	public CoreApp getApp() {
		return _app;
	}

}
