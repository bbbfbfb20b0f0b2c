package de.braretix.onx.contentbuttons.shared.model;

import de.braretix.onx.container.shared.model.ModuleData;

/**
 * The data of the content buttons module of an entity page: whether it offers the button to the
 * entity's subpages.
 */
public class ContentButtonsModuleData implements ModuleData {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final, so that GWT serialization can set it after the protected constructor. It stays
	 * false until it is set.
	 */
	private boolean _showSubpages;

	/** For GWT serialization only. */
	protected ContentButtonsModuleData() {
	}

	/**
	 * @param showSubpages whether the entity has subpages the user may see
	 */
	public ContentButtonsModuleData(final boolean showSubpages) {
		_showSubpages = showSubpages;
	}

	/** Whether the module offers the button to the entity's subpages. */
	public boolean showSubpages() {
		return _showSubpages;
	}
}
