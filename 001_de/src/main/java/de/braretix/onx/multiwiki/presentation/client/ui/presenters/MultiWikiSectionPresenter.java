/*
 * Wraps one wiki section in a view that holds three child presenters: a text editor, a headline
 * editor and a role-visibility editor, all fed from the same section model. The constructor builds
 * the view, the editor and the children, then calls setSection, which pushes the model's text,
 * headline and roles into all three. cancelEditing, isDirty and getEditModel go through the same
 * three children. Dirtiness combines the children's flags with a missing id, and getEditModel
 * turns it into a changed or unchanged edit model. Move and delete clicks from the view are passed
 * on to an optional handler.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.presenters;

import com.ellebex.toro.client.event.GlobalEventManager;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Function;
import com.google.common.collect.ImmutableList;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.multiwiki.presentation.client.MultiWikiComponentFactory;
import de.braretix.onx.multiwiki.presentation.client.ui.views.MultiWikiSectionView;
import de.braretix.onx.multiwiki.shared.model.MultiWikiId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionChangedEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionClientModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionEditModel;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionId;
import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionUnchangedEditModel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiSectionPresenter implements MultiWikiSectionView.Presenter {

	/**
	 * Receives the move and delete actions of a section.
	 */
	@ParametersAreNonnullByDefault
	public interface MultiWikiSectionEditHandler {
		public void onMoveUp();

		public void onMoveDown();

		public void onDelete();
	}

	/**
	 * Lets a list of section presenters be mapped to edit models with Guava transforms; each apply
	 * runs getEditModel, so dirtiness is read when the transform is evaluated.
	 */
	public static final Function<MultiWikiSectionPresenter, MultiWikiSectionEditModel> TO_EDIT_MODEL = new Function<MultiWikiSectionPresenter, MultiWikiSectionEditModel>() {

		@Override
		public MultiWikiSectionEditModel apply(final MultiWikiSectionPresenter input) {
			return input.getEditModel();
		}
	};
	private final MultiWikiComponentFactory _componentFactory;
	private final MultiWikiSectionView _view;
	private final MultiWikiEditorPresenter _editorPresenter;
	private final EditorClientFactory _editorFactory;
	private final MultiWikiEditorPresenter.EditHandler _editHandler;
	/**
	 * Current edit permission; setEditable compares against it so the children are rebuilt only on
	 * a real change.
	 */
	private boolean _editable;
	private MultiWikiSectionHeadlinePresenter _headingPresenter;
	private MultiWikiSectionVisibilitiesPresenter _visibilitiesPresenter;
	private MultiWikiSectionEditHandler _multiWikiSectionEditHandler;
	private MultiWikiSectionClientModel _section;
	/**
	 * Stays null until showIn is called, which removeFromParent checks for.
	 */
	private HasWidgets.ForIsWidget _container;
	/**
	 * True hides the section content and shows a right-pointing chevron; false shows the content
	 * and a down chevron.
	 */
	private boolean _folded;
	private final ImmutableList<AuthorityModel> _availableRoles;

	public MultiWikiSectionPresenter(final MultiWikiComponentFactory componentFactory, final MultiWikiId multiWikiId, final EditorClientFactory editorFactory, final MultiWikiSectionClientModel section, final String editorToolbar, final MultiWikiEditorPresenter.EditHandler editHandler, final boolean mayEdit, final boolean folded, final ImmutableList<AuthorityModel> availableRoles) {

		_componentFactory = componentFactory;
		_availableRoles = availableRoles;

		_editHandler = editHandler;
		_editorFactory = editorFactory;

		_section = section;
		_editable = mayEdit;

		// The view must exist before setFolded, which writes to it, and before the editor and
		// children are placed in its containers.
		_view = _componentFactory.sectionView(this);
		this.setFolded(folded);

		_editorPresenter = componentFactory.editorPresenter(editorFactory, multiWikiId, section.getText(), editorToolbar, editHandler, _editable);
		_editorPresenter.showIn(_view.getEditorContainer());

		// The children read _section, _editable and _editHandler, so those fields must be assigned
		// before this call.
		initializeChildPresenters();

		// Re-applies the constructor's section so that all three children get their content
		// through the same path used for later updates.
		this.setSection(section);
	}

	private void initializeChildPresenters() {

		// Also called from setEditable, where it replaces both children; the new ones start from
		// the stored _section values, not from edits in progress.
		_headingPresenter = _componentFactory.sectionHeadlinePresenter(_editorFactory, _section.getHeadline(), _editable, _editHandler);
		_headingPresenter.showIn(_view.getHeadlineContainer());

		_visibilitiesPresenter = _componentFactory.sectionVisibilityPresenter(_editorFactory, _section.getSelectedRolesAllowedToRead(), _editable, _editHandler, _availableRoles);
		_visibilitiesPresenter.showIn(_view.getVisibilityContainer());
	}

	public void setSectionEditHandler(final MultiWikiSectionEditHandler multiWikiSectionEditHandler) {
		_multiWikiSectionEditHandler = multiWikiSectionEditHandler;
	}

	/**
	 * The container is kept so removeFromParent can take the view out again.
	 */
	public void showIn(final HasWidgets.ForIsWidget container) {
		_container = container;
		_container.add(_view);
	}

	@Override
	public void onFold() {
		this.setFolded(!_folded);
	}

	private void setFolded(final boolean fold) {
		_folded = fold;
		_view.setFoldIconType(_folded ? IconType.CHEVRON_RIGHT : IconType.CHEVRON_DOWN);
		_view.setContentVisible(!_folded);
	}

	public void cancelEditing() {
		_editorPresenter.onCancel();
		_headingPresenter.cancel();
		// Roles are reset by re-applying the stored section's roles, which also clears the
		// visibility presenter's dirty flag.
		_visibilitiesPresenter.setVisibilities(_section.getSelectedRolesAllowedToRead());
	}

	public void setSection(final MultiWikiSectionClientModel newSection) {
		_section = newSection;

		_editorPresenter.setContent(_section.getText());
		_headingPresenter.setHeadline(_section.getHeadline());
		_visibilitiesPresenter.setVisibilities(_section.getSelectedRolesAllowedToRead());
	}

	public void startEditing() {
		// Unfolds first so the headline editor is visible when editing starts.
		this.setFolded(false);
		_headingPresenter.edit();
	}

	/**
	 * A section without an id has never been saved, so it counts as dirty even with no edits, and
	 * getEditModel then sends its full content.
	 */
	public boolean isDirty() {
		//When the section was not persisted yet, it's definetly dirty
		return _section.getId() == null || _editorPresenter.isDirty() || _headingPresenter.isDirty() || _visibilitiesPresenter.isDirty();
	}

	@Nonnull
	public MultiWikiSectionEditModel getEditModel() {

		final boolean dirty = this.isDirty();
		// Example: a saved section where only the roles changed yields a changed model carrying
		// headline, text and roles together; an untouched saved section yields only its id.
		if (dirty) {
			return new MultiWikiSectionChangedEditModel(_section.getId(), _headingPresenter.getValue(), _editorPresenter.getContent(), ImmutableList.copyOf(_visibilitiesPresenter.getSelectedRoles()));
		} else {
			return new MultiWikiSectionUnchangedEditModel(_section.getId());
		}
	}

	@Nonnull
	public MultiWikiSectionClientModel getSection() {
		return _section;
	}

	@Nonnull
	public MultiWikiSectionId getId() {
		return _section.getId();
	}

	public void removeFromParent() {
		// No-op when showIn was never called.
		if (_container == null) {
			return;
		}
		_container.remove(_view);
	}

	@Override
	public void onMoveUp() {
		// View actions are dropped when no handler has been set through setSectionEditHandler.
		if (_multiWikiSectionEditHandler != null) {
			_multiWikiSectionEditHandler.onMoveUp();
		}
	}

	@Override
	public void onMoveDown() {
		if (_multiWikiSectionEditHandler != null) {
			_multiWikiSectionEditHandler.onMoveDown();
		}
	}

	@Override
	public void onDelete() {
		if (_multiWikiSectionEditHandler != null) {
			_multiWikiSectionEditHandler.onDelete();
		}
	}

	public void setEditable(final boolean editable) {
		// An equal value returns early, so the children are not rebuilt.
		if (_editable == editable) {
			return;
		}
		_editable = editable;
		_editorPresenter.setEditable(editable);
		this.initializeChildPresenters();
	}

	public void setMoveUpEnabled(final boolean enabled) {
		_view.setMoveUpEnabled(enabled);
	}

	public void setMoveDownEnabled(final boolean enabled) {
		_view.setMoveDownEnabled(enabled);
	}

	public void setMoveActionsVisible(final boolean visible) {
		_view.setMoveActionsVisible(visible);
	}

	public void setDeleteEnabled(final boolean enabled) {
		_view.setDeleteEnabled(enabled);
	}

	public void setDeleteActionVisible(final boolean visible) {
		_view.setDeleteActionVisible(visible);
	}

	public void scrollTo() {
		// Unfolds before scrolling so the content is laid out; the view is passed null as the
		// target, then the global scroll adjustment event is fired with 0.
		this.setFolded(false);
		_view.openParentsAndScrollTo(null);
		GlobalEventManager.getInstance().fireAdjustEntityScrollPosition(0);
	}

	public void scrollTo(final int headingPosition) {
		this.setFolded(false);
		final Element headingElement = _view.getHeadingElement(headingPosition);
		// When the view finds no element at this heading position, nothing scrolls and no event
		// fires, but the section is still left unfolded.
		if (headingElement != null) {
			_view.openParentsAndScrollTo(headingElement);
			GlobalEventManager.getInstance().fireAdjustEntityScrollPosition(0);
		}
	}

	@Override
	public void openSection() {
		this.setFolded(false);
	}

	public void editContent(@Nullable final Runnable callback) {
		_editorPresenter.startEditing(callback);
	}

	public void focus() {
		_editorPresenter.focus();
	}
}
