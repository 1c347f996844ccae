/*
 * Two no-argument callbacks: one for a selected layer, one for none.
 */
package com.brirovia.photosticker.widget;

/**
 * 停止、开始操作的接口
 */
public interface PasterActionListener {
    public void onLayerNoSelected();
    public void onLayerSelected();
}
