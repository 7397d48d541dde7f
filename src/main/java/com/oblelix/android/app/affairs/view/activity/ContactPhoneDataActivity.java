/*
 * Lists the phone numbers from the device contacts and filters them by text typed into a search
 * field. Each row lets the user open an SMS invite. afterCreate sets up the header, the text
 * watcher and the cancel button, creates one adapter, and loads the unfiltered list. requestData
 * queries every Phone row and keeps the matches as UserFriendInfo objects. It posts their numbers,
 * joined by pipes, to CheckUserJoinAction, then swaps the adapter's list and shows or hides the
 * empty view. SearchListAdapter binds each row through a ViewHolder, whose button opens an SMS
 * composer prefilled with shareContent.
 */
package com.oblelix.android.app.affairs.view.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.Photo;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.action.AddFriendAction;
import com.oblelix.android.app.affairs.action.CheckUserJoinAction;
import com.oblelix.android.app.affairs.model.UserFriendInfo;
import com.oblelix.android.app.affairs.view.base.BaseActivity;
import com.oblelix.android.app.affairs.view.widget.CustomSimpleHeader;
import com.oblelix.android.commons.ui.widget.RoundedImageView;
import com.oblelix.android.commons.view.adapter.SimpleListAdapter;
import com.oblelix.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取联系人电话号码列表
 */
public class ContactPhoneDataActivity extends BaseActivity {

    /**
     * These fields are package-private because the ViewInjector class assigns them directly.
     * Making them private would break binding.
     */
    @InjectView(R.id.et_search)
    EditText mEtText;

    @InjectView(R.id.tv_cancel)
    TextView mTvCancel;

    @InjectView(R.id.ll_empty)
    LinearLayout mLlEmpty;

    @InjectView(android.R.id.list)
    ListView mListView;

    @InjectView(R.id.csh_header)
    CustomSimpleHeader mCshHeader;

    /**
     * Used as the SMS body by ViewHolder.send, which reads it through its activity reference.
     */
    private final String shareContent = "#时事一点通#是国内最大的时事政治考试平台，我在这里等你一起来一场智商与智商的对决。你愿意来和我一起玩吗？http://www.quiz-app.example";

    /**
     * The cursor is read by column position, so this order must match the *_INDEX constants below.
     */
    private final static String[] PHONES_PROJECTION = new String[] {
        Phone.DISPLAY_NAME, Phone.NUMBER, Photo.PHOTO_ID,Phone.CONTACT_ID };

    private int pageIndex = 1;

    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;
    private static final int PHONES_PHOTO_ID_INDEX = 2;
    private static final int PHONES_CONTACT_ID_INDEX = 3;

    /**
     * Created once in afterCreate. Each search replaces the adapter's list instead of building a
     * new adapter.
     */
    private SearchListAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_search;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mCshHeader.setCenterText("通讯录好友");
        mCshHeader.bindBackAction(this);

