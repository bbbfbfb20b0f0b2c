package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.PopupPanel;

/**
 * Currently an adaption of {@link PopupPanel}. It is needed to implement {@link NoActionCloseCallback} interface.
 */
public class JCPopupPanel extends PopupPanel implements NoActionCloseCallback {

	public interface HidePopupCallback {

		public void hide();

	}

	public JCPopupPanel() {
		this(false);
	}

	public JCPopupPanel(final boolean autoHide) {
		this(autoHide, false);
	}

	/**
	 * Adds the "jcPopupPanel" style to every instance for shared styling.
	 */
	public JCPopupPanel(final boolean autoHide, final boolean modal) {
		super(autoHide, modal);
		this.addStyleName("jcPopupPanel");
		
	}
	
	@Override
	public void hideWithoutAction() {
		hide();
	}
}
