/*
 * Binds a list of ItemData records to the rows of an editable list for a UZ module. For every
 * position, getView inflates a new row, fills it through createViewHolder, setItemData and
 * setItemStyles in that order, then sets the selection icons, click handlers and disabled style.
 * The current mode (normal, select or delete) decides whether the left strip shows, and which icon
 * it holds. A per-config flag in Constants.map marks the first row as a header: that row is
 * taller, dividers are hidden on the first two rows, and reported indexes are shifted down by one.
 * Selection toggles and deletions are reported to the module context as JSON events.
 */
package com.dorrobex.UIListEdit.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.UIListEdit.ViewUtils.ImageLoader;
import com.dorrobex.UIListEdit.ViewUtils.ViewHolder;
import com.dorrobex.UIListEdit.ViewUtils.ViewUtil;
import com.dorrobex.UIListEdit.constants.Constants;
import com.dorrobex.UIListEdit.data.Config;
import com.dorrobex.UIListEdit.data.ItemData;
import com.dorrobex.UIListEdit.data.Utils;
import com.dorrobex.UIListEdit.swipeList.SwipeMenuLayout;
import com.dorrobex.UIListEdit.widget.CircleImageView;
import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装数据的Adapter
 * 
 */
public class CustomListAdapter extends BaseAdapter {
	
	/**
	 * Event type strings put in the "eventType" field by callback(); selection toggles send the
	 * first two and the delete icon sends the third.
	 */
	public static String EVENT_TYPE_SELECTED = "selected";
	public static String EVENT_TYPE_UNSELECTED = "unselected";
	public static String EVENT_TYPE_DELETE = "deleted";
	/**
	 * Mode strings compared in setItemStyles. Any other value passed to setMode leaves the left
	 * strip hidden, because setItemStyles hides it before checking the mode.
	 */
	public static String MODE_NORMAL = "normal";//普通模式
	public static String MODE_DELETE = "delete";
	public static String MODE_SELECTED= "select";
	
	private String mode = MODE_NORMAL ;
	/**
	 * Row icons shared by every row. Each one falls back to a bundled drawable when the configured
	 * path yields no bitmap.
	 */
	private Bitmap selectedIcon;
	private Bitmap normalIcon;
	private Bitmap deleteIcon;
	
	private UZWidgetInfo mWInfo;
	
	private Context mContext;
	/**
	 * The caller's list is held by reference, not copied. deleteItem, insertData, appendData,
	 * deleteAllData and the delete icon all change that same list.
	 */
	private ArrayList<ItemData> mItemDatas;
	private ImageLoader mLoader;
	private Config mConfig;
	private UZModuleContext mModuleContext;
	
	/**
	 * Default border for the job title label. setItemData replaces it with a fresh drawable for
	 * each row that has a job title.
	 */
	private GradientDrawable jobTitleBorder = new GradientDrawable();