        // Every edit, so every keystroke, reruns the whole contacts query on the calling thread.
        mEtText.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // requestData keeps only the contacts whose name or number holds the text.
                    requestData(s.toString());
                }
            }
            );
        // Clearing the field fires afterTextChanged with an empty string, which reloads the
        // unfiltered list.
        mTvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mEtText.setText("");
                }
            });
        adapter = new SearchListAdapter(this,null);
        mListView.setAdapter(adapter);
        // The first load uses an empty filter. It matches every row that has a number, because any
        // string contains the empty string.
        requestData("");
    }

    /**
     * Called from afterCreate and from the text watcher. The method reads every Phone row, keeps
     * the matches, and builds a pipe-joined number string. If the query throws, the trace is
     * printed and the rows gathered so far are still shown.
     */
    private void requestData(String text) {
        List<UserFriendInfo> list = new ArrayList<UserFriendInfo>();
        Cursor phoneCursor = null;
        Cursor photoCursor = null;
        String userList = "";
        try{
            Uri contactUri = Uri.parse("content://com.android.contacts/contacts");

            //取得电话本中开始一项的光标
            ContentResolver resolver = getContentResolver();

            // The selection and sort order are null, so every phone row of every contact comes
            // back. A contact with two numbers therefore gives two list entries.
            phoneCursor = resolver.query(Phone.CONTENT_URI,PHONES_PROJECTION,null,null,null);

            while(phoneCursor.moveToNext()){
                UserFriendInfo info = new UserFriendInfo();
                String nick = null;
                Long contactid = null;
                Long photoid = null;
                //取得电话号码(可能存在多个号码)
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                //得到联系人名称
                nick = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                // Rows without a number, or whose name and number lack the typed text, are skipped
                // and never reach the adapter or the join check.
                if(!TextUtils.isEmpty(phoneNumber) && (phoneNumber.contains(text) || (nick != null && nick.contains(text)))) {

                    //得到联系人ID
                    contactid = phoneCursor.getLong(PHONES_CONTACT_ID_INDEX);

                    //得到联系人头像ID
                    photoid = phoneCursor.getLong(PHONES_PHOTO_ID_INDEX);

                    info.setNickName(nick);
                    info.photoNumber = phoneNumber;
                    list.add(info);

                    // Each kept number is followed by a pipe, so the numbers 123 and 456 build
                    // "123|456|".
                    userList += phoneNumber + "|";
                }

            }

        }catch(Exception e){
            e.printStackTrace();
        }finally {
            if(phoneCursor !=null){
                phoneCursor.close();
            }
            if(photoCursor !=null){
                photoCursor.close();
            }
        }

        // Skipped when nothing matched. Otherwise the trailing pipe is cut, so "123|456|" becomes
        // "123|456".
        if(!TextUtils.isEmpty(userList)){
            checkUserList(userList.substring(0,userList.length()-1));
        }

        System.out.println("获取通讯录好友："+list.size());
        // setList swaps in the new list reference, and notifyDataSetChanged makes the ListView
        // call getCount and getView again.
        adapter.setList(list);
        adapter.notifyDataSetChanged();

        // Because getCount reads the list just set, the empty view appears exactly when no row
        // matched.
        if(adapter.getCount() == 0){
            mLlEmpty.setVisibility(View.VISIBLE);
        }else {
            mLlEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the numbers with a first argument of 0. The reply is only printed, and neither the
     * list nor the adapter changes.
     */
    private void checkUserList(String userList){
        if(!TextUtils.isEmpty(userList)){
            postAction(new CheckUserJoinAction(0,userList), new RequestCallback<String>() {
                @Override
                public void onSuccess(String string) {
                    System.out.println("检查手机用户结果："+string);
                }

                @Override
                public void onFail(ErrorType type) {

                }
            });
        }
    }

    /**
     * Posts an AddFriendAction for the given ID. Success and failure are only printed.
     */
    public void requestAdd(int addId){
        postAction(new AddFriendAction(addId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

                System.out.println("添加好友成功！");
            }

            @Override
            public void onFail(ErrorType type) {

                System.out.println("添加好友失败！"+type.getMessage());
            }


        });
    }



    /**
     * One ViewHolder exists per inflated row and is stored as the row's tag, so recycled rows skip
     * inflation and injection. It keeps the activity so it can read shareContent and start the SMS
     * intent.
     */
    static class ViewHolder{
        @InjectView(R.id.ic_photo)
        RoundedImageView mRivUserFace;

        @InjectView(R.id.tv_nick)
        TextView mTvNick;

        @InjectView(R.id.btn_add)
        Button mBtnAdd;

        ContactPhoneDataActivity activity;

        ViewHolder(ContactPhoneDataActivity activity,View view){
            this.activity = activity;
            ButterKnife.inject(this,view);


        }



        /**
         * A new listener is set on each bind, so a recycled row's button invites the contact now
         * shown, not the previous one.
         */
        void populateView(final UserFriendInfo info){
            mTvNick.setText(info.getNickName());
            mBtnAdd.setText("邀请");
            mBtnAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(info.photoNumber,activity.shareContent);
                }
            });

        }
        /**
         * ACTION_VIEW with an smsto: URI opens a messaging app addressed to the number, and
         * sms_body prefills the text. Nothing is sent until the user sends it there.
         */
        private void send(String strPhoneNum,String strContents) {
            Uri uri = Uri.parse("smsto:"+strPhoneNum);



            Intent sendIntent = new Intent(Intent.ACTION_VIEW,uri);

            sendIntent.putExtra("sms_body",strContents);

            activity.startActivity(sendIntent);
        }
    }

    /**
     * Counts and binds from its own list field, which setList fills. The data passed to the
     * superclass is null.
     */
    private static class SearchListAdapter extends SimpleListAdapter<UserFriendInfo>{

        private List<UserFriendInfo> list;
        private LayoutInflater mInflater;
        ContactPhoneDataActivity activity;

        public SearchListAdapter(Context context, List<UserFriendInfo> data) {
            super(context, data);
            mInflater = LayoutInflater.from(context);
            // The cast requires the context to be a ContactPhoneDataActivity. Any other Context
            // throws ClassCastException.
            activity = (ContactPhoneDataActivity) context;
        }

        public void setList(List<UserFriendInfo> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            // Returns zero until the first setList, so no rows are drawn before requestData
            // finishes.
            return list == null ? 0 : list.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A null convertView means a new row: inflate it, bind its views once, and store the
            // holder as its tag. Otherwise the stored holder is reused.
            if (convertView == null){
                convertView = mInflater.inflate(R.layout.list_item_bind,null);
                holder = new ViewHolder(activity,convertView);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.populateView(list.get(position));
            return convertView;
        }
    }
}
