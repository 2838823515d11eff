// Stand-in type of Baidu mobads (not served): the font size of a content page.
package com.baidu.mobads.sdk.api;

public enum CpuLpFontSize {
    SMALL, REGULAR, LARGE
}
