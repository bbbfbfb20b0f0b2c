package de.braretix.onx.person.shared.model;

import de.braretix.onx.common.shared.model.StartpageId;
import de.braretix.onx.person.shared.model.startpage.StartpageComponent;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The box of the start page with the top news of a start page.
 */
public class TopNewsStartpageComponent extends StartpageComponent {

	private static final long serialVersionUID = 1L;

	private StartpageId _startPageId;

	/** For GWT serialization only. */
	protected TopNewsStartpageComponent() {
	}

	/**
	 * A null start page is allowed here.
	 */
	public TopNewsStartpageComponent(@Nullable final StartpageId startPageId) {
		_startPageId = startPageId;
	}

	/** The start page whose top news are shown, null for none (the box is then left out). */
	@CheckForNull
	public StartpageId getStartPageId() {
		return _startPageId;
	}

	@Override
	public <T> T accept(@Nonnull final Visitor<T> visitor) {
		// Dispatches on this type: the compiler picks visit(TopNewsStartpageComponent) for this.
		return visitor.visit(this);
	}
}
