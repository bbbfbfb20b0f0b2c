/*
 * Immutable pairing of a parsed token id and its parameters with the handler chosen for it; both
 * fields are non-null under the class-wide default.
 */
package com.ellebex.toro.client.mediator;

import de.braretix.onx.common.shared.util.TokenUtil;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class HistoryTokenAndHandler {

	private final TokenUtil.TokenIdAndParams _token;
	private final HistoryItemHandler _handler;

	public HistoryTokenAndHandler(TokenUtil.TokenIdAndParams token, HistoryItemHandler handler) {
		_token = token;
		_handler = handler;
	}

	@Nonnull
	public TokenUtil.TokenIdAndParams getToken() {
		return _token;
	}

	@Nonnull
	public HistoryItemHandler getHandler() {
		return _handler;
	}

}
