/*
 * Holds one result entry, and the tests read only name.
 */
package com.brareto.network;

public class DemoItem {
    public String name;
}
