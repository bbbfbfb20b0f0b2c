package de.braretix.onx.person.shared.model.startpage;

import de.braretix.onx.container.shared.model.EntityTeaserStartpageComponent;
import de.braretix.onx.person.shared.model.BirthdaysStartpageComponent;
import de.braretix.onx.person.shared.model.TopNewsStartpageComponent;
import de.braretix.onx.workstream.shared.model.WorkstreamStartpageComponent;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * One box of the personal start page; the client turns each kind into its widget through a
 * {@link Visitor}.
 */
public abstract class StartpageComponent implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Handles each kind of start page component.
	 *
	 * @param <T> the result
	 */
	public interface Visitor<T> {

		/** A slot without component. */
		T visitEmpty();

		/**
		 * Each subtype's accept picks its own overload. A new kind of component needs a new method
		 * here, and then every visitor must handle it.
		 */
		T visit(@Nonnull WorkstreamStartpageComponent component);

		T visit(@Nonnull EntityTeaserStartpageComponent component);

		T visit(@Nonnull BirthdaysStartpageComponent component);

		T visit(@Nonnull TopNewsStartpageComponent component);
	}

	/**
	 * Calls the visitor's method of this kind.
	 */
	public abstract <T> T accept(@Nonnull Visitor<T> visitor);
}