	/**
	 * Placeholder shown before or instead of item images. It is handed to the loader and reused
	 * for local and invalid paths.
	 */
	private Bitmap placeHolderBitmap;
	public CustomListAdapter(Context paramContext, UZModuleContext mModuleContext,
			ArrayList<ItemData> paramArrayList, Config paramConfig,UZWidgetInfo paramWInfo) {
		mContext = paramContext;
		mConfig = paramConfig;
		mItemDatas = paramArrayList;
		mWInfo = paramWInfo;
		// Writes the row height in pixels to a static field in Constants, so the most recently
		// constructed adapter decides the value for every reader.
		Constants.LIST_ITEM_HEIGHT = UZUtility.dipToPix(mConfig.itemHeight);
		this.mModuleContext = mModuleContext;
		// 初始化imgloader,并设置placeholder
		mLoader = new ImageLoader();
		
		placeHolderBitmap = Utils.getBitmapFromLocal(mConfig.itemPlaceholderImg, mWInfo);
		mLoader.setPlaceHolderBitmap(placeHolderBitmap);
		// 设置标签控件的边框样式
		jobTitleBorder.setStroke(1,0x33000000); 
		
		// Paths are resolved through the module context before loading. A file that can't be read
		// leaves the field null, and the checks below substitute a bundled drawable.
		selectedIcon = UZUtility.getLocalImage(mModuleContext.makeRealPath(mConfig.itemSelectedIcon));
		normalIcon = UZUtility.getLocalImage(mModuleContext.makeRealPath(mConfig.itemNormalIcon));
		deleteIcon = UZUtility.getLocalImage(mModuleContext.makeRealPath(mConfig.itemDeleteIcon));
		//图片设置错误的时候，给出默认值
		if (selectedIcon == null) {
			int uilist_edit_selected = UZResourcesIDFinder.getResDrawableID("uilist_edit_selected");
			selectedIcon = BitmapFactory.decodeResource(mContext.getResources(), uilist_edit_selected);
		}
		if (normalIcon == null) {
			int uilist_edit_unselect = UZResourcesIDFinder.getResDrawableID("uilist_edit_unselect");
			normalIcon = BitmapFactory.decodeResource(mContext.getResources(), uilist_edit_unselect);
		}
		if (deleteIcon == null) {
			int uilist_edit_delete = UZResourcesIDFinder.getResDrawableID("uilist_edit_delete");
			deleteIcon = BitmapFactory.decodeResource(mContext.getResources(), uilist_edit_delete);
		}
		
	}
	/**
	 * 设置列表的类型
	 * @param mode
	 */
	public void setMode(String mode) {
		// Changing the field alone doesn't redraw visible rows. notifyDataSetChanged makes the
		// list call getView again, so setItemStyles applies the new mode.
		this.mode = mode;
		this.notifyDataSetChanged();
	}
	public String getMode() {
		return mode;
	}
	/**
	 * Returns raw list indexes of selected items. Unlike the select callbacks, these are not
	 * shifted by one when the header flag is set, so the first row after the header is reported as
	 * 1 here but as 0 in events.
	 */
	public ArrayList<Integer> getSelectedIndexs() {
		ArrayList<Integer> selected = new ArrayList<Integer>();
		if (mItemDatas == null) {
			return selected;
		}
		for (int i = 0; i < mItemDatas.size(); i++) {
			if (mItemDatas.get(i).isSelected) {
				selected.add(i);
			}
		}
		return selected;
	}
	/**
	 * Marks every item selected and invalidates the list so each row is rebuilt; getView picks the
	 * icon from isSelected.
	 */
	public void setSelectedAll() {
		for (int i = 0; i < mItemDatas.size(); i++) {
			mItemDatas.get(i).isSelected = true;
		}
		this.notifyDataSetInvalidated();
	}
	public void setUnSelectedAll () {
		for (int i = 0; i < mItemDatas.size(); i++) {
			mItemDatas.get(i).isSelected = false;
		}
		this.notifyDataSetInvalidated();
	}
	
	public ArrayList<ItemData> getItemDatas() {
		return mItemDatas;
	}
	
	/**
	 * Replaces the held list reference; later edits and the delete icon act on the new list.
	 */
	public void setData(ArrayList<ItemData> data) {
		mItemDatas = data;
		this.notifyDataSetChanged();
	}
	
