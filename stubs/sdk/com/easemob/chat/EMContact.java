// Stand-in for the Easemob chat SDK's EMContact (the SDK is served by no registry).
package com.easemob.chat;

/**
 * A chat contact: its chat user name.
 */
public class EMContact {
    protected String username;

    public EMContact(String username) {
        this.username = username;
    }
}
