package com.solvobex.onesdk;

/**
 * Implemented by the game activity.
 */
public interface OneGameListener {
    /**
     * Runs r later on the game's Java (main) thread.
     */
    void runOnJavaThread(Runnable r);
}
