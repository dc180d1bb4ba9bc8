/*
 * Holds the views of one list row, so code that fills a row can reach each part through one object
 * instead of looking each part up again. The class has no logic: every field starts null and is
 * only as good as the code that assigns it.
 */
package com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.uzmap.pkg.uzmodules.UIListUpload.widget.CircleImageView;
import com.uzmap.pkg.uzmodules.UIListUpload.widget.CustomCircleImage;
import com.uzmap.pkg.uzmodules.UIListUpload.widget.HackRelativeLayout;
import com.uzmap.pkg.uzmodules.UIListUpload.widget.MaterialBadgeTextView;

/**
 * The views of one row.
 */
public class ViewHolder {
    public RelativeLayout remarkGroupLayout;
    public View mItemBorder;
    public View mItemTopSpacing;
    public TextView nameText;
    public TextView conditionText;
    public View mItemSpacing;
    public View itemTopView;
    public View itemBottomView;
    public HackRelativeLayout mFrontView;
    public LinearLayout leftBtnsLayout;
    /**
     * A coloured rounded shape that carries text. It differs from mItemIv below, which shows a
     * bitmap whose corners can be rounded.
     */
    public CustomCircleImage mCircleView;
    public CircleImageView mItemIv;
    public TextView mTitleTv;
    public TextView mSubTitleTv;
    public TextView mStatusTv;
    public TextView mRemarkTv;
    public MaterialBadgeTextView badgeText;
    public ImageView mIconIv;
}
