/*
 * Every method reads from a snapshot of the database root and writes through a reference to that
 * same root, so what it reads is always the state before its own writes. A task's day is kept in
 * three keys, <task>Count, <task>Limit and <task>LimitDate: countOne stamps the date when the
 * limit is reached, and usedToday clears the count and the date once that date is no longer today.
 */
package com.app.listeners;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseReference;

import java.util.Calendar;

//a user's points and daily task counts under UserDetails/<UserName>, shared by the screens' listeners
public class DailyTask {

    //today as the withdraw Date is written: day|month|year, the month counted from 1
    public static String today() {
        Calendar calendar = Calendar.getInstance();
        // Day and month carry no leading zero, and usedToday compares stamps with equals, so any
        // change to this format makes every stored stamp look like an earlier day.
        return calendar.get(Calendar.DAY_OF_MONTH) + "|" + (calendar.get(Calendar.MONTH) + 1) + "|" + calendar.get(Calendar.YEAR);
    }

    //the count of a task (Spin, Scratch, Video) used today: one whose limit was reached on an earlier day goes back to 0
    public static String usedToday(DataSnapshot root, DatabaseReference rootRef, String userName, String task) {
        DataSnapshot user = root.child("UserDetails").child(userName);
        Object limitDate = user.child(task + "LimitDate").getValue();
        // A missing date means the limit was not reached and the stored count stands; a date equal
        // to today also keeps it, so a user at the limit stays there until the day changes.
        if (limitDate != null && !limitDate.equals(today())) {
            rootRef.child("UserDetails").child(userName).child(task + "Count").setValue(0);
            rootRef.child("UserDetails").child(userName).child(task + "LimitDate").setValue(null);
            return "0";
        }
        // <task>Count must exist: a missing key gives null and toString throws.
        return user.child(task + "Count").getValue().toString();
    }

    //adds n to the user's value under key and gives the new value
    public static int add(DataSnapshot root, DatabaseReference rootRef, String userName, String key, int n) {
        // The stored value must be a whole number, since its text is parsed; e.g. 100 plus 10
        // writes and returns 110, while root still holds 100.
        int value = Integer.parseInt(root.child("UserDetails").child(userName).child(key).getValue().toString()) + n;
        rootRef.child("UserDetails").child(userName).child(key).setValue(value);
        return value;
    }

    //counts one more use of a task (Spin, Scratch, Video); the use that reaches the limit stamps today as its day
    public static String countOne(DataSnapshot root, DatabaseReference rootRef, String userName, String task) {
        int used = add(root, rootRef, userName, task + "Count", 1);
        // With a limit of 5, the use that lifts the count from 4 to 5 stamps today; a later use
        // above the limit leaves that first stamp, as stampLimit keeps an existing date.
        if (used >= Integer.parseInt(root.child("UserDetails").child(userName).child(task + "Limit").getValue().toString())) {
            stampLimit(root, rootRef, userName, task);
        }
        return String.valueOf(used);
    }

    //stamps today as the day the limit of a task was reached, unless a day is stamped already
    public static void stampLimit(DataSnapshot root, DatabaseReference rootRef, String userName, String task) {
        if (root.child("UserDetails").child(userName).child(task + "LimitDate").getValue() == null) {
            rootRef.child("UserDetails").child(userName).child(task + "LimitDate").setValue(today());
        }
    }
}
