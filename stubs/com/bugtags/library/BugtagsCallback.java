/*
 * Stand-in for the bug-report SDK's callback, which no registry serves.
 */
package com.bugtags.library;

public interface BugtagsCallback {
    void run();
}
