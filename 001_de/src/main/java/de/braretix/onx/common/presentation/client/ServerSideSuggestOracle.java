/*
 * Suggest oracle that delays typed queries, passes them to a subclass search, and turns the
 * results into HTML suggestions with the matched text in bold. requestSuggestions stops any
 * pending timer and starts a new one. After QUERY_DELAY the timer normalizes the query and calls
 * search, whose Response reaches the widget only if that timer was not stopped in the meantime.
 * SearchResultCallback builds such a Response from a list of results and drops candidates whose
 * replacement string does not contain the query.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.util.client.LoggingUtil;
import com.google.common.collect.Lists;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.SuggestOracle;

import de.braretix.onx.common.shared.util.StringUtil;

import java.util.List;

/**
 * A SuggestOracle for querying data to suggest based on a query by going to the
 * server.
 * 
 * @param <T>
 *           the type of the suggestions.
 */
public abstract class ServerSideSuggestOracle<T, U extends DataSuggestion<T>> extends SuggestOracle {

	/**
	 * the delay between a query and actually querying the server for the data.
	 */
	private static final int QUERY_DELAY = 250;
	/**
	 * Only the latest timer is kept; stopping the old one before replacing it is what drops stale
	 * answers.
	 */
	protected ServerSideSuggestOracle<T, U>.SuggestRequestTimer _timer;

	/**
	 * Optional extra CSS class added to each suggestion's itemInfo panel besides 'itemInfo'; null
	 * adds none.
	 */
	protected String _additionalItemInfoStyleClass;

	/**
	 * The Timer is used to delay the requests to the server, so that the user
	 * can input a whole word first before the search is started.
	 */
	protected class SuggestRequestTimer extends Timer {

		/**
		 * Set by stop so that a search already started cannot deliver its results afterwards;
		 * cancel alone only prevents a run that has not begun.
		 */
		private boolean _stopped = false;
		private final Request _request;
		private final Callback _callback;

		public SuggestRequestTimer(final Request request, final Callback callback) {

			this._request = request;
			this._callback = callback;
		}

		@Override
		public void run() {

			// Only the query string is normalized; the original Request is still passed on
			// unchanged.
			final String normalizedQuery = StringUtil.normalizeSearch(_request.getQuery());

			search(_request, normalizedQuery, new Callback() {

				@Override
				public void onSuggestionsReady(final Request request, final Response response) {

					// Results for a superseded request are dropped here, so search implementations
					// need not check for this themselves.
					if (!_stopped) {
						_callback.onSuggestionsReady(request, response);
					}
				}
			});
		}

		public void stop() {

			_stopped = true;
			super.cancel();
		}
	}

	protected abstract void search(Request request, String normalizedQuery, final Callback callback);

	/**
	 * A callback class for handling the result of a search.
	 */
	protected final class SearchResultCallback implements AsyncCallback<List<T>> {

		private final String _normalizedQuery;
		private final Request _request;
		private final Callback _callback;

		protected SearchResultCallback(final String normalizedQuery, final Request request, final Callback callback) {

			this._normalizedQuery = normalizedQuery;
			this._request = request;
			this._callback = callback;
		}

		@Override
		public void onSuccess(final List<T> result) {

			LoggingUtil.debug("ServerSideSuggestOracle", "got " + result.size() + " results: " + result);

			// Formatting can drop candidates, so the response may hold fewer entries than the
			// server returned.
			final Response response = new Response(convertToFormattedSuggestions(_normalizedQuery, result));
			_callback.onSuggestionsReady(_request, response);
		}

		/**
		 * Failures are swallowed, so the suggest callback gets no response for that query.
		 */
		@Override
		public void onFailure(final Throwable caught) {

			// ignore
		}
	}

