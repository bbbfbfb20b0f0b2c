package de.braretix.onx.raweditor.shared.model;

import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.action.Action;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ModuleData;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The content of a raw editor component as the entity page shows it: the current text and what the
 * viewer may do with it.
 */
public class RawEditorVersion implements ModuleData {

	private static final long serialVersionUID = 1L;

	/**
	 * The fields are not final because GWT serialization fills them after the no-argument
	 * constructor.
	 */
	private RawEditorId _rawEditorId;
	private EntityId _parentId;
	private ComponentType _editorType;
	/**
	 * This may be null. The service fills it from the current version's text.
	 */
	private String _text;
	/**
	 * This holds RAWEDITOR_WRITE when the viewer may write the editor, and is empty otherwise.
	 */
	private ImmutableSet<Action> _may;

	/** For GWT serialization only. */
	protected RawEditorVersion() {
	}

	public RawEditorVersion(@Nonnull final RawEditorId rawEditorId, @Nonnull final EntityId parentId,
			@Nonnull final ComponentType editorType, @Nullable final String text, @Nonnull final ImmutableSet<Action> may) {
		_rawEditorId = rawEditorId;
		_parentId = parentId;
		_editorType = editorType;
		_text = text;
		_may = may;
	}

	@Nonnull
	public RawEditorId getRawEditorId() {
		return _rawEditorId;
	}

	/** The entity the editor is placed on. */
	@Nonnull
	public EntityId getParentId() {
		return _parentId;
	}

	/** The component (RAW_EDITOR1 to 4) the editor fills. */
	@Nonnull
	public ComponentType getEditorType() {
		return _editorType;
	}

	@CheckForNull
	public String getText() {
		return _text;
	}

	/**
	 * This changes only this object. Stored versions change only through
	 * RawEditorService.insertVersion.
	 */
	public void setText(final String text) {
		_text = text;
	}

	/** What the viewer may do with the editor. */
	@Nonnull
	public ImmutableSet<Action> getMay() {
		return _may;
	}
}
