/*
 * Builds a two-level list of voice-broadcast customization options. Group rows show a title and an
 * expand arrow. Child rows show one of three layouts: a single on/off switch, a single-choice row
 * of radio buttons, or one or more rows of checkboxes. Every child row reads one long bitmask,
 * speakFlags, through SpeakFlags.isSet when it is built, and user taps write back to that same
 * field through SpeakFlags.update or updateExclusive before calling the SpeakListener. setGroups
 * supplies the data, setSpeakFlags pushes a new mask and redraws, and the owner reads the edited
 * mask back with getSpeakFlags.
 */
package com.baidu.navisdk.module.diyspeak;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.baidu.navisdk.R;
import com.baidu.navisdk.ui.util.ResUtils;
import com.baidu.navisdk.util.common.ScreenUtil;
import com.baidu.navisdk.util.jar.JarUtils;

/**
 * 个性化语音定制的适配器
 */
public class DiySpeakAdapter extends BaseExpandableListAdapter {

	/**
	 * Group data; every child lookup indexes straight into it, so list positions must stay within
	 * its bounds.
	 */
	private DiySpeakData.SpeakGroup[] groups = null;
	/**
	 * Mirrors groups.length as set by setGroups; the count methods read the array directly
	 * instead.
	 */
	private int groupCount = 0;
	/**
	 * Bitmask shared by all child rows: read when a row is built and rewritten in place by row
	 * listeners. It holds -1 until setSpeakFlags supplies a value.
	 */
	private long speakFlags = -1;

	/**
	 * Used to construct every view the adapter creates.
	 */
	private Context context;

	/**
	 * Optional callback; every use checks it for null, so rows still work without one.
	 */
	private SpeakListener listener = null;

	public DiySpeakAdapter(Context context) {
		this.context = context;
	}

	/**
	 * 设置分组数据
	 */
	public void setGroups(DiySpeakData.SpeakGroup[] groups) {
		// Keeps the array reference as given; a null array yields zero groups and null group and
		// child objects.
		this.groups = groups;
		if (groups != null) {
			groupCount = this.groups.length;
		} else {
			groupCount = 0;
		}
	}
	/**
	 * 更新标识
	 */
	public void setSpeakFlags(long flags) {
		// An unchanged value returns early, which skips rebuilding every row.
		if (this.speakFlags == flags) {
			return;
		}
		this.speakFlags = flags;
		// 更新flag后，需要刷新用于展示个性化定制界面的列表。
		this.notifyDataSetChanged();
	}

	/**
	 * 获取当前的标识
	 */
	public long getSpeakFlags() {
		// Reflects both values pushed in through setSpeakFlags and edits made by tapping rows,
		// since the row listeners assign speakFlags directly.
		return speakFlags;
	}

	/**
	 * 设置回调
	 */
	public void setListener(SpeakListener listener) {
		this.listener = listener;
	}

