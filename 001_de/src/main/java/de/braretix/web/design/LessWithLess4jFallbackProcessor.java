/*
 * Compiles LESS for wro4j in two roles. As a pre-processor it gets each resource with its reader.
 * As a post-processor it gets only a reader for the merged group, and the two-argument method
 * hands that on with a null resource. Both paths read the whole source into memory and run it
 * through compile, which writes CSS or, on failure, the source unchanged.
 */
package de.braretix.web.design;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.github.sommeri.less4j.Less4jException;
import com.github.sommeri.less4j.LessCompiler;
import com.github.sommeri.less4j.core.DefaultLessCompiler;

import ro.isdc.wro.model.resource.Resource;
import ro.isdc.wro.model.resource.ResourceType;
import ro.isdc.wro.model.resource.SupportedResourceType;
import ro.isdc.wro.model.resource.processor.ResourcePostProcessor;
import ro.isdc.wro.model.resource.processor.ResourcePreProcessor;

/**
 * Compiles LESS to CSS with less4j (in the JVM, no node). A source that does not compile is passed
 * on unchanged (plain CSS stays valid), and the errors are logged.
 */
@SupportedResourceType(ResourceType.CSS)
@ParametersAreNonnullByDefault
public class LessWithLess4jFallbackProcessor implements ResourcePreProcessor, ResourcePostProcessor {

	private static final Logger LOG = LoggerFactory.getLogger(LessWithLess4jFallbackProcessor.class);

	@Override
	public void process(final Resource resource, final Reader reader, final Writer writer) throws IOException {
		final String source = IOUtils.toString(reader);
		// A null resource means post-processing of a group, so the log names "group" instead of a
		// resource URI.
		writer.write(compile(source, resource == null ? "group" : resource.getUri()));
	}

	@Override
	public void process(final Reader reader, final Writer writer) throws IOException {
		process(null, reader, writer);
	}

	private String compile(final String source, final String name) {
		// A fresh compiler is made on each call, so calls share no compiler state.
		final LessCompiler compiler = new DefaultLessCompiler();
		try {
			return compiler.compile(source).getCss();
		} catch (final Less4jException e) {
			LOG.warn("LESS of {} does not compile, passed on unchanged: {}", name, e.getErrors());
			return source;
		}
	}
}
