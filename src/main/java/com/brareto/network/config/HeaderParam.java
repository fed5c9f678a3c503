package com.brareto.network.config;

/**
 * A header added to every request of a service.
 */
public class HeaderParam {
    public final String name;
    public final String value;

    public HeaderParam(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
