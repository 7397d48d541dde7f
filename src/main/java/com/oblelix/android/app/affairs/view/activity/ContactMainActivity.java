package com.oblelix.android.app.affairs.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.service.biz.HuanXinUtil;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.fragment.ContactListFragment;
import com.oblelix.android.app.affairs.view.fragment.MessagetListFragment;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;

/**
 * 通讯主页面。使用Fragment 进行消息会话 和 通讯录显示
 */
public class ContactMainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @InjectView(R.id.csh_contact_main_header)
    CustomSimpleHeader mCshHeader;
    @InjectView(R.id.fl_contact_list)
    FrameLayout mFrameLayoutContact;
    @InjectView(R.id.fl_msg_list)
    FrameLayout mFrameLayoutMsg;
    @InjectView(R.id.rg_bottom_menu)
    RadioGroup mRgBottomMenu;
    @InjectView(R.id.tv_msg_count)
    TextView mTvMsgCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_main;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshHeader.setCenterText("消息");
        mCshHeader.bindBackAction(this);
        mCshHeader.bindRightView(R.drawable.btn_add_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                navi2Page(ContactAddFriendActivity.class);
            }
        });

        mRgBottomMenu.setOnCheckedChangeListener(this);
        // Makes the message tab the default; its fragment is created only on this first selection.
        switchRadioButtonChecked(R.id.rbtn_msg);   // 默认显示消息 fragment
        mFrameLayoutMsg.setVisibility(View.VISIBLE);
        mFrameLayoutContact.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        // The unread count is refreshed before the superclass resume runs, so the badge is current
        // whenever this page is shown again.
        setMsgCount();
        super.onResume();
    }

    private int msgCount=0;


    /**
     * 刷新未读消息数
     */
    @ReceiveEvents(name = "eContactRefreshMsgCount")
    public void setMsgCount() {
        System.out.println("通讯主页收到消息更新通知");
        queryMsgCount();
        // A count of zero hides the badge; any other count is shown as its number.
        if(msgCount==0){
            mTvMsgCount.setVisibility(View.GONE);
        }else{
            mTvMsgCount.setVisibility(View.VISIBLE);
            mTvMsgCount.setText(msgCount+"");
        }
    }
    private void queryMsgCount(){
        msgCount= HuanXinUtil.getUnreadMsgCountTotal();
    }
    ContactListFragment contactListFragment;
    MessagetListFragment messagetListFragment;

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switchRadioButtonChecked(checkedId);
    }

    public void switchRadioButtonChecked(int checkedId){
        switch (checkedId){
            case R.id.rbtn_msg:
                mFrameLayoutMsg.setVisibility(View.VISIBLE);
                mFrameLayoutContact.setVisibility(View.GONE);
                // Each fragment is created and attached only once; after that, switching tabs only
                // changes which container is visible.
                if(messagetListFragment==null){
                    messagetListFragment = MessagetListFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_msg_list, messagetListFragment,
                            "").commit();
                }
                break;
            case R.id.rbtn_contact:
                mFrameLayoutMsg.setVisibility(View.GONE);
                mFrameLayoutContact.setVisibility(View.VISIBLE);
                if(contactListFragment==null){
                    contactListFragment = ContactListFragment.newInstance();
                    getSupportFragmentManager().beginTransaction().replace(R.id.fl_contact_list, contactListFragment,
                            "").commit();
                }
                break;
            default:
                break;
        }
    }
}
