/*
 * An empty class that holds no data and declares no members.
 */
package com.selvono.android.common.model.entity;

public class PhoneCaptcha {

}
