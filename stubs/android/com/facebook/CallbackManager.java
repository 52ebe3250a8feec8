package com.facebook;

/**
 * Stand-in for the Facebook SDK's callback manager, which is not served here; it does nothing.
 */
public interface CallbackManager {

    class Factory {
        public static CallbackManager create() {
            return new CallbackManager() {
            };
        }
    }
}
