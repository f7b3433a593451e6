package com.alletia.sdatamanager.webservices.listeners;

/**
 * Called when the server answers KO with the message "1001" (the session is no longer valid).
 */
public interface SDataManagerLogOutListener {
    /**
     * Takes no arguments; the implementer decides how to end the session.
     */
    void forceLogOut();
}
