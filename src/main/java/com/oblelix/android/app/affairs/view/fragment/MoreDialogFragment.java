/*
 * Shows a menu dialog whose rows come from the R.array.more_menu string array. Tapping a row opens
 * a screen or starts an update check, then dismisses the dialog; a click on the root view also
 * dismisses. A static unread count, read in afterCreate and on each eContactRefreshMsgCount event,
 * appears as a badge on row 0. Rows 0, 4 and 5 use their own views within the row layout. Every
 * other row shows an icon picked by drawable level.
 */
package com.oblelix.android.app.affairs.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.service.biz.HuanXinUtil;
import com.oblelix.android.app.affairs.view.activity.AboutActivity;
import com.oblelix.android.app.affairs.view.activity.CardPackageDirActivity;
import com.oblelix.android.app.affairs.view.activity.ContactMainActivity;
import com.oblelix.android.app.affairs.view.activity.SettingActivity;
import com.oblelix.android.app.affairs.view.activity.pay.PersonalAccountActivity;
import com.oblelix.android.app.affairs.view.base.BaseDialogFragment;
import com.oblelix.android.commons.bus.ann.ReceiveEvents;
import com.oblelix.android.commons.view.adapter.SimpleListAdapter;
import com.oblelix.android.hermes.frame.base.AppContextUtil;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

public class MoreDialogFragment extends BaseDialogFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

	@InjectView(R.id.lv_more_container)
	ListView mLvMoreContainer;
	/**
	 * Static so the static nested holder can read it. It is shared by every instance of this
	 * dialog and written only by queryMsgCount.
	 */
	private static int msgCount=0;
	private MoreMenuAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		return R.layout.dialog_more;
	}

	@Override
	protected int getAnimStyle() {
		return R.style.DialogAnimFade;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {

		// Read before the adapter exists, so the first drawing of row 0 already has the count.
		queryMsgCount();
		mAdapter = new MoreMenuAdapter(getActivity(), getResources().getStringArray(R.array.more_menu));
		mLvMoreContainer.setAdapter(mAdapter);
		mLvMoreContainer.setOnItemClickListener(this);
		mRootView.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

		// Positions follow the order of the menu string array, so reordering the array changes
		// which action runs. Case 5 falls through into default, which only breaks.
		switch (position) {
		case 0:
			navi2Page(ContactMainActivity.class);
			break;
		case 1:
			navi2Page(SettingActivity.class);
			break;
		case 2:
			doUpdate();
			break;
		case 3:
			navi2Page(AboutActivity.class);
			break;
		case 4:
			navi2Page(PersonalAccountActivity.class);
			break;
		case 5: //我的卡包
			navi2Page(CardPackageDirActivity.class);
		default:
			break;
		}
		// Runs after every tap, including the update check, whose answer reaches the listener
		// separately.
		dismiss();
	}

	@Override
	public void onClick(View v) {

		if (v == mRootView) {
			dismiss();
		}
	}

	/**
	 * Turns off the library's automatic popup so the listener decides what to show. Status values
	 * other than 0 to 3 show nothing but still clear the listener.
	 */
	private void doUpdate() {

		UmengUpdateAgent.setUpdateAutoPopup(false);
		
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {

			@Override
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				
				Context context = AppContextUtil.getContext();

				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(context, updateInfo);
					break;
				case 1: // has no update
					showMessage("已经是最新的版本");
					break;
				case 2: // none wifi
					showMessage("请在wifi下更新");
					break;
				case 3: // time out
					showMessage("获取更新数据失败，请重试");
					break;
				}
				// One answer per check; the listener lets the dismissed dialog go.
				UmengUpdateAgent.setUpdateListener(null);

			}

		});

		// Uses the activity available now, before onItemClick dismisses the dialog.
		UmengUpdateAgent.forceUpdate(getActivity());

	}

	/**
	 * Stores the count even before afterCreate has built the adapter; the null check only skips
	 * the redraw.
	 */
	@ReceiveEvents(name="eContactRefreshMsgCount")
	public void refreshMsgCount() {
		queryMsgCount();
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}
	private void queryMsgCount() {
		msgCount = HuanXinUtil.getUnreadMsgCountTotal();
	}
	
	/**
	 * Reuses mInflater from the base adapter and passes only the position to the holder.
	 */
	static class MoreMenuAdapter extends SimpleListAdapter<String> {

		public MoreMenuAdapter(Context context, String[] data) {
			super(context, data);
		}

		@Override
		public View getView(int position, View view, ViewGroup viewGroup) {
			ViewHolder holder;
			if (view == null) {
				view = mInflater.inflate(R.layout.list_item_more_opt, null);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			holder.populateView(position);
			return view;
		}

		static class ViewHolder {

			@InjectView(R.id.iv_more_item_pic)
			ImageView mIvMoreItemPic;
			@InjectView(R.id.tv_more_item_title)
			TextView mTvMoreItemTitle;
			@InjectView(R.id.tv_more_item_msg)
			RelativeLayout mTvMoreItemMsg;
			@InjectView(R.id.tv_more_item_msg_count)
			TextView mTvMoreItemMsgCount;
			@InjectView(R.id.tv_card_package_item_title)
			TextView mTvCardPackageItemTitle;

			ViewHolder(View view) {
				ButterKnife.inject(this, view);
			}

			/**
			 * Every branch sets all four of icon, title, card title and badge container, because a
			 * recycled row may carry another position's visibilities.
			 */
			private void populateView(int position) {
				if (position == 0) {
					mIvMoreItemPic.setVisibility(View.GONE);
					mTvMoreItemTitle.setVisibility(View.GONE);
					mTvCardPackageItemTitle.setVisibility(View.GONE);
					mTvMoreItemMsg.setVisibility(View.VISIBLE);
					// Shown only when positive, for example 12 unread shows "12"; zero or a
					// negative value hides it.
					if (msgCount > 0) {
						mTvMoreItemMsgCount.setVisibility(View.VISIBLE);
						mTvMoreItemMsgCount.setText("" + msgCount);
					} else {
						mTvMoreItemMsgCount.setVisibility(View.GONE);
					}
				} else if(position == 4){
					mIvMoreItemPic.setVisibility(View.GONE);
					mTvMoreItemTitle.setVisibility(View.VISIBLE);
					mTvCardPackageItemTitle.setVisibility(View.GONE);
					mTvMoreItemMsg.setVisibility(View.GONE);
				} else if(position == 5) {
					mIvMoreItemPic.setVisibility(View.GONE);
					mTvMoreItemTitle.setVisibility(View.GONE);
					mTvCardPackageItemTitle.setVisibility(View.VISIBLE);
					mTvMoreItemMsg.setVisibility(View.GONE);
					
				} else {
					// The icon drawable picks its image by level, so position 2 draws level 2.
					// This branch covers positions 1 to 3 and any beyond 5.
					mIvMoreItemPic.getDrawable().setLevel(position);
					mIvMoreItemPic.setVisibility(View.VISIBLE);
					mTvMoreItemTitle.setVisibility(View.GONE);
					mTvMoreItemMsg.setVisibility(View.GONE);
					mTvCardPackageItemTitle.setVisibility(View.GONE);
				}
			}

		}

	}

}
