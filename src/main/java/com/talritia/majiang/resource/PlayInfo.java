/*
 * Plain data holder for one play entry: a code, a name, a description, card values and an extra
 * string that has a setter but no getter.
 */
package com.talritia.majiang.resource;

public final class PlayInfo {
    private int code;
    private String name;
    private String desc;
    private int[] cards;

    private String extra;

    public final int getCode() {
        return code;
    }

    public final String getName() {
        return name;
    }

    public final String getDesc() {
        return desc;
    }

    /**
     * Returns the stored array itself, so changes the caller makes show up here.
     */
    public final int[] getCards() {
        return cards;
    }

    public final void setCode(int code) {
        this.code = code;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setDesc(String desc) {
        this.desc = desc;
    }

    public final void setCards(int[] cards) {
        this.cards = cards;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
