/*
 * Stores bills in one table, bill, in trial_bill.db at schema version 1. insert and update write
 * rows built by values(). page and dayBills return full bills through read(), which maps columns
 * in the order _id, money, tag, day, time. dayInfo sums money per tag for one day. Each read
 * method closes its cursor in a finally block.
 */
package pritavio.loanmarket.trialmode.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import pritavio.loanmarket.trialmode.ui.domain.AddBillBean;
import pritavio.loanmarket.trialmode.ui.domain.DataInfo;

/**
 * 本地账单库：一张 bill 表，所有取值均以参数传入
 */
public class BillDbHelper extends SQLiteOpenHelper {
    private static final String TABLE = "bill";
    private static final String[] COLUMNS = {"_id", "money", "tag", "day", "time"};

    public BillDbHelper(Context context) {
        // Using the application context keeps the helper from holding an activity.
        super(context.getApplicationContext(), "trial_bill.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // day holds the yyyy-MM-dd string. time holds the epoch milliseconds taken from
        // AddBillBean and drives the newest-first ordering.
        db.execSQL("CREATE TABLE bill (_id INTEGER PRIMARY KEY AUTOINCREMENT, money REAL NOT NULL, tag TEXT, day TEXT NOT NULL, time INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static ContentValues values(AddBillBean bill) {
        ContentValues cv = new ContentValues();
        cv.put("money", bill.getMoney());
        cv.put("tag", bill.getTag());
        cv.put("day", bill.getDay());
        cv.put("time", bill.getTime());
        return cv;
    }

    public long insert(AddBillBean bill) {
        // SQLiteDatabase.insert returns the new row id, or -1 on error. Writing it back into the
        // bean lets a later save of the same bean go to update().
        long id = getWritableDatabase().insert(TABLE, null, values(bill));
        bill.setId(id);
        return id;
    }

    public void update(AddBillBean bill) {
        // Rows are matched by _id. A bean whose id was never set (0) matches no row.
        getWritableDatabase().update(TABLE, values(bill), "_id = ?", new String[]{String.valueOf(bill.getId())});
    }

    /** 第 page 页(从 0 起)，新的在前 */
    public List<AddBillBean> page(int page, int pageSize) {
        // OFFSET is page * pageSize: page 2 with size 10 skips 20 rows and returns rows 21–30.
        // Equal times are ordered by _id so paging stays stable.
        return read(getReadableDatabase().rawQuery("SELECT _id, money, tag, day, time FROM bill ORDER BY time DESC, _id DESC LIMIT ? OFFSET ?",
                new String[]{String.valueOf(pageSize), String.valueOf(page * pageSize)}));
    }

    public List<AddBillBean> dayBills(String day) {
        return read(getReadableDatabase().query(TABLE, COLUMNS, "day = ?", new String[]{day}, null, null, "time DESC, _id DESC"));
    }

    /** 当天各标签合计；当天没有账单时返回 null */
    public DataInfo dayInfo(String day) {
        // Each tag, with null tags forming one group, appears once. Groups are ordered by their
        // earliest inserted row, so tags show in the order they were first used that day.
        Cursor c = getReadableDatabase().rawQuery("SELECT tag, SUM(money) FROM bill WHERE day = ? GROUP BY tag ORDER BY MIN(_id)", new String[]{day});
        try {
            if (!c.moveToFirst()) return null;
            DataInfo info = new DataInfo(day);
            do {
                info.addTag(c.getString(0), c.getDouble(1));
            } while (c.moveToNext());
            return info;
        } finally {
            c.close();
        }
    }

    private static List<AddBillBean> read(Cursor c) {
        List<AddBillBean> list = new ArrayList<>();
        try {
            // A fresh cursor sits before the first row, so moveToNext visits every row, and an
            // empty result gives an empty list.
            while (c.moveToNext()) {
                AddBillBean b = new AddBillBean();
                b.setId(c.getLong(0));
                b.setMoney(c.getDouble(1));
                b.setTag(c.getString(2));
                b.setDay(c.getString(3));
                b.setTime(c.getLong(4));
                list.add(b);
            }
        } finally {
            c.close();
        }
        return list;
    }
}
