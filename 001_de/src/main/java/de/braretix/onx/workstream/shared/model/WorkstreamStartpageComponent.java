package de.braretix.onx.workstream.shared.model;

import de.braretix.onx.person.shared.model.startpage.StartpageComponent;

import javax.annotation.Nonnull;

/**
 * The box of the start page with the news stream.
 */
public class WorkstreamStartpageComponent extends StartpageComponent {

	private static final long serialVersionUID = 1L;

	@Override
	public <T> T accept(@Nonnull final Visitor<T> visitor) {
		// Double dispatch that picks the visitor's overload for this box type.
		return visitor.visit(this);
	}
}
