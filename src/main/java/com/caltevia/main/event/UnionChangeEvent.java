package com.caltevia.main.event;

/**
 * 公会审核通过后发出
 */
public class UnionChangeEvent {
}
