/*
 * Keeps the wro4j cache of grouped CSS and JS resources in step with themes, and turns resources
 * into hashed asset URLs. Requests for resource names bind a wro Context for the request, read
 * each group's cache entry and format "/assets/<group>__<hash>" paths; on a wro runtime error the
 * model is destroyed and the lookup is retried once. Theme initialization and updates destroy the
 * model, re-check groups through the resource watcher and put null under each theme's key. These
 * run only when a Context is already bound or the thread has a current request. When the servlet
 * context starts, a background thread fills the entries for static resources using dummy request
 * and response objects.
 */
package de.braretix.web.design;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.admin.LessResourceReloadListener;
import de.braretix.onx.admin.LessResourceReloadSource;
import de.braretix.onx.common.business.events.ServerEventHandler;
import de.braretix.onx.design.business.ThemeReadDataService;
import de.braretix.onx.design.business.ThemeUpdateListener;
import de.braretix.onx.design.business.ThemeUpdateSource;
import de.braretix.onx.design.shared.model.StaticWebResource;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeId;
import de.braretix.onx.design.shared.model.ThemeWebResource;
import de.braretix.onx.design.shared.model.WebResource;
import de.braretix.onx.server.JcServletContextListener;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Optional;
import java.util.Properties;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.gwtwidgets.server.spring.ServletUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.util.StopWatch;
import org.springframework.web.context.request.RequestContextHolder;

import ro.isdc.wro.WroRuntimeException;
import ro.isdc.wro.cache.CacheKey;
import ro.isdc.wro.cache.CacheStrategy;
import ro.isdc.wro.cache.CacheValue;
import ro.isdc.wro.config.Context;
import ro.isdc.wro.config.factory.PropertyWroConfigurationFactory;
import ro.isdc.wro.config.jmx.WroConfiguration;
import ro.isdc.wro.http.WroFilter;
import ro.isdc.wro.manager.WroManager;
import ro.isdc.wro.manager.factory.WroManagerFactory;
import ro.isdc.wro.model.resource.Resource;
import ro.isdc.wro.model.resource.ResourceType;
import ro.isdc.wro.model.resource.support.change.ResourceWatcher;

@Service
@ParametersAreNonnullByDefault
public class WroCacheHandlerImpl implements ServerEventHandler,WebResourceHandler, ServletContextListener, ThemeCacheInitializer, ThemeUpdateListener, LessResourceReloadListener {

	/**
	 * The third argument is true, which matches what findCacheKey passes for CSS resources, so
	 * lookups through WebResource reach this same entry.
	 */
	public static final CacheKey ENTITY_PRINT_PREVIEW_KEY = new CacheKey( "entity-print-preview", ResourceType.CSS, true );

	/**
	 * Groups whose output depends on the default theme; they are re-checked at initialization and
	 * whenever the default theme changes.
	 */
	private static final ImmutableSet<CacheKey> DEFAULT_THEME_DEPENDENT_KEYS = ImmutableSet.of( ENTITY_PRINT_PREVIEW_KEY );

	private static final Logger LOG = LoggerFactory.getLogger( WroCacheHandlerImpl.class );

	private final WroFilter _wroFilter;

	private final WroManagerFactory _wroManagerFactory;

	private final ThemeReadDataService _themeReadService;

	private final Properties _wroProperties;

	@Autowired
	public WroCacheHandlerImpl( WroFilter wroFilter, ThemeReadDataService themeReadService, @Qualifier( "wroProperties" ) FactoryBean<Properties> wroProperties,
			ThemeUpdateSource themeUpdateSource,LessResourceReloadSource lessResourceReloadSource ) {
		_wroFilter = wroFilter;
		// Fetched once from the filter; every later use calls create() on it to reach the current
		// manager.
		_wroManagerFactory = wroFilter.getWroManagerFactory();
		_themeReadService = themeReadService;
		try {
			// FactoryBean.getObject declares a checked Exception; wrapping it makes a failed
			// properties lookup abort bean construction.
			_wroProperties = wroProperties.getObject();
		} catch( Exception e ) {
			throw new IllegalStateException( e );
		}
		// Registers this instance with three sources while the constructor is still running, so
		// all fields are assigned before this point.
		JcServletContextListener.addServletContextListener( this );
                themeUpdateSource.setUpdateListener( this );
		lessResourceReloadSource.setReloadListener(this);
	}

