/*
 * Event carrying a single non-null icon string.
 */
package com.sollerex.shanxinxin.model.events

class IconEvent(val icon: String)
