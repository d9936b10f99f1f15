/*
 * Base for cleanup work, whose one step is clearCache.
 */
package com.f.cleanup;

abstract class CleanupJob {

    public abstract void clearCache();
}
