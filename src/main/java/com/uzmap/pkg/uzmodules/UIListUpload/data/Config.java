/*
 * Builds the settings for an upload list view from the parameters of a module call. It covers
 * screen size, the list rectangle, colors, item layout sizes, badge, section header and footer,
 * swipe buttons and the item data. Every field starts with a default, and the constructor
 * overwrites a field only where the matching key is found in the call's JSON. Most sizes pass
 * through UZUtility.dipToPix, and colors are either parsed to ARGB ints or kept as CSS strings.
 * The button lists are read before the data array, so that items with no buttons of their own
 * receive the shared ones.
 */
package com.uzmap.pkg.uzmodules.UIListUpload.data;

import android.content.Context;
import android.text.TextUtils;

import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils.ViewUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Some settings are parsed to color ints and others are kept as CSS strings, so code that reads a
 * color field must handle the type that field uses.
 */
public class Config {

	/**
	 * 屏幕高度
	 */
	public static int SCREEN_HEIGHT;
	/**
	 * 屏幕宽度
	 */
	public static int SCREEN_WIDTH;

	/**
	 * 列表横坐标
	 */
	public int x = 0;
	/**
	 * 列表纵坐标
	 */
	public int y = 0;
	/**
	 * 列表宽度
	 */
	public int w = 320;
	/**
	 * 列表高度
	 */
	public int h = 480;

	/**
	 * 左通道背景颜色
	 */
	public int leftBgColor = 0xff5cacee;
	/**
	 * 右通道背景颜色
	 */
	public int rightBgColor = 0xff6c7b8b;

	/**
	 * 边框颜色
	 */
	public int borderColor = 0xff696969;
	/**
	 * 边框宽度
	 */
	public float borderWidth = 1;

	/**
	 * data item背景颜色
	 */
	public int itemBgColor = 0xffafeeee;
	/**
	 * data item按下背景颜色
	 */
	public int itemActiveBgColor = 0xfff5f5f5;
	/**
	 * data item高度
	 */
	public int itemHeight = 55;
	/**
	 * item图片的最大宽度
	 */
	public int itemImgWidth = itemHeight - 10;
	/**
	 * 图片上字的颜色
	 */
	public String itemImgTitleColor = "#F00";
	/**
	 * 图片上字的大小
	 */
	public int itemImgTitleSize = 14;
	/**
	 * item图片的最大高度
	 */
	public int itemImgHeight = 40;
	/**
	 * 占位图
	 */
	public String itemPlaceholderImg = "";
	/**
	 * data item title字体对齐方式
	 */
	public String itemTitleAlign = "left";
	/**
	 * data item title字体大小
	 */
	public int itemTitleSize = 12;
	/**
	 * data item title字体颜色
	 */
	public int itemTitleColor = 0xff000000;
	/**
	 * data item title边距
	 */
	public int itemTitleMarginTop = UZUtility.dipToPix(5);
	/**
	 * data item title的行间距
	 */
	public int itemTitleLineSpacing = 0;
	/**
	 * data item subTitle字体对齐方式
	 */
	public String itemSubTitleAlign = "left";
	/**
	 * data item subTitle字体大小
	 */
	public int itemSubTitleSize = 12;
	/**
	 * data item subTitle字体颜色
	 */
	public int itemSubTitleColor = 0xff000000;
	/**
	 * data item subTitle边距
	 */
	public int itemSubTitleMarginBottom = UZUtility.dipToPix(5);
	/**
	 * data item subTitle宽度
	 */
	public int itemSubTitleWidth = UZUtility.dipToPix(100);

