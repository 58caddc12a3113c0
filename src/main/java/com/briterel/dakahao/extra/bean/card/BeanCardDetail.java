/*
 * Holds one card's details: a code and a Detail with portrait, name, contact fields, company
 * address, the two classify names, brief, business_img, the img_array pictures, title and
 * official. Detail has no company name or template id, so it cannot stand in for BeanCardDefault
 * when a card is edited.
 */
package com.briterel.dakahao.extra.bean.card;

/**
 * Reply of one card's details.
 */
public class BeanCardDetail {

    /**
     * An Integer rather than an int, so a reply without a code leaves it null; comparing it with
     * an int via == then unboxes it and throws NullPointerException.
     */
    private Integer code;
    private Detail data;

    public Integer getCode() {
        return code;
    }

    public Detail getData() {
        return data;
    }

    public static class Detail {

        private String portrait;
        private String name;
        private String position;
        private String phone;
        private String weixin;
        private String weixin_code;
        private String company_addr;
        private String stair_classify_name;
        private String second_classify_name;
        private String individuality_brief;
        private String business_img;
        /**
         * A plain array, and the getter returns the held array itself, so callers share and can
         * change it; it is null when the reply omits it.
         */
        private String[] img_array;
        private String title;
        private String official;

        public String getPortrait() {
            return portrait;
        }

        public String getName() {
            return name;
        }

        public String getPosition() {
            return position;
        }

        public String getPhone() {
            return phone;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getWeixin_code() {
            return weixin_code;
        }

        public String getCompany_addr() {
            return company_addr;
        }

        public String getStair_classify_name() {
            return stair_classify_name;
        }

        public String getSecond_classify_name() {
            return second_classify_name;
        }

        public String getIndividuality_brief() {
            return individuality_brief;
        }

        public String getBusiness_img() {
            return business_img;
        }

        public String[] getImg_array() {
            return img_array;
        }

        public String getTitle() {
            return title;
        }

        public String getOfficial() {
            return official;
        }
    }
}
