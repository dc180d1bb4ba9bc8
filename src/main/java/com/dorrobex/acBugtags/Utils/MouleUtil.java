package com.dorrobex.acBugtags.Utils;

/**
 * The same replies as the encryption module's.
 */
public class MouleUtil extends com.dorrobex.encryption.Utils.MouleUtil {
}
