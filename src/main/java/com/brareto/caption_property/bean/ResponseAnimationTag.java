/*
 * Plain data holder with public id and name string fields.
 */
package com.brareto.caption_property.bean;

public class ResponseAnimationTag {

    public String id;

    public String name;

}
