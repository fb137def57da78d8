package com.ss.union.game.sdk.core.announcement.in;

/**
 * 公告相关服务
 */
public interface LGAnnouncementService {
    /**
     * 打开服务端配置的公告页
     */
    void openAnnouncement();
}
