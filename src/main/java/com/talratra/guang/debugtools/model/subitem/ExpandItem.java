package com.talratra.guang.debugtools.model.subitem;

/** A choice that a debug row's expand dialog lists. */
public class ExpandItem {
}
