/*
 * Generates, at GWT compile time, a class that implements an interface annotated with
 * AsyncProxy.ConcreteType and forwards every overridable method to that concrete class behind a
 * GWT.runAsync split point. generate checks the annotation, derives the names, writes a static
 * lazily created instance, and then has writeMethod write one forwarding method per interface
 * method, rejecting any method that does not return void.
 */
package de.braretix.gwt.user.rebind;

import com.google.gwt.core.ext.Generator;
import com.google.gwt.core.ext.GeneratorContext;
import com.google.gwt.core.ext.TreeLogger;
import com.google.gwt.core.ext.UnableToCompleteException;
import com.google.gwt.core.ext.typeinfo.JClassType;
import com.google.gwt.core.ext.typeinfo.JMethod;
import com.google.gwt.core.ext.typeinfo.JParameter;
import com.google.gwt.core.ext.typeinfo.JPrimitiveType;
import com.google.gwt.user.rebind.ClassSourceFileComposerFactory;
import com.google.gwt.user.rebind.SourceWriter;

import de.braretix.gwt.user.client.AsyncProxy;

import java.io.PrintWriter;

import javax.annotation.Nonnull;

/**
 * Generates the implementation of an {@link AsyncProxy} interface: each method loads the code of the
 * {@link AsyncProxy.ConcreteType} in a {@code GWT.runAsync} split point, creates the one instance on first use
 * and calls the method on it.
 */
public class AsyncProxyGenerator extends Generator {

	@Override
	public String generate(final TreeLogger logger, final GeneratorContext context, final String typeName)
			throws UnableToCompleteException {
		final JClassType type = context.getTypeOracle().findType(typeName);
		// A type that is not found ends in the same error as a missing annotation.
		final AsyncProxy.ConcreteType concrete = type == null ? null : type.getAnnotation(AsyncProxy.ConcreteType.class);
		if (concrete == null) {
			logger.log(TreeLogger.ERROR, typeName + " needs an @AsyncProxy.ConcreteType annotation");
			throw new UnableToCompleteException();
		}
		// Turns the binary name of a nested class into its source name, e.g. a.b.Outer$Inner
		// becomes a.b.Outer.Inner.
		final String concreteName = concrete.value().getName().replace('$', '.');
		final String packageName = type.getPackage().getName();
		// A nested interface Outer.Inner yields Outer_Inner_AsyncProxy in the interface's own
		// package.
		final String className = type.getName().replace('.', '_') + "_AsyncProxy";
		final PrintWriter printWriter = context.tryCreate(logger, packageName, className);
		// A null writer means the class already exists in this compile, so only its name is
		// returned.
		if (printWriter == null) {
			return packageName + "." + className;
		}
		final ClassSourceFileComposerFactory factory = new ClassSourceFileComposerFactory(packageName, className);
		factory.addImplementedInterface(type.getQualifiedSourceName());
		final SourceWriter writer = factory.createSourceWriter(context, printWriter);
		writer.println("private static %s _instance;", concreteName);
		writer.println();
		writer.println("private static %s instance() {", concreteName);
		// The concrete class is named only inside instance(), which only onSuccess calls, so its
		// code stays behind the split point.
		writer.indentln("if (_instance == null) { _instance = new %s(); } return _instance;", concreteName);
		writer.println("}");
		for (final JMethod method : type.getOverridableMethods()) {
			writeMethod(logger, writer, method);
		}
		writer.commit(logger);
		return packageName + "." + className;
	}

	private static void writeMethod(@Nonnull final TreeLogger logger, @Nonnull final SourceWriter writer,
			@Nonnull final JMethod method) throws UnableToCompleteException {
		// The result would only be known after the code loads, so the proxy accepts only void
		// methods.
		if (method.getReturnType() != JPrimitiveType.VOID) {
			logger.log(TreeLogger.ERROR, "Method " + method.getName() + " of an AsyncProxy must return void");
			throw new UnableToCompleteException();
		}
		final StringBuilder params = new StringBuilder();
		final StringBuilder args = new StringBuilder();
		for (final JParameter parameter : method.getParameters()) {
			// Example: (String a, int b) gives params "final java.lang.String a, final int b" and
			// args "a, b".
			if (params.length() > 0) {
				params.append(", ");
				args.append(", ");
			}
			params.append("final ").append(parameter.getType().getParameterizedQualifiedSourceName()).append(' ')
					.append(parameter.getName());
			args.append(parameter.getName());
		}
		writer.println();
		writer.println("@Override");
		writer.println("public void %s(%s) {", method.getName(), params);
		writer.indent();
		writer.println("com.google.gwt.core.client.GWT.runAsync(new com.google.gwt.core.client.RunAsyncCallback() {");
		writer.indentln("public void onSuccess() { instance().%s(%s); }", method.getName(), args);
		// A failed load is only logged, and the call is not made.
		writer.indentln("public void onFailure(Throwable reason) { com.google.gwt.core.client.GWT.log(\"code of %s could not be loaded\", reason); }",
				method.getName());
		writer.println("});");
		writer.outdent();
		writer.println("}");
	}
}
