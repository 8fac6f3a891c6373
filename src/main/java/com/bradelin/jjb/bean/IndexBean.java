/*
 * Holds a response of error message, error number and a ResultBean that combines scalar counters
 * with two lists, hft entries of type HftBean and power entries of type PowerBean. It imports
 * Gson's SerializedName to map a JSON key named float onto the floatX field, since float is a Java
 * keyword and cannot be a field name. Callers read getResult() and then either the counters or one
 * of the lists. Every value is a string, so ratios and counts need parsing, and nothing here
 * relates the counters to one another.
 */
package com.bradelin.jjb.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndexBean {

    private String err_msg;
    private String errno;
    private ResultBean result;

    public String getErr_msg() {
        return err_msg;
    }

    public String getErrno() {
        return errno;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setErr_msg(String err_msg) {
        this.err_msg = err_msg;
    }

    public void setErrno(String errno) {
        this.errno = errno;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * conCount, invalidConCount, invalidCount, validConCount and validCount are independent
         * strings; any total or difference has to be computed by the caller after parsing, and a
         * null must be handled before that.
         */
        private String conCount;
        private String invalidConCount;
        private String invalidCount;
        /**
         * ratio is stored exactly as supplied, with no numeric format or range enforced here.
         */
        private String ratio;
        private String validConCount;
        private String validCount;
        private String yespro;
        /**
         * Both lists are returned by reference and are null, not empty, when never set, so loop
         * code should check before iterating.
         */
        private List<HftBean> hft;
        private List<PowerBean> power;

        public String getConCount() {
            return conCount;
        }

        public String getInvalidConCount() {
            return invalidConCount;
        }

        public String getInvalidCount() {
            return invalidCount;
        }

        public String getRatio() {
            return ratio;
        }

        public String getValidConCount() {
            return validConCount;
        }

        public String getValidCount() {
            return validCount;
        }

        public String getYespro() {
            return yespro;
        }

        public List<HftBean> getHft() {
            return hft;
        }

        public List<PowerBean> getPower() {
            return power;
        }

        public void setConCount(String conCount) {
            this.conCount = conCount;
        }

        public void setInvalidConCount(String invalidConCount) {
            this.invalidConCount = invalidConCount;
        }

        public void setInvalidCount(String invalidCount) {
            this.invalidCount = invalidCount;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public void setValidConCount(String validConCount) {
            this.validConCount = validConCount;
        }

        public void setValidCount(String validCount) {
            this.validCount = validCount;
        }

        public void setYespro(String yespro) {
            this.yespro = yespro;
        }

        public void setHft(List<HftBean> hft) {
            this.hft = hft;
        }

        public void setPower(List<PowerBean> power) {
            this.power = power;
        }

        public static class HftBean {
            /**
             * amount, hftValue, price and value are separate strings; none is derived from another
             * inside this class.
             */
            private String amount;
            /**
             * Gson reads and writes this field under the JSON name float, so renaming the Java
             * field keeps the mapping, but changing the annotation value breaks it.
             */
            @SerializedName("float")
            private String floatX;
            private String hftValue;
            /**
             * iss and type are kept as raw text, and no lookup or validation is applied.
             */
            private String iss;
            private String price;
            private String type;
            private String value;
            /**
             * pic is stored as plain text and is not loaded or checked here.
             */
            private String pic;

            public String getAmount() {
                return amount;
            }

            public String getFloatX() {
                return floatX;
            }

            public String getHftValue() {
                return hftValue;
            }

            public String getIss() {
                return iss;
            }

            public String getPrice() {
                return price;
            }

            public String getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public String getPic() {
                return pic;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public void setFloatX(String floatX) {
                this.floatX = floatX;
            }

            public void setHftValue(String hftValue) {
                this.hftValue = hftValue;
            }

            public void setIss(String iss) {
                this.iss = iss;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setValue(String value) {
                this.value = value;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }
        }

        /**
         * Each PowerBean is a flat record; workCount and unworkCount are separate strings that
         * this class never adds together or compares.
         */
        public static class PowerBean {
            private String pic;
            /**
             * power and price stay unparsed strings, so any per-item calculation such as power
             * times price must parse both first.
             */
            private String power;
            private String price;
            private String symbol;
            private String unworkCount;
            private String workCount;

            public String getPic() {
                return pic;
            }

            public String getPower() {
                return power;
            }

            public String getPrice() {
                return price;
            }

            public String getSymbol() {
                return symbol;
            }

            public String getUnworkCount() {
                return unworkCount;
            }

            public String getWorkCount() {
                return workCount;
            }

            public void setPic(String pic) {
                this.pic = pic;
            }

            public void setPower(String power) {
                this.power = power;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setSymbol(String symbol) {
                this.symbol = symbol;
            }

            public void setUnworkCount(String unworkCount) {
                this.unworkCount = unworkCount;
            }

            public void setWorkCount(String workCount) {
                this.workCount = workCount;
            }
        }
    }
}
