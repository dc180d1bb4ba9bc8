/*
 * Binds a list of upload items to rows built from the uilistupload_item_layout resource, styling
 * each row from a shared Config and filling it from one ItemData. getView drives every row through
 * the same sequence: inflate, look up child views into a ViewHolder, apply Config-driven sizes and
 * colours, bind the item's text and images, then add the remark click callback or the disabled
 * look. The adapter keeps the caller's list reference, so the mutation helpers change that same
 * list and then refresh the attached view. Images come from local files through Utils or from
 * remote paths through one shared ImageLoader, with a placeholder bitmap shared by both.
 */
package com.uzmap.pkg.uzmodules.UIListUpload.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzcore.UZResourcesIDFinder;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.UZUtility;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;
import com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils.ImageLoader;
import com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils.ViewHolder;
import com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils.ViewUtil;
import com.uzmap.pkg.uzmodules.UIListUpload.data.Config;
import com.uzmap.pkg.uzmodules.UIListUpload.data.ItemData;
import com.uzmap.pkg.uzmodules.UIListUpload.data.Utils;
import com.uzmap.pkg.uzmodules.UIListUpload.widget.CircleImageView;
import com.uzmap.pkg.uzmodules.UIListUpload.widget.CustomCircleImage;
import com.uzmap.pkg.uzmodules.UIListUpload.widget.HackRelativeLayout;
import com.uzmap.pkg.uzmodules.UIListUpload.widget.MaterialBadgeTextView;

import java.util.ArrayList;

/**
 * Row adapter whose behaviour depends on the Config and ItemData it was given; it holds no per-row
 * state beyond what is written into each freshly inflated view.
 */
public class CustomListAdapter extends BaseAdapter {

    /**
     * The list handed in by the caller, not a copy; every insert, delete and append below edits it
     * in place.
     */
    private ArrayList<ItemData> mItemDatas;
    private Context mContext;
    private Config mConfig;
    private UZWidgetInfo mWInfo;
    private UZModuleContext mModuleContext;
    /**
     * One loader for every row, so remote row images and icons all go through the same instance
     * and its placeholder.
     */
    private ImageLoader mLoader;
    /**
     * Decoded once in the constructor from config.itemPlaceholderImg; may be null, and setItemData
     * checks for that before drawing it.
     */
    private Bitmap placeHolderBitmap;

    public CustomListAdapter(Context context, UZModuleContext uzModuleContext, ArrayList<ItemData> aDatas, Config config
            , UZWidgetInfo info) {
        this.mContext = context;
        this.mConfig = config;
        this.mItemDatas = aDatas;
        this.mWInfo = info;
        this.mModuleContext = uzModuleContext;
        mLoader = new ImageLoader();
        // The placeholder is resolved against the widget info, the same way local item images are
        // resolved in setItemData.
        placeHolderBitmap = Utils.getBitmapFromLocal(config.itemPlaceholderImg, info);
        mLoader.setPlaceHolderBitmap(placeHolderBitmap);
    }

    public ArrayList<ItemData> getItemDatas() {
        return mItemDatas;
    }

    /**
     * Swaps in a new list reference rather than copying, so later mutations edit the list passed
     * here.
     */
    public void setData(ArrayList<ItemData> aDatas) {
        this.mItemDatas = aDatas;
        notifyDataSetChanged();
    }

    /**
     * Removes by index; an index outside 0..size-1 makes ArrayList.remove throw before any refresh
     * happens.
     */
    public void deleteItem(int position) {
        if (mItemDatas != null) {
            mItemDatas.remove(position);
            notifyDataSetChanged();
        }
    }

