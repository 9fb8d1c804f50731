/*
 * Holds a label's id, name, check flag and count, all kept as strings; the constructors set the
 * name and flag, and optionally the count, and leave the other fields null.
 */
package com.caltevia.common.bean;

public class LabelBean {
    private String id, name, ifcheck, nums;
    public LabelBean() {}
    public LabelBean(String name, String ifcheck) { this.name = name; this.ifcheck = ifcheck; }
    /**
     * Delegates to the two-argument constructor, then sets the count.
     */
    public LabelBean(String name, String ifcheck, String nums) { this(name, ifcheck); this.nums = nums; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getIfcheck() { return ifcheck; }
    public void setIfcheck(String ifcheck) { this.ifcheck = ifcheck; }
    public String getNums() { return nums; }
    public void setNums(String nums) { this.nums = nums; }
}
