/*
 * One special effect from getSpecialEffect; duration is a boxed Float, so it may be null.
 */
package com.brareto.de_duplicate.model.rsp;

public class ResponseSpecialEffect {

    public Float duration;
    public String seId;
    public String coverUrl;
    public String name;
    public String packageUrl;
}
