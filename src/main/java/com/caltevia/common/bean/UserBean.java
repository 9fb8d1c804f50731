/*
 * Holds a user profile for fastjson, in which most JSON keys match the underscored field names,
 * the nickname is mapped explicitly through its annotated accessors, and one derived display value
 * is kept out of serialised output.
 */
package com.caltevia.common.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class UserBean {
    private String id, avatar, avatar_thumb, liang_name, dynamicnums;
    /**
     * These int flags and counters default to 0 when the JSON omits them.
     */
    private int level, follows, fans, newfans_nums, auth_status, is_agent, isOpenShop, isOpenPayContent;
    private String user_nicename;
    /**
     * The annotation keeps the JSON key as user_nicename, which the accessor name alone would not
     * produce.
     */
    @JSONField(name = "user_nicename") public String getUserNiceName() { return user_nicename; }
    @JSONField(name = "user_nicename") public void setUserNiceName(String n) { user_nicename = n; }
    /**
     * Uses liang_name when it is set and non-empty, otherwise id: liang_name null and id 1024 give
     * "ID:1024", while liang_name 888 gives "ID:888"; serialize = false keeps this value out of
     * JSON output.
     */
    @JSONField(serialize = false) public String getLiangNameTip() { return "ID:" + (liang_name == null || liang_name.isEmpty() ? id : liang_name); }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatar_thumb() { return avatar_thumb; }
    public void setAvatar_thumb(String avatar_thumb) { this.avatar_thumb = avatar_thumb; }
    public String getLiang_name() { return liang_name; }
    public void setLiang_name(String liang_name) { this.liang_name = liang_name; }
    public String getDynamicnums() { return dynamicnums; }
    public void setDynamicnums(String dynamicnums) { this.dynamicnums = dynamicnums; }
    public int getLevel() { return level; }
    public void setLevel(int level) { this.level = level; }
    public int getFollows() { return follows; }
    public void setFollows(int follows) { this.follows = follows; }
    public int getFans() { return fans; }
    public void setFans(int fans) { this.fans = fans; }
    public int getNewfans_nums() { return newfans_nums; }
    public void setNewfans_nums(int newfans_nums) { this.newfans_nums = newfans_nums; }
    public int getAuth_status() { return auth_status; }
    public void setAuth_status(int auth_status) { this.auth_status = auth_status; }
    public int getIs_agent() { return is_agent; }
    public void setIs_agent(int is_agent) { this.is_agent = is_agent; }
    public int getIsOpenShop() { return isOpenShop; }
    public void setIsOpenShop(int isOpenShop) { this.isOpenShop = isOpenShop; }
    public int getIsOpenPayContent() { return isOpenPayContent; }
    public void setIsOpenPayContent(int isOpenPayContent) { this.isOpenPayContent = isOpenPayContent; }
}
