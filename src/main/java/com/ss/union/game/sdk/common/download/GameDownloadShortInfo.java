package com.ss.union.game.sdk.common.download;

/**
 * The download component's state of one download, copied field by field.
 */
public class GameDownloadShortInfo {
    public long id;
    public int status;
    public long totalBytes;
    public long currentBytes;
    public String fileName;
    public int failStatus;
    public boolean onlyWifi;
}
