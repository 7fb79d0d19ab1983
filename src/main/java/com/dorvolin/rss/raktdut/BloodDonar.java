/*
 * Holds one donor record as nine strings. They are filled only by the nine-argument constructor or
 * by direct assignment from code in the same package, because the class has no setters. The
 * no-argument constructor leaves every field null.
 */
package com.dorvolin.rss.raktdut;

public class BloodDonar {
    String clsName;
    String clsEmail;
    String clsContact1;
    String clsContact2;
    String clsDOB;
    String clsRHGroup;
    String clsCity;
    String clsToken;
    String clsBloodGroup;

    public BloodDonar() {
    }

    /**
     * Each argument is stored into the field of the same name without validation or trimming, so a
     * null or empty value comes back unchanged from its getter.
     */
    public BloodDonar(String clsName, String clsEmail, String clsContact1, String clsContact2, String clsDOB, String clsRHGroup, String clsCity, String clsToken, String clsBloodGroup) {
        this.clsName = clsName;
        this.clsEmail = clsEmail;
        this.clsContact1 = clsContact1;
        this.clsContact2 = clsContact2;
        this.clsDOB = clsDOB;
        this.clsRHGroup = clsRHGroup;
        this.clsCity = clsCity;
        this.clsToken = clsToken;
        this.clsBloodGroup = clsBloodGroup;
    }

    public String getClsName() {
        return clsName;
    }

    public String getClsEmail() {
        return clsEmail;
    }

    public String getClsContact1() {
        return clsContact1;
    }

    public String getClsContact2() {
        return clsContact2;
    }

    public String getClsDOB() {
        return clsDOB;
    }

    public String getClsRHGroup() {
        return clsRHGroup;
    }

    public String getClsCity() {
        return clsCity;
    }

    public String getClsToken() {
        return clsToken;
    }

    public String getClsBloodGroup() {
        return clsBloodGroup;
    }
}
