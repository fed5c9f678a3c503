/*
 * Describes one sort type as five string fields exposed through getters only, with no setter or
 * constructor that assigns them; order_num and both times stay unparsed text.
 */
package com.brareto.voice_actor.bean;

import java.io.Serializable;

public class VoiceSortType implements Serializable {

    private String id;
    private String name;
    private String order_num;
    private String create_time;
    private String update_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getUpdate_time() {
        return update_time;
    }
}
