/*
 * Declares JustStub, a class with no members or behavior.
 */
package com.brareto.caption_property

class JustStub
