/*
 * Keeps the list of roles allowed to read a section, shown as a label and, when editing is
 * allowed, as a list of options. Only names of authorities marked visible are kept:
 * setVisibilities filters its input against that set and stores the result as both the saved and
 * the current selection. Each option click rebuilds the current selection, updates the label and
 * reports through the edit handler. Dirty means the current list differs from the saved one, and
 * cancel restores the saved list.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.presenters;

import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.google.common.base.Joiner;
import com.google.common.base.Objects;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

import de.braretix.onx.common.presentation.client.ui.components.InlineEditView;
import de.braretix.onx.common.presentation.client.ui.components.MultipleOptionsInlineEditView;
import de.braretix.onx.common.presentation.client.ui.editor.EditorClientFactory;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.AuthorityModel;
import de.braretix.onx.person.shared.model.PersonRolesClientTranslation;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MultiWikiSectionVisibilitiesPresenter implements InlineEditView.Presenter {

	private final MultipleOptionsInlineEditView _view;
	/**
	 * Follows the user's clicks; the saved list below is the baseline from the last
	 * setVisibilities, and both start empty.
	 */
	private ImmutableList<String> _currentlySelectedRoles = ImmutableList.of();
	private ImmutableList<String> _savedSelectedRoles = ImmutableList.of();
	private final ImmutableList<AuthorityModel> _availableAuthorities;
	/**
	 * Names of visible authorities; when empty, showIn puts no widget in the slot.
	 */
	private final ImmutableSet<String> _allowedVisibleRoles;
	private final BasicMessages _basicMessages;
	private final BasicConstants _basicConstants;
	private final PersonRolesClientTranslation _roleTranslations;
	private final MultiWikiEditorPresenter.EditHandler _editHandler;

	public MultiWikiSectionVisibilitiesPresenter(final EditorClientFactory editorFactory, final ImmutableList<String> selectedRoles, final boolean mayEdit, final MultiWikiEditorPresenter.EditHandler editHandler, final PersonRolesClientTranslation roleTranslations, final BasicMessages basicMessages, final BasicConstants basicConstants, final ImmutableList<AuthorityModel> availableAuthorities) {

		_editHandler = editHandler;
		// The read-only view is chosen once here and cannot be switched later, which is why the
		// section presenter builds a new instance on an edit-permission change.
		_view = mayEdit ? editorFactory.getMultiWikiSectionVisibilitiesView(this) : editorFactory.getMultiOptionsReadOnlyView();
		_availableAuthorities = availableAuthorities;
		_allowedVisibleRoles = FluentIterable.from(_availableAuthorities)
											 .filter(AuthorityModel.IS_VISIBLE)
											 .transform(AuthorityModel.TO_NAME)
											 .toSet();
		_roleTranslations = roleTranslations;
		_basicMessages = basicMessages;
		_basicConstants = basicConstants;
		this.setVisibilities(selectedRoles);
		_view.showLabel();
	}

	public void showIn(final AcceptsOneWidget parent) {
		parent.setWidget(_allowedVisibleRoles.isEmpty() ? null : _view);
	}

	public void setVisibilities(final ImmutableList<String> selectedRoles) {
		// Example: selected [A, B, C] with visible set {A, C} gives [A, C]; input order and
		// duplicates are kept.
		final ImmutableList<String> visibleRoles = FluentIterable.from(selectedRoles).filter(Predicates.in(_allowedVisibleRoles)).toList();
		_savedSelectedRoles = ImmutableList.copyOf(visibleRoles);
		_currentlySelectedRoles = ImmutableList.copyOf(visibleRoles);

		// Options are cleared before initEditor adds them again, so repeated calls do not stack up
		// options.
		_view.clearOptions();

		this.initLabel(visibleRoles);
		this.initEditor(visibleRoles);

		_view.marksAsDirty(false);
		_view.showLabel();
	}

	private void initLabel(final ImmutableList<String> selectedRoles) {
		// An empty selection shows "-"; otherwise the roles are translated and joined with ", ".
		final String label = selectedRoles.isEmpty() ? _basicMessages.visibleForRoles("-") : _basicMessages.visibleForRoles(Joiner.on(", ").join(Iterables.transform(selectedRoles, _roleTranslations.translate())));
		_view.setLabel(label);
	}

	private void initEditor(final ImmutableList<String> selectedRoles) {

		_view.setEditorLabel(_basicMessages.visibleForRoles(""));

		for (final AuthorityModel model : _availableAuthorities) {

			if (!model.isVisible()) {
				continue;
			}

			final String role = model.getAuthority();
			final String label = _roleTranslations.getDisplayName(role);
			// Forced authorities are shown checked and locked with an info text, but they enter
			// _currentlySelectedRoles only if they were in the passed list.
			final boolean currentlySelected = model.isForced() || selectedRoles.contains(role);
			final boolean editable = !model.isForced();
			final String infoText = editable ? null : _basicConstants.listItemPanelRemoveNotPossibleText();
			_view.addOption(label, role, currentlySelected, editable, infoText, new MultipleOptionsInlineEditView.SelectionChangeHandler() {

				@Override
				public void handleSelectionChange(final boolean selected) {
					if (selected) {
						// Append does not check for duplicates, and deselecting removes every
						// occurrence. Example: saved [A, C], untick A then tick it again gives [C,
						// A], which counts as dirty.
						_currentlySelectedRoles = FluentIterable.from(_currentlySelectedRoles).append(role).toList();
					} else {
						_currentlySelectedRoles = FluentIterable.from(_currentlySelectedRoles).filter(Predicates.not(Predicates.equalTo(role))).toList();
					}
					handleChange();
				}
			});
		}
	}

	private void handleChange() {
		this.initLabel(_currentlySelectedRoles);
		// The view's dirty mark is recomputed on every change, so undoing a change by hand clears
		// it again.
		_view.marksAsDirty(this.isDirty());
		_editHandler.onChange();
	}

	@Override
	public void cancel() {
		// Rebuilds the options from the saved list, dropping clicks made since the last
		// setVisibilities.
		this.setVisibilities(_savedSelectedRoles);
		_view.showLabel();
	}

	@Override
	public void edit() {
		// The editor opens only when the handler's onEdit allows it.
		if (_editHandler.onEdit(null)) {
			_view.showEditor();
		}
	}

	@Override
	public void save() {
		blur();
	}

	@Override
	public void blur() {
		// Runs handleChange even with no change, so the edit handler is notified on every save or
		// blur.
		this.handleChange();
		_view.showLabel();
	}

	@Nonnull
	public ImmutableList<String> getSelectedRoles() {
		return _currentlySelectedRoles;
	}

	public boolean isDirty() {
		// Compares ordered lists, so the same roles in a different order count as a change.
		return !Objects.equal(_savedSelectedRoles, _currentlySelectedRoles);
	}
}
