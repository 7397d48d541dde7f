// Stand-in for Umeng update's UmengUpdateListener (the SDK is served by no registry).
package com.umeng.update;

/**
 * Result of an update check: 0 update, 1 none, 2 no wifi, 3 timeout.
 */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
