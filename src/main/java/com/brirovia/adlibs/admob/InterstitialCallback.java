package com.brirovia.adlibs.admob;

/**
 * AdmobInterstitial のリスナーのインターフェース。
 */
public interface InterstitialCallback {
    
    /**
     * インタースティシャル広告を表示した場合に呼び出される。
     */
    void onShown();
    
    /**
     * インタースティシャル広告を表示できずに失敗した場合。
     * タイムアウトの場合も含む。
     */
    void onFailed();
}
