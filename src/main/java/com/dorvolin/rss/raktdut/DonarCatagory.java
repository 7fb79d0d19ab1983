/*
 * Holds four strings for a donor (contact, blood group, RH group and token). They are set once by
 * the four-argument constructor, and the empty constructor leaves all four null.
 */
package com.dorvolin.rss.raktdut;

public class DonarCatagory {

    String dncContact1;
    String dncBloodGroup;
    String dncRHGroup;
    String dncToken;

    public DonarCatagory() {
    }

    public DonarCatagory(String dncContact1, String dncBloodGroup, String dncRHGroup, String dncToken) {
        this.dncContact1 = dncContact1;
        this.dncBloodGroup = dncBloodGroup;
        this.dncRHGroup = dncRHGroup;
        this.dncToken = dncToken;
    }

    public String getDncContact1() {
        return dncContact1;
    }

    public String getDncBloodGroup() {
        return dncBloodGroup;
    }

    public String getDncRHGroup() {
        return dncRHGroup;
    }

    public String getDncToken() {
        return dncToken;
    }
}
