/*
 * Live-room requests made through HttpClient, each tagged with its own name so that
 * HttpClient.cancel can stop every pending call of one kind.
 */
package com.caltevia.live.http;

import com.caltevia.common.http.HttpCallback;
import com.caltevia.common.http.HttpClient;

public class LiveHttpUtil {

    /**
     * 直播间信息，info[0] 是直播间
     */
    public static void getLiveInfo(String liveUid, HttpCallback callback) {
        // The reply's info[0] holds the room as a JSON string.
        HttpClient.get("Live.getLiveInfo", "getLiveInfo", callback, "liveuid", liveUid);
    }

    /**
     * 能否进入直播间
     */
    public static void checkLive(String liveUid, String stream, HttpCallback callback) {
        HttpClient.get("Live.checkLive", "checkLive", callback, "liveuid", liveUid, "stream", stream);
    }
}
