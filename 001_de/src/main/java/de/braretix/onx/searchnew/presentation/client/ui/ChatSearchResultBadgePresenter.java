/*
 * Builds the search-result badge for a chat. The constructor keeps the model, derives the chat
 * history token once, and uses that token for both the comments icon and the title link. It then
 * sets the modify date and passes the parent flag to the base view.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.InlineHyperlink;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.ChatSearchResultBadgeModel;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ChatSearchResultBadgePresenter extends BaseSearchResultBadgePresenter {

    /**
     * Kept so that setTitle can read the name after construction.
     */
    private final ChatSearchResultBadgeModel _model;
    /**
     * Assigned in the constructor before setIcon and setTitle, which both read it; for example, id
     * 5 gives /chat/5.
     */
    private final String _targetHistoryToken;

    public ChatSearchResultBadgePresenter(ClientFactory clientFactory, ChatSearchResultBadgeModel model, @Nullable String searchString,
                                          boolean displayParents, boolean displayContextSwitch, @Nullable SearchTrackingInfo searchTrackingInfo,
                                          @Nullable String additionalOverlayStyleName) {
        super(clientFactory, displayContextSwitch, model.getId(), searchTrackingInfo, additionalOverlayStyleName);
        _model = model;
        _targetHistoryToken = "/chat/" + model.getId();

        setIcon(IconType.COMMENTS);
        setTitle();
        setLastChangeDate(_model.getModifyDate());
        _view.setParentEnabled(displayParents);
    }

    private void setTitle() {
        // The title link shares the icon's token, and unlike the icon it gets no tooltip.
        _view.setTitleWidget(new InlineHyperlink(HTMLUtil.highlightedHtmlEscape(_model.getName()), _targetHistoryToken));
    }

    private void setIcon(IconType iconType) {
        JCIconOnlyAnchor icon = new JCIconOnlyAnchor(iconType, _targetHistoryToken);
        icon.addStyleName("action");
        icon.addStyleName("badgeIcon");
        icon.addStyleName("chat");
        icon.addStyleName("app-chat-color");
        // The tooltip is the localized generic chat label, not the name of this chat.
        icon.setTitle(I18nMediator.CHAT.chat());
        _view.setIconWidget(icon);
    }

}
