package com.dorrobex.UIListEdit.data;

/**
 * The upload list's path and image helpers.
 */
public class Utils extends com.uzmap.pkg.uzmodules.UIListUpload.data.Utils {
}
