/*
 * Holds the decoded list of report types, each an id and a display name, next to the usual code,
 * message and time.
 */
package com.cybevo.jinmicang.model;

import java.util.List;

/** Response of /api/notice/reportType. */
public class ReportModel {

    private int code;
    private String msg;
    private String time;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getTime() {
        return time;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {

        /**
         * Zero when the key is missing, because int fields default to 0.
         */
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
