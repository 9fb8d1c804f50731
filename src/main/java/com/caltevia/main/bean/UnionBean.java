/*
 * Plain data holder for a union record with eight string fields, among them contact details and
 * two divide values. Getters and setters keep the snake_case names so that JSON keys map straight
 * onto the fields.
 */
package com.caltevia.main.bean;

public class UnionBean {
    /**
     * usernum and the divide values are strings; parse them before doing any arithmetic.
     */
    private String id, name, badge, fullname, mobile, usernum, divide_family, divide_user;
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getBadge() { return badge; }
    public void setBadge(String badge) { this.badge = badge; }
    public String getFullname() { return fullname; }
    public void setFullname(String fullname) { this.fullname = fullname; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getUsernum() { return usernum; }
    public void setUsernum(String usernum) { this.usernum = usernum; }
    public String getDivide_family() { return divide_family; }
    public void setDivide_family(String divide_family) { this.divide_family = divide_family; }
    public String getDivide_user() { return divide_user; }
    public void setDivide_user(String divide_user) { this.divide_user = divide_user; }
}
