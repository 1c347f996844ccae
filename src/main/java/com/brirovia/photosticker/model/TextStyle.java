package com.brirovia.photosticker.model;

/**
 * One word bubble style (an item of res/raw/word.xml): the text box's width, height and padding
 * and the bubble image's file name; all numbers default to 0 and imageName to null.
 */
public final class TextStyle {

	private int paddingLeft;
	private int paddingTop;
	private int width;
	private int height;
	private int paddingRight;
	private int paddingBottom;
	private String imageName;

	public final int getPaddingLeft() {
		return paddingLeft;
	}

	public final void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

	public final int getPaddingTop() {
		return paddingTop;
	}

	public final void setPaddingTop(int paddingTop) {
		this.paddingTop = paddingTop;
	}

	public final int getWidth() {
		return width;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final int getHeight() {
		return height;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final int getPaddingBottom() {
		return paddingBottom;
	}

	public final void setPaddingBottom(int paddingBottom) {
		this.paddingBottom = paddingBottom;
	}

	public final String getImageName() {
		return imageName;
	}

	public final void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public final int getPaddingRight() {
		return paddingRight;
	}

	public final void setPaddingRight(int paddingRight) {
		this.paddingRight = paddingRight;
	}
}