	@Override
	public void initThemeCache() {
		runInWroContextIfPossible( new WroContextHandler() {

			@Override
			public void runInWroContext() {
				// Destroying the model makes wro rebuild its group model on next use before the
				// keys are checked.
				_wroManagerFactory.create().getModelFactory().destroy();
				checkCacheKeys( DEFAULT_THEME_DEPENDENT_KEYS );
				for( Theme theme : _themeReadService.getAvailableThemes() ) {
					// Each available theme's stylesheet group entry is overwritten with null.
					_wroManagerFactory.create().getCacheStrategy().put( findCacheKey( ThemeWebResource.of( theme.getId() ) ), null );
				}
			}
		} );
	}

	/**
	 * Empties the whole wro cache; does nothing if no Context is bound and no request is
	 * available.
	 */
	public void clearCachedResources() {
		runInWroContextIfPossible( () -> {
			CacheStrategy<CacheKey, CacheValue> cacheStrategy = _wroManagerFactory.create().getCacheStrategy();
			cacheStrategy.clear();
		} );
	}

        @Override
        public void onThemeUpdated( ThemeId themeId, boolean isDefault ) {
		runInWroContextIfPossible( () -> {
			ThemeWebResource changedThemeResource = ThemeWebResource.of( themeId );
			_wroManagerFactory.create().getModelFactory().destroy();
			// Only the changed theme's group is re-checked; for the default theme, dependent
			// groups and the entries of every available theme are refreshed as well.
			Optional.ofNullable( findCacheKey( changedThemeResource ) ).ifPresent( cacheKey -> checkCacheKeys( ImmutableSet.of( cacheKey ) ) );
			if( isDefault ) {
				checkCacheKeys( DEFAULT_THEME_DEPENDENT_KEYS );

				for( Theme theme : _themeReadService.getAvailableThemes() ) {
					_wroManagerFactory.create().getCacheStrategy().put( findCacheKey( ThemeWebResource.of( theme.getId() ) ), null );
				}
			}
		} );
	}

	@Override
	public ImmutableMap<WebResource, String> getCurrentResourceNames( Iterable<WebResource> resources, HttpServletRequest request, HttpServletResponse response ) {
		// This overwrites any bound Context, and the finally block always unsets it, unlike
		// runInWroContextIfPossible, which leaves an outer Context in place.
		initWroContext( request, response );
		try {
			return extractResources( resources, request );
		} catch( WroRuntimeException e ) {
			LOG.warn( "error when loading web reource names " + e.getMessage() );
			_wroManagerFactory.create().getModelFactory().destroy();
			return extractResources( resources, request );
		} finally {
			Context.unset();
		}
	}


	@Nonnull
	private ImmutableMap<WebResource, String> extractResources( Iterable<WebResource> resources, HttpServletRequest request ) {
		ImmutableMap.Builder<WebResource, String> mapBuilder = ImmutableMap.builder();
		CacheStrategy<CacheKey, CacheValue> cacheStrategy = _wroManagerFactory.create().getCacheStrategy();
		for( WebResource resource : resources ) {
			CacheKey key = findCacheKey( resource );
			if( key != null ) {
				CacheValue cachedValue = cacheStrategy.get( key );
				mapBuilder.put( resource, formatResourceName( key, cachedValue, request ) );
			}
		}
		return mapBuilder.build();
	}

	@CheckForNull
	private CacheKey findCacheKey( WebResource resource ) {
		return new CacheKey( resource.getGroupName(), resource.getType() == WebResource.WebResourceType.CSS ? ResourceType.CSS : ResourceType.JS, resource.getType() == WebResource.WebResourceType.CSS );
	}

	@Nonnull
	private String formatResourceName( CacheKey key, CacheValue cachedValue, HttpServletRequest request ) {
		// Example: context path "/app", group "main", hash "abc" and type CSS give
		// "/app/assets/main__abc.css".
		return request.getContextPath() + "/assets/" + key.getGroupName() + "__" + cachedValue.getHash() + ( key.getType() == ResourceType.CSS ? ".css" : ".js" );
	}

	/**
	 * Called from inside an outer handler that already has a Context bound, so the nested run
	 * reuses that Context and leaves it bound. The callback only logs changed groups; per-resource
	 * changes are ignored.
	 */
	private void checkCacheKeys( final ImmutableSet<CacheKey> cacheKeys ) {
		runInWroContextIfPossible( new WroContextHandler() {

			@Override
			public void runInWroContext() {
				ResourceWatcher resourceWatcher = _wroManagerFactory.create().getResourceWatcher();
				for( CacheKey key : cacheKeys ) {
					resourceWatcher.check( key, new ResourceWatcher.Callback() {

						@Override
						public void onResourceChanged( Resource changedResource ) {
						}

						@Override
						public void onGroupChanged( CacheKey cacheKey ) {
							LOG.info( "resource group :" + cacheKey.getGroupName() + " changed" );
						}
					} );
				}
			}
		} );
	}