	/**
	 * 删除一项数据
	 * 
	 * @param index
	 */
	public void deleteItem(int index) {
		// Does nothing when the list is null. The index is raw, with no header shift, and an index
		// outside the list throws from ArrayList.remove.
		if (mItemDatas != null) {
			mItemDatas.remove(index);
			this.notifyDataSetChanged();
		}
	}
	/**
	 * 删除所有数据
	 */
	public void deleteAllData() {
		if (mItemDatas != null) {
			mItemDatas.clear();
			this.notifyDataSetChanged();
		}
	}
	/**
	 * 在指定位置插入一项数据
	 * 
	 * @param index
	 * @param data
	 */
	public void insertData(int index, ItemData data) {
		if (mItemDatas != null) {
			// The index may equal the current size to append at the end; larger values throw from
			// ArrayList.add.
			mItemDatas.add(index, data);
			this.notifyDataSetChanged();
		}
	}
	/**
	 * 在最后添加数据
	 * @param datas
	 */
	public void appendData(ArrayList<ItemData> datas) {
		if (mItemDatas != null) {
			mItemDatas.addAll(datas);
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Unlike the mutators above, this has no null check, so a null list fails here when the
		// list view asks for the count.
		return mItemDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the ItemData; callers that need the record read it from
		// getItemDatas().
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is ignored: each call inflates a new row and holder, so nothing carries over
		// from a previously shown position.
		final ItemData itemData = mItemDatas.get(position); 
		int uilistedit_item_layout = UZResourcesIDFinder.getResLayoutID("uilistedit_item_layout");
		View contentView = View.inflate(mContext, uilistedit_item_layout, null);
		ViewHolder viewHolder = createViewHolder(contentView);
		contentView.setTag(viewHolder);
		// 依次设置item的每个view
		setItemData(viewHolder,itemData);
		// 设置样式
		setItemStyles(viewHolder, mConfig,position);
		
		// Runs after setItemStyles has set icon visibility for the mode; this step only picks
		// which bitmap the select icon shows.
		if (itemData.isSelected) {
			viewHolder.selectIcon.setImageBitmap(selectedIcon);
		}else {
			viewHolder.selectIcon.setImageBitmap(normalIcon);
		}
		viewHolder.deleteIcon.setImageBitmap(deleteIcon);
		//判断是否允许操作item
		if (!itemData.forbidden) {
			// Forbidden rows get no listeners, so their icons ignore taps. setForbidenStyle then
			// overrides colors from setItemStyles, which is why it has to run after it.
			setClickListener(viewHolder, position, itemData);
		}
		// 设置禁用效果
		if (itemData.forbidden) {
			setForbidenStyle(viewHolder, mConfig);
		}
		// With the header flag set, the first row never shows the left strip, even in select or
		// delete mode, because this runs after setItemStyles has decided the strip's visibility.
		if (position == 0 && Constants.map.get(mConfig.hashCode())) {
			viewHolder.leftLayout.setVisibility(View.GONE);
		}
		return contentView;
	}
	public void setClickListener(final ViewHolder viewHolder,final int position,final ItemData itemData) {
		//整个左边
		viewHolder.leftLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A tap anywhere on the left strip is forwarded to the icon that is shown: the
				// select icon in select mode, otherwise the delete icon.
				if (viewHolder.selectIcon.getVisibility()==View.VISIBLE) {
					viewHolder.selectIcon.performClick();
				}else {
					viewHolder.deleteIcon.performClick();
				}
				
			}
		});
		//选择点击事件
		viewHolder.selectIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the item in place and swaps the bitmap directly, without rebinding the
				// list. With the header flag set, the reported index is the position minus one, so
				// position 3 is reported as 2.
				if (itemData.isSelected) {
					viewHolder.selectIcon.setImageBitmap(normalIcon);
					itemData.isSelected = false;
					if(Constants.map.get(mConfig.hashCode())){
						callback(mModuleContext, EVENT_TYPE_UNSELECTED, position-1);
					}else{
						callback(mModuleContext, EVENT_TYPE_UNSELECTED, position);
					}
				}else {
					viewHolder.selectIcon.setImageBitmap(selectedIcon);
					itemData.isSelected = true;
					if(Constants.map.get(mConfig.hashCode())){
						callback(mModuleContext, EVENT_TYPE_SELECTED, position-1);
					}else{
						callback(mModuleContext, EVENT_TYPE_SELECTED, position);
					}
				}
			}
		});
		//删除
		viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Removes by identity, not by position. The reported index leaves out the header
				// row, as in the select callbacks.
				mItemDatas.remove(itemData);
				callback(mModuleContext, EVENT_TYPE_DELETE,
						Constants.map.get(mConfig.hashCode()) ? position - 1 : position);
				CustomListAdapter.this.notifyDataSetChanged();
			}
		});
		//头像点击事件
		viewHolder.mItemIv.setOnClickListener(new View.OnClickListener() {
			// Setting a listener makes these views clickable, so taps on the image, icon and
			// remark are consumed here and do nothing.
			@Override
			public void onClick(View v) {
			}
		});
		//icon点击事件
		viewHolder.mIconIv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		//激活状态点击事件
		viewHolder.mRemarkTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}
	/**
	 * Sizes given in dp are converted with dipToPix. The text sizes and the title's maximum width
	 * are passed on as given.
	 */
	public void setItemStyles(ViewHolder viewHolder, Config paramConfig,int position) {
		viewHolder.mBorder.setBackgroundColor(paramConfig.borderColor);
		// Divider thickness is the pixel size of 1dp times borderWidth, rounded; at 3 px per dp, a
		// borderWidth of 2 gives 6 px.
		int borderWidth = Math.round(UZUtility.dipToPix(1)
				* paramConfig.borderWidth);
		RelativeLayout.LayoutParams borderParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, borderWidth);
		borderParams.rightMargin = UZUtility.dipToPix(21);
		borderParams.leftMargin = UZUtility.dipToPix(21);
		borderParams.addRule(RelativeLayout.RIGHT_OF, viewHolder.leftLayout.getId());
		viewHolder.mBorder.setLayoutParams(borderParams);

		viewHolder.leftLayout.getLayoutParams().height = UZUtility.dipToPix(paramConfig.itemImgHeight);
		//设置边框的显示
		if (position <= 1 && Constants.map.get(mConfig.hashCode())) {
			viewHolder.mBorder.setVisibility(View.GONE);
		}else {
			viewHolder.mBorder.setVisibility(View.VISIBLE);
			if (position == 0) {
				viewHolder.mBorder.setVisibility(View.GONE);
			}
		}
		//Item布局参数
		FrameLayout.LayoutParams frontParams = null;
		// Header row sizing. With data, the row is itemHeight plus two header heights. Without
		// data, it is itemHeight plus one header height and shows the empty-state text; the
		// content is made invisible rather than gone, so it keeps its space.
		if (position == 0 && mItemDatas.get(0).showData&&Constants.map.get(mConfig.hashCode())) {
			frontParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, UZUtility.dipToPix(paramConfig.itemHeight)+SwipeMenuLayout.HEADER_HEIGHT*2);
			viewHolder.mItemIv.setVisibility(View.VISIBLE);
			viewHolder.jobTitle.setVisibility(View.VISIBLE);
			viewHolder.labelTxt.setVisibility(View.VISIBLE);
			viewHolder.mSubTitleTv.setVisibility(View.VISIBLE);
			viewHolder.mTitleTv.setVisibility(View.VISIBLE);
			viewHolder.mRemarkTv.setVisibility(View.VISIBLE);
			viewHolder.noKeyPersonTxt.setVisibility(View.GONE);
		}else if ((position == 0 && !mItemDatas.get(0).showData) && Constants.map.get(mConfig.hashCode())){
			frontParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, UZUtility.dipToPix(paramConfig.itemHeight)+SwipeMenuLayout.HEADER_HEIGHT);
			viewHolder.mItemIv.setVisibility(View.INVISIBLE);
			viewHolder.jobTitle.setVisibility(View.INVISIBLE);
			viewHolder.labelTxt.setVisibility(View.INVISIBLE);
			viewHolder.mSubTitleTv.setVisibility(View.INVISIBLE);
			viewHolder.mTitleTv.setVisibility(View.INVISIBLE);
			viewHolder.mRemarkTv.setVisibility(View.INVISIBLE);
			viewHolder.noKeyPersonTxt.setVisibility(View.VISIBLE);
		}else {
			frontParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, UZUtility.dipToPix(paramConfig.itemHeight));
			viewHolder.mItemIv.setVisibility(View.VISIBLE);
			viewHolder.jobTitle.setVisibility(View.VISIBLE);
			viewHolder.labelTxt.setVisibility(View.VISIBLE);
			viewHolder.mSubTitleTv.setVisibility(View.VISIBLE);
			viewHolder.mTitleTv.setVisibility(View.VISIBLE);
			viewHolder.mRemarkTv.setVisibility(View.VISIBLE);
			viewHolder.noKeyPersonTxt.setVisibility(View.GONE);
		}
		
		// Hidden here in every case. The mode block at the end shows the strip again for select
		// and delete, and getView may hide it again for a header row.
		viewHolder.leftLayout.setVisibility(View.GONE);
		
		
		// frontParams is changed again below for normal mode. Because this same object is attached
		// here, that later change still applies at layout time.
		viewHolder.mFrontView.setLayoutParams(frontParams);
		viewHolder.mFrontView.setBackgroundDrawable(ViewUtil
				.addStateDrawable(paramConfig.itemBgColor,
						paramConfig.itemActiveBgColor));

		RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
				UZUtility.dipToPix(paramConfig.itemImgWidth),
				UZUtility.dipToPix(paramConfig.itemImgHeight));
		
		//计算头像居中的间距
		int marginGap = (UZUtility.dipToPix(paramConfig.itemHeight)-UZUtility.dipToPix(paramConfig.itemImgHeight))/2;
		// 21dp is the normal-mode left margin; updateImageLayoutParams overwrites it once the mode
		// is checked.
		imgParams.leftMargin = UZUtility.dipToPix(21);
		imgParams.rightMargin = UZUtility.dipToPix(15);
		
		imgParams.topMargin = UZUtility.dipToPix(20);
		imgParams.addRule(RelativeLayout.RIGHT_OF, viewHolder.leftLayout.getId());
		
		viewHolder.mItemIv.setLayoutParams(imgParams);
		
		
		/** Title **/
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
	
		// Alignment values are trimmed and matched exactly. Any other value adds no position rule,
		// leaving only the LEFT_OF rule added further down. The title aligns with the top of the
		// image, and the subtitle with its bottom.
		if ("left".equals(paramConfig.itemTitleAlign.trim())) {
			titleParams.addRule(RelativeLayout.RIGHT_OF, viewHolder.mItemIv.getId());
			titleParams.addRule(RelativeLayout.ALIGN_TOP, viewHolder.mItemIv.getId());
		}
		if ("center".equals(paramConfig.itemTitleAlign.trim())) {
			titleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			titleParams.addRule(RelativeLayout.ALIGN_TOP, viewHolder.mItemIv.getId());
		}
		if ("right".equals(paramConfig.itemTitleAlign.trim())) {
			titleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			titleParams.addRule(RelativeLayout.ALIGN_TOP, viewHolder.mItemIv.getId());
		}
		viewHolder.mTitleTv.setLayoutParams(titleParams);
		viewHolder.mTitleTv.setTextColor(paramConfig.itemTitleColor);
		viewHolder.mTitleTv.setTextSize(paramConfig.itemTitleSize);
		// setMaxWidth takes pixels, and itemTitleMaxWidth is passed without dp conversion.
		viewHolder.mTitleTv.setMaxWidth(paramConfig.itemTitleMaxWidth);
		
		
		/** SubTitle **/
		RelativeLayout.LayoutParams subTitleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		if ("left".equals(paramConfig.itemSubTitleAlign.trim())) {
			subTitleParams.addRule(RelativeLayout.RIGHT_OF, viewHolder.mItemIv.getId());
			subTitleParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.mItemIv.getId());
		}
		if ("center".equals(paramConfig.itemSubTitleAlign.trim())) {
			subTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			subTitleParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.mItemIv.getId());
		}
		if ("right".equals(paramConfig.itemSubTitleAlign.trim())) {
			subTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			subTitleParams.addRule(RelativeLayout.ALIGN_BOTTOM, viewHolder.mItemIv.getId());
		}
		viewHolder.mSubTitleTv.setLayoutParams(subTitleParams);
		viewHolder.mSubTitleTv.setTextColor(paramConfig.itemSubTitleColor);
		viewHolder.mSubTitleTv.setTextSize(paramConfig.itemSubTitleSize);
		/** JobTitle **/
		viewHolder.jobTitle.setTextColor(paramConfig.itemJobTitleColor);
		viewHolder.jobTitle.setTextSize(paramConfig.itemJobTitleSize);
		/** 标签 **/
		viewHolder.labelTxt.setTextColor(paramConfig.itemLabelColor);
		viewHolder.labelTxt.setTextSize(paramConfig.itemLabelSize);
		
		
		/** Remark（激活状态） **/
		LinearLayout.LayoutParams remarkParams = new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		remarkParams.gravity=Gravity.CENTER_VERTICAL;
		// marginGap is half of the height left over after the image. For example, itemHeight 70dp
		// and itemImgHeight 50dp at 2 px per dp give (140 - 100) / 2 = 20 px of right margin for
		// the remark and its icon.
		remarkParams.rightMargin = marginGap;
		viewHolder.mRemarkTv.setLayoutParams(remarkParams);
		viewHolder.mRemarkTv.setTextSize(paramConfig.itemRemarkSize);
		viewHolder.mRemarkTv.setTextColor(paramConfig.itemRemarkColor);
		
		/** icon(激活状态左边的icon) **/
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
				UZUtility.dipToPix(paramConfig.itemRemarkIconWidth),
				UZUtility.dipToPix(paramConfig.itemRemarkIconWidth));
		iconParams.gravity=Gravity.CENTER_VERTICAL;
		iconParams.rightMargin = marginGap;
		viewHolder.mIconIv.setLayoutParams(iconParams);
		
		//title和subtitle的位置控制
		titleParams.addRule(RelativeLayout.LEFT_OF, viewHolder.remarkGroupLayout.getId());
		// These params objects are already attached to the title and subtitle, so the rules added
		// now still keep both texts left of the remark group when the row is laid out.
		subTitleParams.addRule(RelativeLayout.LEFT_OF, viewHolder.remarkGroupLayout.getId());
		
		// The mode decides the final visibility of the strip and its icons. Normal mode restores
		// the 21dp left margin for the image and divider; select and delete set it to 0 because
		// the strip takes that space.
		if (MODE_NORMAL.equals(mode)) {
			viewHolder.leftLayout.setVisibility(View.GONE);
			frontParams.leftMargin = 0;
			updateImageLayoutParams(viewHolder.mItemIv,viewHolder.mBorder,UZUtility.dipToPix(21));
		}else if (MODE_SELECTED.equals(mode)) {
			viewHolder.leftLayout.setVisibility(View.VISIBLE);
			viewHolder.selectIcon.setVisibility(View.VISIBLE);
			viewHolder.deleteIcon.setVisibility(View.GONE);
			updateImageLayoutParams(viewHolder.mItemIv,viewHolder.mBorder,0);
		}else if (MODE_DELETE.equals(mode)) {
			viewHolder.leftLayout.setVisibility(View.VISIBLE);
			viewHolder.selectIcon.setVisibility(View.GONE);
			viewHolder.deleteIcon.setVisibility(View.VISIBLE);
			updateImageLayoutParams(viewHolder.mItemIv,viewHolder.mBorder,0);
		}
	}
	/**
	 * 更新图片的位置
	 */
	public void updateImageLayoutParams(CircleImageView mItemIv,View mBorder,int marginLeft) {
		// Edits in place the params that setItemStyles attached, so it must be called after them;
		// both casts rely on the RelativeLayout params installed there.
		RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams)mItemIv.getLayoutParams();
		imgParams.leftMargin = marginLeft;
		RelativeLayout.LayoutParams mBorderParams = (RelativeLayout.LayoutParams)mBorder.getLayoutParams();
		mBorderParams.leftMargin = marginLeft;
	}
	/**
	 * 设置禁用样式
	 * 
	 * @param paramConfig
	 */
	public void setForbidenStyle(ViewHolder viewHolder, Config paramConfig) {
		// Colors are CSS strings parsed on each call. setBackgroundColor replaces the
		// pressed-state drawable from setItemStyles, so forbidden rows show no press feedback.
		viewHolder.mFrontView.setBackgroundColor(UZUtility
				.parseCssColor(paramConfig.forbidenBgColor));
		viewHolder.mTitleTv.setTextColor(UZUtility
				.parseCssColor(paramConfig.forbidenTitleColor));
		viewHolder.mSubTitleTv.setTextColor(UZUtility
				.parseCssColor(paramConfig.forbidenSubTitleColor));
		viewHolder.mRemarkTv.setTextColor(UZUtility
				.parseCssColor(paramConfig.forbidenRemarkColor));
	}
	/**
	 * 给控件设置数据
	 * 
	 * @param viewHolder
	 * @param paramData
	 */
	public void setItemData(ViewHolder viewHolder, ItemData paramData) {
		// 设置图片
		 viewHolder.mItemIv.setImageBitmap(null);
		// Icon sizes are used as pixel counts directly, not converted from dp.
		viewHolder.selectIcon.getLayoutParams().width = mConfig.itemSelectedIconSize;
		viewHolder.selectIcon.getLayoutParams().height = mConfig.itemSelectedIconSize;
		viewHolder.deleteIcon.getLayoutParams().width = mConfig.itemDeleteIconSize;
		viewHolder.deleteIcon.getLayoutParams().height = mConfig.itemDeleteIconSize;
		// checkPath picks the branch: 0 loads a local file, 1 starts a network load, and any other
		// value shows the placeholder or nothing.
		switch (Utils.checkPath(paramData.imgPath)) {
		case 0:// 本地路径
			// The placeholder is drawn first, so it stays in place when the local file yields no
			// bitmap.
			if (null != placeHolderBitmap) {
				viewHolder.mItemIv.setWillRoundedBitmap(placeHolderBitmap, mConfig.itemImgCorner);
			}
			viewHolder.mItemIv.setVisibility(View.VISIBLE);
			Bitmap bitmap = Utils.getBitmapFromLocal(paramData.imgPath,mWInfo);
			if (null != bitmap) {
				viewHolder.mItemIv.setWillRoundedBitmap(bitmap, mConfig.itemImgCorner);
			}
			break;

		case 1:// 网络路径
			viewHolder.mItemIv.setVisibility(View.VISIBLE);
			String suffix;
			// The loader's suffix comes from the path: a path ending in .png gets .png, and
			// anything else, such as a.webp or an empty path, gets .jpg.
			if (TextUtils.isEmpty(paramData.imgPath) || !paramData.imgPath.endsWith(".png")) {
				suffix = ".jpg";
			}else {
				suffix = ".png";
			}
			mLoader.load(viewHolder.mItemIv, paramData.imgPath, mConfig.itemImgCorner,suffix);
			break;

		default:// 无效路径
			if (null != placeHolderBitmap) {
				viewHolder.mItemIv.setVisibility(View.VISIBLE);
				viewHolder.mItemIv.setWillRoundedBitmap(placeHolderBitmap, mConfig.itemImgCorner);
			}else {
				viewHolder.mItemIv.setImageBitmap(null);// 清空以前缓存
			}
			paramData.imgPath = "not null";
			break;

		}
		
		int marginGap = (UZUtility.dipToPix(mConfig.itemHeight)-UZUtility.dipToPix(mConfig.itemImgHeight))/2;
		// 设置标题、子标题、备注
		viewHolder.mTitleTv.setText(paramData.title);
		viewHolder.mSubTitleTv.setText(paramData.subTitle);
		
		viewHolder.labelTxt.setText(paramData.label);
		viewHolder.jobTitle.setText(paramData.jobTitle);
		if (!TextUtils.isEmpty(paramData.jobTitle)) {
			// Each row with a job title gets a new drawable, so rows don't share one border
			// instance.
			jobTitleBorder = new GradientDrawable();  
			jobTitleBorder.setStroke(1,0x33000000); 
			viewHolder.jobTitle.setBackgroundDrawable(jobTitleBorder);
			//获取1dp对应的像素值
			int dipToPix = UZUtility.dipToPix(1);
			viewHolder.jobTitle.setPadding(dipToPix, dipToPix, dipToPix, dipToPix);
		}else {
			// Rows without a job title get no border, so no empty box is drawn.
			viewHolder.jobTitle.setBackgroundDrawable(null);
		}
		
		
		viewHolder.mRemarkTv.setText(paramData.remark);

		// The icon starts hidden and empty; only a local or network path makes it visible.
		viewHolder.mIconIv.setImageBitmap(null);
		viewHolder.mIconIv.setVisibility(View.GONE);
		switch (Utils.checkPath(paramData.icon)) {
		case 0:// 本地路径
			viewHolder.mIconIv.setVisibility(View.VISIBLE);
			viewHolder.mIconIv.setImageBitmap(Utils.getBitmapFromLocal(
					paramData.icon,mWInfo));
			break;
		case 1:// 网络路径
			viewHolder.mIconIv.setVisibility(View.VISIBLE);
			mLoader.load(viewHolder.mIconIv, paramData.icon);
			break;
		default:// 无效路径
			viewHolder.mIconIv.setVisibility(View.GONE);
			viewHolder.mIconIv.setImageBitmap(null);
			break;
		}
	}
	/**
	 * 封装对象
	 * 
	 * @param paramView
	 * @return
	 */
	public ViewHolder createViewHolder(View paramView) {
		// Views are found by resource name at runtime through UZResourcesIDFinder; findViewById
		// yields null when the inflated layout has no view with that id.
		ViewHolder viewHolder = new ViewHolder();
		int right_group = UZResourcesIDFinder.getResIdID("right_group");
		viewHolder.remarkGroupLayout = (LinearLayout) paramView.findViewById(right_group);
		int itemBorder = UZResourcesIDFinder.getResIdID("itemBorder");
		viewHolder.mBorder = paramView.findViewById(itemBorder);
		int front = UZResourcesIDFinder.getResIdID("front");
		viewHolder.mFrontView = (RelativeLayout) paramView
				.findViewById(front);
		int no_key_person_txt = UZResourcesIDFinder.getResIdID("no_key_person_txt");
		viewHolder.noKeyPersonTxt = (TextView) paramView.findViewById(no_key_person_txt);
		int leftLayout = UZResourcesIDFinder.getResIdID("leftLayout");
		viewHolder.leftLayout = (FrameLayout) paramView.findViewById(leftLayout);
		int jobTitle = UZResourcesIDFinder.getResIdID("jobTitle");
		viewHolder.jobTitle = (TextView) paramView.findViewById(jobTitle);
		int item_iv = UZResourcesIDFinder.getResIdID("item_iv");
		viewHolder.mItemIv = (CircleImageView) paramView.findViewById(item_iv);
		int title_tv = UZResourcesIDFinder.getResIdID("title_tv");
		viewHolder.mTitleTv = (TextView) paramView.findViewById(title_tv);
		int subtitle_tv = UZResourcesIDFinder.getResIdID("subtitle_tv");
		viewHolder.mSubTitleTv = (TextView) paramView
				.findViewById(subtitle_tv);
		int remark_tv = UZResourcesIDFinder.getResIdID("remark_tv");
		viewHolder.mRemarkTv = (TextView) paramView.findViewById(remark_tv);
		int icon_iv = UZResourcesIDFinder.getResIdID("icon_iv");
		viewHolder.mIconIv = (ImageView) paramView.findViewById(icon_iv);
		int label = UZResourcesIDFinder.getResIdID("label");
		viewHolder.labelTxt = (TextView) paramView.findViewById(label);
		int deleteIcon = UZResourcesIDFinder.getResIdID("deleteIcon");
		viewHolder.deleteIcon = (ImageView) paramView.findViewById(deleteIcon);
		int selectIcon = UZResourcesIDFinder.getResIdID("selectIcon");
		viewHolder.selectIcon = (ImageView) paramView.findViewById(selectIcon);		return viewHolder;
	}
	public void callback(final UZModuleContext moduleContext,String eventType,int index) {
		// Sends {eventType, index} to the module context through success. If building the JSON
		// throws, the exception is only printed and no event is sent.
		JSONObject ret = new JSONObject();
		try {
			ret.put("eventType", eventType);
			ret.put("index", index);
			moduleContext.success(ret, false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
