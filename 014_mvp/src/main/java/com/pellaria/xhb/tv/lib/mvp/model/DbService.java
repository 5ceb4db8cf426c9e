/*
 * Provides static greenDAO helpers over the RecordContent table, each taking the DaoSession to
 * work in. Insert and delete run synchronously on the calling thread and return at once. Save,
 * update, delete-all and queries return Observables through the DAO's rx wrappers or the query
 * builder. Every query sorts by Timestamp descending, so element 0 is always the most recent
 * record.
 */
package com.pellaria.xhb.tv.lib.mvp.model;

import com.pellaria.xhb.tv.lib.mvp.bean.RecordContent;
import com.pellaria.xhb.tv.lib.mvp.gen.DaoSession;
import com.pellaria.xhb.tv.lib.mvp.gen.RecordContentDao.Properties;

import java.util.List;

import rx.Observable;

/**
 * Sqlite
 */
public class DbService {

    /**
     * Returns the row id greenDAO assigns to the inserted record.
     */
    public static long insertData(DaoSession session, RecordContent recordContent) {
        return session.getRecordContentDao().insert(recordContent);
    }

    /**
     * Save inserts when the entity has no key and updates it otherwise, emitting the same entity.
     */
    public static Observable<RecordContent> saveData(DaoSession session, RecordContent recordContent) {
        return session.getRecordContentDao().rx().save(recordContent);
    }

    public static void deleteData(DaoSession session, RecordContent recordContent) {
        session.getRecordContentDao().delete(recordContent);
    }
    public static Observable<Void> deleteAll(DaoSession session){
        return session.getRecordContentDao().rx().deleteAll();
    }

    public static Observable<RecordContent> updateData(DaoSession session, RecordContent recordContent) {
        return session.getRecordContentDao().rx().update(recordContent);
    }

    /**
     * Matches rows whose series equals the given record's series exactly, newest first.
     */
    public static Observable<List<RecordContent>> queryData(DaoSession session, RecordContent recordContent) {
        return session.getRecordContentDao()
                .queryBuilder()
                .where(Properties.Series.eq(recordContent.getSeries()))
                .orderDesc(Properties.Timestamp)
                .rx()
                .list();
    }

    /**
     * The format call adds no wildcards, so LIKE matches the whole series string, with any % or _
     * inside it still acting as a wildcard.
     */
    public static Observable<List<RecordContent>> queryData(DaoSession session, String series) {
        return session.getRecordContentDao()
                .queryBuilder()
                .where(Properties.Series.like(String.format("%s", series)))
                .orderDesc(Properties.Timestamp)
                .rx()
                .list();
    }

    /**
     * Loads every history row, newest first, with no filter.
     */
    public static Observable<List<RecordContent>> queryAll(DaoSession session){
        return session.getRecordContentDao()
                .queryBuilder()
                .orderDesc(Properties.Timestamp)
                .rx()
                .list();
    }
}
