// Stand-in for the Matisse image picker, written from this project's calls:
// WidgetCustomActivity.8.kt passes (isPublic, FileProvider authority). Kept for the builder chain;
// the system picker used by this stand-in offers no separate camera entry.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
