/*
 * Base class for the app's activities. In onBaseCreate it inflates the subclass layout, binds
 * views and stores a notification manager. navi2Page opens another activity with optional extras
 * and a slide animation, and the showMessage variants show toasts. Resume and pause are forwarded
 * to the chat and analytics libraries. notifyNewMessage turns a chat message into a notification
 * using the stored manager, so it depends on onBaseCreate having run first.
 */
package com.oblelix.android.app.affairs.view.base;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import butterknife.ButterKnife;

import com.valrofen.ssydt.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.NotificationCompat;
import com.easemob.util.EasyUtils;
import com.github.johnpersano.supertoasts.SuperToast;
import com.oblelix.android.app.affairs.easemob.chat.utils.CommonUtils;
import com.oblelix.android.app.affairs.view.activity.MainActivity;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.oblelix.android.hermes.frame.view.HermesActivity;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends HermesActivity {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // setContentView has to come before ButterKnife.inject, because injection looks up views
        // in the layout that was just set.
        setContentView(getLayoutId());
        ButterKnife.inject(this);
        // Stored so notifyNewMessage can reuse it; it stays null until this method runs.
        notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Layout resource each subclass supplies; it is read once, in onBaseCreate.
     */
    protected abstract int getLayoutId();

    protected void navi2Page(Class<?> clazz) {
        navi2Page(clazz, null, false);
    }
    protected void navi2Page(Class<?> clazz, Bundle b, boolean isFinishSelf) {
        Intent i = new Intent(this, clazz);
        if (b != null) {
            i.putExtras(b);
        }
        startActivity(i);
        //添加左滑动画。
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Finishing after startActivity opens the new page and drops this one from the back stack.
        if (isFinishSelf) {
            finish();
        }
    }

    protected void showMessage(CharSequence content) {
        // Any text containing "重试" is dropped without a toast; content must not be null, since
        // toString is called on it.
        if(!content.toString().contains("重试")){
            SuperToast.create(this, content, SuperToast.Duration.SHORT).show();
        }
    }
    protected void showMessageHold(CharSequence content) {
        // Uses the application context rather than this activity, so the toast is not tied to this
        // activity.
        SuperToast.create(AppContextUtil.getContext(), content, SuperToast.Duration.MEDIUM).show();
    }
    protected void showMessageCenter(CharSequence content) {
        // Clears toasts still on screen so the centered one replaces them instead of queueing
        // behind them.
        SuperToast.cancelAllSuperToasts();
        SuperToast bottomToast = SuperToast.create(this,content,SuperToast.Duration.SHORT);
        bottomToast.setGravity(Gravity.CENTER,0,0);
        bottomToast.show();
    }


    @Override
    protected void onResume() {
        super.onResume();
        EMChatManager.getInstance().activityResumed();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    //----------------------------消息通知---------------------------------------
    protected void notifyNewMessage(EMMessage message) {
        // A notification is built only while the app is in the foreground; otherwise the message
        // is ignored here.
        if (EasyUtils.isAppRunningForeground(this)) {
            // 发notification
            NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this).setSmallIcon(getApplicationInfo().icon)
                    .setWhen(System.currentTimeMillis()).setAutoCancel(true);

            String ticker = CommonUtils.getMessageDigest(message, this);
            String expression = getResources().getString(R.string.expression);
            if (message.getType() == EMMessage.Type.TXT)
                ticker = ticker.replaceAll("\\[.{2,3}\\]", expression);
            mBuilder.setTicker(message.getFrom() + ": " + ticker);

            Intent intent = new Intent(this, MainActivity.class);
            // NEW_TASK is needed because the intent starts from a notification, outside any
            // existing task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            PendingIntent pendingIntent = PendingIntent.getActivity(this, notifiId, intent, PendingIntent.FLAG_ONE_SHOT);
            mBuilder.setContentIntent(pendingIntent);
            Notification notification = mBuilder.build();

            // notify and cancel use the same id, so the entry is removed right after it is posted.
            notificationManager.notify(notifiId, notification);
            notificationManager.cancel(notifiId);
        }
    }
    protected NotificationManager notificationManager;
    /**
     * Fixed id shared by the pending intent request code and the notify and cancel calls.
     */
    private static final int notifiId = 11;
}
