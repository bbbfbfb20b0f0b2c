package de.braretix.onx.common.presentation.client.ui.editor;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * <p>
 * Handles the acquire and free of a client edit lock for a certain lock owner.
 * </p>
 */
@ParametersAreNonnullByDefault
public class LockHandler
{

    /**
     * Compared by identity in the manager, so the same owner instance must be used for locking and
     * freeing.
     */
    private final LockOwner _owner;

    private final LockManager _manager;

    /**
     * Several handlers that share one manager compete for one lock; owners are told apart only by
     * reference.
     */
    public LockHandler( LockManager manager, LockOwner owner )
    {
        _manager = manager;
        _owner = owner;
    }

    /**
     * Tries to acquire an edit lock.
     * 
     * @return True if lock was acquired false otherwise.
     */
    public boolean tryLock()
    {
        // Succeeds again if this owner already holds the lock. Requests are not counted, so a
        // single freeLock releases the lock.
        return _manager.requestLock( _owner );
    }

    /**
     * Free a previously acquired client edit lock.
     */
    public void freeLock()
    {
        // Does nothing if another owner holds the lock or if nothing is locked.
        _manager.freeLock( _owner );
    }

    /**
     * Checks if the lock is currently aquired by this lock's owner.
     * 
     * @return <code>true</code> if the lock is aqcuired by its owner.
     */
    public boolean isLockedByMe()
    {
        // Is false after a successful freeLock, because the manager clears its owner.
        return _manager.isAquiredByOwner( _owner );
    }
}
