// Stand-in for librarycalendar (not served by any registry): one month as text, marked days (yyyy-M-d) starred; preMonth/nextMonth move it and tell the host activity.
package com.joybar.librarycalendar.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarViewPagerFragment extends Fragment {

    public interface OnPageChangeListener {
        void onPageChange(int year, int month);
    }

    private static final String MARKED = "marked";
    private final Calendar month = Calendar.getInstance();
    private TextView monthView;

    /**
     * isChoiceModelSingle is ignored in this stub; in librarycalendar it chooses single or
     * multiple day selection.
     */
    public static CalendarViewPagerFragment newInstance(boolean isChoiceModelSingle, ArrayList<String> markedDates) {
        CalendarViewPagerFragment fragment = new CalendarViewPagerFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(MARKED, markedDates);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Plain text takes no day taps, so this stub never calls OnDateClickListener or
        // OnDateCancelListener, as librarycalendar does.
        monthView = new TextView(inflater.getContext());
        showMonth();
        return monthView;
    }

    public void preMonth() {
        month.add(Calendar.MONTH, -1);
        showMonth();
    }

    public void nextMonth() {
        month.add(Calendar.MONTH, 1);
        showMonth();
    }

    private void showMonth() {
        int year = month.get(Calendar.YEAR);
        int m = month.get(Calendar.MONTH) + 1;
        ArrayList<String> marked = getArguments() == null ? null : getArguments().getStringArrayList(MARKED);
        StringBuilder text = new StringBuilder();
        for (int day = 1; day <= month.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            text.append(day).append(marked != null && marked.contains(year + "-" + m + "-" + day) ? "★ " : " ");
        }
        if (monthView != null) {
            monthView.setText(text.toString().trim());
        }
        if (getActivity() instanceof OnPageChangeListener) {
            ((OnPageChangeListener) getActivity()).onPageChange(year, m);
        }
    }
}
