/*
 * Runs at GWT compile time for each i18n interface that GWT rebinds and returns the name of the
 * class to use instead. For project interfaces, generate gathers each method's key and default
 * text into a key/text array for the AbstractDynamicI18n constructor. It then writes one override
 * per method that calls constant or message and converts the text to the return type. Defaults
 * come from loadProperties (through open), then from annotations, then from the key.
 */
package de.braretix.gwt.i18n.dynamic.rebind;

import com.google.gwt.core.ext.Generator;
import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.core.ext.typeinfo.JMethod;
import com.google.gwt.core.ext.typeinfo.JParameter;
import com.google.gwt.core.ext.typeinfo.JType;
import com.google.gwt.dev.resource.Resource;
import com.google.gwt.i18n.client.Constants;
import com.google.gwt.i18n.client.LocalizableResource;
import com.google.gwt.i18n.client.Messages;
import com.google.gwt.i18n.rebind.LocalizableGenerator;
import com.google.gwt.user.rebind.ClassSourceFileComposerFactory;
import com.google.gwt.user.rebind.SourceWriter;

import de.braretix.gwt.i18n.dynamic.client.AbstractDynamicI18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

/**
 * Generates the implementation of the project's i18n interfaces (those extending {@link Constants} or
 * {@link Messages} in the packages {@code de.braretix} and {@code com.ellebex}): a subclass of
 * {@link AbstractDynamicI18n} whose methods look their key up at run time, with the texts of the interface's
 * {@code <Interface>.properties} file (beside the interface) compiled in as defaults. Other i18n interfaces (GWT's
 * own) go to GWT's {@link LocalizableGenerator}.
 * <p>
 * The key of a method is its {@link LocalizableResource.Key} value or its name; without a text in the properties
 * file, the {@code @DefaultStringValue}/{@code @DefaultMessage} annotation, or else the key, is the default.
 */
public class DynamicI18nGenerator extends Generator {

	private static final String SUFFIX = "_DynamicI18n";

	@Override
	public String generate(final TreeLogger logger, final GeneratorContext context, final String typeName)
			throws UnableToCompleteException {
		final JClassType type = context.getTypeOracle().findType(typeName);
		if (type == null) {
			logger.log(TreeLogger.ERROR, "No type " + typeName);
			throw new UnableToCompleteException();
		}
		if (!isProjectType(type)) {
			return new LocalizableGenerator().generate(logger, context, typeName);
		}
		final String packageName = type.getPackage().getName();
		// Nested types have dots in getName, so Outer.Inner becomes the class
		// Outer_Inner_DynamicI18n in the interface's package.
		final String className = type.getName().replace('.', '_') + SUFFIX;
		// tryCreate gives null when this class already exists in the compilation, so the name is
		// returned and the earlier class is reused.
		final PrintWriter printWriter = context.tryCreate(logger, packageName, className);
		if (printWriter == null) {
			return packageName + "." + className;
		}
		// Decides for the whole interface: in a Messages interface every method goes through
		// message(), so '' turns into one quote even in methods without parameters.
		final boolean messages = type.isAssignableTo(context.getTypeOracle().findType(Messages.class.getName()));
		final Properties properties = loadProperties(logger, context, type);

		final ClassSourceFileComposerFactory factory = new ClassSourceFileComposerFactory(packageName, className);
		factory.setSuperclass(AbstractDynamicI18n.class.getName());
		factory.addImplementedInterface(type.getQualifiedSourceName());
		final SourceWriter writer = factory.createSourceWriter(context, printWriter);

		// Keeps the method order in the generated array; if two methods share a key, there is one
		// entry and the later default replaces the earlier.
		final Map<String, String> defaults = new LinkedHashMap<String, String>();
		for (final JMethod method : type.getOverridableMethods()) {
			final String key = keyOf(method);
			defaults.put(key, defaultText(method, key, properties));
		}
		writer.println("private static final String[] DEFAULTS = {");
		writer.indent();
		for (final Map.Entry<String, String> entry : defaults.entrySet()) {
			// Escaping keeps quotes, backslashes and newlines from the properties file valid
			// inside Java literals; pairs come key first, as the super constructor reads them in
			// steps of two.
			writer.println("\"%s\", \"%s\",", Generator.escape(entry.getKey()), Generator.escape(entry.getValue()));
		}
		writer.outdent();
		writer.println("};");
		writer.println();
		writer.println("public %s() {", className);
		// The simple source name is the dictionary name, so Outer.Inner is looked up as Inner and
		// shares defaults with any other interface of that simple name.
		writer.indentln("super(\"%s\", DEFAULTS);", type.getSimpleSourceName());
		writer.println("}");

		for (final JMethod method : type.getOverridableMethods()) {
			writeMethod(logger, writer, method, keyOf(method), messages);
		}
		writer.commit(logger);
		return packageName + "." + className;
	}

	private static boolean isProjectType(@Nonnull final JClassType type) {
		final String packageName = type.getPackage().getName();
		return packageName.startsWith("de.braretix.") || packageName.startsWith("com.ellebex.");
	}

