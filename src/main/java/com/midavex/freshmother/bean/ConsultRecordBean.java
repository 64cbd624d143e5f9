/*
 * Holds one diagnosis record as an id and text, plus an optional nested RecordInfoBean with type,
 * symptom, inclination and plan strings. Both classes are Parcelable. The outer parcel writes and
 * reads only record_id and record, while the nested class parcels its own four fields in a fixed
 * order. A public no-argument constructor lets an instance be created first and filled through the
 * setters.
 */
package com.midavex.freshmother.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 诊断记录
 */
public class ConsultRecordBean implements Parcelable {

    private String record_id; // 	诊断记录ID
    private String record;// 	诊断记录：客服返回的诊断记录内容
    /**
     * Not part of this class's parcel, so an instance rebuilt by CREATOR has this as null until
     * setRecordInfo is called.
     */
    private RecordInfoBean recordInfo;// 	详细诊断记录

    /**
     * Reads record_id and then record, the order writeToParcel uses; any new parcelled field must
     * be added in the same position in both methods.
     */
    public ConsultRecordBean(Parcel in) {
        record_id = in.readString();
        record = in.readString();
    }

    public static final Creator<ConsultRecordBean> CREATOR = new Creator<ConsultRecordBean>() {
        @Override
        public ConsultRecordBean createFromParcel(Parcel in) {
            return new ConsultRecordBean(in);
        }

        @Override
        public ConsultRecordBean[] newArray(int size) {
            return new ConsultRecordBean[size];
        }
    };

    public ConsultRecordBean() {
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getRecord() {
        return record;
    }

    public void setRecord(String record) {
        this.record = record;
    }

    public RecordInfoBean getRecordInfo() {
        return recordInfo;
    }

    public void setRecordInfo(RecordInfoBean recordInfo) {
        this.recordInfo = recordInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(record_id);
        dest.writeString(record);
    }

    /**
     * Declared static so it can be created without an outer instance; its only constructor reads
     * from a Parcel.
     */
    public static class RecordInfoBean implements Parcelable{

        private String record_type;
        private String record_symptom;
        private String record_inclination;
        private String record_plan;

        /**
         * Reads type, symptom, inclination and plan in writeToParcel's order. Because all four are
         * strings, a mismatch fails silently and swaps values, for example putting symptom text
         * into record_type.
         */
        protected RecordInfoBean(Parcel in) {
            record_type = in.readString();
            record_symptom = in.readString();
            record_inclination = in.readString();
            record_plan = in.readString();
        }

        public static final Creator<RecordInfoBean> CREATOR = new Creator<RecordInfoBean>() {
            @Override
            public RecordInfoBean createFromParcel(Parcel in) {
                return new RecordInfoBean(in);
            }

            @Override
            public RecordInfoBean[] newArray(int size) {
                return new RecordInfoBean[size];
            }
        };

        public String getRecord_type() {
            return record_type;
        }

        public void setRecord_type(String record_type) {
            this.record_type = record_type;
        }

        public String getRecord_symptom() {
            return record_symptom;
        }

        public void setRecord_symptom(String record_symptom) {
            this.record_symptom = record_symptom;
        }

        public String getRecord_inclination() {
            return record_inclination;
        }

        public void setRecord_inclination(String record_inclination) {
            this.record_inclination = record_inclination;
        }

        public String getRecord_plan() {
            return record_plan;
        }

        public void setRecord_plan(String record_plan) {
            this.record_plan = record_plan;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(record_type);
            dest.writeString(record_symptom);
            dest.writeString(record_inclination);
            dest.writeString(record_plan);
        }
    }
}
