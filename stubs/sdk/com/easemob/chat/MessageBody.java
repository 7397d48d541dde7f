// Stand-in for the Easemob chat SDK's MessageBody (the SDK is served by no registry).
package com.easemob.chat;

/**
 * Content of a message; only text bodies exist here.
 */
public abstract class MessageBody {
}
