/*
 * Holds one filter from the getFilters response, every field as a String;
 * TransitionAnim.fromFilterEntity reads filterId, name, coverUrl and packageUrl from it.
 */
package com.brareto.de_duplicate.model.rsp;

import java.io.Serializable;

public class ResponseFilterInfo implements Serializable {

    public String coverUrl;
    public String idx;
    public String packageSize;
    public String suportedAspectRatio;
    public String desc;
    public String coverUrl2;
    public String filterId;
    public String minAppVersion;
    public String version;
    public String name;
    public String category;
    public String packageUrl;
    public String id;
    public String seId;


}
