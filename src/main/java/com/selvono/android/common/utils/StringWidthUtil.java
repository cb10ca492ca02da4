package com.selvono.android.common.utils;

public class StringWidthUtil {}
