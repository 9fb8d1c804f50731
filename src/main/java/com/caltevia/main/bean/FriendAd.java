/*
 * Plain holder for a slide's picture and URL strings; FriendResp keeps a list of these as
 * topslide.
 */
package com.caltevia.main.bean;

public class FriendAd {
    private String slide_pic, slide_url;
    public String getSlide_pic() { return slide_pic; }
    public void setSlide_pic(String slide_pic) { this.slide_pic = slide_pic; }
    public String getSlide_url() { return slide_url; }
    public void setSlide_url(String slide_url) { this.slide_url = slide_url; }
}
