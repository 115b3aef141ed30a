/*
 * Room access to Bank rows: a bulk insert in one transaction, and a bankName substring search that
 * returns one row per distinct name.
 */
package com.sollerex.shanxinxin.vm.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction

@Dao
interface BankDao {
    /**
     * 添加数据
     */
    @Transaction
    @Insert
    fun insert(vararg bank: Bank)

    /**
     * 模糊查询
     */
    @Transaction
    @Query("SELECT * FROM Bank  WHERE bankName LIKE '%' || :bankNames || '%' GROUP BY bankName ")
    fun searchBank(bankNames: String): List<Bank>
}
