package com.syvetor.basis.statistics;

// SKEL
public class SensorsMustangAD {
}
