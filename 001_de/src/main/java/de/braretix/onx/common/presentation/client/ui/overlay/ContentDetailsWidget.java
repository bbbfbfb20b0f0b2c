/*
 * A composite that shows one media content item. A caption carries the file-type icon, an in-place
 * editable title and an author subtitle. The widget also holds a like view, a comment list, a
 * type-specific editable panel, an info panel and an options popup menu. The constructor binds the
 * UiBinder template, wires likes and comments, and fills _editables from the title and the
 * editable content, then builds the menu. The menu's edit link switches every editable into edit
 * mode and shows the save button. saveTags writes each editable that is in edit mode and then runs
 * the caller's OnSave callback.
 */
package de.braretix.onx.common.presentation.client.ui.overlay;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.comments.presentation.client.ui.CommentListWidget;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.InPlaceEditLabel;
import de.braretix.onx.common.presentation.client.ui.InPlaceEditable;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.presentation.client.ui.JCNavWidget;
import de.braretix.onx.common.presentation.client.ui.JCPopupPanel;
import de.braretix.onx.common.presentation.client.ui.OptionsWidget;
import de.braretix.onx.common.presentation.client.ui.components.MediaCaption;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.JCMediaContent;
import de.braretix.onx.components.presentation.client.ui.ShowPopupUtils;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.like.presentation.client.presenter.LikePresenter;
import de.braretix.onx.like.presentation.client.ui.LikeViewJoiner;
import de.braretix.onx.like.presentation.client.ui.LikeViewLink;
import de.braretix.onx.like.presentation.client.ui.RecentLikersView;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.workstream.shared.i18n.WorkstreamMessages;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ContentDetailsWidget<T extends JCMediaContent<?>> extends Composite {

	/**
	 * Callback run after saveTags has saved the editables; NOOP suits callers that need nothing
	 * done afterwards.
	 */
	public static interface OnSave {

		static final OnSave NOOP = new OnSave() {

			@Override
			public void onSave() {
				// ignore
			}
		};

		void onSave();

	}

	@UiTemplate("templates/ContentDetailsWidget.ui.xml")
	interface ContentDetailsWidgetUiBinder extends UiBinder<HTMLPanel, ContentDetailsWidget<?>> {
	}

	private static final ContentDetailsWidgetUiBinder UIBINDER = GWT.create(ContentDetailsWidgetUiBinder.class);

	private static final BasicConstants BASIC_CONSTANTS = I18nMediator.BASIC_CONSTANTS;

	@UiField
	FlowPanel _actionContainer;

	@UiField
	JCIconOnlyAnchor _optionsAnchor;

	@UiField
	HTMLPanel _commentsContainer;

	@UiField
	CommentListWidget _commentListWidget;

	@UiField
	SimplePanel _editableContentPanel;

	@UiField
	SimplePanel _infoPanel;

	@UiField
	MediaCaption _title;

	@UiField
	JCButton _saveButton;

	@UiField
	LikeViewLink _likeView;

	@UiField
	RecentLikersView _recentLikersView;

	@UiField
	Anchor _commentLink;

	@UiField
	JCIconOnlyAnchor _commentIcon;

	@UiField
	Panel _commentLinkPanel;

	/**
	 * Holds the title first, then the type-specific editables. isEditable, switchToEditMode and
	 * saveTags all iterate over it.
	 */
	private final List<InPlaceEditable> _editables = new ArrayList<InPlaceEditable>();
	private final OptionsWidget _menu = new OptionsWidget();
	private final JCPopupPanel _menuPopupPanel = new JCPopupPanel(true);
	private final LikePresenter _likePresenter;
	private final OnSave _onSave;
	private final ClientFactory _clientFactory;

	public ContentDetailsWidget(@Nonnull final T content, @Nonnull final InPlaceEditLabel title,
			@Nonnull final OnSave onSave, @Nonnull final EditableContentDetailsTypeSpecificWidget editableContent,
			@Nonnull final Widget info, @Nonnull final ClientFactory clientFactory) {
		// _clientFactory must be set before createAndBindUi, because the @UiFactory methods that
		// build the comment list and the recent likers view read it during binding.
		_onSave = onSave;
		_clientFactory = clientFactory;
		initWidget(UIBINDER.createAndBindUi(this));
		// This runs after binding because the LikeViewJoiner needs the bound like views. The
		// content id is cast to ItemId, so any other id type throws ClassCastException.
		_likePresenter = new LikePresenter(clientFactory, new LikeViewJoiner(_likeView, _recentLikersView));
		_likePresenter.setId((ItemId) content.getId());
		_commentIcon.addStyleName("app-hover-color");
		// Only commentable content gets click handlers. The link and the icon share one handler,
		// which shows the comments container and focuses the comment list.
		if (content.mayComment()) {
			final ClickHandler commentClickHandler = new ClickHandler() {

				@Override
				public void onClick(final ClickEvent event) {
					_commentsContainer.getElement().getStyle().setDisplay(Style.Display.BLOCK);
					_commentListWidget.setFocus(true);
				}
			};
			_commentLink.addClickHandler(commentClickHandler);
			_commentIcon.addClickHandler(commentClickHandler);
			_commentLink.setVisible(true);
			_commentIcon.setVisible(true);
		} else {
			_commentLink.setVisible(false);
			_commentIcon.setVisible(false);
		}
		// The comment list is filled and its link panel shown whatever mayComment returns.
		_commentListWidget.fillGUI(content);
		_commentLinkPanel.setVisible(true);
		final Image icon = new Image(ImageUrlUtil.getFullFileTypeImageUrl(content.getIconUrl()));
		setIcon(icon);
		setContentTitle(title);
		setSubtitle(content.getAuthor());
		setEditableContent(editableContent);
		_infoPanel.setWidget(info);

		// This must run last, because it checks _editables, which setContentTitle and
		// setEditableContent fill above.
		createOptionsPopover();
	}

	/**
	 * True as soon as one editable reports isEditable; an empty list gives false.
	 */
	private boolean isEditable() {
		for (final InPlaceEditable editable : _editables) {
			if (editable.isEditable()) {
				return true;
			}
		}
		return false;
	}

	private void createOptionsPopover() {
		// The edit link is added through _menu directly rather than through addOptionsLink, so its
		// own handler closes the popup.
		if (isEditable()) {
			_menu.addLink(IconType.EDIT, BASIC_CONSTANTS.edit(), new ClickHandler() {

				@Override
				public void onClick(final ClickEvent event) {
					_menuPopupPanel.hide();
					switchToEditMode();
				}

			});
		}
		// Makes the anchor a partner of the popup's auto-hide, so a click on it is left to the
		// toggle handler instead of counting as an outside click.
		_menuPopupPanel.addAutoHidePartner(_optionsAnchor.getElement());
		updateOptionsAnchorVisibility();
	}

	/**
	 * Removes every link, including those added by addOptionsLink, and puts back only the edit
	 * link. Callers must add their own links again afterwards.
	 */
	public void resetOptionsPopover() {
		clearOptionLinks();
		createOptionsPopover();
	}

	private void updateOptionsAnchorVisibility() {
		// The anchor is shown only when the menu holds at least one link.
		_optionsAnchor.setVisible(_menu.getLinkCount() > 0);
	}

	@Nonnull
	public JCNavWidget addOptionsLink(@Nonnull final IconType iconType, @Nonnull final String text,
			@Nullable final ClickHandler clickHandler) {
		final JCNavWidget link = _menu.addLink(iconType, text, clickHandler);
		// A second handler closes the popup on any click. It runs besides the caller's handler,
		// which may be null.
		link.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				_menuPopupPanel.hide();
			}

		});
		updateOptionsAnchorVisibility();
		return link;
	}

	@Nonnull
	public JCNavWidget addOptionsLink(@Nonnull final IconType iconType, @Nonnull final String text) {
		return addOptionsLink(iconType, text, null);
	}

	public void clearOptionLinks() {
		_menu.clearOptions();
		updateOptionsAnchorVisibility();
	}

	private void setIcon(@Nonnull final Image icon) {
		_title.setIcon(icon);
	}

	private void setContentTitle(@Nonnull final InPlaceEditLabel title) {
		_editables.add(title);
		_title.setCaption(title);
	}

	@UiHandler("_optionsAnchor")
	public void toggleOptionsPopover(@Nullable final ClickEvent event) {
		// The event is not read, so callers may invoke this directly with null.
		ShowPopupUtils.toggleRelativeTo(_menuPopupPanel, _menu, _optionsAnchor);
	}

	@UiHandler("_saveButton")
	public void saveTags(@Nullable final ClickEvent event) {
		// Each editable saves only if it is in edit mode. The save button is then hidden and
		// OnSave runs, even when nothing was being edited.
		for (final InPlaceEditable editable : _editables) {
			editable.saveIfInEditMode();
		}
		_saveButton.setVisible(false);
		_onSave.onSave();
	}

	@UiFactory
	@Nonnull
	public BasicConstants createBasicConstants() {
		return I18nMediator.BASIC_CONSTANTS;
	}

	@UiFactory
	@Nonnull
	public WorkstreamMessages createWorkstreamMessages() {
		return I18nMediator.WORKSTREAM_MSG;
	}

	@UiFactory
	@Nonnull
	public CommentListWidget createCommentListWidget() {
		// This is called during binding, which is why _clientFactory has to be assigned first.
		return new CommentListWidget(2, false, _clientFactory);
	}

	@UiFactory
	@Nonnull
	RecentLikersView makeRecentLikersView() {
		return new RecentLikersView(_clientFactory);
	}

	/**
	 * Puts every editable into edit mode and shows the save button that saveTags hides again.
	 */
	private void switchToEditMode() {
		for (final InPlaceEditable editable : _editables) {
			editable.switchToEditMode();
		}
		_saveButton.setVisible(true);
	}

	public void setSubtitle(@Nullable final PersonTeaserModel authorModel) {
		// A null author yields an empty label, so the subtitle shows only the from() prefix.
		final Widget authorLink = authorModel == null ? new Label() : PersonUtil.profileLink(authorModel,
				_clientFactory, PersonUtil.PopupOption.WITH_POPUP);
		// The prefix is set first and the author widget is added after it.
		_title.setSubcaption(new InlineLabel(BASIC_CONSTANTS.from() + " "));
		_title.addSubcaption(authorLink);
	}

	private void setEditableContent(@Nonnull final EditableContentDetailsTypeSpecificWidget editableContent) {
		_editableContentPanel.setWidget(editableContent);
		// The content's editables join the title in _editables, so the edit link, edit mode and
		// saving cover them too.
		_editables.addAll(editableContent.getEditables());
	}

	@Nonnull
	public JCIconOnlyAnchor getOptionsAnchor() {
		return _optionsAnchor;
	}

	/**
	 * Both values are passed straight on to the comment list.
	 */
	public void setCommentsCustomInfo(@Nonnull final String customInfoDescription, @Nonnull final String customInfo) {
		_commentListWidget.setCustomInfoDescription(customInfoDescription);
		_commentListWidget.setCustomInfo(customInfo);
	}

}