    public void deleteAllData() {
        if (mItemDatas != null) {
            mItemDatas.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Position may equal the current size to add at the end; a larger one makes ArrayList.add
     * throw.
     */
    public void insertData(int position, ItemData itemData) {
        if (mItemDatas != null) {
            mItemDatas.add(position, itemData);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds every element of aDatas after the existing ones, in order, then refreshes once.
     */
    public void appendData(ArrayList<ItemData> aDatas) {
        if (mItemDatas != null) {
            mItemDatas.addAll(aDatas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mItemDatas.size();
    }

    /**
     * Hands back the index itself as the item object, the same value that getItemId returns.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The row data is read by position each time, so whatever the list holds at that index is
        // what gets bound.
        final ItemData data = mItemDatas.get(position);

        // A fresh item view is inflated every time; convertView is not reused
        convertView = View.inflate(mContext, UZResourcesIDFinder.getResLayoutID("uilistupload_item_layout"), null);
        ViewHolder holder = createViewHolder(convertView);
        convertView.setTag(holder);

        // Styles are applied before data on purpose: setItemStyles installs the GradientDrawable
        // that setItemData later casts and recolours.
        setItemStyles(holder, mConfig, position);
        setItemData(holder, data);
        // Disabled rows skip the remark listener, so tapping their remark text sends no callback.
        if (!data.forbidden) {
            setClickListener(holder, position);
        }
        // Runs last so its colours replace the background, title, subtitle and remark colours set
        // by the two earlier steps.
        if (data.forbidden) {
            setForbidenStyle(holder, mConfig);
        }

        return convertView;
    }

    /**
     * Reports a tap on the remark text to the module as a "clickRemark" event carrying the row
     * position, with -1 passed as the last argument.
     */
    public void setClickListener(final ViewHolder holder, final int position) {
        holder.mRemarkTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.callback(mModuleContext, "clickRemark", position, -1);
            }
        });
    }

    /**
     * Applies every Config-driven size, margin, colour and alignment to one row, creating fresh
     * layout params for the image, title, subtitle and remark views.
     */
    public void setItemStyles(ViewHolder holder, Config config, int position) {

        holder.mFrontView.setBackgroundDrawable(ViewUtil.addStateDrawable(config.itemBgColor, config.itemActiveBgColor));
        holder.mItemBorder.setBackgroundColor(config.borderColor);
        RelativeLayout.LayoutParams borderParam = (RelativeLayout.LayoutParams) holder.mItemBorder.getLayoutParams();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.mFrontView.getLayoutParams();
        // Row height is top + bottom + spacing unless the image is taller than the bottom area;
        // e.g. top 40, bottom 30, space 10, image 50 gives 40 + 50 + 10 = 100 instead of 80.
        params.height = config.itemTopHeight + config.itemBottomHeight + config.itemSpaceHeight;//计算高度
        if (config.itemImgHeight > config.itemBottomHeight) {
            params.height = config.itemTopHeight + config.itemImgHeight + config.itemSpaceHeight;
        }
        holder.mFrontView.setLayoutParams(params);

        //=====底部视图设置布局===
        RelativeLayout.LayoutParams bottomParam = (RelativeLayout.LayoutParams) holder.itemBottomView.getLayoutParams();
        bottomParam.height = config.itemBottomHeight;
        //=====顶部视图设置布局===
        RelativeLayout.LayoutParams topParam = (RelativeLayout.LayoutParams) holder.itemTopView.getLayoutParams();
        topParam.height = config.itemTopHeight;
        //=====底部间隔视图设置布局===
        FrameLayout.LayoutParams spaceParam = (FrameLayout.LayoutParams) holder.mItemSpacing.getLayoutParams();
        spaceParam.height = config.itemSpaceHeight;
        holder.mItemSpacing.setBackgroundColor(UZUtility.parseCssColor(config.itemSpaceColor));
        //=====顶部间隔视图设置布局===
        RelativeLayout.LayoutParams topspaceParam = (RelativeLayout.LayoutParams) holder.mItemTopSpacing.getLayoutParams();
        topspaceParam.height = config.itemSpaceHeight;
        holder.mItemTopSpacing.setBackgroundColor(UZUtility.parseCssColor(config.itemSpaceColor));

        //=====单行文本设置布局====
        RelativeLayout.LayoutParams nameParam = (RelativeLayout.LayoutParams) holder.nameText.getLayoutParams();
        nameParam.leftMargin = config.itemMarginLeft;
        // Lines the border's left edge up with the name text, which is itself shifted by
        // itemMarginLeft.
        borderParam.addRule(RelativeLayout.ALIGN_LEFT, holder.nameText.getId());
        //=====最右边单行文本设置布局====
        RelativeLayout.LayoutParams conParam = (RelativeLayout.LayoutParams) holder.conditionText.getLayoutParams();
        conParam.rightMargin = config.itemMarginRight;
        // The condition text gets a fixed width of 100 dp and is right-aligned within it.
        conParam.width = UZUtility.dipToPix(100);
        //====字体大小设置====
        holder.nameText.setTextColor(UZUtility.parseCssColor(config.itemNameColor));
        holder.nameText.setTextSize(config.itemNameSize);
        holder.conditionText.setTextSize(config.itemConditionSize);
        holder.conditionText.setGravity(Gravity.RIGHT);
        //=====图片大小设置布局======
        RelativeLayout.LayoutParams imgParam = new RelativeLayout.LayoutParams(UZUtility.dipToPix(config.itemImgWidth), UZUtility.dipToPix(config.itemImgHeight));
        imgParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Half the gap between the bottom area and the image height in pixels; e.g. bottom 120 px
        // and a 40 dp image at density 2 (80 px) give (120 - 80) / 2 = 20. It becomes the remark's
        // right margin, and goes negative when the image is taller.
        int itemMargin = (config.itemBottomHeight - UZUtility.dipToPix(config.itemImgHeight)) / 2;
        imgParam.leftMargin = config.itemImgMarginLeft;
        imgParam.topMargin = config.itemImgMarginTop;
        imgParam.rightMargin = config.itemMarginRight;
        // The image needs an id before the title and subtitle params add LEFT_OF rules against it,
        // so this must stay ahead of those addRule calls.
        holder.mItemIv.setId(holder.mItemIv.hashCode());
        holder.mItemIv.setLayoutParams(imgParam);
        holder.mCircleView.setSize(UZUtility.dipToPix(config.itemImgWidth), UZUtility.dipToPix(config.itemImgHeight),
                UZUtility.dipToPix(config.itemImgCorner));
        holder.mCircleView.setTextSize(config.itemImgTitleSize);
        holder.mCircleView.setTextColor(UZUtility.parseCssColor(config.itemImgTitleColor));
        RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) holder.mCircleView.getLayoutParams();
        iconParam.leftMargin = config.itemImgMarginLeft;
        iconParam.rightMargin = config.itemImgMarginRight;
        //=====中间标题布局设置======
        RelativeLayout.LayoutParams titleParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParam.topMargin = mConfig.itemTitleMarginTop;
        titleParam.leftMargin = mConfig.itemMarginLeft;
        //=====文本排列
        if ("left".equals(config.itemTitleAlign.trim())) {
            titleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if ("center".equals(config.itemTitleAlign.trim())) {
            titleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if ("right".equals(config.itemTitleAlign.trim())) {
            titleParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        // The title always sits left of the image, whatever alignment was chosen above, so text
        // never runs under the picture.
        titleParam.addRule(RelativeLayout.LEFT_OF, holder.mItemIv.getId());

        holder.mTitleTv.setLayoutParams(titleParam);
        // Titles are capped at two lines; line spacing is only changed when Config gives a
        // non-zero extra amount.
        holder.mTitleTv.setMaxLines(2);
        if (mConfig.itemTitleLineSpacing != 0) {
            holder.mTitleTv.setLineSpacing(mConfig.itemTitleLineSpacing, 1f);
        }
        holder.mTitleTv.setTextColor(config.itemTitleColor);
        holder.mTitleTv.setTextSize(config.itemTitleSize);
        //=====文本排列====
        RelativeLayout.LayoutParams subTitleParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The subtitle is pinned to the bottom of its parent, with its distance set by
        // itemSubTitleMarginBottom and its width taken directly from Config.
        subTitleParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        subTitleParam.bottomMargin = mConfig.itemSubTitleMarginBottom;
        subTitleParam.width = mConfig.itemSubTitleWidth;
        subTitleParam.leftMargin = mConfig.itemMarginLeft;
        subTitleParam.addRule(RelativeLayout.LEFT_OF, holder.mItemIv.getId());
        if ("left".equals(config.itemSubTitleAlign.trim())) {
            subTitleParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        if ("center".equals(config.itemSubTitleAlign.trim())) {
            subTitleParam.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        if ("right".equals(config.itemSubTitleAlign.trim())) {
            subTitleParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }
        holder.mSubTitleTv.setLayoutParams(subTitleParam);
        holder.mSubTitleTv.setTextColor(config.itemSubTitleColor);
        holder.mSubTitleTv.setTextSize(config.itemSubTitleSize);

        RelativeLayout.LayoutParams statusParam = (RelativeLayout.LayoutParams) holder.mStatusTv.getLayoutParams();
        statusParam.width = config.itemStatusWidth;
        statusParam.height = config.itemStatusHeight;
        holder.mStatusTv.setTextColor(config.itemStatusTextColor);
        holder.mStatusTv.setTextSize(config.itemStatusSize);
        holder.mStatusTv.setVisibility(View.VISIBLE);
        holder.mStatusTv.setGravity(Gravity.CENTER);
        // A new rounded drawable with no fill yet; setItemData sets its colour per item through
        // the background it finds here.
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(config.itemStatusCorner);
        holder.mStatusTv.setBackgroundDrawable(gd);

        RelativeLayout.LayoutParams remarkParam = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        remarkParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The remark sits 5 dp below the top and uses the computed itemMargin on the right, not
        // itemMarginRight.
        remarkParam.topMargin = UZUtility.dipToPix(5);
        remarkParam.rightMargin = itemMargin;
        holder.mRemarkTv.setLayoutParams(remarkParam);
        holder.mRemarkTv.setTextSize(config.itemTimeSize);
        holder.mRemarkTv.setTextColor(config.itemTimeColor);

        RelativeLayout.LayoutParams badgeParam = (RelativeLayout.LayoutParams) holder.badgeText.getLayoutParams();
        badgeParam.rightMargin = config.badgeMarginRight;
        // The badge shares the subtitle's bottom margin so the two line up along the bottom.
        badgeParam.bottomMargin = config.itemSubTitleMarginBottom;
        holder.badgeText.setBackgroundColor(UZUtility.parseCssColor(mConfig.badgeColor));
        holder.badgeText.setTextSize((float) mConfig.badgeTitleSize);
        holder.badgeText.setTextColor(UZUtility.parseCssColor(mConfig.badgeTitleColor));
        holder.mFrontView.setLayoutParams(params);
    }

    /**
     * Disabled look: a flat background colour replaces the pressed-state drawable, and title,
     * subtitle and remark take the forbidden colours.
     */
    public void setForbidenStyle(ViewHolder holder, Config config) {
        holder.mFrontView.setBackgroundColor(UZUtility.parseCssColor(config.forbidenBgColor));

        holder.mTitleTv.setTextColor(UZUtility.parseCssColor(config.forbidenTitleColor));
        holder.mSubTitleTv.setTextColor(UZUtility.parseCssColor(config.forbidenSubTitleColor));
        holder.mRemarkTv.setTextColor(UZUtility.parseCssColor(config.forbidenRemarkColor));
    }

    /**
     * Fills one row from an ItemData, choosing per image how to load it from what Utils.checkPath
     * returns for the path.
     */
    public void setItemData(ViewHolder holder, ItemData data) {
        // Image starts cleared and hidden so that only the branch below decides whether it shows.
        holder.mItemIv.setImageBitmap(null);
        holder.mItemIv.setVisibility(View.GONE);

        // This cast relies on setItemStyles having installed a GradientDrawable as the status
        // background.
        GradientDrawable gd = (GradientDrawable) holder.mStatusTv.getBackground();
        gd.setColor(data.statusBgColor);
        holder.mStatusTv.setText(data.status);
        // An empty or null status hides the label entirely rather than showing an empty coloured
        // pill.
        if (TextUtils.isEmpty(data.status)) {
            holder.mStatusTv.setVisibility(View.GONE);
        } else {
            holder.mStatusTv.setVisibility(View.VISIBLE);
        }

        int pathType = Utils.checkPath(data.imgPath);
        switch (pathType) {
            case 0:// 是本地资源
                // The placeholder is drawn first, then replaced if the local file decodes; if
                // decoding returns null the placeholder stays.
                if (placeHolderBitmap != null) {
                    holder.mItemIv.setWillRoundedBitmap(placeHolderBitmap, mConfig.itemImgCorner);
                }
                holder.mItemIv.setVisibility(View.VISIBLE);
                Bitmap bitmap = Utils.getBitmapFromLocal(data.imgPath, mWInfo);
                if (bitmap != null) {
                    holder.mItemIv.setWillRoundedBitmap(bitmap, mConfig.itemImgCorner);
                }
                break;
            case 1: // 远程资源
                holder.mItemIv.setVisibility(View.VISIBLE);
                // The loader is told the file type from the URL's ending: only paths ending in
                // .png use ".png", anything else is treated as ".jpg".
                String defaultImgType = ".jpg";
                if (!TextUtils.isEmpty(data.imgPath)
                        && data.imgPath.endsWith(".png")) {
                    defaultImgType = ".png";
                }
                mLoader.load(holder.mItemIv, data.imgPath, mConfig.itemImgCorner, defaultImgType);
                break;
            // Any other path type shows the placeholder when one exists; otherwise the image stays
            // hidden.
            default:
                if (placeHolderBitmap != null) {
                    holder.mItemIv.setVisibility(View.VISIBLE);
                    holder.mItemIv.setWillRoundedBitmap(placeHolderBitmap, mConfig.itemImgCorner);
                    // Writes back into the shared ItemData, so the stored imgPath becomes that
                    // fixed string when a placeholder was drawn and null when none was.
                    data.imgPath = "not null";
                } else {
                    holder.mItemIv.setImageBitmap(null);
                    data.imgPath = null;
                }
                break;
        }

        holder.mCircleView.setCircleColor(UZUtility.parseCssColor(data.imgbackgroudColor));
        holder.mCircleView.setText(data.imgTitle);
        // The circle view is given its colour and text but is always hidden here.
        holder.mCircleView.setVisibility(View.GONE);

        holder.nameText.setText(data.name);
        holder.conditionText.setText(data.condition);
        holder.conditionText.setTextColor(UZUtility.parseCssColor(data.conditionColor));

        holder.mTitleTv.setText(data.title);
        // The title gets its hash code as id, like the image above, so it has an id in this
        // freshly inflated row.
        holder.mTitleTv.setId(holder.mTitleTv.hashCode());
        holder.mSubTitleTv.setText(data.subTitle);
        holder.mRemarkTv.setText(data.time);

        // The icon follows the same path-type rules as the image, but a local icon is decoded
        // without a placeholder and a null result just leaves it blank.
        holder.mIconIv.setImageBitmap(null);
        holder.mIconIv.setVisibility(View.GONE);
        int iconPathType = Utils.checkPath(data.icon);
        switch (iconPathType) {
            case 0:
                // 是本地资源
                holder.mIconIv.setVisibility(View.VISIBLE);
                holder.mIconIv.setImageBitmap(Utils.getBitmapFromLocal(data.icon, mWInfo));
                break;
            case 1: // 远程资源
                holder.mIconIv.setVisibility(View.VISIBLE);
                mLoader.load(holder.mIconIv, data.icon);
                break;
            default:
                holder.mIconIv.setImageBitmap(null);
                holder.mIconIv.setVisibility(View.GONE);
                break;
        }

        // Badge text is shown only for a numeric value; e.g. "7" shows 7, "150" shows 99+, and "0"
        // sets the text but hides the badge.
        if (!TextUtils.isEmpty(data.badge)) {
            holder.badgeText.setVisibility(View.VISIBLE);
            try {
                int i = Integer.valueOf(data.badge);
                if (i == 0) {
                    holder.badgeText.setVisibility(View.GONE);
                }
                if (i >= 100) {
                    holder.badgeText.setText("99+");
                } else {
                    holder.badgeText.setText("" + i);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.badgeText.setTypeface(Typeface.DEFAULT_BOLD);

        } else {
            holder.badgeText.setVisibility(View.GONE);
        }
    }


    /**
     * Looks up every child view of a freshly inflated row by resource name; the id names must
     * exist in uilistupload_item_layout or the casts and later calls fail.
     */
    public ViewHolder createViewHolder(View convertView) {
        ViewHolder holder = new ViewHolder();

        holder.remarkGroupLayout = (RelativeLayout) convertView
                .findViewById(UZResourcesIDFinder.getResIdID("right_group"));
        holder.mItemBorder = convertView.findViewById(UZResourcesIDFinder
                .getResIdID("itemBorder"));
        holder.mItemTopSpacing = convertView.findViewById(UZResourcesIDFinder
                .getResIdID("itemTopSpace"));
        holder.nameText = (TextView) convertView
                .findViewById(UZResourcesIDFinder.getResIdID("nameText"));
        holder.conditionText = (TextView) convertView
                .findViewById(UZResourcesIDFinder
                        .getResIdID("conditionText"));

        holder.mItemSpacing = convertView.findViewById(UZResourcesIDFinder
                .getResIdID("itemSpace"));
        holder.itemTopView = convertView.findViewById(UZResourcesIDFinder
                .getResIdID("itemTopLayout"));
        holder.itemBottomView = convertView.findViewById(UZResourcesIDFinder
                .getResIdID("itemBottomLayout"));
        holder.mFrontView = (HackRelativeLayout) convertView.findViewById(UZResourcesIDFinder
                .getResIdID("front"));
        // Both lookups write the same holder field, so after these two lines it holds the view
        // with id right_back.
        holder.leftBtnsLayout = ((LinearLayout) convertView.findViewById(UZResourcesIDFinder.getResIdID("left_back")));
        holder.leftBtnsLayout = ((LinearLayout) convertView.findViewById(UZResourcesIDFinder.getResIdID("right_back")));
        holder.mCircleView = (CustomCircleImage) convertView.findViewById(UZResourcesIDFinder.getResIdID("circleView"));
        // Must be the custom circle image type, since setItemData calls setWillRoundedBitmap on
        // it.
        holder.mItemIv = (CircleImageView) convertView.findViewById(UZResourcesIDFinder.getResIdID("item_iv"));
        holder.mTitleTv = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("title_tv"));
        holder.mSubTitleTv = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("subtitle_tv"));
        holder.mStatusTv = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("statusLabel"));
        holder.mRemarkTv = (TextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("remark_tv"));
        // The badge view must be the material badge type; setItemData sets its text, colour and
        // typeface as a TextView.
        holder.badgeText = (MaterialBadgeTextView) convertView.findViewById(UZResourcesIDFinder.getResIdID("badgeImage"));
        holder.mIconIv = (ImageView) convertView.findViewById(UZResourcesIDFinder.getResIdID("icon_iv"));

        return holder;
    }
}
