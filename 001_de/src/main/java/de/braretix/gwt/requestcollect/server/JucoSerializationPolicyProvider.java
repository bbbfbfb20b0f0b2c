/*
 * Resolves and caches the GWT serialization policy that a client permutation refers to, keyed by
 * module base URL and strong name. getSerializationPolicy checks a concurrent map first and
 * otherwise calls loadSerializationPolicy. That method turns the module URL into a path and checks
 * that the path lies under the context path a subclass supplies. It then builds the policy file
 * name and reads the policy from the stream a subclass opens. Each failure along the way (null or
 * malformed URL, foreign path, missing file, parse or read error) is logged and replaced by GWT's
 * default RPC policy.
 */
package de.braretix.gwt.requestcollect.server;

import com.google.common.collect.Maps;
import com.google.gwt.user.server.rpc.RPC;
import com.google.gwt.user.server.rpc.SerializationPolicy;
import com.google.gwt.user.server.rpc.SerializationPolicyLoader;
import com.google.gwt.user.server.rpc.SerializationPolicyProvider;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JucoSerializationPolicyProvider implements
                SerializationPolicyProvider {
    private static final Logger LOG = LoggerFactory
                    .getLogger(JucoSerializationPolicyProvider.class);

    /**
     * Thread-safe cache for {@link SerializationPolicy} instances.
     */
    private final Map<String, SerializationPolicy> _cache = Maps
                    .newConcurrentMap();

    /**
     * Whatever loadSerializationPolicy returns is stored, including the default policy chosen
     * after a failure, so a key that failed once keeps getting the default policy without a new
     * load attempt.
     */
    @Override
    public SerializationPolicy getSerializationPolicy(
                    final String moduleBaseURL,
                    final String strongName) {
        final String cacheKey = moduleBaseURL + strongName;
        final SerializationPolicy cachedSerializationPolicy = this._cache
                        .get(cacheKey);
        if (cachedSerializationPolicy != null) {
            return cachedSerializationPolicy;
        }

        final SerializationPolicy serializationPolicy = loadSerializationPolicy(
                        moduleBaseURL,
                        strongName);
        this._cache.put(cacheKey, serializationPolicy);
        return serializationPolicy;
    }

    /**
     * Returns the loaded serialization policy.
     * <p/>
     * See {@link SerializationPolicyLoader} for more details on strongName and
     * the loading behavior.
     *
     * @param moduleBaseURL
     *            The base URL for the module
     * @param strongName
     *            a strong name that uniquely identifies a serialization policy
     *            file
     * @return the deserialized serialization policy
     */
    @Nonnull
    private SerializationPolicy loadSerializationPolicy(
                    final @Nullable String moduleBaseURL,
                    final @Nonnull String strongName) {
        final String modulePath = getModulePath(moduleBaseURL);
        // The module path must start with this context path; with a root context path of "" every
        // non-null module path passes the check below.
        final String contextPath = getContextPath();

        // ensure that the client is actually asking for a file in this web
        // application.
        if ((modulePath == null) || !modulePath.startsWith(contextPath)) {
            LOG.error(
                            "The module path requested, {}, is not in the same web application as this servlet, {}. "
                                            +
                                            "Your module may not be properly configured or your client and server code maybe out of date.",
                            modulePath,
                            contextPath);
            return defaultSerializationPolicy(moduleBaseURL, strongName);
        }

        // Example: module path "/app/mod/" with context path "/app" leaves "/mod/", the module's
        // location inside the web application.
        final String contextRelativePath = modulePath.substring(contextPath
                        .length());

        // GWT's loader appends its policy file suffix to the relative path plus strong name,
        // giving "/mod/ABC.gwt.rpc" for the example above.
        final String serializationPolicyFilePath = SerializationPolicyLoader
                        .getSerializationPolicyFileName(contextRelativePath
                                        + strongName);

        final InputStream serializationPolicyInputStream = getSerializationPolicyInputStream(serializationPolicyFilePath);

        // Null is how a subclass reports that no such resource exists.
        if (serializationPolicyInputStream == null) {
            LOG.error(
                            "The serialization policy file '{}' was not found; did you forget to include it in this deployment?",
                            serializationPolicyFilePath);
            return defaultSerializationPolicy(moduleBaseURL, strongName);
        }

        try {
            final SerializationPolicy serializationPolicy = SerializationPolicyLoader
                            .loadFromStream(serializationPolicyInputStream,
                                            null);
            // A null policy is treated like a failure and falls through to the default policy
            // below.
            if (null != serializationPolicy) {
                return serializationPolicy;
            }
        } catch (final ParseException e) {
            LOG.error(
                            "Failed to parse the policy file '"
                                            + serializationPolicyFilePath
                                            + "'",
                            e);
        } catch (final IOException e) {
            LOG.error(
                            "Could not read the policy file '"
                                            + serializationPolicyFilePath
                                            + "'",
                            e);
        } finally {
            // The stream opened by the subclass is closed here whether loading succeeded, failed
            // to parse or failed to read.
            IOUtils.closeQuietly(serializationPolicyInputStream);
        }
        return defaultSerializationPolicy(moduleBaseURL, strongName);
    }

    /**
     * @return the context path for the whole application.
     */
    @Nonnull
    protected abstract String getContextPath();

    /**
     * @param serializationPolicyFilePath
     *            the policy file path
     * @return null if the policy file could not be found
     */
    @CheckForNull
    protected abstract InputStream getSerializationPolicyInputStream(
                    @Nonnull String serializationPolicyFilePath);

    /**
     * Logs which strong name and module could not be served and returns GWT's default policy, so
     * callers get a policy instead of null.
     */
    @Nonnull
    private static SerializationPolicy defaultSerializationPolicy(
                    final @Nullable String moduleBaseURL,
                    final @Nonnull String strongName) {
        LOG.warn(
                        "Failed to get the SerializationPolicy '{}' for module '{}'; a legacy, 1.3.3 compatible, "
                                        +
                                        "serialization policy will be used. You may experience SerializationExceptions "
                                        +
                                        "as a result.",
                        strongName,
                        moduleBaseURL);
        return RPC.getDefaultSerializationPolicy();
    }

    @CheckForNull
    private static String getModulePath(final @Nullable String moduleBaseURL) {
        if (moduleBaseURL == null) {
            return null;
        }
        try {
            return new URL(moduleBaseURL).getPath();
        } catch (final MalformedURLException ex) {
            LOG.error("Malformed moduleBaseURL: " + moduleBaseURL, ex);
            return null;
        }
    }

}
