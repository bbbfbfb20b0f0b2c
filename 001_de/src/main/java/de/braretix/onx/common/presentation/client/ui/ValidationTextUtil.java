package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.FluentIterable;

import de.braretix.onx.common.shared.model.ValidationError;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.Collection;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Utility to get a ValidationError string.
 * 
 */
@ParametersAreNonnullByDefault
public class ValidationTextUtil {

    /**
     * Resolves each error's message through I18nMediator.
     */
    private static final Function<ValidationError, String> ERROR_MESSAGE_RESOLVER = new NullPermeableFunction<ValidationError, String>() {
        @Override
        protected String applySafe(final ValidationError input) {
            return I18nMediator.resolveMessage(input.getMessage());
        }
    };

    /**
     * resolves the given map of field id: validation-error collection pairs to a text message for
     * the given field id. If key was not found in map, empty error message is returned.
     */
    @Nonnull
    public static String getErrorMessagesForFieldId(final Map<String, Collection<ValidationError>> validationErrorMap,
            @Nullable String fieldId) {
        // A field id that is missing from the map, or a null id, gives an empty string.
        Collection<ValidationError> errors = validationErrorMap.get(fieldId);
        // Messages keep the collection's order and are joined with newlines, for example errors A
        // and B give "A\nB".
        return errors != null ? FluentIterable.from(errors).transform(ERROR_MESSAGE_RESOLVER)
                .join(Joiner.on("\n")) : "";
    }
}
