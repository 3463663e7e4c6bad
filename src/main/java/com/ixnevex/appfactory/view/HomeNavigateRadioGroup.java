/*
 * Builds the home bottom navigation row by creating one HomeNavigateRadioBtn per module, adding
 * each to this group and returning them in order. At most bottom_table_maxcount modules are shown.
 * When the server frame is "1" or "8", the last shown slot becomes a "mine" or "more" tab, which
 * also rewrites that navigate entry's category and the item's icon URLs. Every button first gets
 * local icons, and a non-empty normal icon URL then starts an asynchronous load that replaces
 * them.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioGroup;

import com.ixnevex.appfactory.R;
import com.ixnevex.assembly.app.AppDoSomething;
import com.ixnevex.assembly.widget.RadioButtonGroupX;
import com.ixnevex.model.ModuleItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeNavigateRadioGroup extends RadioButtonGroupX {

	protected Context context;

	public HomeNavigateRadioGroup(Context context) {
		super(context);
		this.context = context;
	}

	public HomeNavigateRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 导航
	 *
	 * @param naModuleList
	 */
	public List<HomeNavigateRadioBtn> loadTabels(List<ModuleItem> naModuleList) {
		// Example with max 5: for 7 modules, indexes 0-3 are regular, index 4 is the personal
		// candidate and the loop breaks at 5; for 3 modules, index 2 is the candidate.
		List<HomeNavigateRadioBtn> radioBtnList = new ArrayList<HomeNavigateRadioBtn>();
		int max = getResources().getInteger(R.integer.bottom_table_maxcount);

		for (int i = 0; i < naModuleList.size(); i++) {
			HomeNavigateRadioBtn radioBtn = null;
			final ModuleItem item = naModuleList.get(i);
			if (naModuleList.size() > max) {
				if (i < max) {
					if (i == (max - 1)) {
						radioBtn = setPersonCenterRadioBtn4TableStyle(item, i);
					}
				} else {
					break;
				}
			} else {
				if (i == (naModuleList.size() - 1)) {
					radioBtn = setPersonCenterRadioBtn4TableStyle(item, i);
				}
			}
			// A null result means the frame did not qualify, so the slot becomes a regular tab
			// built from the item.
			if (radioBtn == null) {
				radioBtn = getTableItemHomeNavigateRadioBtn(item, i);
				// 绘制默认
				radioBtn.setDefaultState(item);
				// The module type is stored on the button under tag_radio_ModuleItem_type for both
				// kinds of button.
				radioBtn.setTag(R.id.tag_radio_ModuleItem_type, item.type);
				radioBtnList.add(radioBtn);

			} else {
				radioBtn.setTag(R.id.tag_radio_ModuleItem_type, item.type);
				radioBtnList.add(radioBtn);
			}
			// 默认选中第一个
			if (i == 0) {
				// The first button starts checked.
				radioBtn.setChecked(true);
			}
			//			绘制图片，未选中、选中
			if (!TextUtils.isEmpty(item.imgNormalUrl)) {
				// For the personal tab, imgNormalUrl was just replaced with the member icon, so
				// this loads that icon; an empty one keeps the built-in icons.
				radioBtn.loadUnCheckedImg(item);
			}

			//textview文字省略
			radioBtn.setEllipsize(TextUtils.TruncateAt.END);
			String currentTenantid = getResources().getString(R.string.tenantid);
			// The tenant font is applied only when the tenant id matches tenant_jiangxi and that
			// font is available.
			if (currentTenantid.equals(getResources().getString(R.string.tenant_jiangxi))) {
				if (AppDoSomething.doSomething.getJianxiTitleFont() != null) {
					radioBtn.setTypeface(AppDoSomething.doSomething.getJianxiTitleFont());
				}
			}
		}
		invalidate();
		return radioBtnList;
	}

	/**
	 * Type "31" gets a fixed dimen60 square with no label; other types get width 0 and weight 1,
	 * so they share the row width equally.
	 */
	protected HomeNavigateRadioBtn getTableItemHomeNavigateRadioBtn(ModuleItem item, int index) {
		RadioGroup.LayoutParams lp;
		HomeNavigateRadioBtn radioBtn = new HomeNavigateRadioBtn(context);
		int btnWidth = getResources().getDimensionPixelSize(R.dimen.home_bottom_btn_size);
		if ("31".equals(item.type)) {
			btnWidth = getResources().getDimensionPixelSize(R.dimen.dimen60);
			lp = new RadioGroup.LayoutParams(btnWidth, btnWidth);
		} else {
			btnWidth = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height_);
			lp = new RadioGroup.LayoutParams(0, btnWidth);
			lp.weight = 1;
		}

		lp.gravity = Gravity.BOTTOM;
		radioBtn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		radioBtn.setSingleLine(true);
		radioBtn.uncheckedTextColor = getResources().getColor(R.color.home_bottom_label_color);
		radioBtn.checkedTextColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
		radioBtn.drawableType = 2;
		if (!"31".equals(item.type)) {
			radioBtn.setText(item.name);
		}
		//设置字体大小
		float txtSize = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigate_fontsize);
		// Converts the px dimension back toward its dp value before setTextSize: for example, 36
		// px at density 3 gives 12.
		float dip = txtSize / getResources().getDisplayMetrics().density;
		radioBtn.setTextSize(dip);

		addView(radioBtn, lp);
		return radioBtn;
	}

	/**
	 * Returns null unless the server frame is "1" or "8"; index i must also be valid in the
	 * server's navigates list, whose entry's category is overwritten.
	 */
	protected HomeNavigateRadioBtn setPersonCenterRadioBtn4TableStyle(ModuleItem item, int i) {
		HomeNavigateRadioBtn radioBtn = null;
		if ("1".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame())
				|| "8".equals(AppFactoryGlobalConfig.getAppServerConfigInfo(context).getFrame())) {
			radioBtn = new HomeNavigateRadioBtn(context);

			float txtSize = getResources().getDimensionPixelSize(R.dimen.home_bottom_navigate_fontsize);
			float dip = txtSize / getResources().getDisplayMetrics().density;
			radioBtn.setTextSize(dip);

			int btnWidth = getResources().getDimensionPixelSize(R.dimen.home_table_btn_height_);
			RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(0, btnWidth);
			lp.weight = 1;
			lp.gravity = Gravity.BOTTOM;
			radioBtn.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
			radioBtn.setSingleLine(true);
			radioBtn.uncheckedTextColor = getResources().getColor(R.color.home_bottom_label_color);
			radioBtn.checkedTextColor = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMainColor();
			radioBtn.drawableType = 2;
			String name = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMember().getName();
			// A blank member name falls back to the "mine" string.
			if (TextUtils.isEmpty(name)) {
				name = context.getResources().getString(R.string.mine);
			}
			if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getIs_member() > 0) {
				radioBtn.setText(name);
				AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().get(i)
						.setCategory("mine");
			} else {
				radioBtn.setText(R.string.more);
				AppFactoryGlobalConfig.getAppServerConfigInfo(context).getNavigates().get(i)
						.setCategory("more");
			}
			// Built-in icons are set before the button is added; any member icon URL is loaded
			// later by loadTabels.
			radioBtn.updateEffDrawable();
			setPersonalMoreDefaultDrawable(radioBtn);

			addView(radioBtn, lp);

			List<String> list = AppFactoryGlobalConfig.getAppServerConfigInfo(context).getMember().getIcon();
			// Icon 0 is the normal URL and icon 1 the pressed URL; a missing entry becomes an
			// empty string, which skips the corresponding load.
			item.imgNormalUrl = list.size() > 0 ? list.get(0) : "";
			item.imgPressUrl = list.size() > 1 ? list.get(1) : "";
		}
		return radioBtn;
	}

	private void setPersonalMoreDefaultDrawable(HomeNavigateRadioBtn radioBtn) {
		// A positive getIs_member selects the "mine" icons, matching the label chosen above;
		// otherwise the "more" icons are used.
		if (AppFactoryGlobalConfig.getAppServerConfigInfo(context).getIs_member() > 0) {
			radioBtn.setUserCenterDrawable();
		} else {
			radioBtn.setMoreDrawable();
		}
	}
}
