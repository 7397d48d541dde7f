// Stand-in for the Easemob chat SDK's EMContact (the SDK is served by no registry).
package com.easemob.chat;

/**
 * A chat contact: its chat user name and nick.
 */
public class EMContact {
    protected String username;
    protected String nick;

    public EMContact() {
    }

    public EMContact(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }
}
