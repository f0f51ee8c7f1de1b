/*
 * Holds one homework-statistics record that serves three reply shapes: a class's per-subject list,
 * a parent's overall analysis with subjects, or a single subject's weekly trend. The pie and line
 * chart objects are attached through setters and never written to a Parcel. Only eight fields, id,
 * name, total, read, unread, duration, compare and persent, travel through a Parcel, so a copy
 * received on another screen has no avgTime, viewTotal, lists or charts.
 */
package com.dalrerio.hitechzone.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

/**
 * 作业统计: 班级各科统计(LIST)、家长的总体分析(DATA, 含 types/subjects)或单科趋势(DATA, 含 types/trend).
 * Passed to the subject screen as the "subject" extra; the chart data is built after parsing and is not parcelled.
 */
public class HomeworkStatisticsEntity implements Parcelable {

    private String id;
    private String name;
    private int total;
    private int read;
    private int unread;
    private String duration;
    private String avgTime;
    private int viewTotal;
    private int compare;
    private String persent;
    /**
     * type and types are separate lists; which one is filled depends on the reply shape.
     */
    private List<TypeEntity> type;
    private List<TypeEntity> types;
    private List<HomeworkStatisticsEntity> subjects;
    private List<TrendEntity> trend;
    /**
     * transient keeps these out of Java serialization and out of any serializer that honours the
     * modifier.
     */
    private transient PieData pieData;
    private transient LineData lineData;

    public HomeworkStatisticsEntity() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding or moving a field on one side only
     * shifts every later value, e.g. an extra int before duration would make duration read the
     * wrong data.
     */
    protected HomeworkStatisticsEntity(Parcel in) {
        id = in.readString();
        name = in.readString();
        total = in.readInt();
        read = in.readInt();
        unread = in.readInt();
        duration = in.readString();
        compare = in.readInt();
        persent = in.readString();
    }

    /**
     * avgTime, viewTotal, the lists and the chart data are not written, so a rebuilt copy holds
     * null or 0 for them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(total);
        dest.writeInt(read);
        dest.writeInt(unread);
        dest.writeString(duration);
        dest.writeInt(compare);
        dest.writeString(persent);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written into the parcel.
        return 0;
    }

    public static final Creator<HomeworkStatisticsEntity> CREATOR = new Creator<HomeworkStatisticsEntity>() {
        @Override
        public HomeworkStatisticsEntity createFromParcel(Parcel in) {
            return new HomeworkStatisticsEntity(in);
        }

        @Override
        public HomeworkStatisticsEntity[] newArray(int size) {
            // Required by the Parcelable contract for typed arrays; the array comes back filled
            // with nulls.
            return new HomeworkStatisticsEntity[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getTotal() {
        return total;
    }

    public int getRead() {
        return read;
    }

    public int getUnread() {
        return unread;
    }

    public String getDuration() {
        return duration;
    }

    public String getAvgTime() {
        return avgTime;
    }

    public int getViewTotal() {
        return viewTotal;
    }

    public int getCompare() {
        return compare;
    }

    public String getPersent() {
        return persent;
    }

    public List<TypeEntity> getType() {
        return type;
    }

    public List<TypeEntity> getTypes() {
        return types;
    }

    public List<HomeworkStatisticsEntity> getSubjects() {
        return subjects;
    }

    public List<TrendEntity> getTrend() {
        return trend;
    }

    public PieData getPieData() {
        return pieData;
    }

    public void setPieData(PieData pieData) {
        this.pieData = pieData;
    }

    public LineData getLineData() {
        return lineData;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    /**
     * 作业类型占比; bgcolor is "0x..." (class statistics), color a parseable colour string.
     */
    public static final class TypeEntity {
        private String name;
        private int total;
        private String percent;
        /**
         * percent and persent are separate fields, and either may be null in a given reply.
         */
        private String persent;
        private String bgcolor;
        private String color;

        public String getName() {
            return name;
        }

        public int getTotal() {
            return total;
        }

        public String getPercent() {
            return percent;
        }

        public String getPersent() {
            return persent;
        }

        public String getBgcolor() {
            return bgcolor;
        }

        public String getColor() {
            return color;
        }
    }

    /**
     * One point of a subject's trend: the week label and its homework count.
     */
    public static final class TrendEntity {
        private String week;
        private int total;

        public String getWeek() {
            return week;
        }

        public int getTotal() {
            return total;
        }
    }

    public static final class ResponseEntity {
        private boolean SUCCESS;
        private String DESC;
        /**
         * DATA holds the single record of the analysis and trend shapes, LIST the per-subject
         * records; the one not used by a reply is null.
         */
        private HomeworkStatisticsEntity DATA;
        private List<HomeworkStatisticsEntity> LIST;

        public boolean isSUCCESS() {
            return SUCCESS;
        }

        public String getDESC() {
            return DESC;
        }

        public HomeworkStatisticsEntity getDATA() {
            return DATA;
        }

        public List<HomeworkStatisticsEntity> getLIST() {
            return LIST;
        }
    }
}
