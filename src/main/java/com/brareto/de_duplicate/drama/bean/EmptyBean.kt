/*
 * Member-less class; instances hold no data and compare by identity, unlike data classes.
 */
package com.brareto.de_duplicate.drama.bean

class EmptyBean
