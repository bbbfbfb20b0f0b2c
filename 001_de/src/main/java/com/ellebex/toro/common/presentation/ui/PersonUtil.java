package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageType;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.common.base.Function;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.safehtml.shared.UriUtils;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineHTML;
import com.google.gwt.user.client.ui.InlineHyperlink;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JucoSafeHtmlTemplates;
import de.braretix.onx.common.presentation.client.ui.personpopup.PersonPopupManager;
import de.braretix.onx.common.presentation.client.ui.personpopup.PersonPopupPresenter;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.design.client.util.CssClassUtil;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class PersonUtil {

    private PersonUtil() {
        // static class
    }

    @Deprecated
    public static final PersonId DELETED_USER_ID_TYPED = new PersonId(-1L);

    public static enum PopupOption {
        WITH_POPUP, WITHOUT_POPUP
    }

    @Nonnull
    public static Function<PersonTeaserModel, Widget> profileLink(
            @Nonnull final ClientFactory clientFactory, final PopupOption popupOption) {
        return new Function<PersonTeaserModel, Widget>() {
            @Override
            @Nullable
            public Widget apply(@Nullable final PersonTeaserModel input) {
                // A null teaser maps to null instead of a widget.
                return input != null ? profileLink(input, clientFactory, popupOption) : null;
            }
        };
    }

    public static String profileLinkToken(final PersonId personId) {
        return ReactProfileComponent.token(personId);
    }

    /**
     * Create and return Link to detail page from person details.
     * 
     * @param personLabel
     *            Label for the link
     * @param personId
     *            ID for creating link token
     * @return Widget, which is link to user
     */
    @Deprecated
    public static Widget profileLink(final String personLabel, final PersonId personId) {
        // A null id is treated like the deleted-user id and shows the deleted-user text with no
        // link.
        if ((personId == null) || personId.equals(DELETED_USER_ID_TYPED)) {
            // Exchange personLabel with message, when user have been deleted
            return createhighlightedHTML(I18nMediator.PROFILE.deletedUser());
        } else {
            return createHighlightedInlineHyperlink(personId, personLabel);
        }
    }

    public static Widget profileLink(@Nonnull final String personLabel, @Nonnull final PersonTeaserModel person) {
        if (person.isDeleted()) {
            // Exchange personLabel with message, when user have been deleted
            return createhighlightedHTML(I18nMediator.PROFILE.deletedUser());
        } else if (!person.isVisible()) {
            // An invisible person shows the name as plain HTML with no link.
            return createhighlightedHTML(personLabel);
        } else {
            return createHighlightedInlineHyperlink(person.getId(), personLabel);
        }
    }

    private static InlineHyperlink createHighlightedInlineHyperlink(@Nonnull final PersonId id,
            @Nonnull final String hintText) {
        // The link text is then replaced by highlighted HTML, so highlight tags in the label
        // render instead of showing literally.
        final InlineHyperlink result = new InlineHyperlink(hintText, ReactProfileComponent.token(id));
        result.setHTML(HTMLUtil.highlightedHtmlEscape(hintText));
        return result;
    }

    private static HTML createhighlightedHTML(@Nonnull final String text) {
        final HTML result = new InlineHTML(HTMLUtil.highlightedHtmlEscape(text));
        // The tooltip uses the text with its highlight tags removed.
        result.setTitle(HTMLUtil.removeHighlightTag(text));
        return result;
    }

    public static SafeHtml profileLinkAsHtml(@Nonnull final PersonTeaserModel person) {
        if (person.isDeleted() || !person.isVisible()) {
            return JucoSafeHtmlTemplates.INSTANCE.inlineLabel(
                    StringUtil.breakWord(fullName(person)));
        } else {
            return JucoSafeHtmlTemplates.INSTANCE.inlineHyperlink(
                    StringUtil.breakWord(fullName(person)),
                    UriUtils.fromSafeConstant(
                            "#" + ReactProfileComponent.token(person.getId()))
            );
        }
    }

    /**
     * Create and return Link to detail page from person details.
     * 
     * @param person
     *            Person, for who the link will be build
     * @param clickHandler
     *            Handler added to the action in the widget
     * @return Widget, which is link to user
     */
    public static Widget profileLink(@Nonnull final PersonTeaserModel person, final ClickHandler clickHandler) {
        final String personLabel = fullName(person);
        // Unlike fullName alone, a deleted person gets no link; the label here is already the
        // deleted-user text.
        if (person.isDeleted()) {
            // Exchange personLabel with message, when user have been deleted
            return new HTML(HTMLUtil.highlightedHtmlEscape(personLabel));
        } else {
            final Anchor result = new Anchor(personLabel);
            result.setHTML(HTMLUtil.highlightedHtmlEscape(personLabel));
            result.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    // Pushes a history item before calling the caller's handler, so navigation
                    // happens even if the handler does something else. A null clickHandler fails
                    // only on click.
                    History.newItem(ReactProfileComponent.token(person.getId()));
                    clickHandler.onClick(event);
                }
            });
            return result;
        }
    }

    /**
     * Create and return Link to detail page from person details.
     * 
     * @param person
     *            Person, for who the link will be build
     * @return Widget, which is link to user
     */
    public static Widget profileLink(final PersonTeaserModel person, final ClientFactory clientFactory,
            final PopupOption popupOption) {
        return profileLink(person, false, clientFactory, popupOption);
    }

    /**
     * Create and return Link to detail page from person details.
     * <p>
     * Same as profileLink, but the link text has its highlight tags removed.
     * 
     * @param person
     *            Person, for who the link will be build
     * @param clientFactory
     *            clientFactory
     * @param popupOption
     *            enables and disables the Popup for Person Details
     * @return Inline Widget which is a link to the UserDetails Profile
     */
    public static Widget profileInlineLink(final PersonTeaserModel person,
            final ClientFactory clientFactory, final PopupOption popupOption) {
        // Highlight tags are removed because InlineHyperlink shows its text literally.
        final String personLabel = HTMLUtil.removeHighlightTag(fullName(person));
        if (person.isDeleted()) {
            // Exchange personLabel with message, when user have been deleted
            return new InlineLabel(I18nMediator.PROFILE.deletedUser());
        } else if (!person.isVisible()) {
            return new InlineLabel(personLabel);
        } else {
            final InlineHyperlink result = new InlineHyperlink(personLabel,
                    ReactProfileComponent.token(person.getId())
            );
            if (popupOption == PopupOption.WITH_POPUP) {
                createProfilePopup(person, clientFactory, result, false);
            }
            return result;
        }
    }

    /**
     * Create and return Link to detail page from person details.
     * 
     * @param person
     *            Person, for who the link will be build
     * @param breakWord
     *            true, if the generated html is intended to be inserted into a flex container, where line break should
     *            be forced if the button is too much at the right side
     * @return Widget, which is link to user
     */
    public static Widget profileLink(
            final PersonTeaserModel person,
            final boolean breakWord,
            final ClientFactory clientFactory,
            final PopupOption popupOption) {

        final Widget profileLink = profileLink(breakWord ? StringUtil.breakWord(fullName(person)) : fullName(person),
                person);

        // Repeats profileLink's visibility and deletion checks so a popup is bound only to a real
        // link.
        if ((popupOption == PopupOption.WITH_POPUP) && person.isVisible() && !person.isDeleted()) {
            createProfilePopup(person, clientFactory, profileLink, false);
        }

        return profileLink;
    }

    public static void createProfilePopup(final PersonTeaserModel person,
            final ClientFactory clientFactory, final Widget relativeTo, final boolean fixEmptyRelativeTo) {
        // The popup content is built lazily when it opens; cb is called only after the presenter
        // has initialized and shown itself.
        final PersonPopupManager profilePopup = new PersonPopupManager(
                (popupContainer, popupRoot, cb) -> {
                    final PersonPopupPresenter popupPresenter = new PersonPopupPresenter(clientFactory, person);
                    popupPresenter.init(() -> {
                        popupPresenter.show(popupRoot);
                        cb.call();
                    });
                });
        profilePopup.fixEmptyRelativeTo(fixEmptyRelativeTo)
                .withOpenStrategy(PersonPopupManager.Toggler.openDelayed(PersonPopupManager.PERSON_POPUP_SHOW_DELAY))
                .withCloseStrategy(PersonPopupManager.Toggler.autoCloseDelayed(PersonPopupManager.PERSON_POPUP_CLOSE_DELAY,
                        clientFactory.eventManager()))
                .bindRelativeTo(relativeTo);
    }

    /**
     * @param person
     *            a person
     * @return the annotated full name of the person, or the deleted user text
     */
    public static String fullName(@Nonnull final PersonTeaserModel person) {
        if (person.isDeleted()) {
            return I18nMediator.PROFILE.deletedUser();
        }
        return getAnnotatedName(person.getFullName(), person.isBlocked(), person.isActive());
    }

    /**
     * Add a prefix to the name to indicate a deactivated or blocked person.
     * 
     * @param name
     *            name of person. Must not be <code>null</code>
     * @param personIsBlocked
     *            true if the person is blocked.
     * @param personIsActive
     *            true if the person is active.
     * @return <code>name</code> with a prefix for a deactivated and/or blocked person
     */
    public static String getAnnotatedName(final String name, final boolean personIsBlocked,
            final boolean personIsActive) {
        String prefix;
        // Example: blocked and inactive gives the deactivated-blocked prefix plus a space before
        // the name; active and not blocked gives the name unchanged.
        if (personIsBlocked && !personIsActive) {
            prefix = I18nMediator.PROFILE.deactivatedBlockedPerson() + " ";
        } else if (personIsBlocked) {
            prefix = I18nMediator.PROFILE.blockedPerson() + " ";
        } else if (!personIsActive) {
            prefix = I18nMediator.PROFILE.deactivatedPerson() + " ";
        } else {
            prefix = "";
        }
        return prefix + name;
    }

    /**
     * Creates an Image widget for the given Person.
     * 
     * @param person The person whose image is shown
     * @param size The size of the Image.
     * @return A {@link Widget} which displays a the Persons Picture
     */
    public static Widget createImage(@Nonnull final PersonTeaserModel person, @Nonnull final ImageSize size) {
        final Image image = createImageWidget(person, size);
        // Only visible, non-deleted persons get an image wrapped in an AnchorPanel link.
        if (!isProfileLinked(person)) {
            return image;
        } else {
            final AnchorPanel ap = new AnchorPanel();
            addImage(ap, person, size);
            return ap;
        }
    }

    public static void addImage(@Nonnull final AnchorPanel panel, @Nonnull final PersonTeaserModel person,
            @Nonnull final ImageSize size) {
        final Image icon = createImageWidget(person, size);
        panel.add(icon);
        if (isProfileLinked(person)) {
            panel.setTargetHistoryToken(ReactProfileComponent.token(person.getId()));
        } else {
            // Without a profile link, the panel gets a "disabled" style instead of a history
            // token.
            panel.addStyleName("disabled");
        }
    }

    private static Image createImageWidget(@Nonnull final PersonTeaserModel person, @Nonnull final ImageSize size) {
        final Image ret = new Image(ImageUrlUtil.getImageUrl(size, ImageType.USER_IMAGE, person.getLogo()));
        ret.addStyleName("userimage");
        // Adds a CSS class built from the size constant's name, so each size can be styled on its
        // own.
        ret.addStyleName(CssClassUtil.asWellFormedAndNamespaced(size.name()));
        return ret;
    }

    private static boolean isProfileLinked(@Nonnull final PersonTeaserModel person) {
        return !person.isDeleted() && person.isVisible();
    }
}
