package com.jalnoren.listeners;

/**
 * Outcome of a parent verification.
 */
public interface VerifyListener {

    void verifySuccessful();

    /**
     * @param isPassLock whether the lock was passed before the check failed
     */
    void verifyFailure(boolean isPassLock);

    /** The parent closed the check without answering. */
    default void verifyCancel() {
    }
}
