/*
 * Shows a message or widget inline in one of four styles (error, warning, success, info) and can
 * hide itself after a delay that grows with the word count. The content setters store that count
 * in _words, which showAndHideAfterDelay reads when it schedules a fresh timer. show and hide
 * cancel any pending timer so that a delayed hide cannot override them. displayErrorMessages fills
 * the widget from the validation errors bound to one field.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.LabelWithLinebreaks;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.common.shared.util.StringUtil;

import java.util.Collection;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An inline information widget with multiple "themes" that can hide itself after a delay.
 */
public class InlineFeedbackWidget extends Composite {

	public static final int HIDE_DELAY = 5000;
	/**
	 * Assumed words per minute, so each word adds 60000 / READING_RATE = 600 ms to HIDE_DELAY.
	 */
	private static final int READING_RATE = 100;

	public enum InlineType {
		ERROR("error"),
		WARNING("warning"),
		SUCCESS("success"),
		INFO("info");

		/**
		 * CSS class name that is added to the widget while this type is active.
		 */
		public final String _stylename;

		private InlineType(String style) {
			this._stylename = style;
		}
	}

	@UiTemplate("templates/InlineFeedbackWidget.ui.xml")
	interface InlineErrorWidgetUiBinder extends UiBinder<HTMLPanel, InlineFeedbackWidget> {
	}

	private static final InlineErrorWidgetUiBinder UIBINDER = GWT.create(InlineErrorWidgetUiBinder.class);
	@UiField
	FlowPanel _content;

	private Timer _timer;
	private int _words = 0;

	public InlineFeedbackWidget() {
		super();

		initWidget(UIBINDER.createAndBindUi(this));

		// Starts hidden. The constructors that take a visible flag apply it after setting the
		// type.
		setVisible(false);
	}

	public InlineFeedbackWidget(final Widget content, final int words) {
		this();
		setContent(content, words);
	}

	public InlineFeedbackWidget(final String message) {
		this();
		setMessage(message);
	}

	public InlineFeedbackWidget(final Widget content, final int words, final InlineType type, final boolean visible) {
		this(content, words);
		setType(type);
		setVisible(visible);
	}

	public InlineFeedbackWidget(final String message, final InlineType type, final boolean visible) {
		this(message);
		setType(type);
		setVisible(visible);
	}

	public InlineFeedbackWidget(final InlineType type, final boolean visible) {
		this();
		setType(type);
		setVisible(visible);
	}

	public void setType(final @Nonnull InlineType type)
	{
		// All four type classes are removed first, so at most one type style is set at a time.
		// setType does not change visibility.
		removeAllTypeStyles();
		addStyleName(type._stylename);
	}

	private void removeAllTypeStyles()
	{
		for(InlineType type : InlineType.values())
		{
			removeStyleName(type._stylename);
		}
	}

	public void showAndHideAfterDelay()
	{
		setVisible(true);

		// Cancelling and replacing the timer restarts the countdown, so repeated calls extend the
		// display instead of hiding at the earlier deadline.
		if( _timer != null)
		{
			_timer.cancel();
		}

		// For 20 words the delay is 5000 + 20*60*1000/100 = 17000 ms. With a word count of 0 it is
		// HIDE_DELAY alone.
		_timer = new Timer() {
			@Override
			public void run()
			{
				setVisible(false);
			}
		};

		// calculate display time depending on word count
		_timer.schedule( HIDE_DELAY + _words*60*1000/READING_RATE );
	}

	public void show(final @Nonnull String message, final @Nonnull InlineType type) {
		setMessage(message);
		show(type);
	}

	/**
	 * Cancels any pending delayed hide, so the widget stays visible until hide is called.
	 */
	public void show() {
		if( _timer != null)
		{
			_timer.cancel();
		}

		setVisible(true);
	}

	public void show(final @Nonnull InlineType type) {
		if( _timer != null)
		{
			_timer.cancel();
		}

		setType(type);
		setVisible(true);
	}

	public void hide() {
		if( _timer != null)
		{
			_timer.cancel();
		}
		setVisible(false);
	}

	public void showAndHideAfterDelay(final Widget content, final int words)
	{
		setContent(content, words);
		showAndHideAfterDelay();
	}

	/**
	 * set the content and corresponding word count
	 *
	 * @param content
	 * @param words
	 */
	public void setContent(final Widget content, final int words)
	{
		_content.clear();
		_content.add(content);
		// The count is used only by showAndHideAfterDelay to lengthen the display time. The widget
		// itself is not inspected, so callers must supply the count.
		_words = words;
	}

	public void showAndHideAfterDelay(final Widget content,
	                                  final InlineType type,
	                                  final int words)
	{
		setType(type);
		showAndHideAfterDelay(content, words);
	}

	public void showAndHideAfterDelay(final String message)
	{
		setMessage(message);
		showAndHideAfterDelay();
	}

	public void showAndHideAfterDelay(final String message, final InlineType type)
	{
		setType(type);
		showAndHideAfterDelay(message);
	}

	public void setMessage(final String message)
	{
		// The word count of the text drives the auto-hide delay. The text is shown in a label that
		// keeps its line breaks.
		final int words = StringUtil.countWords(message);
		setContent(new LabelWithLinebreaks(message), words);
	}

	/**
	 * show the errors as given in the map for the field with the given id
	 * @param fieldId the id of the field we are interested in
	 * @param errors the error information as bound to the model
	 */
	public void displayErrorMessages(@Nonnull final String fieldId, @Nullable final Map<String, Collection<ValidationError>> errors)
	{
		// Hidden first, so a null map or a field without errors leaves the widget hidden.
		setVisible(false);

		if(errors != null)
		{
			final Collection<ValidationError> errorList = errors.get(fieldId);
			if (errorList != null && !errorList.isEmpty()) {
				StringBuilder sb = new StringBuilder();
				for (final ValidationError error : errorList) {
					// Each error message is passed through I18nMediator.resolveMessage and
					// appended directly, with no separator between messages.
					sb.append(I18nMediator.resolveMessage(error.getMessage()));
				}
				this.setVisible(true);
				this.setMessage(sb.toString());
			}
		}
	}
}
