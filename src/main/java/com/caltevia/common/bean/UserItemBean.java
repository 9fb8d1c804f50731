/*
 * Holds one entry of the user item list stored in CommonAppConfig: a numeric id, a name, a
 * thumbnail address and a link address.
 */
package com.caltevia.common.bean;

public class UserItemBean {
    private int id;
    private String name, thumb, href;
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getHref() { return href; }
    public void setHref(String href) { this.href = href; }
}
