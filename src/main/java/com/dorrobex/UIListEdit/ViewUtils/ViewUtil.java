package com.dorrobex.UIListEdit.ViewUtils;

/**
 * The upload list's view helpers.
 */
public class ViewUtil extends com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils.ViewUtil {
}