	@Override
	public int getGroupCount() {
		return groups != null ? groups.length : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Assumes groupPosition is valid and that the group's items array is non-null.
		return groups != null ? groups[groupPosition].items.length : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups != null ? groups[groupPosition] : null;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return groups != null ? groups[groupPosition].items[childPosition]
				: null;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Positions double as ids, so with hasStableIds true they stay stable only while the
		// groups array keeps its order.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group, so they are unique only within one group.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Group rows are built once and then reused through convertView; the GroupHolder kept in
		// the tag saves finding the title and arrow again.
		if (convertView == null) {
			GroupHolder holder = new GroupHolder();
			convertView = new LinearLayout(context);
			((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);
			((LinearLayout) convertView).setGravity(Gravity.CENTER_VERTICAL);
			
			TextView textView = new TextView(context);
			textView.setTextColor(JarUtils.getResources().getColor(
					R.color.nsdk_cl_text_a));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResUtils.getDimensionPx(R.dimen.navi_dimens_17dp));
			((LinearLayout) convertView).addView(textView);
			holder.title = textView;

			// A zero-width spacer with weight 1 takes the free width, which pushes the arrow to
			// the right edge.
			View v = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, 1);
			lp.weight = 1;
			((LinearLayout) convertView).addView(v, lp);
			
			ImageView arrowIv = new ImageView(context);
			arrowIv.setImageResource(R.drawable.nsdk_nearby_search_up_arrow);
			arrowIv.setPadding(0, 0, ResUtils.getDimensionPx(R.dimen.navi_dimens_3dp), 0);
			((LinearLayout) convertView).addView(arrowIv);
			holder.arrow = arrowIv;
			
			// -1 is MATCH_PARENT, giving a full-width row with a fixed 52dp height.
			AbsListView.LayoutParams itemLp = new AbsListView.LayoutParams(-1,
					ResUtils.getDimensionPx(R.dimen.navi_dimens_52dp));
			convertView.setLayoutParams(itemLp);
			convertView.setTag(holder);
		}
		GroupHolder holder = (GroupHolder) convertView.getTag();
		holder.title.setText(this.groups[groupPosition].title);
		// The arrow is reset on every bind because a recycled row may come from a group in the
		// opposite expanded state.
		if (isExpanded) {
			holder.arrow.setImageResource(R.drawable.nsdk_nearby_search_up_arrow);
		} else {
			holder.arrow.setImageResource(R.drawable.nsdk_nearby_search_down_arrow);
		}
		
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows are rebuilt from scratch on each call; convertView is passed on, but none of
		// the builders reuses it, so each row's checked states and listeners come only from this
		// call.
		return createChildView(convertView, groupPosition, childPosition);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/*
	 * 创建子项的Views
	 * 类型 1：单个开关，2：单选组，3：多选组
	 */
	private View createChildView(View convertView, int groupPosition,
			int childPosition) {
		DiySpeakData.SpeakItem speakItemInfo = groups[groupPosition].items[childPosition];
		// The item's type selects the layout; any type other than 1, 2 or 3 returns null.
		if (speakItemInfo.type == 1) {
			View view = createCheckItemView(convertView);
			bindCheckItemView(view, groupPosition, childPosition);
			return view;
		} else if (speakItemInfo.type == 2) {
			return createRadioItemView(convertView, groupPosition, childPosition);
		} else if (speakItemInfo.type == 3) {
			return createCheckboxItemView(convertView, groupPosition,
					childPosition);
		} else {
			return null;
		}
	}
	
	/**
	 * Builds a fresh type-1 row without consulting convertView: label, preview icon, spacer, then
	 * a right-aligned checkbox whose state is drawn by a compound drawable.
	 */
	private View createCheckItemView(View convertView) {
		SpeakItemHolder holder = new SpeakItemHolder();
		LinearLayout itemViewGroup = new LinearLayout(context);
		// Full width and 46dp tall, converted from dip.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, ScreenUtil.getInstance().dip2px(46));
		itemViewGroup.setLayoutParams(lp);
		itemViewGroup.setOrientation(LinearLayout.HORIZONTAL);
		itemViewGroup.setGravity(Gravity.CENTER_VERTICAL);
		
		TextView textView = new TextView(context);
		holder.text = textView;
		itemViewGroup.addView(textView);
		textView.setTextColor(JarUtils.getResources().getColor(
				R.color.nsdk_cl_text_a));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
				ResUtils.getDimensionPx(R.dimen.navi_dimens_13dp));
		
		ImageView preViewIv = new ImageView(context);
		holder.previewIcon = preViewIv;
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = ResUtils.getDimensionPx(R.dimen.navi_dimens_4dp);
		preViewIv.setLayoutParams(lp2);
		preViewIv.setImageResource(R.drawable.nsdk_drawable_diyspeak_preview);
		itemViewGroup.addView(preViewIv);
		
		View v = new View(context);
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(0, 1);
		lp3.weight = 1;
		itemViewGroup.addView(v, lp3);
		
		CheckBox selectCheckbox = new CheckBox(context);
		holder.checkBox = selectCheckbox;
		itemViewGroup.addView(selectCheckbox);
		
		// Hides the platform box and background so only the selector drawable on the right shows
		// the checked state.
		selectCheckbox.setButtonDrawable(android.R.color.transparent);
		selectCheckbox.setBackgroundResource(android.R.color.transparent);
		Drawable drawable = JarUtils.getResources().getDrawable(R.drawable.nsdk_rg_circle_checkbox_selector_big);
		selectCheckbox.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
		selectCheckbox.setCompoundDrawablePadding(ResUtils.getDimensionPx(R.dimen.navi_dimens_20dp));
		// The two blank characters are the only text; the visible state comes from the right-hand
		// drawable.
		selectCheckbox.setText("  ");

