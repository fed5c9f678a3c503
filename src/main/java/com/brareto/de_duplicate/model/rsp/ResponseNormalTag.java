/*
 * One special-effect tag from getSpecialEffectTag: an id and a name.
 */
package com.brareto.de_duplicate.model.rsp;

public class ResponseNormalTag {

    public String id;
    public String name;
}
