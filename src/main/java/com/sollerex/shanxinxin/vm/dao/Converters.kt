/*
 * Room type converters that store an android.icu Calendar as epoch milliseconds and read it back;
 * they need API 24.
 */
package com.sollerex.shanxinxin.vm.dao

import android.icu.util.Calendar
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.room.TypeConverter

class Converters {
    @RequiresApi(Build.VERSION_CODES.N)
    @TypeConverter
    fun calendarToDatestamp(calendar: Calendar): Long {
        return calendar.timeInMillis
    }

    @RequiresApi(Build.VERSION_CODES.N)
    @TypeConverter
    fun datestampToCalendar(value: Long): Calendar {

        // The rebuilt calendar uses the default time zone and locale, so only the instant survives
        // the round trip.
        val calendar: Calendar = Calendar.getInstance()
        calendar.timeInMillis = value
        return calendar
    }
}
