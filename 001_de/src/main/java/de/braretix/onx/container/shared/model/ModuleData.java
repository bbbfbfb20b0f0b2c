package de.braretix.onx.container.shared.model;

import java.io.Serializable;

/**
 * The content a component shows (the albums of an album component, the text of an editor, ...);
 * each kind of component has its own class.
 */
public interface ModuleData extends Serializable {
}
