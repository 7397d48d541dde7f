// Stand-in for Umeng share's WXCallbackActivity, the Weixin callback screen (the SDK is served by no registry).
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Plain activity: there is no Weixin callback to handle.
 */
public class WXCallbackActivity extends Activity {
}
