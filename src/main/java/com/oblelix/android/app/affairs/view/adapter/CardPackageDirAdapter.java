/*
 * Shows card categories as a header with totals followed by rows of four category tiles. The
 * constructor adds a header view to the ListView, and setHeardData later fills it from a
 * CountCardInfo. setListData loads CardPackageDir records, getCount rounds their number up to rows
 * of four, and getView hands records 4n to 4n+3 to setmContent. setmContent tags each tile with
 * its record, shows its count, and picks a background from two twelve-entry drawable tables by the
 * year and month in the category title. Tapping a tile opens CardPackageActivity with that
 * category's title under CATE_TITLE.
 */
package com.oblelix.android.app.affairs.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valrofen.ssydt.R;
import com.oblelix.android.app.affairs.model.CardPackageDir;
import com.oblelix.android.app.affairs.model.CountCardInfo;
import com.oblelix.android.app.affairs.view.activity.CardPackageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡包-目录
 */
public class CardPackageDirAdapter extends BaseAdapter {
    private static final String TAG = CardPackageDirAdapter.class.getName();

    private Context mContext;
    private ListView mListView;
    /**
     * Owned by the adapter; setListData copies records into it.
     */
    private List<CardPackageDir> listData = new ArrayList<CardPackageDir>();

    //目录文件
    private int[] dir_2014 = new int[]{R.drawable.card_dir_201401, R.drawable.card_dir_201402, R.drawable.card_dir_201403, R.drawable.card_dir_201404,
            R.drawable.card_dir_201405, R.drawable.card_dir_201406, R.drawable.card_dir_201407, R.drawable.card_dir_201408,
            R.drawable.card_dir_201409, R.drawable.card_dir_201410, R.drawable.card_dir_201411, R.drawable.card_dir_201412
    };
    /**
     * Index 0 holds month 01 and index 11 holds month 12, since setmContent subtracts one from the
     * month in the title.
     */
    private int[] dir_2015 = new int[]{R.drawable.card_dir_201501, R.drawable.card_dir_201502, R.drawable.card_dir_201503, R.drawable.card_dir_201504,
            R.drawable.card_dir_201505, R.drawable.card_dir_201506, R.drawable.card_dir_201507, R.drawable.card_dir_201508,
            R.drawable.card_dir_201509, R.drawable.card_dir_201510, R.drawable.card_dir_201511, R.drawable.card_dir_201512
    };

    private View hearView;
    private TextView tvHasCardNum, tvGoldMoney, tvRate;
    private RelativeLayout rltDir1, rltDir2;
    private TextView tvCardNum1, tvCardNum2;
    private ImageView ivCardBg1, ivCardBg2;

    /**
     * Removes dividers, leaves clicks to the per-tile listeners and adds the header here. ListView
     * on older Android releases accepts addHeaderView only before setAdapter, so the adapter must
     * be constructed before it is set on the list.
     */
    public CardPackageDirAdapter(ListView listView, Context context) {
        this.mListView = listView;
        this.mContext = context;
        mListView.setDivider(null);
        listView.setClickable(false);

        //顶部容器
        setHeardView();
    }

    /**
     * Looks up the three header text views once, so setHeardData can update them without searching
     * again.
     */
    private void setHeardView() {

        hearView = LayoutInflater.from(mContext).inflate(R.layout.card_package_dir_item_1, null);

        mListView.addHeaderView(hearView);

        tvHasCardNum = (TextView) hearView.findViewById(R.id.tv_has_card_num);
        tvGoldMoney = (TextView) hearView.findViewById(R.id.tv_day_golds);

        tvRate = (TextView) hearView.findViewById(R.id.tv_card_odds);
    }

    /**
     * Works only after construction has created the text views, and throws NullPointerException on
     * null data. A count of 12 shows as 12 followed by the card_tag string, a gold amount of 5
     * shows as +5, and a rate of 3 shows as +3%.
     */
    public void setHeardData(CountCardInfo data) {
        tvHasCardNum.setText(data.getMyCount() + mContext.getResources().getString(R.string.card_tag));
        tvGoldMoney.setText("+" + data.getGoldMoney());
        tvRate.setText("+" + data.getRate() + "%");
    }

    public List<CardPackageDir> getListData() {
        return listData;
    }

    /**
     * null keeps the current records; this does not notify the ListView, so callers call
     * notifyDataSetChanged to redraw.
     */
    public void setListData(List<CardPackageDir> listData) {
        if (listData != null) {
            this.listData.clear();
            this.listData.addAll(listData);
        }
    }

