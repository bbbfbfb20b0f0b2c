package de.braretix.onx.common.presentation.client;

import com.google.gwt.user.client.ui.SuggestOracle;

import javax.annotation.Nonnull;

/**
 * A suggestion returned by the
 * {@link ServerSideSuggestOracle} SuggestOracle.
 * <p>
 * Implements the {@link SuggestOracle.Suggestion} interface by adding a displayString to the given values.
 * </p>
 */
public class DataSuggestion<T> implements SuggestOracle.Suggestion {
   /**
    * Display string is handed out as unescaped HTML, so callers must escape any user text before
    * passing it in.
    */
   private final String _displayString;
   private final String _replacementString;
   private final String _originalQuery;
   private final T _data;

   /**
    * @param originalQuery
    *           the query string for which this suggestion was looked up.
    * @param data
    *           additional data about the suggestion.
    */
   public DataSuggestion(final String replacementString, final String displayString, @Nonnull final String originalQuery, final T data) {
      _replacementString = replacementString;
      _displayString = displayString;
      // Kept so the suggestion can be related back to the query it answered, even after the text
      // box has changed.
      _originalQuery = originalQuery;
      _data = data;
   }

   /**
    * Gets the display string.
    * <p>
    * This represents HTML, which is not escaped.
    * </p>
    *
    * @return the display string.
    */
   @Override
   public String getDisplayString() {
      return _displayString;
   }

   /**
    * The string to put into the text box when the suggestion is made.
    *
    * @return the replacement string.
    */
   @Override
   public final String getReplacementString() {
      return _replacementString;
   }

   @Nonnull
   public String getOriginalQuery() {
      return _originalQuery;
   }

   public T getData() {
      return _data;
   }
}
