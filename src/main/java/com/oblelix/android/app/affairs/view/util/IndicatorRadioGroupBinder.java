/*
 * Keeps a RadioGroup of tabs and a ViewPager on the same index in both directions. A checked tab
 * id becomes the pager's current item, and a selected page checks the button with that id. Each
 * side compares before setting, so the change one side triggers comes back as a no-op instead of
 * looping.
 */
package com.oblelix.android.app.affairs.view.util;

import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import com.viewpagerindicator.PageIndicator;

/**
 * 把一排 RadioButton 标签和 ViewPager 绑在一起：选中标签翻到同序号的页，翻页选中同序号的标签。
 * 标签的 id 必须等于其序号（调用方 setId(i)）。页面监听挂在指示器上，由指示器转发。
 */
public class IndicatorRadioGroupBinder implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {

	private final RadioGroup mRadioGroup;
	private final ViewPager mViewPager;

	/**
	 * 构造时按 pager 的当前页选中对应标签，以便 pager 不从第 0 页开始时也一致。
	 */
	public IndicatorRadioGroupBinder(RadioGroup radioGroup, ViewPager viewPager) {
		mRadioGroup = radioGroup;
		mViewPager = viewPager;
		mRadioGroup.check(mViewPager.getCurrentItem());
	}

	public static void bindTabsPager(RadioGroup radioGroup, PageIndicator indicator, ViewPager viewPager) {
		IndicatorRadioGroupBinder binder = new IndicatorRadioGroupBinder(radioGroup, viewPager);
		radioGroup.setOnCheckedChangeListener(binder);
		indicator.setOnPageChangeListener(binder);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId is -1 when the group is cleared, and that case leaves the page unchanged.
		if (checkedId >= 0 && mViewPager.getCurrentItem() != checkedId) {
			mViewPager.setCurrentItem(checkedId);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (mRadioGroup.getCheckedRadioButtonId() != position) {
			mRadioGroup.check(position);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
