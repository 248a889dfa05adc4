/*
 * Models the response for a single question with its list of answer choices, wrapping a DataEntity
 * that holds the question ID, the question text and the answers. Each AnswersEntity carries an ID,
 * a text and a SortNo. The class only stores and prints values, and nothing reorders answers by
 * SortNo.
 */
package com.alvetia.travel.model;

import java.util.List;

/**
 * 说真话接口Model
 */

public class TrueWordsModel extends Base {
    /**
     * Data : {"QID":1,"Question":"在一个人的日常生活中，最重要的是？","Answers":[{"AID":1,"Answer":"衣","SortNo":1},{"AID":2,"Answer":"食","SortNo":2},{"AID":3,"Answer":"住","SortNo":3},{"AID":4,"Answer":"行","SortNo":4}]}
     */

    private DataEntity Data;

    /**
     * Returns null until setData has been called.
     */
    public DataEntity getData() {
        return Data;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    @Override
    public String toString() {
        return "TrueWordsModel{" +
                "Data=" + Data +
                '}';
    }

    /**
     * Holds one question: QID, its text and the answer list. Each toString nests the next level
     * down.
     */
    public static class DataEntity {
        /**
         * QID : 1
         * Question : 在一个人的日常生活中，最重要的是？
         * Answers : [{"AID":1,"Answer":"衣","SortNo":1},{"AID":2,"Answer":"食","SortNo":2},{"AID":3,"Answer":"住","SortNo":3},{"AID":4,"Answer":"行","SortNo":4}]
         */

        private int QID;
        private String Question;
        /**
         * May be null. Answers keep whatever order the list was built in.
         */
        private List<AnswersEntity> Answers;

        public int getQID() {
            return QID;
        }

        public void setQID(int QID) {
            this.QID = QID;
        }

        public String getQuestion() {
            return Question;
        }

        public void setQuestion(String Question) {
            this.Question = Question;
        }

        public List<AnswersEntity> getAnswers() {
            return Answers;
        }

        public void setAnswers(List<AnswersEntity> Answers) {
            this.Answers = Answers;
        }

        @Override
        public String toString() {
            return "DataEntity{" +
                    "QID=" + QID +
                    ", Question='" + Question + '\'' +
                    ", Answers=" + Answers +
                    '}';
        }

        /**
         * One selectable answer. SortNo is stored as given, for example 1 through 4 in the sample,
         * and no code here sorts by it.
         */
        public static class AnswersEntity {
            /**
             * AID : 1
             * Answer : 衣
             * SortNo : 1
             */

            private int AID;
            private String Answer;
            private int SortNo;

            public int getAID() {
                return AID;
            }

            public void setAID(int AID) {
                this.AID = AID;
            }

            public String getAnswer() {
                return Answer;
            }

            public void setAnswer(String Answer) {
                this.Answer = Answer;
            }

            public int getSortNo() {
                return SortNo;
            }

            public void setSortNo(int SortNo) {
                this.SortNo = SortNo;
            }

            @Override
            public String toString() {
                // Prints AID, Answer and SortNo. The answer text is single-quoted.
                return "AnswersEntity{" +
                        "AID=" + AID +
                        ", Answer='" + Answer + '\'' +
                        ", SortNo=" + SortNo +
                        '}';
            }
        }
    }
}
