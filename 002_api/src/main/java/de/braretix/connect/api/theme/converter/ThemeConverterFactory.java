/*
 * Converts a design-layer Theme into the API's Theme model. TO_THEME copies the id and maps every
 * theme attribute through TO_THEME_ATTRIBUTE. That function sends the attribute's type through two
 * visitors: one translates it to the API's ThemeAttributeType, and one resolves image attributes
 * to a storage server URL from the stored value. All converters are static constants without
 * mutable state, and converter() simply exposes TO_THEME.
 */
package de.braretix.connect.api.theme.converter;

import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import de.braretix.connect.api.theme.model.ThemeAttributeType;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.design.shared.ImageAttributeToStorageServerUrlVisitor;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeAttribute;
import de.braretix.onx.design.shared.model.ThemeAttributeVisitor;
import de.braretix.onx.util.shared.NullPermeableFunction;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Component;

@Component
@ParametersAreNonnullByDefault
public class ThemeConverterFactory {
    /**
     * Maps each design attribute kind one to one onto an API enum constant. Because this is an
     * anonymous implementation, a new visit method on ThemeAttributeVisitor must be added here
     * before this compiles. It holds no state, so one shared instance serves every conversion.
     */
    private static final ThemeAttributeVisitor<ThemeAttributeType> THEME_ATTRIBUTE_TYPE_VISITOR =
            new ThemeAttributeVisitor<ThemeAttributeType>() {
                @Override
                public ThemeAttributeType visitHoriziontalNavigationBackgroundColor() {
                    return ThemeAttributeType.HORIZONTAL_NAVIGATION_BACKGROUND_COLOR;
                }

                @Override
                public ThemeAttributeType visitHoriziontalNavigationLinkColor() {
                    return ThemeAttributeType.HORIZONTAL_NAVIGATION_LINK_COLOR;
                }

                @Override
                public ThemeAttributeType visitHoriziontalNavigationLineColor() {
                    return ThemeAttributeType.HORIZONTAL_NAVIGATION_LINE_COLOR;
                }

                @Override
                public ThemeAttributeType visitHorizontalNavigationSearchBarColor() {
                    return ThemeAttributeType.HORIZONTAL_NAVIGATION_SEARCH_BAR_COLOR;
                }

                @Override
                public ThemeAttributeType visitNotificationCountColor() {
                    // The API constant carries a HORIZONTAL_NAVIGATION prefix that the visit
                    // method's name lacks.
                    return ThemeAttributeType.HORIZONTAL_NAVIGATION_NOTIFICATION_COUNT_COLOR;
                }

                @Override
                public ThemeAttributeType visitBrandLogo() {
                    return ThemeAttributeType.BRAND_LOGO;
                }

                @Override
                public ThemeAttributeType visitEmailHeaderLogo() {
                    return ThemeAttributeType.EMAIL_HEADER_LOGO;
                }

                @Override
                public ThemeAttributeType visitEmailButtonColor() {
                    return ThemeAttributeType.EMAIL_BUTTON_COLOR;
                }

                @Override
                public ThemeAttributeType visitEmailButtonTextColor() {
                    return ThemeAttributeType.EMAIL_BUTTON_TEXT_COLOR;
                }

                @Override
                public ThemeAttributeType visitEmailTextColor() {
                    return ThemeAttributeType.EMAIL_TEXT_COLOR;
                }

                @Override
                public ThemeAttributeType visitEmailLinkColor() {
                    return ThemeAttributeType.EMAIL_LINK_COLOR;
                }

                @Override
                public ThemeAttributeType visitEmailLightLinkTextColor() {
                    return ThemeAttributeType.EMAIL_LIGHT_LINK_TEXT_COLOR;
                }

                @Override
                public ThemeAttributeType visitNgLoginTextColor() {
                    return ThemeAttributeType.NG_LOGIN_TEXT_COLOR;
                }

                @Override
                public ThemeAttributeType visitNgLoginLinkColor() {
                    return ThemeAttributeType.NG_LOGIN_LINK_COLOR;
                }

                @Override
                public ThemeAttributeType visitNgLoginButtonBackgroundColor() {
                    return ThemeAttributeType.NG_LOGIN_BUTTON_BACKGROUND_COLOR;
                }

                @Override
                public ThemeAttributeType visitNgLoginButtonTextColor() {
                    return ThemeAttributeType.NG_LOGIN_BUTTON_TEXT_COLOR;
                }

                @Override
                public ThemeAttributeType visitNgLoginPageBackgroundGradientStartColor() {
                    return ThemeAttributeType.NG_LOGIN_PAGE_BACKGROUND_GRADIENT_START_COLOR;
                }

                @Override
                public ThemeAttributeType visitNgLoginPageLogo() {
                    return ThemeAttributeType.NG_LOGIN_PAGE_LOGO;
                }

                @Override
                public ThemeAttributeType visitAppConnectBackgroundColor() {
                    return ThemeAttributeType.APP_CONNECT_BACKGROUND_COLOR;
                }

                @Override
                public ThemeAttributeType visitAppChatBackgroundColor() {
                    return ThemeAttributeType.APP_CHAT_BACKGROUND_COLOR;
                }

                @Override
                public ThemeAttributeType visitAppDriveBackgroundColor() {
                    return ThemeAttributeType.APP_DRIVE_BACKGROUND_COLOR;
                }

                @Override
                public ThemeAttributeType visitAppTasksBackgroundColor() {
                    return ThemeAttributeType.APP_TASKS_BACKGROUND_COLOR;
                }

                @Override
                public ThemeAttributeType visitAppPeopleBackgroundColor() {
                    return ThemeAttributeType.APP_PEOPLE_BACKGROUND_COLOR;
                }

                @Override
                public ThemeAttributeType visitAppNewsBackgroundColor() {
                    return ThemeAttributeType.APP_NEWS_BACKGROUND_COLOR;
                }

                @Override
                public ThemeAttributeType visitAppWikiBackgroundColor() {
                    return ThemeAttributeType.APP_WIKI_BACKGROUND_COLOR;
                }

                @Override
                public ThemeAttributeType visitAppAdminBackgroundColor() {
                    return ThemeAttributeType.APP_ADMIN_BACKGROUND_COLOR;
                }
            };

