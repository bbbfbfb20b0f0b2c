package de.braretix.onx.server.resource;

import java.io.File;
import java.io.IOException;
import java.io.Reader;

import javax.annotation.CheckForNull;

import freemarker.cache.FileTemplateLoader;
import freemarker.cache.TemplateLoader;

/**
 * Loads the templates that an installation adds or overrides from the folder of the system
 * property {@value #FOLDER_PROPERTY}; without that property it finds none.
 */
public class JucoTemplateLoader implements TemplateLoader {

	/** The system property naming the folder of the added templates. */
	public static final String FOLDER_PROPERTY = "toro.templates.folder";

	private final TemplateLoader _folderLoader;

	public JucoTemplateLoader() {
		final String folder = System.getProperty(FOLDER_PROPERTY);
		TemplateLoader loader = null;
		// With no property, or a path that is not a folder, there is no loader and no template is
		// ever found here; the start does not fail.
		if (folder != null && new File(folder).isDirectory()) {
			try {
				loader = new FileTemplateLoader(new File(folder));
			} catch (final IOException e) {
				// A folder that exists but cannot be opened stops the start.
				throw new IllegalStateException("cannot read the templates folder " + folder, e);
			}
		}
		_folderLoader = loader;
	}

	@Override
	@CheckForNull
	public Object findTemplateSource(final String name) throws IOException {
		// Per the TemplateLoader contract, null means "not found here".
		return _folderLoader == null ? null : _folderLoader.findTemplateSource(name);
	}

	@Override
	public long getLastModified(final Object templateSource) {
		// FreeMarker passes only sources that findTemplateSource returned. Those exist only when
		// the folder loader does, so it is set whenever these methods are called.
		return _folderLoader.getLastModified(templateSource);
	}

	@Override
	public Reader getReader(final Object templateSource, final String encoding) throws IOException {
		return _folderLoader.getReader(templateSource, encoding);
	}

	@Override
	public void closeTemplateSource(final Object templateSource) throws IOException {
		_folderLoader.closeTemplateSource(templateSource);
	}
}
