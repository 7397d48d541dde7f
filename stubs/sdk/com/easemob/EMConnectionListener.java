// Stand-in for the Easemob chat SDK's EMConnectionListener (the SDK is served by no registry).
package com.easemob;

/**
 * Connection state of the chat service; onDisconnected gets -1023 (account removed) or -1014
 * (signed in elsewhere) among other codes.
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
