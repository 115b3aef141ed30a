/*
 * Room database over the Bank table, opened lazily as one process-wide instance through
 * BankListDatabase[context].
 */
package com.sollerex.shanxinxin.vm.dao

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.sollerex.shanxinxin.constants.Constants

@Database(entities = [Bank::class], version = 19, exportSchema = false)
abstract class BankListDatabase : RoomDatabase() {
    abstract fun bankDao(): BankDao

    companion object {


        private var instance: BankListDatabase? = null

        @Synchronized
        operator fun get(context: Context): BankListDatabase {
            if (BankListDatabase.instance == null) {
                // On a version mismatch the tables are dropped and recreated rather than migrated,
                // and queries are allowed on the main thread.
                BankListDatabase.instance = Room.databaseBuilder(
                        context.applicationContext,
                        BankListDatabase::class.java,

                        Constants.DB.DATABASE_NAME)
                        .fallbackToDestructiveMigration()
                        .allowMainThreadQueries().build()

            }
            return BankListDatabase.instance!!
        }

    }
}
