// Stand-in for librarycalendar (not served by any registry): the day-tap callbacks that a calendar host implements.
package com.joybar.librarycalendar.fragment;

import com.joybar.librarycalendar.data.CalendarDate;

public class CalendarViewFragment {

    public interface OnDateClickListener {
        void onDateClick(CalendarDate calendarDate);
    }

    public interface OnDateCancelListener {
        void onDateCancel(CalendarDate calendarDate);
    }
}
