/*
 * Holds one row of the wake-up list: string fields for the person, plus an int that tells the
 * header row from a person row, each with a getter and setter. All string fields start as null,
 * and nothing here checks them.
 */
package com.lanterel.toutiao.common.domain.model;

/**
 * A friend or disciple to wake up: account, picture, name, mobile, the bonus for waking them, and
 * a tag ("100" can be woken, "200" already woken, "1" a wake-up was sent). local_item_type: 0 the
 * list's header, 1 a person.
 */
public class WakeTuerInfo {

    /**
     * An unset int reads 0, so a new instance counts as the header row until setLocal_item_type(1)
     * marks it as a person.
     */
    private int local_item_type;
    private String accid;
    private String headpic;
    private String nickname;
    private String mobile;
    /**
     * Kept as a String, so amounts are shown exactly as received, and any sum or comparison needs
     * parsing.
     */
    private String bonus;
    /**
     * Holds a string code, so it must be compared with equals against "100", "200" or "1". A null
     * tag matches none of them.
     */
    private String tag;

    public int getLocal_item_type() {
        return local_item_type;
    }

    public void setLocal_item_type(int local_item_type) {
        this.local_item_type = local_item_type;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getHeadpic() {
        return headpic;
    }

    public void setHeadpic(String headpic) {
        this.headpic = headpic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
