/*
 * Holds a live room for fastjson, with JSON keys that match the field names such as user_nicename
 * and live_sdk; LiveAudienceActivity serialises it into an intent, and LiveRoomCheckLivePresenter
 * sends its uid and stream to the server check.
 */
package com.caltevia.live.bean;

public class LiveBean {
    private String uid, user_nicename, avatar, thumb, title, stream, city;
    /**
     * These int flags default to 0 when the JSON omits them.
     */
    private int islive, live_sdk;
    public String getUid() { return uid; }
    public void setUid(String uid) { this.uid = uid; }
    public String getUser_nicename() { return user_nicename; }
    public void setUser_nicename(String user_nicename) { this.user_nicename = user_nicename; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getStream() { return stream; }
    public void setStream(String stream) { this.stream = stream; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public int getIslive() { return islive; }
    public void setIslive(int islive) { this.islive = islive; }
    public int getLive_sdk() { return live_sdk; }
    public void setLive_sdk(int live_sdk) { this.live_sdk = live_sdk; }
}
