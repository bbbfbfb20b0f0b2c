package de.braretix.onx.common.presentation.client.ui.editor;

import de.braretix.onx.logging.client.ClientLogger;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * <p>
 * Handles the acquire and free of a client edit lock for a certain lock owner.
 * </p>
 */
@ParametersAreNonnullByDefault
public class LockManager
{
    /**
     * The lock is held exactly when this is true, and then _lockOwner is the holder.
     */
    private boolean _locked = false;

    private LockOwner _lockOwner;

    private final ClientLogger _logger;

    public LockManager( ClientLogger logger )
    {
        _logger = logger;
    }

    /**
     * Acquire an edit client lock for the requesting owner.
     * If there is no other owner holding the lock, the method will return successfully.
     * 
     * @param owner
     *        The new owner, requesting a client edit lock.
     * @return True if the lock could be aquired, else false.
     */
    public synchronized boolean requestLock( LockOwner owner )
    {
        // The first requester takes the lock with no further check.
        if ( !_locked )
        {
            _logger.info( this, "lock request for " + owner + " is granted" );
            _locked = true;
            _lockOwner = owner;
            return true;
        }

        // Identity comparison: a lock request is re-entrant only for the very same owner instance.
        boolean res = _lockOwner == owner;
        _logger.info( this,
            "lock request for " + owner + " is" + ( res ? " granted" : " not granted because " + _lockOwner
                + " owns the lock" ) );
        return res;
    }

    /**
     * Free a previously acquired client lock, by a certain owner.
     * 
     * @param owner
     *        The owner of the lock.
     */
    public synchronized void freeLock( LockOwner owner )
    {
        _logger.info( this, "Freeing lock for " + owner );
        // Only the holder may release the lock; other callers are logged but have no effect.
        if ( _locked && _lockOwner == owner )
        {
            _locked = false;
            _lockOwner = null;
        }
    }

    /**
     * Checks if the lock is currently aquired by this owner
     * 
     * @return <code>true</code> if the lock is aqcuired by its owner.
     */
    public synchronized boolean isAquiredByOwner( LockOwner owner )
    {
        // Passing null returns true while the lock is free, because _lockOwner is then null.
        return _lockOwner == owner;
    }
}
