/*
 * Room entity for the Bank table; Room generates id on insert while it is left at 0.
 */
package com.sollerex.shanxinxin.vm.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity()
class Bank : Serializable {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    var id: Int = 0
    var id2bank = 0
    var bankId: String? = null
    var bankName: String? = null
}
