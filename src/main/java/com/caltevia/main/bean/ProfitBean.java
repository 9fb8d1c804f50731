/*
 * Plain data holder for one row of the proxy center's union and ad profit lists; profit and time
 * stay as strings.
 */
package com.caltevia.main.bean;

public class ProfitBean {
    private String title, thumb, profit, time;
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumb() { return thumb; }
    public void setThumb(String thumb) { this.thumb = thumb; }
    public String getProfit() { return profit; }
    public void setProfit(String profit) { this.profit = profit; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
