package de.braretix.onx.common.presentation.client.ui;

/**
 * A {@link JustBasePageImpl} whose content takes the whole width of the page.
 */
public class JustPageExpanded extends JustBasePageImpl {

	public JustPageExpanded() {
		super();
		// The only change from JustBasePageImpl: the content spans the full page width.
		setContentExpanded(true);
	}
}
