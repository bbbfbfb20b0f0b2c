package de.braretix.onx.common.presentation.client.ui;

import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;
import com.google.gwt.event.dom.client.BlurEvent;
import com.google.gwt.event.dom.client.BlurHandler;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.dom.client.KeyPressHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.ValueBoxBase;

import de.braretix.onx.common.shared.util.StringUtil;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Should a word contain other words, it is unfortunately alienating, when this is discovered by a browsers automatic suggestion box. This is
 * clearly not desired in example for usernames.
 */
public abstract class AntiSuggestHandler implements ChangeHandler, KeyDownHandler, KeyUpHandler, KeyPressHandler, FocusHandler, BlurHandler {
  /**
   * WHITE means allowed, BLACK means found by a search, SEARCHED means a request was started but
   * has not been resolved yet.
   */
  private enum AntiSuggestState {
    WHITE, BLACK, SEARCHED
  }
  private final Map<String, AntiSuggestState> _stateMap = Maps.newHashMap();
  private final ValueBoxBase<?> _field;
  private boolean _active = true;

  public AntiSuggestHandler(final @Nonnull ValueBoxBase<?> field) {
    // With no explicit list, only the normalized empty input is whitelisted, so an empty field
    // never starts a search.
    this(field, ImmutableSet.of(""));
  }

  public AntiSuggestHandler(final @Nonnull ValueBoxBase<?> field, final @Nonnull Iterable<String> initialWhiteList) {
    _field = field;
    for (final String w : initialWhiteList) {
      _stateMap.put(normalize(w), AntiSuggestState.WHITE);
    }
  }

  @SuppressWarnings("boxing")
  @Override
  public final void onChange(final ChangeEvent event) {
    onChangeNameField();
  }

  @SuppressWarnings("boxing")
  @Override
  public final void onBlur(final BlurEvent event) {
    onChangeNameField();
  }

  @SuppressWarnings("boxing")
  @Override
  public final void onFocus(final FocusEvent event) {
    onChangeNameField();
  }

  @SuppressWarnings("boxing")
  @Override
  public final void onKeyPress(final KeyPressEvent event) {
    onChangeNameField();
  }

  @SuppressWarnings("boxing")
  @Override
  public final void onKeyUp(final KeyUpEvent event) {
    onChangeNameField();
  }

  @SuppressWarnings("boxing")
  @Override
  public final void onKeyDown(final KeyDownEvent event) {
    onChangeNameField();
  }

  @SuppressWarnings("boxing")
  private void onChangeNameField() {
    if (_active) {
      final String text = _field.getText();
      final String normalized = normalize(text);
      // All keys are normalized, so texts differing only in what normalize drops share one state.
      final AntiSuggestState state = _stateMap.get(normalized);
      if (state != null) {
        switch (state) {
          case BLACK:
            showFoundWarning(text);
            break;
          case WHITE:
            removeFoundWarning();
            break;
          default:
            break;
        }
      } else {
        // Marking the text as SEARCHED before the request stops every further key event on the
        // same text from starting another search.
        _stateMap.put(normalized, AntiSuggestState.SEARCHED);
        search(normalized, new AsyncCallback<Iterable<String>>() {

          // On failure the entry stays SEARCHED, so that text is not searched again by field
          // events and shows no warning change.
          @SuppressWarnings("synthetic-access")
          @Override
          public void onFailure(final Throwable caught) {
            // nothing to do
          }

          @SuppressWarnings("synthetic-access")
          @Override
          public void onSuccess(final Iterable<String> result) {
            updateStates(normalized, result);

            // The field may have changed while the request ran, so the warning follows the current
            // text, not the text that was searched.
            final String text = _field.getText();
            final String normalized = normalize(text);
            if (_stateMap.get(normalized) == AntiSuggestState.BLACK) {
              showFoundWarning(text);
            } else {
              removeFoundWarning();
            }
          }
        });
      }
    }
  }

