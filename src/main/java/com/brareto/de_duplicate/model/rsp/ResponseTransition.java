/*
 * One transition from the getTransitions response; TransitionAnim.fromTransitionEntity builds a
 * package entry from its transitionId, name, coverUrl and packageUrl.
 */
package com.brareto.de_duplicate.model.rsp;

public class ResponseTransition {

    public String idx;
    public String packageSize;
    public String suportedAspectRatio;
    public String desc;
    public String coverUrl2;
    public String minAppVersion;
    public String version;
    public String name;
    public String category;
    public String packageUrl;
    public String id;
    public String transitionId;
    public String coverUrl;
}
