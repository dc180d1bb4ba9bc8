/*
 * Stand-in for the host engine's widget description, which no registry serves: the two folders
 * that widget:// and fs:// paths resolve against.
 */
package com.uzmap.pkg.uzkit.data;

public class UZWidgetInfo {
    public final String widgetPath;
    public final String fsPath;

    public UZWidgetInfo(String widgetPath, String fsPath) {
        this.widgetPath = widgetPath;
        this.fsPath = fsPath;
    }
}
