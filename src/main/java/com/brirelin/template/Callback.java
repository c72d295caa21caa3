package com.brirelin.template;

/**
 * Base callback interface
 */
public interface Callback {

    /**
     * Called once the awaited work has finished.
     */
    void onFinished();

}
