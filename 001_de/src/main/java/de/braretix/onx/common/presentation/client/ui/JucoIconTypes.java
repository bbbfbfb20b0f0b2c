package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.constants.IconType;

/**
 * The icons of the project's common actions.
 */
public final class JucoIconTypes {

	/** Adds an item. */
	public static final IconType ADD = IconType.PLUS;

	/** Shows all items. */
	public static final IconType ALL = IconType.LIST;

	/** Deletes an item. */
	public static final IconType DELETE = IconType.TRASH;

	/**
	 * Constants only. Changing an icon here changes every use of it.
	 */
	private JucoIconTypes() {
	}
}
