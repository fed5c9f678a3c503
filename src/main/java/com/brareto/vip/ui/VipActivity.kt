/*
 * VipActivity is an empty subclass inheriting all behaviour from NewVipActivity.
 */
package com.brareto.vip.ui

public class VipActivity : NewVipActivity()
