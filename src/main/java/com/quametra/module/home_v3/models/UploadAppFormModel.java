/*
 * A plain bean tree with no logic, nested batch_list, then group_list, then zy_list. It mirrors
 * the decoded side: ApplicationFormModel, ApplicationBatchListModel, ApplicationGroupListModel and
 * ApplicationModel. Callers fill it through setters. Lists are stored as given, not copied, so
 * changes made after a set call still appear in the sent JSON. Because keys come from getter
 * names, renaming a getter changes the key the server receives.
 */
package com.quametra.module.home_v3.models;

import java.util.List;

/**
 * A form as it is sent to be saved, serialised by its getters: the JSON keys are the getter names
 * (province_id, zyb_id, wl, score, scoreType, scoreRank, name, remarks, batch_list, ...).
 */
public class UploadAppFormModel {
    private String province_id;
    /**
     * Starts as an empty string rather than null, so the key carries a value even when setZyb_id
     * is never called.
     */
    private String zyb_id = "";
    /**
     * Held as a string, whereas ApplicationFormModel decodes the track from wenli as an int, so
     * callers convert between the two.
     */
    private String wl;
    private int score;
    /**
     * The getters make this key and scoreRank camel-cased, unlike the snake-cased keys around
     * them.
     */
    private String scoreType;
    private int scoreRank;
    private String name;
    private String remarks;
    /**
     * Null until setBatch_list is called.
     */
    private List<BatchListEntity> batch_list;

    public String getProvince_id() {
        return province_id;
    }

    public void setProvince_id(String province_id) {
        this.province_id = province_id;
    }

    public String getZyb_id() {
        return zyb_id;
    }

    public void setZyb_id(String zyb_id) {
        this.zyb_id = zyb_id;
    }

    public String getWl() {
        return wl;
    }

    public void setWl(String wl) {
        this.wl = wl;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public int getScoreRank() {
        return scoreRank;
    }

    public void setScoreRank(int scoreRank) {
        this.scoreRank = scoreRank;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public List<BatchListEntity> getBatch_list() {
        return batch_list;
    }

    public void setBatch_list(List<BatchListEntity> batch_list) {
        this.batch_list = batch_list;
    }

    /** One batch and its groups. */
    public static class BatchListEntity {
        /**
         * Sent as batch and batch_ex, the same keys ApplicationBatchListModel decodes.
         */
        private int batch;
        private int batch_ex;
        private List<GroupListEntity> group_list;

        public int getBatch() {
            return batch;
        }

        public void setBatch(int batch) {
            this.batch = batch;
        }

        public int getBatch_ex() {
            return batch_ex;
        }

        public void setBatch_ex(int batch_ex) {
            this.batch_ex = batch_ex;
        }

        public List<GroupListEntity> getGroup_list() {
            return group_list;
        }

        public void setGroup_list(List<GroupListEntity> group_list) {
            this.group_list = group_list;
        }

        /** One group and its slots. */
        public static class GroupListEntity {
            /**
             * Sent as zy_no and major_no, the same keys ApplicationGroupListModel decodes.
             */
            private int zy_no;
            private int major_no;
            private List<ZyListEntity> zy_list;

            public int getZy_no() {
                return zy_no;
            }

            public void setZy_no(int zy_no) {
                this.zy_no = zy_no;
            }

            public int getMajor_no() {
                return major_no;
            }

            public void setMajor_no(int major_no) {
                this.major_no = major_no;
            }

            public List<ZyListEntity> getZy_list() {
                return zy_list;
            }

            public void setZy_list(List<ZyListEntity> zy_list) {
                this.zy_list = zy_list;
            }

            /** One slot: the school, whether the student accepts another major, and the majors by name. */
            public static class ZyListEntity {
                /**
                 * The same int ApplicationModel decodes from adjust.
                 */
                private int adjust;
                private String sch_id;
                private List<String> major_list;

                public int getAdjust() {
                    return adjust;
                }

                public void setAdjust(int adjust) {
                    this.adjust = adjust;
                }

                public String getSch_id() {
                    return sch_id;
                }

                public void setSch_id(String sch_id) {
                    this.sch_id = sch_id;
                }

                public List<String> getMajor_list() {
                    return major_list;
                }

                public void setMajor_list(List<String> major_list) {
                    this.major_list = major_list;
                }
            }
        }
    }
}
