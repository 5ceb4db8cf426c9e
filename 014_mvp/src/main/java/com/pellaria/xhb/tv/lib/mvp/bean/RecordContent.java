/*
 * Mutable record of one content item with its positions, names, stream and download URLs, flags
 * and timing values. A full constructor fills all twenty-two fields in declaration order, while
 * the no-argument one leaves them at defaults. Every field then has a getter and setter, and
 * toString prints all of them in that same order.
 */
package com.pellaria.xhb.tv.lib.mvp.bean;

public class RecordContent {
    /**
     * Boxed Long, the only object-typed number here, so it can be null; the no-argument
     * constructor leaves it null.
     */
    private Long index;

    private int firstPosition;
    private String series;
    private int secondPosition;
    private int id;
    private int sequence;
    private String cname;
    private String ename;
    private int action;
    private String img;
    /**
     * isFree and favored are plain ints, not booleans, so any int value is stored, not just 0 or
     * 1.
     */
    private int isFree;
    private String m3u8cn;
    private String m3u8en;
    private String downloadUrlCn;
    private String downloadUrlEn;
    private int favored;
    private int type;
    /**
     * Held as a long, like timestamp; this class fixes no unit for either, and the setters store
     * any value unchecked.
     */
    private long position;
    private long timestamp;
    private String listTitle;
    private int columnId;
    private int from;

    /**
     * Arguments map one to one onto fields in declaration order; with many adjacent int and String
     * parameters, swapping two of the same type still compiles, so keep this order in step with
     * the fields.
     */
    public RecordContent(Long index, int firstPosition, String series,
            int secondPosition, int id, int sequence, String cname, String ename,
            int action, String img, int isFree, String m3u8cn, String m3u8en,
            String downloadUrlCn, String downloadUrlEn, int favored, int type,
            long position, long timestamp, String listTitle, int columnId,
            int from) {
        this.index = index;
        this.firstPosition = firstPosition;
        this.series = series;
        this.secondPosition = secondPosition;
        this.id = id;
        this.sequence = sequence;
        this.cname = cname;
        this.ename = ename;
        this.action = action;
        this.img = img;
        this.isFree = isFree;
        this.m3u8cn = m3u8cn;
        this.m3u8en = m3u8en;
        this.downloadUrlCn = downloadUrlCn;
        this.downloadUrlEn = downloadUrlEn;
        this.favored = favored;
        this.type = type;
        this.position = position;
        this.timestamp = timestamp;
        this.listTitle = listTitle;
        this.columnId = columnId;
        this.from = from;
    }

    /**
     * Leaves every field at the Java default: null for index and the strings, 0 for the ints and
     * longs.
     */
    public RecordContent() {
    }

    @Override
    public String toString() {
        // A null index prints as the text null under %d rather than throwing, as null strings do
        // under %s. The argument list must stay in the same order as the format specifiers, and
        // the default locale decides how the numbers are written.
        return String.format("index=%d, firstPosition=%d, series=%s, secondPosition=%d," +
                " id=%d, sequence=%d, cname=%s, ename=%s, action=%d, img=%s, isFree=%d, " +
                "m3u8cn=%s, m3u8en=%s, downloadUrlCn=%s, downloadUrlEn=%s, favored=%d, " +
                "type=%d, position=%d, timestamp=%d, listTitle=%s, columnId=%d, from=%d"
                , index, firstPosition, series, secondPosition, id, sequence, cname,
                ename, action, img, isFree, m3u8cn, m3u8en, downloadUrlCn, downloadUrlEn,
                favored, type, position, timestamp, listTitle, columnId, from);
    }

    /**
     * May return null; unboxing the result into a long then throws NullPointerException.
     */
    public Long getIndex() {
        return this.index;
    }

    /**
     * Passing null is allowed and restores the unset state seen after the no-argument constructor.
     */
    public void setIndex(Long index) {
        this.index = index;
    }

    public int getFirstPosition() {
        return this.firstPosition;
    }

    public void setFirstPosition(int firstPosition) {
        this.firstPosition = firstPosition;
    }

    public String getSeries() {
        return this.series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public int getSecondPosition() {
        return this.secondPosition;
    }

    public void setSecondPosition(int secondPosition) {
        this.secondPosition = secondPosition;
    }

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSequence() {
        return this.sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getCname() {
        return this.cname;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getEname() {
        return this.ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }

    public int getAction() {
        return this.action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getImg() {
        return this.img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getIsFree() {
        return this.isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public String getM3u8cn() {
        return this.m3u8cn;
    }

    public void setM3u8cn(String m3u8cn) {
        this.m3u8cn = m3u8cn;
    }

    public String getM3u8en() {
        return this.m3u8en;
    }

    public void setM3u8en(String m3u8en) {
        this.m3u8en = m3u8en;
    }

    public String getDownloadUrlCn() {
        return this.downloadUrlCn;
    }

    public void setDownloadUrlCn(String downloadUrlCn) {
        this.downloadUrlCn = downloadUrlCn;
    }

    public String getDownloadUrlEn() {
        return this.downloadUrlEn;
    }

    public void setDownloadUrlEn(String downloadUrlEn) {
        this.downloadUrlEn = downloadUrlEn;
    }

    public int getFavored() {
        return this.favored;
    }

    public void setFavored(int favored) {
        this.favored = favored;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getPosition() {
        return this.position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getListTitle() {
        return this.listTitle;
    }

    public void setListTitle(String listTitle) {
        this.listTitle = listTitle;
    }

    public int getColumnId() {
        return this.columnId;
    }

    public void setColumnId(int columnId) {
        this.columnId = columnId;
    }

    public int getFrom() {
        return this.from;
    }

    /**
     * Like every setter here, stores the value as given with no checks, so a later toString
     * reflects it directly.
     */
    public void setFrom(int from) {
        this.from = from;
    }



}
