package de.braretix.gwt.user.client.ui;

import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.Composite;

import javax.annotation.Nonnull;

/**
 * An icon that copies a text to the clipboard; {@link #handleCopyToClipboard()} does the same without a click.
 */
public class CopyToClipboardIcon extends Composite {

	/**
	 * Gives the text to copy at the moment of the copy.
	 */
	public interface TextProvider {

		@Nonnull
		String getText();
	}

	/**
	 * The address of the current page.
	 */
	public static final TextProvider COPY_ADDRESS_TEXT_PROVIDER = new TextProvider() {
		@Override
		public String getText() {
			// Read at copy time, so this gives the address at the click, not at construction.
			return Window.Location.getHref();
		}
	};

	private final TextProvider _textProvider;

	private final String _copiedMessage;

	/**
	 * @param tooltip the title of the icon
	 * @param copiedMessage what was copied, shown after the copy
	 */
	public CopyToClipboardIcon(@Nonnull final TextProvider textProvider, @Nonnull final String tooltip,
			@Nonnull final String copiedMessage) {
		_textProvider = textProvider;
		_copiedMessage = copiedMessage;
		final IconAnchor icon = new IconAnchor();
		icon.setIcon(IconType.COPY);
		icon.setTitle(tooltip);
		// Click and direct calls share one path.
		icon.addClickHandler(event -> handleCopyToClipboard());
		initWidget(icon);
		setStyleName("copy-to-clipboard-icon");
	}

	/**
	 * Copies the provider's text; where the browser gives no clipboard access, the text is shown to be copied by
	 * hand.
	 */
	public void handleCopyToClipboard() {
		final String text = _textProvider.getText();
		// False only where the browser has no Clipboard API; the prompt then shows the text to
		// copy by hand, titled with the message.
		if (!copy(text, _copiedMessage)) {
			Window.prompt(_copiedMessage, text);
		}
	}

	/**
	 * Returns true as soon as writeText has been started. The toast follows only if the write
	 * succeeds and $wnd.$.toast exists.
	 */
	private static native boolean copy(String text, String copiedMessage) /*-{
		var clipboard = $wnd.navigator && $wnd.navigator.clipboard;
		if (!clipboard || !clipboard.writeText) {
			return false;
		}
		clipboard.writeText(text).then(function() {
			if ($wnd.$ && $wnd.$.toast) {
				$wnd.$.toast(copiedMessage);
			}
		});
		return true;
	}-*/;
}
