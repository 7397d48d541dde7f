/*
 * Lays card records out in a ListView as pages of nine image cells, each page filling the screen
 * height left under the status bar, the activity header and a title strip. Callers load records
 * with setListData or addDataList, and getCount turns the record count into a page count. getView
 * maps page n to records 9n through 9n+8 and hands each cell to setmContent. setmContent chooses
 * the front or back image URL by getHasCard, stores the record on the ImageView tag, and blanks
 * cells past the end. A tap on a cell reads that tag back and opens CardDisplayActivity with the
 * record under CARD_DATA.
 */
package com.oblelix.android.app.affairs.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.valrofen.ssydt.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.oblelix.android.app.affairs.model.CardPackageResult;
import com.oblelix.android.app.affairs.view.activity.CardDisplayActivity;
import com.oblelix.android.app.affairs.view.activity.CardPackageActivity;

import java.util.ArrayList;
import java.util.List;

public class CardPackageAdapter extends BaseAdapter {
    private static final String TAG = CardPackageAdapter.class.getName();

    private Context mContext;
    private ListView mListView;
    /**
     * Height of one nine-cell page in pixels, fixed at construction; itemH and itemW are a third
     * of it and of the screen width.
     */
    private int layoutHeight;
    private int itemH, itemW;

    /**
     * Owned by the adapter: setListData and addDataList copy records into it, so later changes to
     * the caller's list do not change what is shown.
     */
    private List<CardPackageResult> listData = new ArrayList<CardPackageResult>();
    /**
     * Kept as a builder with memory and disk caching on; setmContent calls build() for each image
     * it loads.
     */
    private DisplayImageOptions.Builder options;

