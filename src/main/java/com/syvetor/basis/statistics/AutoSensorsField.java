package com.syvetor.basis.statistics;

// SKEL
public @interface AutoSensorsField {
}
