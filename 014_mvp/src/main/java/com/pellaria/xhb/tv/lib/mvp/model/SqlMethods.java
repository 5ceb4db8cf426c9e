/*
 * Owns the single "xhb_db" greenDAO database and session and runs the playback-history workflows
 * on top of DbService. Each public workflow builds a query and maps the result through an inner
 * Func1. The query and the mapping run on the io scheduler, and the result is delivered to the
 * caller's Subscriber on the Android main thread. The storeHistory and playRecent calls first put
 * their inputs in the shared fields mContent and mEntity. Each mapper copies those fields when it
 * is constructed, so overlapping calls do not read each other's values.
 */
package com.pellaria.xhb.tv.lib.mvp.model;

import android.util.SparseIntArray;

import com.pellaria.xhb.tv.lib.mvp.MvpApp;
import com.pellaria.xhb.tv.lib.mvp.R;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailContent;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailEntity;
import com.pellaria.xhb.tv.lib.mvp.bean.DetailSeries;
import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.gen.DaoMaster;
import com.pellaria.xhb.tv.lib.mvp.gen.DaoSession;
import com.pellaria.xhb.tv.lib.mvp.xhb.XHBConstant;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SqlMethods {
    private DaoMaster mDaoMaster;
    private static SqlMethods mInstance;
    private DaoSession mDaoSession;
    private RecordContent mContent;
    private DetailEntity mEntity;

    private SqlMethods() {
        // greenDAO's DevOpenHelper drops and recreates all tables when the schema version changes,
        // so stored history does not survive such an upgrade.
        DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(MvpApp.getContext(), "xhb_db", null);
        mDaoMaster = new DaoMaster(mHelper.getWritableDb());
        mDaoSession = mDaoMaster.newSession();
    }

    public static SqlMethods getInstance() {
        if (mInstance == null) {
            mInstance = new SqlMethods();
        }
        return mInstance;
    }

    public DaoMaster getMaster() {
        return mDaoMaster;
    }

    public DaoSession getSession() {
        return mDaoSession;
    }

    /**
     * This replaces the shared session, so every later getSession call and every workflow uses the
     * new one.
     */
    public DaoSession getNewSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    /**
     * mContent must be assigned before the map call, because HistoryList copies it in its field
     * initializer. The subscriber receives the row id of the inserted record.
     */
    public void storeHistory(RecordContent recordContent, Subscriber<Long> subscriber) {
        mContent = recordContent;
        DbService.queryData(getSession(), recordContent)
                .map(new HistoryList())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Emits all history grouped under date labels, with newest groups first.
     */
    public void queryRecord(Subscriber<Map<String, List<RecordContent>>> subscriber) {
        DbService.queryAll(getSession())
                .map(new RecordMap())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

    }

    /**
     * Requires at least one series holding at least one content, otherwise get(0) throws
     * IndexOutOfBoundsException. The subscriber receives either the latest stored record for this
     * title or a fallback built from the first episode.
     */
    public void playRecent(DetailEntity entity, Subscriber<RecordContent> subscriber) {
        DetailSeries series = entity.getSeriesDtos().get(0);
        DetailContent detailContent = series.getContents().get(0);
        mEntity = entity;
        // The null first argument leaves the primary key unset, so greenDAO assigns one if this
        // record is ever inserted.
        mContent = new RecordContent(null, 0,
                series.getName(), 0,
                detailContent.getId(),
                detailContent.getSequence(),
                detailContent.getCname(), detailContent.getEname(),
                detailContent.getAction(), detailContent.getImg(),
                detailContent.getIsFree(), detailContent.getM3u8cn(),
                detailContent.getM3u8en(), detailContent.getDownloadUrlCn(),
                detailContent.getDownloadUrlEn(), detailContent.getFavored(), 2, 0L, 0L, "", 0, XHBConstant.FROM_DETAIL);
        // Looks up stored history whose series matches the detail's cname, newest first.
        DbService.queryData(getSession(), entity.getCname())
                .map(new RecentObject())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Keeps history to one fresh row per series by deleting the newest existing match and then
     * inserting the new record. For example, if rows [r3, r1] are found, r3 is deleted, the new
     * row is added, and r1 remains.
     */
    private class HistoryList implements Func1<List<RecordContent>, Long> {
        // Taken when storeHistory creates the mapper, before a later call replaces mContent.
        private final RecordContent content = mContent;

        @Override
        public Long call(List<RecordContent> recordContents) {
            if (recordContents.size() > 0) {
                DbService.deleteData(getSession(), recordContents.get(0));
            }
            // The insert runs synchronously inside map, so it happens on the io thread, and its
            // row id is what the subscriber receives.
            return DbService.insertData(getSession(), content);
        }
    }

    /**
     * A LinkedHashMap keeps keys in first-seen order, and the input is sorted newest first, so
     * groups and the rows inside them both run from newest to oldest.
     */
    private class RecordMap implements Func1<List<RecordContent>, Map<String, List<RecordContent>>> {
        @Override
        public Map<String, List<RecordContent>> call(List<RecordContent> recordContents) {
            Map<String, List<RecordContent>> records = new LinkedHashMap<>();
            for (RecordContent content : recordContents) {
                // The key uses only month, day and weekday, so the same calendar date in different
                // years falls into one group.
                String format = dateFormat(content.getTimestamp());
                if (records.containsKey(format)) {
                    records.get(format).add(content);
                } else {
                    List<RecordContent> contents = new ArrayList<>();
                    contents.add(content);
                    records.put(format, contents);
                }
            }
            return records;
        }

        /**
         * Uses the default time zone. For example, a timestamp on Sunday, 5 March yields the
         * format arguments 3, 5 and the Sunday string.
         */
        private String dateFormat(long mill) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(mill);
            int year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, so March comes back as 2 and becomes 3.
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            int week = cal.get(Calendar.DAY_OF_WEEK);
            String week_str = "";
            switch (week) {
                case Calendar.SUNDAY:
                    week_str = ResMethods.getInstance().getString(R.string.mvp_sunday);
                    break;
                case Calendar.MONDAY:
                    week_str = ResMethods.getInstance().getString(R.string.mvp_monday);
                    break;
                case Calendar.TUESDAY:
                    week_str = ResMethods.getInstance().getString(R.string.mvp_tuesday);
                    break;
                case Calendar.WEDNESDAY:
                    week_str = ResMethods.getInstance().getString(R.string.mvp_wednesday);
                    break;
                case Calendar.THURSDAY:
                    week_str = ResMethods.getInstance().getString(R.string.mvp_thursday);
                    break;
                case Calendar.FRIDAY:
                    week_str = ResMethods.getInstance().getString(R.string.mvp_friday);
                    break;
                case Calendar.SATURDAY:
                    week_str = ResMethods.getInstance().getString(R.string.mvp_saturday);
                    break;
            }
            // The format string receives month, day and the weekday label, in that order.
            return ResMethods.getInstance().getString(R.string.mvp_title_format,month,day,week_str);
        }
    }

    /**
     * Returns the newest matching history record with its index remapped, or the fallback record
     * built by playRecent when nothing matches.
     */
    private class RecentObject implements Func1<List<RecordContent>, RecordContent> {
        // Taken when playRecent creates the mapper, before a later call replaces the fields.
        private final RecordContent content = mContent;
        private final DetailEntity entity = mEntity;

        @Override
        public RecordContent call(List<RecordContent> recordContents) {
            if (recordContents.size() > 0) {
                RecordContent history = recordContents.get(0);
                // maps series id to its position in the detail's series list
                SparseIntArray array = new SparseIntArray();
                // Maps each series id to its position in the detail's series list.
                for (int i = 0; i < entity.getSeriesDtos().size(); i++) {
                    array.put(entity.getSeriesDtos().get(i).getId(), i);
                }
                // The stored index holds a series id and is replaced by that series' list
                // position. For example, with series ids [11, 12], an index of 12 becomes 1.
                // SparseIntArray.get returns 0 for an unknown id, so the record then points at the
                // first series. The change is not written back to the database here.
                history.setIndex(Long.valueOf(array.get(history.getIndex().intValue())));
                return history;
            }
            return content;
        }
    }
}
