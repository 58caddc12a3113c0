/*
 * Holds a saved card flat, with no wrapper: template id, portrait, name, position, phone, weixin,
 * company name and address, two classify ids, individuality brief, title, slogan, product brief,
 * weixin_code and img. Every member has only a getter, so the edit pages can read these values but
 * cannot write back through this class.
 */
package com.briterel.dakahao.extra.bean.card;

/**
 * A saved card (draft or published) as the edit pages load it back.
 */
public class BeanCardDefault {

    /**
     * An int, so a reply without template_id reads as 0.
     */
    private int template_id;
    private String portrait;
    private String name;
    private String position;
    private String phone;
    private String weixin;
    private String company_name;
    private String company_addr;
    /**
     * Two classify ids; BeanCardDetail carries the two classify names instead.
     */
    private int stair_classify;
    private int second_classify;
    private String individuality_brief;
    private String title;
    private String slogan;
    private String product_brief;
    private String weixin_code;
    private String img;

    public int getTemplate_id() {
        return template_id;
    }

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

    public String getCompany_name() {
        return company_name;
    }

    public String getCompany_addr() {
        return company_addr;
    }

    public int getStair_classify() {
        return stair_classify;
    }

    public int getSecond_classify() {
        return second_classify;
    }

    public String getIndividuality_brief() {
        return individuality_brief;
    }

    public String getTitle() {
        return title;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getProduct_brief() {
        return product_brief;
    }

    public String getWeixin_code() {
        return weixin_code;
    }

    public String getImg() {
        return img;
    }
}
