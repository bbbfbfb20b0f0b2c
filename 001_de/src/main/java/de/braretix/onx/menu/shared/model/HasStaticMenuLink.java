package de.braretix.onx.menu.shared.model;

import javax.annotation.Nonnull;

/**
 * A menu link that stands for one of the predefined menu entries.
 */
public interface HasStaticMenuLink {

	/**
	 * Never null: the predefined entry this link stands for.
	 */
	@Nonnull
	StaticMenuLink getStaticMenuLink();
}
