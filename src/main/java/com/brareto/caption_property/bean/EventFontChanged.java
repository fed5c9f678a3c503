/*
 * An empty class whose instances carry no data beyond their type.
 */
package com.brareto.caption_property.bean;

public class EventFontChanged {
}
