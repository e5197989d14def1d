/*
 * Declares a class with no fields or methods, so its instances carry no data.
 */
package com.galvovex.jinrongshibao.subscribe.bean;

public class EmptyBean {
}
