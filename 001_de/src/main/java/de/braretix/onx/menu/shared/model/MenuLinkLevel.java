package de.braretix.onx.menu.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The place of a menu link in the menu tree: its depth (0 for the top) and how it shows its
 * children.
 */
public class MenuLinkLevel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final, so that GWT serialization can fill the fields through the no-argument
	 * constructor.
	 */
	private int _level;
	private ExpandStatus _expandStatus;

	/** For GWT serialization only. */
	protected MenuLinkLevel() {
	}

	/**
	 * The level is not checked, so a negative value is kept as given.
	 */
	public MenuLinkLevel(final int level, @Nonnull final ExpandStatus expandStatus) {
		_level = level;
		_expandStatus = expandStatus;
	}

	/** The depth in the menu tree, 0 for the top. */
	public int getLevel() {
		return _level;
	}

	@Nonnull
	public ExpandStatus getExpandStatus() {
		return _expandStatus;
	}

	@Override
	public String toString() {
		return "MenuLinkLevel[" + _level + ", " + _expandStatus + "]";
	}
}
