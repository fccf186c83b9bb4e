/*
 * Supplies one TextView per day of the week to an adapter-backed view, starting at a chosen first
 * day and wrapping past the end of the week. getItem and getView compute the day number the same
 * way. getView writes that number into the one shared calendar to read localized names, so every
 * bind changes that calendar. The visible label uses DAY_STYLE, chosen by API level, while the
 * content description puts the style 2 name into a string resource.
 */
package unnamed;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalronex.usmartgo.R;

import java.util.Calendar;
import java.util.Locale;

public final class DayOfWeekAdapter extends BaseAdapter {
   public static final int DAY_STYLE;
   public final Calendar calendar = CalendarFactory.createCalendar(null);
   /**
    * Field 7 is Calendar.DAY_OF_WEEK, so this is the largest day number, 7 for a Gregorian
    * calendar. It also serves as the item count.
    */
   public final int daysInWeek = calendar.getMaximum(7);
   public final int firstDayOfWeek;

   static {
      int style;
      if (Build.VERSION.SDK_INT >= 26) {
         style = 4;
      } else {
         style = 1;
      }

      DAY_STYLE = style;
   }

   public DayOfWeekAdapter() {
      // Field initializers run before this body, so the calendar already exists and supplies its
      // own first day here.
      this.firstDayOfWeek = this.calendar.getFirstDayOfWeek();
   }

   public DayOfWeekAdapter(int firstDayOfWeek) {
      this.firstDayOfWeek = firstDayOfWeek;
   }

   @Override
   public final int getCount() {
      return this.daysInWeek;
   }

   @Override
   public final Object getItem(int position) {
      int daysInWeek = this.daysInWeek;
      if (position >= daysInWeek) {
         return null;
      }

      int day = position + this.firstDayOfWeek;
      // Positions past the week's end wrap around: with first day 2 and 7 days, position 6 gives
      // 8, which becomes 1.
      return day > daysInWeek ? day - daysInWeek : day;
   }

   @Override
   public final long getItemId(int position) {
      return 0L;
   }

   @Override
   public final View getView(int position, View convertView, ViewGroup parent) {
      TextView dayView = (TextView)convertView;
      if (convertView == null) {
         dayView = (TextView)LayoutInflater.from(parent.getContext())
               .inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
      }

      int day = position + this.firstDayOfWeek;
      if (day > this.daysInWeek) {
         day = day - this.daysInWeek;
      }

      Object[] formatArgs = new Object[1];
      Calendar calendar = this.calendar;
      // This writes into the shared calendar, so each getView call leaves it on the last day
      // bound.
      calendar.set(7, day);
      Locale locale = dayView.getResources().getConfiguration().locale;
      dayView.setText(calendar.getDisplayName(7, DAY_STYLE, locale));
      String format = parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header);
      // The description uses the default locale, while the label above uses the locale of the
      // view's configuration.
      formatArgs[0] = calendar.getDisplayName(7, 2, Locale.getDefault());
      dayView.setContentDescription(String.format(format, formatArgs));
      return dayView;
   }
}
