/*
 * Groups one friend-list response: the entries in list and the slides in topslide; either is null
 * until it is set.
 */
package com.caltevia.main.bean;

import java.util.List;

public class FriendResp {
    private List<FriendBean> list;
    private List<FriendAd> topslide;
    public List<FriendBean> getList() { return list; }
    public void setList(List<FriendBean> list) { this.list = list; }
    public List<FriendAd> getTopslide() { return topslide; }
    public void setTopslide(List<FriendAd> topslide) { this.topslide = topslide; }
}
