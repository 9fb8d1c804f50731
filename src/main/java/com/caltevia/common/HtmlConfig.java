/*
 * Holds web page address prefixes built once from the configured host when the class loads.
 */
package com.caltevia.common;

public class HtmlConfig {

    //等级页面
    public static final String GRADE = CommonAppConfig.getInstance().getHost() + "/h5/level?";
}