	private void initWroContext( HttpServletRequest request, HttpServletResponse response ) {
		initWroContext( request, response, request.getServletContext(), _wroFilter.getConfiguration() );
	}

	private void initWroContext( HttpServletRequest request, HttpServletResponse response, final ServletContext servletContext, WroConfiguration configuration ) {
		// Stub that returns no init parameters and a null filter name; wro only gets the servlet
		// context from it.
		FilterConfig filterConfig = new FilterConfig() {

			@Override
			public String getInitParameter( String name ) {
				return null;
			}

			@Override
			public String getFilterName() {
				return null;
			}

			@Override
			public ServletContext getServletContext() {
				return servletContext;
			}

			@Override
			public Enumeration<String> getInitParameterNames() {
				return Collections.enumeration( Collections.<String> emptySet() );
			}
		};
		// Binds the context and configuration for later wro calls until Context.unset() is called.
		Context.set( Context.webContext( request, response, filterConfig ), configuration );
	}

	/**
	 * Callback run while a wro Context is bound; lambdas are passed for it as well as anonymous
	 * classes.
	 */
	private interface WroContextHandler {

		void runInWroContext();
	}

	private void runInWroContextIfPossible( WroContextHandler handler ) {
		// Both stay null when the current thread is not handling a request (ServletUtils needs one).
		final boolean inRequest = RequestContextHolder.getRequestAttributes() != null;
		HttpServletRequest request = inRequest ? ServletUtils.getRequest() : null;
		HttpServletResponse response = inRequest ? ServletUtils.getResponse() : null;
		// Recorded before createWroContextIfPossible so the finally block can tell whether this
		// call created the Context.
		boolean contextWasSet = Context.isContextSet();
		boolean contextSet = createWroContextIfPossible( request, response );
		// When no Context could be bound, the handler is skipped silently, for example on a thread
		// that has no request.
		if( contextSet ) {
			try {
				handler.runInWroContext();
			} finally {
				// Only a Context created by this call is unset, even if the handler throws. An
				// outer caller's Context stays bound.
				if( !contextWasSet ) {
					Context.unset();
				}
			}
		}
	}

	/**
	 * Returns true if a Context is already bound, or if one was bound from the given pair. Returns
	 * false when either argument is null.
	 */
	private boolean createWroContextIfPossible( @Nullable HttpServletRequest request, @Nullable HttpServletResponse response ) {
		if( Context.isContextSet() ) {
			return true;
		}
		if( request == null || response == null ) {
			return false;
		}
		initWroContext( request, response );
		return true;
	}

	/**
	 * No cleanup is done on shutdown.
	 */
	@Override
	public void contextDestroyed( ServletContextEvent event ) {
	}

	@Override
	public void contextInitialized( ServletContextEvent sce ) {
		// Warm-up runs on its own named thread so servlet startup does not wait for it. The dummy
		// request and response stand in because no real request exists at that point.
		Runnable warmupRunnable = () -> warmUpCache( new DummyHttpServletRequest(), new DummyHttpServletResponse(), sce.getServletContext() );
		new Thread( warmupRunnable, "WroCacheInitializer" ).start();

	}

	private void warmUpCache( HttpServletRequest request, HttpServletResponse response, ServletContext servletContext ) {
		StopWatch stopWatch = new StopWatch( "web resources warmup" );
		try {
			LOG.info( "start prewarming web resources cache" );
			// Uses a configuration built from the wro properties rather than the filter's
			// configuration that request calls use.
			initWroContext( request, response, servletContext, new PropertyWroConfigurationFactory( _wroProperties ).create() );
			CacheStrategy<CacheKey, CacheValue> cacheStrategy = _wroManagerFactory.create().getCacheStrategy();
			for( WebResource resource : StaticWebResource.values() ) {
				CacheKey key = findCacheKey( resource );
				if( key != null ) {
					stopWatch.start( resource.getGroupName() );
					// Reading the entry fills the cache for this group, and the stop watch times
					// each group separately.
					cacheStrategy.get( key );
					stopWatch.stop();
				}
			}
			Context.unset();
			LOG.info( "done with cache warming" );
		} catch( RuntimeException e ) {
			LOG.error( "exception during cache warm up", e );
		} finally {
			// The timing summary is logged whether the warm-up succeeded or failed.
			LOG.info( stopWatch.prettyPrint() );
		}
	}
}
