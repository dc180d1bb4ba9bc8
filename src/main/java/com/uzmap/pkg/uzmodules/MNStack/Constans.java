package com.uzmap.pkg.uzmodules.MNStack;

/**
 * The config a StackMenuLayout reads when it is built.
 */
public class Constans {
    public static Config mConfig;
}