	/**
	 * Builds one suggestion per matching candidate. The display string is the HTML of an itemInfo
	 * panel around the highlighted name, and the replacement string comes from the subclass.
	 */
	private List<U> convertToFormattedSuggestions(final String query, final List<T> candidates) {

		final List<U> suggestions = Lists.newArrayListWithCapacity(candidates.size());
		for (final T data : candidates) {
			final String replacementString = getReplacementStringFromDataSuggestion(data);
			final FlowPanel itemInfo = new FlowPanel();
			itemInfo.addStyleName("itemInfo");

			if (_additionalItemInfoStyleClass != null) {
				itemInfo.addStyleName(_additionalItemInfoStyleClass);
			}

			try {
				final String locatedName = getLocatedName(query, replacementString);
				final FlowPanel locatedNamePanel = new FlowPanel();
				locatedNamePanel.add(new HTML(locatedName));
				itemInfo.add(locatedNamePanel);
				// itemInfo.toString() gives the panel's outer HTML, which becomes the display
				// string; isDisplayStringHTML returning true keeps it from being escaped.
				suggestions.add(createSuggestion(itemInfo.toString(), replacementString, data));
			}
			catch (final SuggestionNotMatchQueryException e) {
				// skip this suggestion
			}
		}

		return suggestions;
	}

	/**
	 * Wraps each non-overlapping occurrence of the normalized query in the normalized suggestion
	 * with strong tags, escapes the text in between, and throws if there is no occurrence.
	 * Positions from the normalized strings cut the original suggestString, and the match length
	 * comes from the unnormalized queryString. E.g. the query 'an' on 'Banana' gives
	 * 'B<strong>an</strong><strong>an</strong>a'.
	 */
	protected String getLocatedName(final String queryString, final String suggestString) throws SuggestionNotMatchQueryException {

		int index = 0;
		int cursor = 0;

		final String query = StringUtil.normalizeSearch(queryString);
		final String normalizedSuggestion = StringUtil.normalizeSearch(suggestString);
		final StringBuilder locatedName = new StringBuilder();
		while (true) {
			index = normalizedSuggestion.indexOf(query, index);
			if (index == -1) {
				// For a non-empty query, cursor is still 0 only when nothing matched, because even
				// a match at position 0 moves cursor past it.
				if (cursor == 0) {
					throw new SuggestionNotMatchQueryException();
				}
				final String end = escapeText(suggestString.substring(cursor));
				locatedName.append(end);
				break;
			}

			final int endIndex = index + queryString.length();
			final String part1 = escapeText(suggestString.substring(cursor, index));
			final String part2 = escapeText(suggestString.substring(index, endIndex));

			cursor = endIndex;
			locatedName.append(part1).append("<strong>").append(part2).append("</strong>");

			// Searching resumes after the match, so matches never overlap, e.g. 'aa' in 'aaa' is
			// bolded once and the last 'a' is left plain.
			index = endIndex;
		}

		return locatedName.toString();
	}

	public void setAdditionalItemInfoStyleClass(final String additionalItemInfoStyleClass) {

		_additionalItemInfoStyleClass = additionalItemInfoStyleClass;
	}

	/**
	 * Creates the concrete suggestion from the formatted display HTML, the replacement string and
	 * the original result item.
	 */
	protected abstract U createSuggestion(String displayString, String replacementString, T data);

	/**
	 * Escapes the text by setting it on an unattached HTML widget with setText and reading it back
	 * with getHTML.
	 */
	protected String escapeText(final String escapeMe) {

		final HTML convertMe = new HTML();
		convertMe.setText(escapeMe);
		return convertMe.getHTML();
	}

	@Override
	public void requestSuggestions(final Request request, final Callback callback) {

		// Stopping the previous timer first means a query typed within 250 ms of the last one
		// replaces it before it is searched.
		cancelSuggestionRequest();
		_timer = new SuggestRequestTimer(request, callback);
		_timer.schedule(QUERY_DELAY);
	}

	public void cancelSuggestionRequest() {

		if (_timer != null) {
			_timer.stop();
			_timer = null;
		}
	}

	@Override
	public boolean isDisplayStringHTML() {

		return true; // this is kind of irrelevant, because we generate the
						// display strings ourselves, but if this returns true,
						// then the placeholder text will be displayed without
						// escaping, which is intended
	}

	/**
	 * Gives the text put into the box when a suggestion is chosen; it is also the string matched
	 * against the query, so candidates that do not contain the query are not shown.
	 */
	protected abstract String getReplacementStringFromDataSuggestion(T data);
}
