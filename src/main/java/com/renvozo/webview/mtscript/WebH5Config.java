/*
 * Mutable holder for a download path, a name and extra string parameters. WebFileUtils reads the
 * download path through CommonWebView.getWebH5Config to decide where new photos and videos go, and
 * uses DCIM/Camera when the path is null or empty. The setters keep the map reference they are
 * given.
 */
package com.renvozo.webview.mtscript;

import java.util.HashMap;

public class WebH5Config {
    /**
     * 下载文件路径
     */
    private String downloadPath;
    /**
     * 指定web应用
     */
    private String name;
    /**
     * 扩展参数
     */
    private HashMap<String, String> extraParams;

    /**
     * 获取地址
     */
    public String getDownloadPath() {
        return downloadPath;
    }

    /**
     * 获取扩展参数
     */
    public HashMap<String, String> getExtraParams() {
        return extraParams;
    }

    /**
     * 获取名字
     */
    public String getName() {
        return name;
    }

    /**
     * 设置下载地址
     */
    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    /**
     * 设置扩展参数
     */
    public void setExtraParams(HashMap<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    /**
     * 设置名字
     */
    public void setName(String name) {
        this.name = name;
    }
}
