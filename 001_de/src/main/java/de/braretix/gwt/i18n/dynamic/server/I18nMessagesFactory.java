package de.braretix.gwt.i18n.dynamic.server;

import com.google.common.base.Splitter;

import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Builds texts that the client resolves in its own language: the methods of a proxy of an i18n
 * interface answer a reference to their dictionary, key and arguments, which
 * {@link #getMessage(String)} turns into the {@link I18nMessage} sent to the client (e.g. in an
 * {@code I18nServiceException}).
 */
@ParametersAreNonnullByDefault
public class I18nMessagesFactory {

	private static final char START = '\u0001';
	private static final char SEPARATOR = '\u0002';

	/**
	 * @param i18nInterface a GWT {@code Constants} or {@code Messages} interface
	 * @return an implementation whose methods answer references to their texts
	 */
	@Nonnull
	public <T> T createProxy(final Class<T> i18nInterface) {
		final Object proxy = Proxy.newProxyInstance(i18nInterface.getClassLoader(), new Class<?>[] { i18nInterface },
				(instance, method, arguments) -> {
					if (method.getDeclaringClass() == Object.class) {
						return method.getName().equals("equals") ? instance == arguments[0]
								: method.getName().equals("hashCode") ? System.identityHashCode(instance)
										: i18nInterface.getSimpleName();
					}
					if (method.getReturnType() != String.class) {
						throw new UnsupportedOperationException("Only texts can be sent to the client: " + method);
					}
					final StringBuilder reference = new StringBuilder().append(START)
							.append(i18nInterface.getSimpleName()).append(SEPARATOR)
							.append(I18nDictionaries.keyOf(method));
					if (arguments != null) {
						for (final Object argument : arguments) {
							reference.append(SEPARATOR).append(String.valueOf(argument));
						}
					}
					return reference.toString();
				});
		return i18nInterface.cast(proxy);
	}

	/**
	 * @param text a text of a proxy of {@link #createProxy(Class)}, or a plain text
	 * @return the message; a plain text becomes a message whose key is the text
	 */
	@Nonnull
	public I18nMessage getMessage(@Nullable final String text) {
		if (text == null || text.isEmpty() || text.charAt(0) != START) {
			return new I18nMessage("", text == null ? "" : text);
		}
		final List<String> parts = Splitter.on(SEPARATOR).splitToList(text.substring(1));
		final List<String> arguments = new ArrayList<>(parts.subList(Math.min(2, parts.size()), parts.size()));
		return new I18nMessage(parts.get(0), parts.size() > 1 ? parts.get(1) : "", arguments.toArray(new String[0]));
	}
}