	@Nonnull
	private static String keyOf(@Nonnull final JMethod method) {
		final LocalizableResource.Key key = method.getAnnotation(LocalizableResource.Key.class);
		return key != null ? key.value() : method.getName();
	}

	@Nonnull
	private static String defaultText(@Nonnull final JMethod method, @Nonnull final String key,
			@Nonnull final Properties properties) {
		// An empty value in the file is still non-null and so wins over the annotations.
		final String text = properties.getProperty(key);
		if (text != null) {
			return text;
		}
		final Constants.DefaultStringValue stringValue = method.getAnnotation(Constants.DefaultStringValue.class);
		if (stringValue != null) {
			return stringValue.value();
		}
		final Messages.DefaultMessage message = method.getAnnotation(Messages.DefaultMessage.class);
		if (message != null) {
			return message.value();
		}
		return key;
	}

	private static void writeMethod(@Nonnull final TreeLogger logger, @Nonnull final SourceWriter writer,
			@Nonnull final JMethod method, @Nonnull final String key, final boolean messages)
			throws UnableToCompleteException {
		final JType returnType = method.getReturnType();
		final StringBuilder params = new StringBuilder();
		final StringBuilder args = new StringBuilder();
		// params separates parameters with commas, while args starts each one with a comma so it
		// can follow the key directly. For (int count, String name) this gives "final int count,
		// final java.lang.String name" and ", count, name".
		for (final JParameter parameter : method.getParameters()) {
			if (params.length() > 0) {
				params.append(", ");
			}
			params.append("final ").append(parameter.getType().getParameterizedQualifiedSourceName()).append(' ')
					.append(parameter.getName());
			args.append(", ").append(parameter.getName());
		}
		// Only a parameterless method of a Constants interface uses constant(). Otherwise
		// message() fills {0}, {1}... with the arguments in declaration order, as in
		// message("greeting", name).
		final String text = messages || method.getParameters().length > 0
				? "message(\"" + Generator.escape(key) + "\"" + args + ")"
				: "constant(\"" + Generator.escape(key) + "\")";
		final String returnName = returnType.getQualifiedSourceName();
		final String body;
		if ("java.lang.String".equals(returnName)) {
			body = text;
		}
		else if ("com.google.gwt.safehtml.shared.SafeHtml".equals(returnName)) {
			body = "com.google.gwt.safehtml.shared.SafeHtmlUtils.fromTrustedString(" + text + ")";
		}
		else if ("int".equals(returnName)) {
			// The text is parsed when the method is called, after trimming spaces from the
			// properties file; a text that is not a number throws NumberFormatException at that
			// point.
			body = "Integer.parseInt(" + text + ".trim())";
		}
		else if ("boolean".equals(returnName)) {
			body = "Boolean.parseBoolean(" + text + ".trim())";
		}
		else if ("double".equals(returnName)) {
			body = "Double.parseDouble(" + text + ".trim())";
		}
		else if ("java.lang.String[]".equals(returnName)) {
			// The generated code splits on commas with any whitespace around them, so "a , b,c"
			// gives [a, b, c], and String.split drops trailing empties, so "a,b," gives [a, b].
			body = text + ".split(\"\\\\s*,\\\\s*\")";
		}
		else {
			logger.log(TreeLogger.ERROR, "Unsupported return type " + returnName + " of " + method);
			throw new UnableToCompleteException();
		}
		writer.println();
		writer.println("@Override");
		writer.println("public %s %s(%s) {", returnType.getParameterizedQualifiedSourceName(), method.getName(), params);
		writer.indentln("return %s;", body);
		writer.println("}");
	}

	@Nonnull
	private static Properties loadProperties(@Nonnull final TreeLogger logger, @Nonnull final GeneratorContext context,
			@Nonnull final JClassType type) throws UnableToCompleteException {
		// Built from getName, so for a nested Outer.Inner in package p the path is
		// p/Outer.Inner.properties.
		final String path = type.getPackage().getName().replace('.', '/') + "/" + type.getName() + ".properties";
		final Properties properties = new Properties();
		// A missing file is only a warning; the empty Properties make every default fall back to
		// the annotations or the key.
		try (InputStream in = open(context, path)) {
			if (in == null) {
				logger.log(TreeLogger.WARN, "No default texts " + path + "; the keys are the defaults");
				return properties;
			}
			try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				properties.load(reader);
			}
		}
		catch (final IOException ex) {
			logger.log(TreeLogger.ERROR, "Cannot read " + path, ex);
			throw new UnableToCompleteException();
		}
		return properties;
	}

	@CheckForNull
	private static InputStream open(@Nonnull final GeneratorContext context, @Nonnull final String path)
			throws IOException {
		// The resources oracle, which sees the module's source path, is tried first; the context
		// class loader comes after it and may also return null.
		final Resource resource = context.getResourcesOracle().getResource(path);
		if (resource != null) {
			return resource.openContents();
		}
		return Thread.currentThread().getContextClassLoader().getResourceAsStream(path);
	}
}
