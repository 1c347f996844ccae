package com.brirovia.photosticker.widget;

enum TouchMode
{
	/**
	 * Kinds of touch the board tells apart.
	 */
	ONE_CLICK, 	// 单击
	TWO_CLICK, 	// 双击
	MOVE,	   	// 移动
	UNKNOWN;	// 未知
}
