/*
 * Builds one row of a wiki version list. The row has two radio buttons for choosing the versions
 * to compare, a link to the version and to the version it was restored from, the creation date and
 * time, the author, and restore and delete actions. Each action first asks for confirmation, then
 * calls the singleton WikiEditorMediator and asks the parent list to refresh on success. Compare
 * choices go straight to the parent widget. Within the row, checking one compare button disables
 * the other.
 */
package de.braretix.onx.wikieditor.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.github.gwtbootstrap.client.ui.Column;
import com.github.gwtbootstrap.client.ui.RadioButton;
import com.github.gwtbootstrap.client.ui.Row;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.presentation.client.ui.JucoIconTypes;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.wikieditor.presentation.client.WikiEditorMediator;
import de.braretix.onx.wikieditor.presentation.client.WikiVersionsHandler;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorConstants;
import de.braretix.onx.wikieditor.shared.i18n.WikiEditorMessages;
import de.braretix.onx.wikieditor.shared.model.WikiVersionBadge;

import javax.annotation.Nonnull;

public class WikiVersionBadgeWidget extends Row {

	/**
	 * Each button uses one group name shared by every row, so checking a first-compare button in
	 * one row unchecks it in the other rows.
	 */
	private static final String VERSION1_GROUP = "version1Group";

	private static final String VERSION2_GROUP = "version2Group";

	private static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;

	private static final WikiEditorConstants WIKI_EDITOR = I18nMediator.WIKI_EDITOR;

	private static final WikiEditorMessages WIKI_EDITOR_MSG = I18nMediator.WIKI_EDITOR_MSG;

	final WikiVersionsWidget _parent;

	final WikiVersionBadge _version;

	final RadioButton _versionSelect1 = new RadioButton(VERSION1_GROUP);

	final RadioButton _versionSelect2 = new RadioButton(VERSION2_GROUP);

	/**
	 * Restore runs only if the lock check calls back the handler passed to checkLock.
	 */
	final ClickHandler _restoreClickHandler = new ClickHandler() {

		@Override
		public void onClick(final ClickEvent unused) {
			// The version number is turned into a string for the message by concatenation with "".
			final ConfirmPopup pop = ConfirmPopup.makeConfirmPopup(WIKI_EDITOR_MSG.reallyRestore("" + _version.getVersion()), new ClickHandler() {

                @Override
                public void onClick(final ClickEvent clickEvent) {
                    WikiEditorMediator.getInstance().checkLock(_parent.getWikiEditorId(), new ClickHandler() {

                        @Override
                        public void onClick(final ClickEvent event) {
                            restore();
                        }
                    });
                }
            });
			pop.show();
		}

	};

	/**
	 * Deletes by version id after confirmation; on success the parent rebuilds its list, and
	 * failures use the callback's default handling.
	 */
	final ClickHandler _deleteClickHandler = new ClickHandler() {

		@Override
		public void onClick(final ClickEvent unused) {
			final ConfirmPopup pop = ConfirmPopup.makeConfirmPopup(WIKI_EDITOR_MSG.reallyDelete("" + _version.getVersion()), new ClickHandler() {

				@Override
				public void onClick(final ClickEvent clickEvent) {
					WikiEditorMediator.getInstance().deleteWikiVersion(_version.getId(), new ErrorHandlingAsyncCallback<Void>() {

						@Override
						public void handleSuccess(final Void result) {
							_parent.updateWikiVersionsWidget();
						}
					});
				}
			});
			pop.show();
		}

	};

