/*
 * Plain holder for one row of the proxy center's user list, filled by JSON field name; create_time
 * stays a string.
 */
package com.caltevia.main.bean;

public class ProxyUserBean {
    private String id, user_nicename, avatar_thumb, create_time;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_nicename() { return user_nicename; }
    public void setUser_nicename(String user_nicename) { this.user_nicename = user_nicename; }
    public String getAvatar_thumb() { return avatar_thumb; }
    public void setAvatar_thumb(String avatar_thumb) { this.avatar_thumb = avatar_thumb; }
    public String getCreate_time() { return create_time; }
    public void setCreate_time(String create_time) { this.create_time = create_time; }
}
