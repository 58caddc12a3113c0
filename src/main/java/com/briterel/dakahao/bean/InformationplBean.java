/*
 * One comment record with two possible ID sources: the key informationpl_id fills id and the key
 * id fills tempId. getId returns id unless it still holds the -1 sentinel, in which case it
 * returns tempId. The other fields map by name except hui_pzan and hui_hf, which SerializedName
 * renames.
 */
package com.briterel.dakahao.bean;

import com.google.gson.annotations.SerializedName;

public class InformationplBean {

    @SerializedName("informationpl_id")
    private int id = -1;
    private String conuet;
    private String time;
    /**
     * Also starts at -1 rather than 0, so an absent buid can be told apart from a real 0.
     */
    private int buid = -1;
    /** 点赞数（预留） */
    @SerializedName("hui_pzan")
    private int huipzan;
    /** 回复数（预留） */
    @SerializedName("hui_hf")
    private int huihf;
    /** 点赞数 */
    private int zan;
    /** 回复数 */
    private int zhuf;
    /** 评论id（原id） */
    @SerializedName("id")
    private int tempId;
    /**
     * An Integer, so it is null when never set, unlike the int ids.
     */
    private Integer dataId;
    private int userid;
    private String huir;
    private String uname;
    private String tupload;
    private int meberf;
    /** 评论内容 */
    private String bcet;

    public Integer getDataId() {
        return dataId;
    }

    public void setDataId(Integer dataId) {
        this.dataId = dataId;
    }

    public String getHuir() {
        return huir;
    }

    public void setHuir(String huir) {
        this.huir = huir;
    }

    public void setHuihf(int huihf) {
        this.huihf = huihf;
    }

    public int getHuihf() {
        return huihf;
    }

    public String getTupload() {
        return tupload;
    }

    public void setTupload(String tupload) {
        this.tupload = tupload;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getMeberf() {
        return meberf;
    }

    public void setMeberf(int meberf) {
        this.meberf = meberf;
    }

    public int getUserid() {
        return userid;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /** 评论id（原id） */
    public int getId() {
        // Example: JSON with informationpl_id 42 and id 7 gives 42. With only id 7, id stays -1
        // and 7 is returned. With neither key, the result is 0, tempId's default.
        if(id == -1) {
            return tempId;
        }
        return id;
    }

    /** 评论id（原id） */
    public void setId(int id) {
        // Setting -1 here makes getId fall back to tempId again.
        this.id = id;
    }

    public String getConuet() {
        return conuet;
    }

    public void setConuet(String conuet) {
        this.conuet = conuet;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getBuid() {
        return buid;
    }

    public void setBuid(int buid) {
        this.buid = buid;
    }

    public int getHuipzan() {
        return huipzan;
    }

    public void setHuipzan(int huipzan) {
        this.huipzan = huipzan;
    }

    public int getZan() {
        return zan;
    }

    public void setZan(int zan) {
        this.zan = zan;
    }

    public int getZhuf() {
        return zhuf;
    }

    public void setZhuf(int zhuf) {
        this.zhuf = zhuf;
    }

    public int getTempId() {
        return tempId;
    }

    public void setTempId(int tempId) {
        this.tempId = tempId;
    }
    /** 评论内容 */
    public String getBcet() {
        return bcet;
    }
    /** 评论内容 */
    public void setBcet(String bcet) {
        this.bcet = bcet;
    }
}
