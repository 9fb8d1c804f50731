/*
 * Plain data holder for one friend-list entry. Every field is a String, including values that look
 * numeric such as age, height, weight and distance, so a caller must parse them before comparing
 * or doing arithmetic. Getters and setters keep the snake_case field names, which lets a JSON
 * mapper fill the fields from matching keys.
 */
package com.caltevia.main.bean;

public class FriendBean {
    /**
     * isonline is also a String rather than a boolean, so callers compare its text instead of
     * testing it directly.
     */
    private String id, user_nicename, avatar, avatar_thumb, sex, age, height, weight, emotion, shape, isonline, signature, distance;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getUser_nicename() { return user_nicename; }
    public void setUser_nicename(String user_nicename) { this.user_nicename = user_nicename; }
    public String getAvatar() { return avatar; }
    public void setAvatar(String avatar) { this.avatar = avatar; }
    public String getAvatar_thumb() { return avatar_thumb; }
    public void setAvatar_thumb(String avatar_thumb) { this.avatar_thumb = avatar_thumb; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getHeight() { return height; }
    public void setHeight(String height) { this.height = height; }
    public String getWeight() { return weight; }
    public void setWeight(String weight) { this.weight = weight; }
    public String getEmotion() { return emotion; }
    public void setEmotion(String emotion) { this.emotion = emotion; }
    public String getShape() { return shape; }
    public void setShape(String shape) { this.shape = shape; }
    public String getIsonline() { return isonline; }
    public void setIsonline(String isonline) { this.isonline = isonline; }
    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getDistance() { return distance; }
    public void setDistance(String distance) { this.distance = distance; }
}