  private void updateStates(final @Nonnull String normalized, final @Nullable Iterable<String> result) {
    if (result != null) {
      for (final String suggest : result) {
        final String normalizedSuggest = normalize(suggest);
        // Whitelisted entries are never overwritten; every other suggestion, including SEARCHED
        // ones, becomes BLACK.
        if (_stateMap.get(normalizedSuggest) != AntiSuggestState.WHITE) {
          // if first whitelisted and then found several times, state was searched and thew it was blacklisted
          _stateMap.put(normalizedSuggest, AntiSuggestState.BLACK);
        }
      }
    }

    // The searched text turns WHITE unless this or an earlier result listed it, in which case
    // BLACK stays.
    if (_stateMap.get(normalized) != AntiSuggestState.BLACK) {
      // if blacklisted in a request with other normalized string as word, state was searched and then it was blacklisted
      _stateMap.put(normalized, AntiSuggestState.WHITE);
    }
  }

  /**
   * Checks, if search is allowed.
   * 
   * @param search
   *          search string
   * @param callback
   *          {@link AsyncCallback} to notify about the result
   */
  @SuppressWarnings("boxing")
  public void check(final @Nullable String search, final @Nonnull AsyncCallback<Boolean> callback) {
    if (_active) {
      final String normalized = normalize(search);
      final AntiSuggestState state = _stateMap.get(normalized);
      if (state != null) {
        switch (state) {
          case BLACK:
            callback.onSuccess(Boolean.FALSE);
            return;
          case WHITE:
            callback.onSuccess(Boolean.TRUE);
            return;
          // A SEARCHED entry gives no answer yet, so a new search is started so the callback is
          // always answered.
          case SEARCHED:
            // no direct return possible, since there is anyway a request running
            break;
        }
      }

      // nothing found yet or actually searched but not resolved until now.
      // start a new search - is immediately resolved in the most cases.
      search(normalized, new AsyncCallback<Iterable<String>>() {

        @SuppressWarnings("synthetic-access")
        @Override
        public void onFailure(final Throwable caught) {
          // back through search failed
          callback.onFailure(caught);
        }

        @Override
        public void onSuccess(final Iterable<String> result) {
          // The answer is true unless the result has blacklisted the searched text.
          updateStates(normalized, result);
          final AntiSuggestState state = _stateMap.get(normalized);
          callback.onSuccess(state != AntiSuggestState.BLACK);
        }
      });
    } else {
      // When inactive every search is allowed without a request.
      callback.onSuccess(Boolean.TRUE);
    }
  }

  /**
   * Creates normalized string from <code>text</code> for search requests.
   * 
   * @param text
   *          text to normalize
   * @return result string
   */
  protected @Nonnull String normalize(final @Nullable String text) {
    return StringUtil.normalizeSearch(text);
  }

  /**
   * Searches for entries containing <code>normalizedText</code>.
   * 
   * @param normalizedText
   *          normalized text
   * @param callback
   *          the {@link AsyncCallback} to notify, about result of back through call.
   */
  protected abstract void search(final @Nonnull String normalizedText, final @Nonnull AsyncCallback<Iterable<String>> callback);

  /**
   * Called, if the current word is not on the blacklist, removes the information image.
   */
  protected abstract void removeFoundWarning();

  /**
   * Called, if a word was found, that is on the blacklist, create an image or something which informs the user with a tooltip, about the found word.
   * 
   * @param text
   *          The blacklisted text
   */
  protected abstract void showFoundWarning(final @Nonnull String text);

  /**
   * Registers this anti-suggest handler to the field.
   */
  public final void register() {
    // All six events run the same check, so typing, pasting and focus changes are all noticed.
    _field.addChangeHandler(this);
    _field.addKeyDownHandler(this);
    _field.addKeyUpHandler(this);
    _field.addKeyPressHandler(this);
    _field.addFocusHandler(this);
    _field.addBlurHandler(this);
  }

  /**
   * Sets this handler active or delete it's operation.
   * 
   * @param active
   *          <code>true</code> to set in on active state, <code>false</code> to deactivate the operation.
   */
  public void setActive(final boolean active) {
    _active = active;
  }

  /**
   * Add a new whitelisted entry manually.
   * 
   * @param text
   *          The new whitelisted text
   */
  public void addToWhiteList(final @Nullable String text) {
    // This overrides any earlier BLACK or SEARCHED state for the normalized text.
    _stateMap.put(normalize(text), AntiSuggestState.WHITE);
  }
}
