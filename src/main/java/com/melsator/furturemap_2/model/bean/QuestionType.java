/*
 * Carries one int, big_type, through a getter and setter; it defaults to 0 when unset.
 */
package com.melsator.furturemap_2.model.bean;

public class QuestionType {

    private int big_type;

    public int getBig_type() {
        return big_type;
    }

    public void setBig_type(int big_type) {
        this.big_type = big_type;
    }
}