    @Override
    public int getCount() {
        // Rows hold four tiles and the count is rounded up: 10 categories give 10 / 4 = 2 with
        // remainder 2, so 3 rows; an empty list gives 0.
        int result = listData.size() / 4;
        int extraResult = listData.size() % 4;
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

    private int getRowFirstPosition(int position) {
        // Row n starts at category 4n; ListView passes positions that already exclude the header.
        return position * 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        int position1 = getRowFirstPosition(position);
        int position2 = position1 + 1;
        int position3 = position1 + 2;
        int position4 = position1 + 3;

        ViewHolder mViewHolder = null;
        // On first use the row is inflated and its twelve views are kept in a ViewHolder on the
        // view's tag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.card_package_dir_item_2, viewGroup, false);

            mViewHolder.tvCardNum1 = (TextView) convertView.findViewById(R.id.tv_card_num_1);
            mViewHolder.ivCardBg1 = (ImageView) convertView.findViewById(R.id.iv_dir_1);

            mViewHolder.tvCardNum2 = (TextView) convertView.findViewById(R.id.tv_card_num_2);
            mViewHolder.ivCardBg2 = (ImageView) convertView.findViewById(R.id.iv_dir_2);

            mViewHolder.tvCardNum3 = (TextView) convertView.findViewById(R.id.tv_card_num_3);
            mViewHolder.ivCardBg3 = (ImageView) convertView.findViewById(R.id.iv_dir_3);

            mViewHolder.tvCardNum4 = (TextView) convertView.findViewById(R.id.tv_card_num_4);
            mViewHolder.ivCardBg4 = (ImageView) convertView.findViewById(R.id.iv_dir_4);

            mViewHolder.rltDir1 = (RelativeLayout) convertView.findViewById(R.id.rlt_card_dir_1);
            mViewHolder.rltDir2 = (RelativeLayout) convertView.findViewById(R.id.rlt_card_dir_2);
            mViewHolder.rltDir3 = (RelativeLayout) convertView.findViewById(R.id.rlt_card_dir_3);
            mViewHolder.rltDir4 = (RelativeLayout) convertView.findViewById(R.id.rlt_card_dir_4);

            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        //设置内容
        setmContent(position1, mViewHolder.rltDir1, mViewHolder.tvCardNum1, mViewHolder.ivCardBg1);
        // All four tiles are bound on every call, so with 10 categories row 2 shows categories 8
        // and 9 and hides the other two tiles.
        setmContent(position2, mViewHolder.rltDir2, mViewHolder.tvCardNum2, mViewHolder.ivCardBg2);
        setmContent(position3, mViewHolder.rltDir3, mViewHolder.tvCardNum3, mViewHolder.ivCardBg3);
        setmContent(position4, mViewHolder.rltDir4, mViewHolder.tvCardNum4, mViewHolder.ivCardBg4);

        // One shared listener serves all tiles and reads the record from the tile's tag.
        mViewHolder.rltDir1.setOnClickListener(myClick);
        mViewHolder.rltDir2.setOnClickListener(myClick);
        mViewHolder.rltDir3.setOnClickListener(myClick);
        mViewHolder.rltDir4.setOnClickListener(myClick);

        return convertView;
    }

    /**
     * cateTitle must be a year, a dash and a month from 1 to 12: "2015-03" splits into "2015" and
     * "03", giving index 2 and card_dir_201503. A title with no dash or a month outside 1 to 12
     * throws ArrayIndexOutOfBoundsException, a non-numeric month throws NumberFormatException, and
     * a year other than 2014 or 2015 leaves the background as it was.
     */
    private void setmContent(int position, RelativeLayout rltDir, TextView tvCardNum, ImageView ivCardBg) {
        if (position < listData.size()) {
            rltDir.setVisibility(View.VISIBLE);
            CardPackageDir cardDir = listData.get(position);
            rltDir.setTag(cardDir);

            tvCardNum.setText(cardDir.getMyCount());

            String cate = cardDir.getCateTitle();
            String strs[] = cate.split("-");
            String year = strs[0];
            int number = Integer.valueOf(strs[1]).intValue() - 1;
            if (year.equals("2015")) {
                ivCardBg.setBackgroundResource(dir_2015[number]);
            } else if (year.equals("2014")) {
                ivCardBg.setBackgroundResource(dir_2014[number]);
            }
        } else {
            // INVISIBLE keeps the tile's space in the row and stops clicks on it.
            rltDir.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds a record directly, with the same title parsing as the position-based overload but with
     * no range check and no change of visibility.
     */
    private void setmContent(CardPackageDir cardDir, RelativeLayout rltDir, TextView tvCardNum, ImageView ivCardBg) {

        rltDir.setTag(cardDir);

        tvCardNum.setText(cardDir.getMyCount());

        String cate = cardDir.getCateTitle();
        String strs[] = cate.split("-");
        String year = strs[0];
        int number = Integer.valueOf(strs[1]).intValue() - 1;
        if (year.equals("2015")) {
            ivCardBg.setBackgroundResource(dir_2015[number]);
        } else if (year.equals("2014")) {
            ivCardBg.setBackgroundResource(dir_2014[number]);
        }
    }

    /**
     * 点击跳转到下级列表
     */
    private View.OnClickListener myClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag is the record set by setmContent; only the category title is passed on,
            // under CATE_TITLE.
            Intent mIntent = new Intent(mContext, CardPackageActivity.class);
            Bundle mBundle = new Bundle();

            CardPackageDir cardPackageDir = (CardPackageDir) view.getTag();

            mBundle.putString("CATE_TITLE", cardPackageDir.getCateTitle());
            mIntent.putExtras(mBundle);
            mContext.startActivity(mIntent);
        }
    };

    /**
     * 目录项
     */
    class ViewHolder {

        /**
         * Suffix N marks one tile, which shows category 4n+N-1 in row n.
         */
        TextView tvCardNum1, tvCardNum2, tvCardNum3, tvCardNum4;
        ImageView ivCardBg1, ivCardBg2, ivCardBg3, ivCardBg4;

        RelativeLayout rltDir1, rltDir2, rltDir3, rltDir4;

    }
}
