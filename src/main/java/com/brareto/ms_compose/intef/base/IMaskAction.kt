/*
 * Empty marker type for mask actions; it declares no members.
 */
package com.brareto.ms_compose.intef.base

interface IMaskAction {

}