	/**
	 * data item状态字体大小
	 */
	public int itemStatusSize = 12;
	/**
	 * data item状态标签宽度
	 */
	public int itemStatusWidth = UZUtility.dipToPix(40);
	/**
	 * data item状态标签高度
	 */
	public int itemStatusHeight = UZUtility.dipToPix(20);
	/**
	 * data item状态标签圆角
	 */
	public int itemStatusCorner = UZUtility.dipToPix(3);
	/**
	 * data item状态标签文字颜色
	 */
	public int itemStatusTextColor = UZUtility.parseCssColor("#FFF");
	/**
	 * 时间 与 图标之间的边界
	 */
	public int itemRemarkMargin = 10;
	/**
	 * data item 时间字体颜色
	 */
	public int itemTimeColor = 0xff000000;
	/**
	 * data item时间字体大小
	 */
	public int itemTimeSize = 16;
	/**
	 * data item备注图标的宽度
	 */
	public int itemRemarkIconWidth = 30;
	/**
	 * data item图片的圆角大小
	 */
	public int itemImgCorner = 0;
	/**
	 * 图片背景圆角大小
	 */
	public int itemImgbackgroudRadius = 0;
	/**
	 * item图片的leftmargin边距 (默认20)
	 */
	public int itemImgMarginLeft = UZUtility.dipToPix(20);
	/**
	 * Defaults to 10 dip and is replaced only by styles.item.imgMarginRight.
	 */
	public int itemImgMarginRight = UZUtility.dipToPix(10);
	/**
	 * 禁用状态下的背景色 (默认为#C0C0C0)
	 */
	public String forbidenBgColor = "#C0C0C0";
	/**
	 * 禁用状态下的itemTitle文字颜色 (默认为#808080)
	 */
	public String forbidenTitleColor = "#808080";
	/**
	 * 禁用状态下的itemSubTitle文字颜色 (默认为#808080)
	 */
	public String forbidenSubTitleColor = "#808080";
	/**
	 * 禁用状态下的itemRemark文字颜色 (默认为#808080)
	 */
	public String forbidenRemarkColor = "#808080";
	/**
	 * 标志位数字背景颜色 (默认为"#F00")
	 */
	public String badgeColor = "#F00";
	/**
	 * 标志位大小 (默认为6)
	 */
	public double badgeSize = 6;
	/**
	 * 标志位数字大小 (默认为8)
	 */
	public double badgeTitleSize = 8;
	/**
	 * 标志位数字颜色 (默认为"#FFF")
	 */
	public String badgeTitleColor = "#FFF";

	/**
	 * Filled from the same styles.item.marginRight key as itemMarginRight, so the two always match
	 * once an item style object is given.
	 */
	public int badgeMarginRight = UZUtility.dipToPix(10);

	/**
	 * 是否固定 (默认为true)
	 */
	public boolean fixed = true;
	/**
	 * 固定左侧还是右侧 (默认为"")
	 */
	public String fixedOn = "";
	/**
	 * 是否显示滚动条 (默认为true)
	 */
	public boolean showScrollBar = true;

	/**
	 * 右侧按钮列表
	 */
	public ArrayList<ButtonInfo> rightBtns = new ArrayList<ButtonInfo>();
	/**
	 * data item数据列表
	 */
	public ArrayList<ItemData> itemDatas;

	/******************************** 以下是upload特有属性 **************************************/

	/** 分区头部背景色 **/
	public String headerBg = "#FFF";
	/** 分区头部高度 **/
	public int headHeight = UZUtility.dipToPix(0);
	/** 分区尾部背景色 **/
	public String footerBg = "#FFF";
	/** 分区尾部高度 **/
	public int footHeight = UZUtility.dipToPix(0);
	/** 分区头部图标大小 **/
	public int headerIconSize = UZUtility.dipToPix(15);
	/** 分区头部图标路径 **/
	public String headerIconPath = "";
	/** 分区头部文字大小 **/
	public int headerTextSize = 10;
	/** 分区头部文字颜色 **/
	public String headerTextColor = "#eee";
	/** 分区头部默认文字值 **/
	public String headerDefaultText = "";
	/** 两组数据之间空白分割的高度 **/
	public int itemSpaceHeight = UZUtility.dipToPix(20);
	/** 两组数据之间空白分割颜色 **/
	public String itemSpaceColor = "#696969";

	/** 分区item上方高度 (默认为40)**/
	public int itemTopHeight = UZUtility.dipToPix(40);
	/** 分区item下方高度 (默认为100)**/
	public int itemBottomHeight = UZUtility.dipToPix(100);
	/** 分区item左侧边距 (默认为12)**/
	public int itemMarginLeft = UZUtility.dipToPix(12);
	/**  item name大小 (默认为12)**/
	public int itemNameSize = 12;
	/**  item name颜色 (默认为"#000")**/
	public String itemNameColor = "#000";
	/** item上下边距 (默认为5)**/
	public int itemMarginTop = UZUtility.dipToPix(5);
	/**
	 * Defaults to 5 dip and is reset by styles.item.marginBottom whenever an item style object
	 * exists.
	 */
	public int itemMarginBottom = UZUtility.dipToPix(5);
	/**  item右侧边距(默认为12)**/
	public int itemMarginRight = UZUtility.dipToPix(12);
	/**  item 状况 大小 (默认为12)**/
	public int itemConditionSize = 12;
	/**  item 图片上边距(默认为10)**/
	public int itemImgMarginTop = UZUtility.dipToPix(10);

