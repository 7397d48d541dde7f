// Stand-in for Umeng update's UpdateResponse (the SDK is served by no registry).
package com.umeng.update;

/**
 * Opaque description of an available update (never produced here: there is no update).
 */
public class UpdateResponse {
}