    /**
     * context must be a CardPackageActivity, because the constructor casts it to read the header
     * height; any other Context throws ClassCastException. All sizes come from the screen at
     * construction and are not recomputed afterwards.
     */
    public CardPackageAdapter(ListView listView, Context context) {
        this.mListView = listView;
        this.mContext = context;
        //获取屏幕尺寸
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        //默认内容高度
        layoutHeight = dm.heightPixels - getStatusBarHeight() -
                ((CardPackageActivity) context).getHeaderHeight()
                - context.getResources().getDimensionPixelOffset(R.dimen.card_title_height);

        //每个小卡宽高
        itemH = layoutHeight / 3;
        // Integer division drops remainders: on a 1080 by 1920 screen with a 72 px status bar, a
        // 200 px header and a 120 px title, layoutHeight is 1528, itemH is 509 and itemW is 360,
        // so three rows leave 1 px unused.
        itemW = dm.widthPixels / 3;

        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true);
        // Row clicks are not used; each card ImageView gets its own listener in getView.
        listView.setClickable(false);
    }

    /**
     * Looks up the platform's status_bar_height dimension by name in the android package; if the
     * platform has no such resource, getIdentifier yields 0 and getDimensionPixelSize throws
     * Resources.NotFoundException.
     */
    private int getStatusBarHeight() {
        Resources res = mContext.getResources();
        int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
        int height = res.getDimensionPixelSize(resourceId);
        Log.v("dbw", "Status height:" + height);
        return height;
    }

    /**
     * Returns the adapter's own list, so edits made through it change what getView shows after the
     * next refresh.
     */
    public List<CardPackageResult> getListData() {
        return listData;
    }

    /**
     * Replaces the contents with the given records; null leaves the current records in place.
     * Neither this method nor addDataList notifies the ListView, so callers call
     * notifyDataSetChanged afterwards.
     */
    public void setListData(List<CardPackageResult> listData) {
        if (listData != null) {
            this.listData.clear();
            this.listData.addAll(listData);
        }
    }

    /**
     * Appends after the existing records, so a partly filled last page fills up before a new page
     * starts: 20 records plus 5 gives 25, still three pages.
     */
    public void addDataList(List<CardPackageResult> moreData) {
        if (moreData != null) {
            this.listData.addAll(moreData);
        }
    }


    @Override
    public int getCount() {
        // Pages hold nine records and the count is rounded up: 20 records give 20 / 9 = 2 with
        // remainder 2, so 3 pages; 18 records give exactly 2; an empty list gives 0.
        int result = listData.size() / 9;
        int extraResult = listData.size() % 9;
        if (extraResult != 0) {
            result++;
        }
        return result;
    }

    @Override
    public Object getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Page n starts at record 9n, so page 2 covers records 18 through 26.
     */
    private int getRowFirstPosition(int position) {
        return position * 9;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int position1 = getRowFirstPosition(position);
        int position2 = position1 + 1;
        int position3 = position1 + 2;
        int position4 = position1 + 3;
        int position5 = position1 + 4;
        int position6 = position1 + 5;
        int position7 = position1 + 6;
        int position8 = position1 + 7;
        int position9 = position1 + 8;

        ViewHolder mViewHolder = null;
        // On first use the layout is inflated and its 28 views are looked up once and kept in a
        // ViewHolder on the view's tag; recycled views reuse that holder.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.card_package_item_1, viewGroup, false);

            mViewHolder.lltCards = (LinearLayout) convertView.findViewById(R.id.llt_cards);
            mViewHolder.ivCard1 = (ImageView) convertView.findViewById(R.id.iv_card_1);
            mViewHolder.ivCard2 = (ImageView) convertView.findViewById(R.id.iv_card_2);
            mViewHolder.ivCard3 = (ImageView) convertView.findViewById(R.id.iv_card_3);
            mViewHolder.ivCard4 = (ImageView) convertView.findViewById(R.id.iv_card_4);
            mViewHolder.ivCard5 = (ImageView) convertView.findViewById(R.id.iv_card_5);
            mViewHolder.ivCard6 = (ImageView) convertView.findViewById(R.id.iv_card_6);
            mViewHolder.ivCard7 = (ImageView) convertView.findViewById(R.id.iv_card_7);
            mViewHolder.ivCard8 = (ImageView) convertView.findViewById(R.id.iv_card_8);
            mViewHolder.ivCard9 = (ImageView) convertView.findViewById(R.id.iv_card_9);

            mViewHolder.rlt1 = (RelativeLayout) convertView.findViewById(R.id.rlt_1);
            mViewHolder.rlt2 = (RelativeLayout) convertView.findViewById(R.id.rlt_2);
            mViewHolder.rlt3 = (RelativeLayout) convertView.findViewById(R.id.rlt_3);
            mViewHolder.rlt4 = (RelativeLayout) convertView.findViewById(R.id.rlt_4);
            mViewHolder.rlt5 = (RelativeLayout) convertView.findViewById(R.id.rlt_5);
            mViewHolder.rlt6 = (RelativeLayout) convertView.findViewById(R.id.rlt_6);
            mViewHolder.rlt7 = (RelativeLayout) convertView.findViewById(R.id.rlt_7);
            mViewHolder.rlt8 = (RelativeLayout) convertView.findViewById(R.id.rlt_8);
            mViewHolder.rlt9 = (RelativeLayout) convertView.findViewById(R.id.rlt_9);

            mViewHolder.viewLayer1 = convertView.findViewById(R.id.layer_1);
            mViewHolder.viewLayer2 = convertView.findViewById(R.id.layer_2);
            mViewHolder.viewLayer3 = convertView.findViewById(R.id.layer_3);
            mViewHolder.viewLayer4 = convertView.findViewById(R.id.layer_4);
            mViewHolder.viewLayer5 = convertView.findViewById(R.id.layer_5);
            mViewHolder.viewLayer6 = convertView.findViewById(R.id.layer_6);
            mViewHolder.viewLayer7 = convertView.findViewById(R.id.layer_7);
            mViewHolder.viewLayer8 = convertView.findViewById(R.id.layer_8);
            mViewHolder.viewLayer9 = convertView.findViewById(R.id.layer_9);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }

        //设置高度
        mViewHolder.lltCards.getLayoutParams().height = layoutHeight;
        // Sizes are set again on every bind, whether the view is new or recycled, so each cell is
        // a third of the page height by a third of the screen width.
        mViewHolder.rlt1.getLayoutParams().height = itemH;
        mViewHolder.rlt1.getLayoutParams().width = itemW;

        mViewHolder.rlt2.getLayoutParams().height = itemH;
        mViewHolder.rlt2.getLayoutParams().width = itemW;
        mViewHolder.rlt3.getLayoutParams().height = itemH;
        mViewHolder.rlt3.getLayoutParams().width = itemW;

        mViewHolder.rlt4.getLayoutParams().height = itemH;
        mViewHolder.rlt4.getLayoutParams().width = itemW;
        mViewHolder.rlt5.getLayoutParams().height = itemH;
        mViewHolder.rlt5.getLayoutParams().width = itemW;
        mViewHolder.rlt6.getLayoutParams().height = itemH;
        mViewHolder.rlt6.getLayoutParams().width = itemW;

        mViewHolder.rlt7.getLayoutParams().height = itemH;
        mViewHolder.rlt7.getLayoutParams().width = itemW;
        mViewHolder.rlt8.getLayoutParams().height = itemH;
        mViewHolder.rlt8.getLayoutParams().width = itemW;
        mViewHolder.rlt9.getLayoutParams().height = itemH;
        mViewHolder.rlt9.getLayoutParams().width = itemW;

        mContext.getResources().getDimensionPixelOffset(R.dimen.card_package_padding_max);
        // Every cell gets the same padding_min on all four sides.
        int padding_min = mContext.getResources().getDimensionPixelOffset(R.dimen.card_package_padding_min);
        mViewHolder.rlt1.setPadding(padding_min, padding_min, padding_min, padding_min);
        mViewHolder.rlt2.setPadding(padding_min, padding_min, padding_min, padding_min);
        mViewHolder.rlt3.setPadding(padding_min, padding_min, padding_min, padding_min);
        mViewHolder.rlt4.setPadding(padding_min, padding_min, padding_min, padding_min);
        mViewHolder.rlt5.setPadding(padding_min, padding_min, padding_min, padding_min);
        mViewHolder.rlt6.setPadding(padding_min, padding_min, padding_min, padding_min);
        mViewHolder.rlt7.setPadding(padding_min, padding_min, padding_min, padding_min);
        mViewHolder.rlt8.setPadding(padding_min, padding_min, padding_min, padding_min);
        mViewHolder.rlt9.setPadding(padding_min, padding_min, padding_min, padding_min);

        //设置内容
        setmContent(position1, mViewHolder.viewLayer1, mViewHolder.ivCard1);
        // All nine cells are bound even on the last page, where setmContent hides the ones past
        // the end: with 20 records, page 2 shows records 18 and 19 and hides the other seven.
        setmContent(position2, mViewHolder.viewLayer2, mViewHolder.ivCard2);
        setmContent(position3, mViewHolder.viewLayer3, mViewHolder.ivCard3);
        setmContent(position4, mViewHolder.viewLayer4, mViewHolder.ivCard4);

        setmContent(position5, mViewHolder.viewLayer5, mViewHolder.ivCard5);
        setmContent(position6, mViewHolder.viewLayer6, mViewHolder.ivCard6);

        setmContent(position7, mViewHolder.viewLayer7, mViewHolder.ivCard7);
        setmContent(position8, mViewHolder.viewLayer8, mViewHolder.ivCard8);
        setmContent(position9, mViewHolder.viewLayer9, mViewHolder.ivCard9);

        // All cells share one listener, which finds its record through the ImageView tag.
        mViewHolder.ivCard1.setOnClickListener(myClick);
        mViewHolder.ivCard2.setOnClickListener(myClick);
        mViewHolder.ivCard3.setOnClickListener(myClick);
        mViewHolder.ivCard4.setOnClickListener(myClick);
        mViewHolder.ivCard5.setOnClickListener(myClick);
        mViewHolder.ivCard6.setOnClickListener(myClick);
        mViewHolder.ivCard7.setOnClickListener(myClick);
        mViewHolder.ivCard8.setOnClickListener(myClick);
        mViewHolder.ivCard9.setOnClickListener(myClick);


        return convertView;
    }

    /**
     * position is a record index, not a page. In range, the ImageView is made visible, tagged with
     * its record and given the front image when getHasCard() is above 0, or else the back image.
     * The layer view is set GONE in both branches. A null or empty URL skips the image load.
     */
    private void setmContent(int position, View layer, ImageView ivCard) {
        if (position < listData.size()) {
            String url = null;
            CardPackageResult cardData = listData.get(position);
            ivCard.setVisibility(View.VISIBLE);
            ivCard.setTag(cardData);
            if (cardData.getHasCard() > 0) {//有卡
                layer.setVisibility(View.GONE);
                url = cardData.getPicUrl();
            } else {//没卡
                url = cardData.getPicBackUrl();
                layer.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(url)) {
                Log.i(TAG, "my card pic" + url);
                // displayImage loads the image asynchronously into ivCard using a freshly built
                // option set.
                ImageLoader.getInstance().displayImage(url, ivCard, options.build());
            }
        } else {
            // A cell past the last card hides what a recycled row showed there.
            ivCard.setVisibility(View.INVISIBLE);
            layer.setVisibility(View.GONE);
        }
    }

    /**
     * 点击跳到到卡详情页
     */
    private View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The view is a card ImageView whose tag was set to its record by setmContent; cells
            // past the end are INVISIBLE and receive no clicks. The whole record goes to
            // CardDisplayActivity as a Serializable extra under CARD_DATA.
            Intent mIntent = new Intent(mContext, CardDisplayActivity.class);

            Bundle mBundle = new Bundle();
            CardPackageResult cardData = (CardPackageResult) view.getTag();
            mBundle.putSerializable("CARD_DATA", cardData);

            mIntent.putExtras(mBundle);
            mContext.startActivity(mIntent);
        }
    };

    /**
     * 小卡片
     */
    class ViewHolder {

        //父容器
        LinearLayout lltCards;
        /**
         * rltN, ivCardN and viewLayerN belong to the same cell, which shows record 9n+N-1 on page
         * n; rltN is the container that getView sizes and pads.
         */
        RelativeLayout rlt1, rlt2, rlt3, rlt4, rlt5, rlt6, rlt7, rlt8, rlt9;
        ImageView ivCard1, ivCard2, ivCard3, ivCard4, ivCard5, ivCard6, ivCard7, ivCard8, ivCard9;

        /**
         * Overlay views that setmContent only ever sets GONE.
         */
        View viewLayer1, viewLayer2, viewLayer3, viewLayer4, viewLayer5, viewLayer6, viewLayer7, viewLayer8, viewLayer9;
    }
}