    public WikiVersionBadgeWidget(@Nonnull final WikiVersionsWidget parent,
										  @Nonnull final WikiVersionBadge wikiPageVersion, @Nonnull final ClientFactory clientFactory) {
		_parent = parent;
		_version = wikiPageVersion;

		addStyleName("version-row");

		/* select column */
		final Column versionColumn = new Column(1);
		// Both buttons float left; select2 is added first, so it sits left of select1.
		_versionSelect1.addStyleName("pull-left");
		_versionSelect2.addStyleName("pull-left");
		versionColumn.add(_versionSelect2);
		versionColumn.add(_versionSelect1);
		add(versionColumn);

		/* version column */
		final Column versionPanel = new Column(5);
		versionPanel.add(WikiVersionsHandler.linkToVersion(_parent, _version));
		final Integer restoredVersion = _version.getRestoredVersion();
		// A null restoredVersion means the version was not a restore. Otherwise the row shows
		// "(restored from <link>)" made of three inline parts.
		if (restoredVersion != null) {
			Label l1 = new Label(" (" + WIKI_EDITOR.restoredFrom() + " ");
			l1.addStyleName("inline");
			versionPanel.add(l1);
			versionPanel.add(WikiVersionsHandler.linkToVersion(_parent, restoredVersion.intValue(), _version.getRestoredVersionId()));
			Label l2 = new Label(")");
			l2.addStyleName("inline");
			versionPanel.add(l2);
		}
		add(versionPanel);

		/* date column */
		DateTimeFormat dateFormat = DateTimeFormat.getFormat(BASIC.dateFormatFixedWidth());
		DateTimeFormat timeFormat = DateTimeFormat.getFormat(BASIC.timeFormatFixedWidth());
		add(new Column(3, new Widget[] {new Label(dateFormat.format(_version.getCreateDate()) + " | " + timeFormat.format(_version.getCreateDate()), false)}));

		/* person column */
		add(new Column(4, new Widget[] {PersonUtil.profileLink(_version.getAuthor(), clientFactory, PersonUtil.PopupOption.WITH_POPUP)}));

		/* actions */
		final Column actionColumn = new Column(2);
		// Also true when the parent has no wiki editor, which hides both actions.
		final boolean isCurrentVersion = _parent.getWikiEditor() == null || _parent.getWikiEditor().getCurrentVersion().getId().equals(_version.getId());

		// Restore needs WIKI_SAVE on the wiki editor; delete below needs WIKI_DELETE on the
		// version itself.
		if (!isCurrentVersion && _parent.getWikiEditor() != null && _parent.getWikiEditor().getMay().contains(StaticAction.WIKI_SAVE)) {
			actionColumn.add(new JCIconOnlyAnchor(IconType.SHARE, _restoreClickHandler, WIKI_EDITOR.restoreVersion()));
		}
		if (!isCurrentVersion && _version.getMay().contains(StaticAction.WIKI_DELETE)) {
			actionColumn.add(new JCIconOnlyAnchor(JucoIconTypes.DELETE, _deleteClickHandler, WIKI_EDITOR.deleteVersion()));
		}
		add(actionColumn);

		// Clicks report this row's version to the parent as the first or second comparison choice.
		_versionSelect1.addClickHandler(new ClickHandler() {

			@Override
            public void onClick(final ClickEvent unused) {
                _parent.setVersionCompare1(WikiVersionBadgeWidget.this._version);
            }
        });

        _versionSelect2.addClickHandler(new ClickHandler() {

			@Override
            public void onClick(final ClickEvent unused) {
                _parent.setVersionCompare2(WikiVersionBadgeWidget.this._version);
            }
        });

		// Sets the initial enable state from the buttons' current values.
		updateVersionRadioButtons();
	}

	private void restore() {
		WikiEditorMediator.getInstance().restoreVersion(_version.getId(), new ErrorHandlingAsyncCallback<Void>() {

			@Override
			public void handleSuccess(final Void result) {
				_parent.updateWikiVersionsWidget();
			}

		});
	}

	/**
	 * Stops one row from being both comparison choices. For example, if select1 is checked,
	 * select2 is disabled and select1 stays enabled; with neither checked, both are enabled.
	 */
	void updateVersionRadioButtons() {
		_versionSelect2.setEnabled(!_versionSelect1.getValue());
		_versionSelect1.setEnabled(!_versionSelect2.getValue());
	}

}
