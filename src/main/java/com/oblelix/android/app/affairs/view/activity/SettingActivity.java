/*
 * Shows the settings screen: the user's picture, a menu of editable properties, a notification
 * switch, a clear-history row and a logout button. Each menu row carries a Runnable that opens
 * SetPropertyActivity, and the picture group opens SelectFacePicActivity. When either returns
 * RESULT_OK, onActivityResult fetches the user info again and rebuilds both the picture and the
 * menu. The switch writes through to the chat SDK options and the helper's model, and the clear
 * row deletes all chat conversations.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.valrofen.ssydt.R;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.action.GetUserInfoAction;
import com.oblelix.android.app.affairs.easemob.applib.controller.HXSDKHelper;
import com.oblelix.android.app.affairs.model.Property;
import com.oblelix.android.app.affairs.model.UserInfo;
import com.oblelix.android.app.affairs.service.entry.UserAgent;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.util.ImageLoaderOptions;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.adapter.SimpleListAdapter;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @InjectView(R.id.csh_setting_header)
    CustomSimpleHeader mCshSettingHeader;
    @InjectView(R.id.vg_setting_group)
    ViewGroup mVgSettingGroup;
    @InjectView(R.id.btn_setting_action)
    Button mBtnSettingAction;
    @InjectView(R.id.lv_setting_menu)
    ListView mLvSettingMenu;
    @InjectView(R.id.riv_setting_face)
    RoundedImageView mRivSettingFace;
    @InjectView(R.id.rl_clear_chat_title)
    RelativeLayout mRlClear;
    @InjectView(R.id.checkbox_setting_msg_remind)
    CheckBox mCheckBoxMsgRemind;

    /**
     * Holds the menu rows; reloadUserInfo replaces its data after an edit.
     */
    private SettingMenuAdapter mMenuAdapter;
    /**
     * Request code for the face picker; property edits use 0. onActivityResult does not tell the
     * two apart, since both reload the same info.
     */
    public static final int REQUEST_SELECT_FACE = 1;
    /**
     * Options object read once from the chat manager; the switch listener changes it and writes it
     * back on each toggle.
     */
    private EMChatOptions chatOptions;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshSettingHeader.bindBackAction(this);
        mCshSettingHeader.setCenterText(R.string.settings);

        mBtnSettingAction.setOnClickListener(this);

        // Menu rows are built from the cached UserInfo, so they show the values from screen
        // creation until reloadUserInfo runs.
        mMenuAdapter = new SettingMenuAdapter(this, genMenuItems(UserAgent.INSTANCE.getUserInfo()));
        mLvSettingMenu.setAdapter(mMenuAdapter);
        mLvSettingMenu.setOnItemClickListener(this);

        showFace(UserAgent.INSTANCE.getUserInfo());

        mRlClear.setOnClickListener(this);

        chatOptions = EMChatManager.getInstance().getChatOptions();
        // Setting the checked state before attaching the listener keeps the initial sync from
        // writing the options back.
        mCheckBoxMsgRemind.setChecked(chatOptions.getNotificationEnable());
        mCheckBoxMsgRemind.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The change is applied to the SDK options and also stored through the helper's
                // model, so both hold the same setting.
                chatOptions.setNotificationEnable(isChecked);
                EMChatManager.getInstance().setChatOptions(chatOptions);
                HXSDKHelper.getInstance().getModel().setSettingMsgNotification(isChecked);
            }
        });
    }

    @OnClick(R.id.vg_setting_group)
    void onClickFace() {
        Intent intent = new Intent(this, SelectFacePicActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_FACE);
    }

    private void showFace(UserInfo info) {
        ImageLoader.getInstance().displayImage(info.getUserPicUrl(), mRivSettingFace, ImageLoaderOptions.USER_FACE.getOptions());
    }

    /**
     * Serves both the clear-history row and the logout button, told apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_clear_chat_title:
                EMChatManager.getInstance().deleteAllConversation();
                Toast.makeText(SettingActivity.this, "清除聊天记录已完成！", Toast.LENGTH_SHORT).show();
                break;

            case R.id.btn_setting_action:
                // Logs out through UserAgent, then closes this screen.
                UserAgent.INSTANCE.logout();
                finish();
                break;

            default:
                break;
        }
    }

    /**
     * Builds two rows in a fixed order, nickname then email. Each shows the current value as its
     * subtitle and opens the editor for that Property. For example, tapping position 1 runs the
     * email row's Runnable in onItemClick.
     */
    private List<MenuItem> genMenuItems(UserInfo info) {
        List<MenuItem> items = new ArrayList<MenuItem>();
        items.add(new MenuItem("昵称", info.getNickName()).setRunnable(genSetPropertyRunnable(Property.NICKNAME)));
        items.add(new MenuItem("邮箱", info.getUserMail()).setRunnable(genSetPropertyRunnable(Property.EMAIL)));
        return items;
    }

    /**
     * The Property goes into the "property" extra as a Serializable for SetPropertyActivity to
     * read. Request code 0 is used, and only the resultCode matters when it returns.
     */
    private Runnable genSetPropertyRunnable(final Property property) {
        return new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(SettingActivity.this, SetPropertyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("property", property);
                intent.putExtras(bundle);
                startActivityForResult(intent, 0);
            }
        };
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any successful child result, from the face picker or a property editor, triggers a full
        // reload; cancelled results change nothing.
        if (resultCode == RESULT_OK) {
            reloadUserInfo();
        }
    }

    private void reloadUserInfo() {
        // On success, the picture and the menu are redrawn from the fresh UserInfo; on failure,
        // the screen keeps showing the old values with no message.
        postAction(new GetUserInfoAction(), new RequestCallback<UserInfo>() {
            @Override
            public void onSuccess(UserInfo data) {
                showFace(data);
                // setData swaps in the new row list, and notifyDataSetChanged makes the ListView
                // redraw with it.
                mMenuAdapter.setData(genMenuItems(data));
                mMenuAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(ErrorType errorType) {
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MenuItem item = mMenuAdapter.getItem(position);
        // A row without a Runnable does nothing when tapped; every row built by genMenuItems has
        // one.
        if (item.runnable != null) {
            item.runnable.run();
        }
    }

    /**
     * Adapter over MenuItem rows that reuses row views through a ViewHolder kept in each view's
     * tag.
     */
    static class SettingMenuAdapter extends SimpleListAdapter<MenuItem> {

        public SettingMenuAdapter(Context context, List<MenuItem> data) {
            super(context, data);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and bound only when the ListView has no view to recycle; a
            // recycled view already carries its ViewHolder in the tag.
            if (convertView == null) {
                // Inflating with a null parent means the root's layout params from the XML are not
                // applied against the list.
                convertView = mInflater.inflate(R.layout.list_item_setting_menu, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.populateView(getItem(position));
            return convertView;
        }

        static class ViewHolder {
            @InjectView(R.id.tv_setting_item_title)
            TextView mTvSettingItemTitle;
            @InjectView(R.id.tv_setting_item_sub)
            TextView mTvSettingItemSub;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }

            private void populateView(MenuItem item) {
                mTvSettingItemTitle.setText(item.title);
                mTvSettingItemSub.setText(item.sub);
            }
        }
    }

    /**
     * One menu row: the label, the current value shown beneath it, and the action run on tap.
     * setRunnable returns this, so a row can be created and given its action in one expression.
     */
    private static class MenuItem {
        private String title;
        private String sub;
        private Runnable runnable;

        private MenuItem(String title, String sub) {
            this.title = title;
            this.sub = sub;
        }

        public MenuItem setRunnable(Runnable runnable) {
            this.runnable = runnable;
            return this;
        }
    }
}
