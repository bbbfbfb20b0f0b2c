package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Composite;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * A close icon used for closing popups.
 */
@ParametersAreNonnullByDefault
public class JCClosePopupIcon extends Composite {

	private static final String DIALOGBOX_CLOSE_CSS_CLASS = "close";

	/**
	 * This close icon uses the default icon size.
	 */
	public JCClosePopupIcon(final NoActionCloseCallback callback) {
		this(callback, IconSize.DEFAULT);
	}

	public JCClosePopupIcon(final NoActionCloseCallback callback, final IconSize size) {
		super();
		initWidget(new JCCloseIconAnchor(callback, size));
	}

	/**
	 * Adds the given style name in addition to {@link #DIALOGBOX_CLOSE_CSS_CLASS}.
	 *
	 * @see #JCClosePopupIcon(NoActionCloseCallback)
	 */
	public JCClosePopupIcon(final NoActionCloseCallback callback, final String additionalCss) {
		this(callback);
		addStyleName(additionalCss);
	}

	@ParametersAreNonnullByDefault
	private static final class JCCloseIconAnchor extends JCIconOnlyAnchor implements ClickHandler {
		private final NoActionCloseCallback _callback;

		private JCCloseIconAnchor(final NoActionCloseCallback callback, final IconSize size) {
			super(IconType.REMOVE);
			setIconSize(size);
			addClickHandler(this);
			_callback = callback;
			// Calls super directly because the override below would add the close class twice.
			super.setStyleName(DIALOGBOX_CLOSE_CSS_CLASS);
		}

		// keeps the close style when the style name gets replaced
		@Override
		public void setStyleName(final String style) {
			// Always restores the close class first, so replacing the style name never removes it;
			// the given style is then added on top.
			super.setStyleName(DIALOGBOX_CLOSE_CSS_CLASS);
			addStyleName(style);
		}

		@Override
		public void onClick(final ClickEvent event) {
			_callback.hideWithoutAction();
		}
	}
}
