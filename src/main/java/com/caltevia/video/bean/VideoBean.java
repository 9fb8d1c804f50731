/*
 * A bean class that declares no fields or methods.
 */
package com.caltevia.video.bean;

public class VideoBean {
}
