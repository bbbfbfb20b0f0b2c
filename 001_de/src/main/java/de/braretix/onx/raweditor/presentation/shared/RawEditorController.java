/*
 * GWT RPC interface for raw-editor saves, mapped to the "/raweditor" path, with a list of the
 * raw-editor component types.
 */
package de.braretix.onx.raweditor.presentation.shared;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.component.StaticComponentType;
import de.braretix.onx.raweditor.shared.model.RawEditorId;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping(RawEditorController.URL)
public interface RawEditorController extends RemoteService {
	/**
	 * Holds four component types in a fixed order.
	 */
	public final static ImmutableList<? extends ComponentType> RAW_EDITOR_COMPONENTS = ImmutableList.of(
			StaticComponentType.RAW_EDITOR1, StaticComponentType.RAW_EDITOR2, StaticComponentType.RAW_EDITOR3,
			StaticComponentType.RAW_EDITOR4);
	
	public final static String URL = "/raweditor";
	
	/**
	 * Implementations return the text as actually stored, which can differ from newText.
	 */
	RawInsertVersionResult insertVersion(RawEditorId id, String newText);
}