    /**
     * Converts a single design attribute into an API attribute made of its mapped type and
     * resolved value.
     */
    private static final Function<ThemeAttribute, de.braretix.connect.api.theme.model.ThemeAttribute>
            TO_THEME_ATTRIBUTE = new NullPermeableFunction<ThemeAttribute, de.braretix.connect.api.theme.model.ThemeAttribute>() {
        @Override
        protected de.braretix.connect.api.theme.model.ThemeAttribute applySafe(ThemeAttribute attribute) {
            // The shared visitor implements a method for every attribute kind, so this always
            // yields an API type.
            final ThemeAttributeType attributeType = attribute.getAttributeType().accept(THEME_ATTRIBUTE_TYPE_VISITOR);

            // image attributes resolve to a storage server url, all others to an empty value
            final String img = attribute.getAttributeType().accept(new ImageAttributeToStorageServerUrlVisitor(attribute.getValue()));

            // The image visitor above is created per attribute because it holds that attribute's
            // value. When it returns a non-empty URL, that URL replaces the stored value.
            // Otherwise, as for a color attribute, the stored value passes through unchanged.
            String value = StringUtil.isEmpty(img) ? attribute.getValue() : img;

            return new de.braretix.connect.api.theme.model.ThemeAttribute(attributeType, value);
        }
    };

    private static final Function<Theme, de.braretix.connect.api.theme.model.Theme> TO_THEME =
            new NullPermeableFunction<Theme, de.braretix.connect.api.theme.model.Theme>() {
                @Override
                protected de.braretix.connect.api.theme.model.Theme applySafe(Theme theme) {
                    // Attributes keep their source order. toList builds an ImmutableList, which
                    // rejects null elements.
                    final ImmutableList<de.braretix.connect.api.theme.model.ThemeAttribute> attributes = FluentIterable.from(theme.getThemeAttributes())
                            .transform(TO_THEME_ATTRIBUTE).toList();
                    // The theme id is passed on unchanged, alongside the converted attributes.
                    return new de.braretix.connect.api.theme.model.Theme(theme.getId(), attributes);
                }
            };

    /**
     * Returns the same static function on every call, so callers may cache or share it.
     */
    @Nonnull
    public Function<Theme, de.braretix.connect.api.theme.model.Theme> converter() {
        return TO_THEME;
    }
}
