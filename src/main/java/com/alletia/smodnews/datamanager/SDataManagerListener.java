package com.alletia.smodnews.datamanager;

/**
 * Receives the result of a news module request: completion for OK results, error otherwise.
 */
public interface SDataManagerListener {
    /**
     * result is an Object, so the receiver casts it to the expected model.
     */
    void onCompletion(Object result);

    void onError(Object result);
}