	/**
	 * Reads rect, fixedOn, showScrollBar, leftBtns, rightBtns, data and styles in that order.
	 * Where a key is absent, the field's default is kept.
	 */
	public Config(UZModuleContext moduleContext, Context context) {
		SCREEN_HEIGHT = ViewUtil.getScreenHeight(context);
		SCREEN_WIDTH = ViewUtil.getScreenWidth(context);
		JSONObject rectsJson = moduleContext.optJSONObject("rect");
		// The list first takes the full screen size instead of the 320x480 field defaults. Rect
		// values then override it as given, with no dipToPix conversion, unlike the style sizes.
		w = ViewUtil.getScreenWidth(context);
		h = ViewUtil.getScreenHeight(context);
		if (rectsJson != null) {
			// isNull is true both for a missing key and for a JSON null, so only keys that are
			// really present override. A present value that is not numeric gives optInt's 0.
			if (!rectsJson.isNull("x")) {
				x = rectsJson.optInt("x");
			}
			if (!rectsJson.isNull("y")) {
				y = rectsJson.optInt("y");
			}
			if (!rectsJson.isNull("w")) {
				w = rectsJson.optInt("w");
			}
			if (!rectsJson.isNull("h")) {
				h = rectsJson.optInt("h");
			}
		}
		if (!moduleContext.isNull("fixedOn")) {
			fixedOn = moduleContext.optString("fixedOn");
		}
		if (!moduleContext.isNull("showScrollBar")) {
			// Falls back to true when the value cannot be read as a boolean.
			showScrollBar = moduleContext.optBoolean("showScrollBar", true);
		}
		// Stays null when leftBtns is missing or empty. Items without their own left buttons are
		// then handed null.
		ArrayList<ButtonInfo> commLeftBtns = null;
		if (!moduleContext.isNull("leftBtns")
				&& moduleContext.optJSONArray("leftBtns").length() > 0) {
			commLeftBtns = new ArrayList<ButtonInfo>();
			JSONArray leftBtnsArray = moduleContext.optJSONArray("leftBtns");
			for (int i = 0; i < leftBtnsArray.length(); i++) {
				ButtonInfo leftBtn = Utils
						.parseBtnInfo(leftBtnsArray.optJSONObject(i));
				commLeftBtns.add(leftBtn);
			}
		}
		// rightBtns is replaced only by a non-empty array. Otherwise the empty list from the field
		// initializer is kept, so items get an empty list here rather than null.
		if (!moduleContext.isNull("rightBtns")
				&& moduleContext.optJSONArray("rightBtns").length() > 0) {
			rightBtns = new ArrayList<ButtonInfo>();
			JSONArray rightBtnsArray = moduleContext.optJSONArray("rightBtns");
			for (int i = 0; i < rightBtnsArray.length(); i++) {
				ButtonInfo rightBtn = Utils
						.parseBtnInfo(rightBtnsArray.optJSONObject(i));
				rightBtns.add(rightBtn);
			}
		}
		// itemDatas stays null when data is absent or is not an array, so readers must allow for a
		// null list.
		JSONArray dataArray = moduleContext.optJSONArray("data");
		if (dataArray != null) {
			itemDatas = new ArrayList<ItemData>();
			for (int i = 0; i < dataArray.length(); i++) {
				// optJSONObject returns null for an entry that is not an object, and that null is
				// passed to ItemData unchanged.
				JSONObject data = dataArray.optJSONObject(i);
				ItemData itemData = new ItemData(data);
				// An item's own buttons win, and the shared lists fill in only when the item
				// parsed none.
				if (itemData.leftBtns.size() == 0) {
					itemData.setLeftBtns(commLeftBtns);
				}
				if (itemData.rightBtns.size() == 0) {
					itemData.setRightBtns(rightBtns);
				}
				itemDatas.add(itemData);
			}
		}
		JSONObject stylesJson = moduleContext.optJSONObject("styles");
		if (stylesJson != null) {
			// These two are always reset once styles exists, falling back to the defaults. For
			// example, a missing spaceHeight gives dipToPix(20) again.
			itemSpaceHeight = UZUtility.dipToPix(stylesJson.optInt("spaceHeight", 20));
			itemSpaceColor = stylesJson.optString("spaceColor", "#696969");
			JSONObject header = stylesJson.optJSONObject("header");
			if (header != null) {
				headerBg = header.optString("bg", "#FFF");
				headHeight = UZUtility.dipToPix(header.optInt("height", 0));
				JSONObject icon = header.optJSONObject("icon");
				if (icon != null) {
					// There is no fallback here, so an icon object without size gives optInt's 0
					// and a missing path gives an empty string.
					headerIconSize = UZUtility.dipToPix(icon.optInt("size"));
					headerIconPath = icon.optString("path");
				}
				JSONObject text = header.optJSONObject("text");
				if (text != null) {
					// A text object lacking any of these keys sets an empty color, size 0 or empty
					// default text, replacing the field defaults.
					headerTextColor = text.optString("textColor");
					headerTextSize = text.optInt("textSize");
					headerDefaultText = text.optString("defaultText");
				}
			}
			JSONObject footer = stylesJson.optJSONObject("footer");
			if (footer != null) {
				footerBg = footer.optString("bg", "#FFF");
				footHeight = UZUtility.dipToPix(footer.optInt("height", 0));
			}
			JSONObject badge = stylesJson.optJSONObject("badge");
			if (badge != null) {
				badgeColor = badge.optString("color", "#F00");
				badgeSize = badge.optDouble("size", 6);
				badgeTitleSize = badge.optDouble("titleSize", 8);
				badgeTitleColor = badge.optString("titleColor", "#FFF");
			}
			// An empty string counts like a missing key here and keeps the default color.
			if (!stylesJson.isNull("leftBgColor")
					&& !TextUtils.isEmpty(stylesJson.optString("leftBgColor"))) {
				leftBgColor = UZUtility.parseCssColor(stylesJson.optString("leftBgColor"));
			}
			if (!stylesJson.isNull("rightBgColor")
					&& !TextUtils.isEmpty(stylesJson.optString("rightBgColor"))) {
				rightBgColor = UZUtility.parseCssColor(stylesJson.optString("rightBgColor"));
			}
			if (!stylesJson.isNull("borderColor")
					&& !TextUtils.isEmpty(stylesJson.optString("borderColor"))) {
				borderColor = UZUtility.parseCssColor(stylesJson.optString("borderColor"));
			}
			if (!stylesJson.isNull("borderWidth")) {
				// Stored raw, with no pixel conversion. A non-numeric value gives optDouble's NaN.
				borderWidth = (float) stylesJson.optDouble("borderWidth");
			}
			JSONObject item = stylesJson.optJSONObject("item");
			if (item != null) {
				JSONObject statusLabelJson = item.optJSONObject("statusLabel");
				if (statusLabelJson != null) {
					itemStatusCorner = UZUtility.dipToPix(statusLabelJson.optInt("corner", 3));
					itemStatusWidth = UZUtility.dipToPix(statusLabelJson.optInt("width", 40));
					itemStatusHeight = UZUtility.dipToPix(statusLabelJson.optInt("height", 20));
					itemStatusTextColor = UZUtility.parseCssColor(statusLabelJson.optString("textColor", "#fff"));
					itemStatusSize = statusLabelJson.optInt("textSize", 12);
				}
				// These keys are reset whenever an item object exists. The marginLeft fallback is
				// 10 while the field starts at 12, so an item object without marginLeft yields
				// dipToPix(10).
				itemTopHeight = UZUtility.dipToPix(item.optInt("topHeight", 40));
				itemBottomHeight = UZUtility.dipToPix(item.optInt("bottomHeight", 100));
				itemMarginLeft = UZUtility.dipToPix(item.optInt("marginLeft", 10));
				itemMarginBottom = UZUtility.dipToPix(item.optInt("marginBottom", 5));
				itemMarginTop = UZUtility.dipToPix(item.optInt("marginTop", 5));
				itemMarginRight = UZUtility.dipToPix(item.optInt("marginRight", 10));
				
				itemNameSize = item.optInt("nameSize", 12);
				itemNameColor = item.optString("nameColor", "#000");
				itemConditionSize = item.optInt("conditionSize", 12);
				
				if (!item.isNull("bgColor")
						&& !TextUtils.isEmpty(item.optString("bgColor"))) {
					itemBgColor = UZUtility.parseCssColor(item.optString("bgColor"));
				}
				// Starts from itemBgColor after any bgColor override, so without activeBgColor the
				// pressed color matches the normal one.
				itemActiveBgColor = itemBgColor;
				if (!item.isNull("activeBgColor")
						&& !TextUtils.isEmpty(item.optString("activeBgColor"))) {
					itemActiveBgColor = UZUtility.parseCssColor(item.optString("activeBgColor"));
				}
				if (!item.isNull("height")) {
					// itemImgWidth was computed from the default height when the object was
					// created (55 - 10 = 45). Setting height here therefore leaves the image width
					// at 45 unless imgWidth is also given.
					itemHeight = item.optInt("height");
				}
				if (!item.isNull("imgbackgroudRadius")) {
					itemImgbackgroudRadius = UZUtility.dipToPix(item.optInt("imgbackgroudRadius"));
				}
				if (!item.isNull("imgWidth")) {
					itemImgWidth = item.optInt("imgWidth");
				}
				if (!item.isNull("imgHeight")) {
					itemImgHeight = item.optInt("imgHeight");
				}
				if (!item.isNull("imgMarginLeft")) {
					// The fallback of 20 is reached only when the present value is not numeric,
					// since missing keys are skipped by isNull.
					itemImgMarginLeft = UZUtility.dipToPix(item.optInt("imgMarginLeft", 20));
				}
				if (!item.isNull("imgMarginRight")) {
					itemImgMarginRight = UZUtility.dipToPix(item.optInt("imgMarginRight", 10));
				}
				if (!item.isNull("titleMarginTop")) {
					itemTitleMarginTop = UZUtility.dipToPix(item.optInt("titleMarginTop", 5));
				}
				if (!item.isNull("subTitleMarginBottom")) {
					itemSubTitleMarginBottom = UZUtility.dipToPix(item.optInt("subTitleMarginBottom", 5));
				}
				if (!item.isNull("subTitleWidth")) {
					itemSubTitleWidth = UZUtility.dipToPix(item.optInt("subTitleWidth", 100));
				}
				if (!item.isNull("imgCorner")) {
					itemImgCorner = UZUtility.dipToPix(item.optInt("imgCorner"));
				}
				if (!item.isNull("placeholderImg")
						&& !TextUtils.isEmpty(item
								.optString("placeholderImg"))) {
					itemPlaceholderImg = item
							.optString("placeholderImg");
				}
				if (!item.isNull("titleAlign")
						&& !TextUtils.isEmpty(item
								.optString("titleAlign"))) {
					itemTitleAlign = item.optString("titleAlign");
				}
				if (!item.isNull("titleSize")) {
					itemTitleSize = item.optInt("titleSize");
				}
				if (!item.isNull("titleColor")
						&& !TextUtils.isEmpty(item
								.optString("titleColor"))) {
					itemTitleColor = UZUtility.parseCssColor(item.optString("titleColor"));
				}
				// Read unconditionally, so a missing key sets the spacing to dipToPix(0).
				itemTitleLineSpacing = UZUtility.dipToPix(item.optInt("titleLineSpacing"));
				if (!item.isNull("subTitleAlign")
						&& !TextUtils.isEmpty(item
								.optString("subTitleAlign"))) {
					itemSubTitleAlign = item
							.optString("subTitleAlign");
				}
				if (!item.isNull("subTitleSize")) {
					itemSubTitleSize = item.optInt("subTitleSize");
				}
				if (!item.isNull("subTitleColor")
						&& !TextUtils.isEmpty(item
								.optString("subTitleColor"))) {
					itemSubTitleColor = UZUtility.parseCssColor(item.optString("subTitleColor"));
				}
				if (!item.isNull("remarkMargin")) {
					itemRemarkMargin = item.optInt("remarkMargin");
				}
				if(!item.isNull("timeColor") && !TextUtils.isEmpty(item.optString("timeColor"))){
					itemTimeColor = UZUtility.parseCssColor(item.optString("timeColor"));
				}
				if (!item.isNull("timeSize")) {
					itemTimeSize = item.optInt("timeSize");
				}
				if (!item.isNull("remarkIconWidth")) {
					itemRemarkIconWidth = item.optInt("remarkIconWidth");
				}
				// This uses the marginRight key, not a badge-specific one.
				badgeMarginRight = UZUtility.dipToPix(item.optInt("marginRight", 10));
				// Kept as a CSS string, unlike the int title colors, and reset to #F00 whenever
				// the key is missing.
				itemImgTitleColor = item.optString("imgTitleColor", "#F00");
				itemImgTitleSize = item.optInt("imgTitleSize", 14);
				itemImgMarginTop = UZUtility.dipToPix(item.optInt("imgMarginTop", 10));
			}
			JSONObject forbidden = stylesJson.optJSONObject("forbidden");
			if (forbidden != null) {
				// There are no fallbacks here, so any key missing from the forbidden object sets
				// an empty string in place of the gray default.
				forbidenBgColor = forbidden.optString("bgColor");
				forbidenRemarkColor = forbidden.optString("remarkColor");
				forbidenSubTitleColor = forbidden.optString("subTitleColor");
				forbidenTitleColor = forbidden.optString("titleColor");
			}
		}
	}
}
