package com.newland.k21;

/**
 * Told when a transaction session started with startTransaction times out on the K21.
 */
public interface TimeoutListener {
    void onTimeout();
}
