/*
 * Carries every field of a card as plain get/set pairs with no checks, so any field may be null
 * and each value is stored exactly as given. Instances move between screens through Java
 * serialization, which copies the whole object. Every field is a String or an Integer, and both
 * are serializable, so the object can be written out as a whole.
 */
package com.briterel.dakahao.extra.bean.index;

import java.io.Serializable;

/**
 * The card being published or edited, filled by the first step and completed by the second;
 * passed between the two in an Intent. The *_str fields are local file paths to upload.
 */
public class BeanParas implements Serializable {

    /**
     * The number is fixed so a serialized copy still matches this class after compatible field
     * changes. Changing it makes copies written under the old value fail to read.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Boxed Integer rather than int, so null is possible and can be told apart from 0. With an
     * int, an unset id and id 0 would look the same.
     */
    private Integer id;
    private String name;
    private String phone;
    private String position;
    private String weixin;
    private String company_name;
    private String company_addr;
    /**
     * Boxed like id, so null can be told apart from 0. Both category ids are set independently and
     * nothing here keeps them consistent with each other.
     */
    private Integer stair_classify;
    private Integer second_classify;
    private String individuality_brief;
    private String title;
    private String slogan;
    private String product_brief;
    /**
     * Null until setTemplate_id is called. Code that unboxes it to an int before that throws a
     * NullPointerException.
     */
    private Integer template_id;
    /**
     * Holds a path string, not the file itself, so the file must still exist when it is read for
     * upload. The same holds for weixin_code_str and img_str.
     */
    private String portraitStr;
    private String weixin_code_str;
    private String img_str;
    /**
     * Province, city and district are independent strings. Nothing checks that they name places
     * that belong together.
     */
    private String province;
    private String city;
    private String district;
    /**
     * Boxed, so it may be null. Unboxing it, for example in arithmetic such as deadline + 1,
     * throws if it was never set.
     */
    private Integer deadline;
    /**
     * Stored as given, with no trimming. An empty string and null are different values here.
     */
    private String discounts_code;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_addr() {
        return company_addr;
    }

    public void setCompany_addr(String company_addr) {
        this.company_addr = company_addr;
    }

    public Integer getStair_classify() {
        return stair_classify;
    }

    public void setStair_classify(Integer stair_classify) {
        this.stair_classify = stair_classify;
    }

    public Integer getSecond_classify() {
        return second_classify;
    }

    public void setSecond_classify(Integer second_classify) {
        this.second_classify = second_classify;
    }

    public String getIndividuality_brief() {
        return individuality_brief;
    }

    public void setIndividuality_brief(String individuality_brief) {
        this.individuality_brief = individuality_brief;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSlogan() {
        return slogan;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getProduct_brief() {
        return product_brief;
    }

    public void setProduct_brief(String product_brief) {
        this.product_brief = product_brief;
    }

    public Integer getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(Integer template_id) {
        this.template_id = template_id;
    }

    public String getPortraitStr() {
        return portraitStr;
    }

    public void setPortraitStr(String portraitStr) {
        this.portraitStr = portraitStr;
    }

    public String getWeixin_code_str() {
        return weixin_code_str;
    }

    public void setWeixin_code_str(String weixin_code_str) {
        this.weixin_code_str = weixin_code_str;
    }

    public String getImg_str() {
        return img_str;
    }

    public void setImg_str(String img_str) {
        this.img_str = img_str;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public Integer getDeadline() {
        return deadline;
    }

    public void setDeadline(Integer deadline) {
        this.deadline = deadline;
    }

    public String getDiscounts_code() {
        return discounts_code;
    }

    public void setDiscounts_code(String discounts_code) {
        this.discounts_code = discounts_code;
    }
}