		itemViewGroup.setTag(holder);
		return itemViewGroup;
	}
	
	/**
	 * Fills a type-1 row from the item at the given position and wires its preview icon and
	 * checkbox to speakFlags and the listener.
	 */
	private void bindCheckItemView(View converView, final int groupPosition, final int childPosition) {

		final DiySpeakData.SpeakItem speakItemInfo = groups[groupPosition].items[childPosition];
		SpeakItemHolder holder = (SpeakItemHolder) converView.getTag();

		// Numbered label: childPosition 0 with text "A" gives "1.A".
		String textStr = (childPosition + 1) + "." + speakItemInfo.text;
		if (speakItemInfo.required){
			textStr += "(必选)";
		}
		holder.text.setText(textStr);
		// The preview icon is shown only when previewUrl is non-empty; a click forwards that URL
		// to onPreview.
		if (!TextUtils.isEmpty(speakItemInfo.previewUrl)) {
			holder.previewIcon.setVisibility(View.VISIBLE);
			holder.previewIcon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onPreview(speakItemInfo.previewUrl);
					}
				}
			});
		} else {
			holder.previewIcon.setVisibility(View.GONE);
		}
		
		if (!speakItemInfo.required) {

			holder.checkBox.setEnabled(true);
			// Only the first setting is consulted for a switch row.
			final DiySpeakData.SpeakSetting setting = speakItemInfo.settings[0];
			boolean isOpen = false;
			int len = setting.options.length;
			// The switch shows as on if any option flag is set. For example, with three options
			// and only the second set, the loop stops at i = 1 with isOpen true.
			for (int i = 0; i < len; i++) {
				isOpen = SpeakFlags.isSet(speakFlags, setting.options[i].flag);
				if (isOpen){
					break;
				}
			}
			// The checked state is applied before the change listener is attached, so setting it
			// does not fire onSpeakChanged.
			holder.checkBox.setChecked(isOpen);
			holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					int len = setting.options.length;
					// Every option of the setting is written with the same value, 0 when checked
					// and 1 when unchecked, and each update feeds into the next.
					for (int i = 0; i < len; i++) {
						speakFlags = SpeakFlags.update(speakFlags,
								setting.options[i].flag, isChecked ? 0 : 1);
					}
					if (listener != null) {
						listener.onSpeakChanged();
					}
				}
				
			});
		}else{
			// Required items are forced on and disabled and get no change listener, so they never
			// modify speakFlags.
			holder.checkBox.setChecked(true);
			holder.checkBox.setEnabled(false);
		}		
		
	}

	/**
	 * Builds a type-2 row: a numbered title with an optional preview on top, and below it a
	 * horizontal RadioGroup holding one button per option of the first setting.
	 */
	private View createRadioItemView(View convertView, int groupPosition,
			int childPosition) {
		final DiySpeakData.SpeakItem speakItemInfo = groups[groupPosition].items[childPosition];
		LinearLayout itemViewGroup = new LinearLayout(context);
		itemViewGroup.setOrientation(LinearLayout.VERTICAL);
		// Full width, with the height wrapping its content.
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
		itemViewGroup.setLayoutParams(lp);
		int paddingT = ResUtils.getDimensionPx(R.dimen.navi_dimens_16dp);
		int paddingB = ResUtils.getDimensionPx(R.dimen.navi_dimens_17dp);
		itemViewGroup.setPadding(0, paddingT, 0, paddingB);

		LinearLayout topView = new LinearLayout(context);// 前面文字
		itemViewGroup.addView(topView);
		topView.setOrientation(LinearLayout.HORIZONTAL);
		topView.setGravity(Gravity.CENTER_VERTICAL);
		TextView tV = new TextView(context);
		tV.setTextColor(JarUtils.getResources()
				.getColor(R.color.nsdk_cl_text_a));
		tV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPx(R.dimen.navi_dimens_13dp));
		topView.addView(tV);
		tV.setText(childPosition + 1 + "." + speakItemInfo.text);

		if (!TextUtils.isEmpty(speakItemInfo.previewUrl)) {
			ImageView preViewIv = new ImageView(context);
			preViewIv.setImageResource(R.drawable.nsdk_drawable_diyspeak_preview);
			topView.addView(preViewIv);
			preViewIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onPreview(speakItemInfo.previewUrl);
					}
				}
			});
		}

		// 设置项
		final DiySpeakData.SpeakSetting setting = speakItemInfo.settings[0];

		LinearLayout bottomView = new LinearLayout(context);
		itemViewGroup.addView(bottomView);
		bottomView.setOrientation(LinearLayout.HORIZONTAL);
		bottomView.setGravity(Gravity.CENTER_VERTICAL);

		// addRadioGroup

		int len = setting.options.length;
		RadioGroup rg = new RadioGroup(context);
		rg.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams rgLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		rg.setLayoutParams(rgLp);
		bottomView.addView(rg);
		for (int i = 0; i < len; i++) {
			RadioButton radio_button = new RadioButton(context);
			rg.addView(radio_button);
			// A weight-1 spacer goes between buttons but not after the last one, spreading the
			// buttons across the width. For example, 3 options give button, spacer, button,
			// spacer, button.
			if (i != len - 1) {
				RadioGroup.LayoutParams rlp = new RadioGroup.LayoutParams(0, 1);
				rlp.weight = 1;
				View v = new View(context);
				v.setLayoutParams(rlp);
				rg.addView(v);
			}

			// The id equals the option index; the change listener below relies on that to map
			// checkedId back into setting.options.
			radio_button.setId(i);
			radio_button.setTextColor(JarUtils.getResources().getColor(
					R.color.nsdk_cl_text_f));
			radio_button.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					ResUtils.getDimensionPx(R.dimen.navi_dimens_13dp));
			radio_button.setButtonDrawable(android.R.color.transparent);
			radio_button.setBackgroundResource(android.R.color.transparent);
			Drawable drawable = JarUtils.getResources().getDrawable(
					R.drawable.nsdk_rg_circle_checkbox_selector);
			radio_button.setCompoundDrawablesWithIntrinsicBounds(null, null,
					drawable, null);
			radio_button.setCompoundDrawablePadding(ResUtils.getDimensionPx(
					R.dimen.navi_dimens_2dp));
			radio_button.setText(setting.options[i].label);
			
			// This three-argument isSet also passes the option's defaultValue. If several options
			// test true, the last check call wins, since RadioGroup keeps only one button checked.
			boolean isSelected = SpeakFlags.isSet(speakFlags,
					setting.options[i].flag, setting.options[i].defaultValue);
			// 设置是否选中
			if (isSelected) {
				rg.check(i);
			}
		}
		// Attached after the initial check calls, so building the row does not report a change.
		rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// updateExclusive receives only the chosen option's flag and defaultValue; the
				// other options' flags are not passed in.
				speakFlags = SpeakFlags.updateExclusive(speakFlags,
						setting.options[checkedId].flag,
						setting.options[checkedId].defaultValue);
				if (listener != null) {
					listener.onRadioChanged();
				}
			}

		});

		return itemViewGroup;
	}

	/**
	 * Builds a type-3 row: a title with an optional preview, then for each setting a description
	 * line followed by a horizontal row of checkboxes, one per option.
	 */
	private View createCheckboxItemView(View convertView, int groupPosition,
			int childPosition) {
		final DiySpeakData.SpeakItem speakItemInfo = groups[groupPosition].items[childPosition];

		LinearLayout itemViewGroup = new LinearLayout(context);
		itemViewGroup.setOrientation(LinearLayout.VERTICAL);
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, -2);
		itemViewGroup.setLayoutParams(lp);
		int paddingT = ResUtils.getDimensionPx(R.dimen.navi_dimens_16dp);
		int paddingB = ResUtils.getDimensionPx( R.dimen.navi_dimens_20dp);
		itemViewGroup.setPadding(0, paddingT, 0, paddingB);

		LinearLayout topView = new LinearLayout(context);// 前面文字
		itemViewGroup.addView(topView);
		topView.setOrientation(LinearLayout.HORIZONTAL);
		topView.setGravity(Gravity.CENTER_VERTICAL);
		TextView tV = new TextView(context);
		tV.setTextColor(JarUtils.getResources().getColor(
				R.color.nsdk_cl_text_a));
		tV.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPx( R.dimen.navi_dimens_13dp));
		topView.addView(tV);
		tV.setText(childPosition + 1 + "." + speakItemInfo.text);

		if (!TextUtils.isEmpty(speakItemInfo.previewUrl)) {
			ImageView preViewIv = new ImageView(context);
			preViewIv.setImageResource(R.drawable.nsdk_drawable_diyspeak_preview);
			topView.addView(preViewIv);
			preViewIv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onPreview(speakItemInfo.previewUrl);
					}
				}
			});
		}

		// Unlike the other row types, this one shows every setting, not just the first.
		int len = speakItemInfo.settings.length;
		for (int k = 0; k < len; k++) {

			final DiySpeakData.SpeakSetting setting = speakItemInfo.settings[k];
			TextView bottomItem = null;
			LinearLayout itemSubLayout = null;

			bottomItem = new TextView(context);
			bottomItem.setTextColor(JarUtils.getResources().getColor(
					R.color.nsdk_cl_text_f));
			bottomItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResUtils.getDimensionPx( R.dimen.navi_dimens_12dp));
			bottomItem.setText(setting.description);
			itemViewGroup.addView(bottomItem);
			bottomItem.setPadding(0, ResUtils.getDimensionPx( R.dimen.navi_dimens_17dp), 0, 0);

			itemSubLayout = new LinearLayout(context);
			itemSubLayout.setOrientation(LinearLayout.HORIZONTAL);
			itemSubLayout.setGravity(Gravity.CENTER_VERTICAL);
			LinearLayout.LayoutParams rgLp = new LinearLayout.LayoutParams(
					RadioGroup.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			rgLp.topMargin = ResUtils.getDimensionPx( R.dimen.navi_dimens_10dp);
			itemSubLayout.setLayoutParams(rgLp);
			int addLen = setting.options.length;
			for (int i = 0; i < addLen; i++) {
				CheckBox checkbox = new CheckBox(context);
				itemSubLayout.addView(checkbox);
				// An 18dp right margin separates the checkboxes; the last one gets none.
				if (i != addLen - 1) {
					LinearLayout.LayoutParams relativeLayoutLp = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.WRAP_CONTENT,
							LinearLayout.LayoutParams.WRAP_CONTENT);
					relativeLayoutLp.setMargins(0, 0, ResUtils.getDimensionPx( R.dimen.navi_dimens_18dp), 0);
					checkbox.setLayoutParams(relativeLayoutLp);
				}
				// Ids restart at 0 in each setting; each listener reads the id against its own
				// captured setting, so repeated ids across settings do not mix up options.
				checkbox.setId(i);
				checkbox.setButtonDrawable(android.R.color.transparent);
				checkbox.setBackgroundResource(android.R.color.transparent);
				Drawable drawable = JarUtils.getResources().getDrawable(
						R.drawable.nsdk_rg_rectangle_checkbox_selector);
				checkbox.setCompoundDrawablesWithIntrinsicBounds(null, null,
						drawable, null);
				checkbox.setCompoundDrawablePadding(ResUtils.getDimensionPx( R.dimen.navi_dimens_2dp));
				checkbox.setTextColor(JarUtils.getResources().getColor(
						R.color.nsdk_cl_text_f));
				checkbox.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResUtils.getDimensionPx( R.dimen.navi_dimens_13dp));
				// 设置是否选中
				if (setting.options[i].locked) {
					checkbox.setChecked(true);
					checkbox.setEnabled(false);
				} else {
					checkbox.setEnabled(true);
					boolean isSelect = SpeakFlags.isSet(speakFlags,
							setting.options[i].flag);

					checkbox.setChecked(isSelect);
				}

				checkbox.setText(setting.options[i].label);
				// The tag keeps the option object on the view; nothing in this class reads it
				// back.
				checkbox.setTag(setting.options[i]);
				checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// The id is the option index set above. Unlike the switch row, only this
						// one option's flag is updated, with 0 when checked and 1 when unchecked.
						int id = buttonView.getId();
						speakFlags = SpeakFlags
								.update(speakFlags,
										setting.options[id].flag,
										isChecked ? 0 : 1);
						if (listener != null) {
							listener.onSpeakChanged();
						}
					}

				});
			}
			itemViewGroup.addView(itemSubLayout);
		}

		return itemViewGroup;
	}

	/**
	 * Caches the views of a type-1 row in its tag so bindCheckItemView can fill them.
	 */
	public static class SpeakItemHolder {
		public TextView text;
		public CheckBox checkBox;
		public ImageView previewIcon;
	}

	/**
	 * 暂存分组视图
	 */
	public static class GroupHolder {
		/**
		 * Set once when the group row is created; the text and arrow image are then refreshed on
		 * every bind.
		 */
		public TextView title;
		public ImageView arrow;
	}
}
