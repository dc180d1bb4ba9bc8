package com.dorrobex.UIListEdit.ViewUtils;

/**
 * The upload list's image loader.
 */
public class ImageLoader extends com.uzmap.pkg.uzmodules.UIListUpload.ViewUtils.ImageLoader {
}
