/*
 * Plain data holder with public fields and an integer id.
 */
package com.brareto.caption_property.bean;

public class ResponseRichWord {

    public String coverUrl;
    public String packageUrl;
    public int id;
    public String fontId;
}
