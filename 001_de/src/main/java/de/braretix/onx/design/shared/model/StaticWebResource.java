/*
 * Fixed web resource groups of the webapp, each pairing a group name with its type; the group name
 * also forms element ids, such as "juco-css" for the main stylesheet's link.
 */
package de.braretix.onx.design.shared.model;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public enum StaticWebResource implements WebResource {

	JUCO_MAIN_CSS("juco", WebResourceType.CSS),
	ENTITY_PRINT_PREVIEW_CSS("entity-print-preview", WebResourceType.CSS),
	ENTITY_PRINT_PREVIEW_JS("entity-print-preview-js", WebResourceType.JS),
	LIBRARIES_JS("libraries", WebResourceType.JS);

	private final String _groupName;
	private final WebResourceType _type;

	private StaticWebResource(final String groupName, final WebResourceType type) {
		_groupName = groupName;
		_type = type;
	}

	@Override
	public String getGroupName() {
		return _groupName;
	}

	@Override
	public WebResourceType getType() {
		return _type;
	}
}
