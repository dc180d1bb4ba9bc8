/*
 * Holds the views of one list row so they can be filled again without looking up its children a
 * second time. It is a plain public holder with no logic of its own, and its fields are set by the
 * code that builds the row.
 */
package com.dorrobex.UIListEdit.ViewUtils;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrobex.UIListEdit.widget.CircleImageView;

/**
 * The views of one row.
 */
public class ViewHolder {
    public LinearLayout remarkGroupLayout;
    public View mBorder;
    public RelativeLayout mFrontView;
    public TextView noKeyPersonTxt;
    public FrameLayout leftLayout;
    public TextView jobTitle;
    public CircleImageView mItemIv;
    public TextView mTitleTv;
    public TextView mSubTitleTv;
    public TextView mRemarkTv;
    public ImageView mIconIv;
    public TextView labelTxt;
    public ImageView deleteIcon;
    public ImageView selectIcon;
}
