/*
 * Event carrying a card id together with a bank's id and name.
 */
package com.sollerex.shanxinxin.model.events

class BankEvent(val id: Int, val bankId: String?, val bankName: String?)
